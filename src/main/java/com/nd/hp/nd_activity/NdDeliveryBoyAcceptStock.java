/*
 * Shows a delivery boy the stock allotted to him. It fetches allotment records and their item
 * lines from a web service, saves them through the local database adapter, and lists whatever that
 * database then holds. onCreate reads the distributor and delivery-boy ids and builds the views in
 * init, then calls downloadStockData. That method either queues a GET whose GetResponse parses and
 * stores the reply, or, when offline, goes straight to populateViewWithData. GetError offers a
 * retry that calls downloadStockData again on timeouts and lost connections.
 */
package com.nd.hp.nd_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nd.hp.R;
import com.nd.hp.nd_adapter.NdDeliveryBoyAcceptStockAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdAcceptStockItemDetailsModel;
import com.nd.hp.nd_model.NdDeliveryBoyAcceptStockModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NdDeliveryBoyAcceptStock extends AppCompatActivity
{
    Context context;
    LinearLayout recyclerViewLayout,noRecordLayout,historyOptions,llToolbarBack;
    TextView txt_toolbar_title;
    Typeface objTypefaceRegular;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    ProgressDialog progressDialog;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so it outlives this activity instance along with dataAdapter; onDestroy nulls both
     * only while the field still holds this activity's own view.
     */
    public static RecyclerView recyclerView;

    /**
     * Read once in onCreate and sent with every stock request.
     */
    String distributorId,deliveryBoyId;
    /**
     * Both lists are refilled by GetResponse from each reply and are only a staging area before
     * the database insert; the screen never reads them directly.
     */
    ArrayList<NdDeliveryBoyAcceptStockModel> acceptStockList;
    ArrayList<NdAcceptStockItemDetailsModel> itemDetailsList;
    public static NdDeliveryBoyAcceptStockAdapter dataAdapter;
    /**
     * Local database that populateViewWithData always reads from, so the online and offline paths
     * display the same stored data.
     */
    NdDatabaseAdapter adapter;
    /**
     * Created on first use in downloadStockData and stopped in onDestroy.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_accept_stock);
        context=this;

        // Must exist before downloadStockData, because the offline branch reads stored rows
        // through it immediately.
        adapter=new NdDatabaseAdapter(context);

        distributorId = new NdSharedValues(context).sharedPref_distributorId();
        deliveryBoyId = new NdSharedValues(context).sharedPref_uniqueId();

        // Runs before downloadStockData because that call shows progressDialog and toggles the
        // layouts that init looks up.
        init();


        // Created before the request is queued so GetResponse never meets a null list.
        acceptStockList=new ArrayList<>();
        itemDetailsList=new ArrayList<>();

        recyclerView=(RecyclerView)findViewById(R.id.acceptStockRecyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        // Called last, once the RecyclerView has its layout manager, because populateViewWithData
        // may attach an adapter straight away.
        downloadStockData();

    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers so queued requests are not processed after the
        // activity is gone.
        if (queue != null) {
            queue.stop();
        }
        // A newer instance may already have replaced the static fields with its own view; clearing
        // them only on a match leaves that instance's list intact.
        if (recyclerView == findViewById(R.id.acceptStockRecyclerView)) {
            recyclerView = null;
            dataAdapter = null;
        }
        super.onDestroy();
    }

    public void init()
    {
        noRecordLayout=(LinearLayout)findViewById(R.id.noRecordLayout);
        recyclerViewLayout=(LinearLayout)findViewById(R.id.recyclerViewLayout);

        // The toolbar title size below depends on a screen width stored in this file; if the key
        // is absent the width reads as 0 and the text size becomes 0 px.
        sharedPreferences=context.getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();

        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);

        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so the user cannot dismiss it by hand; every branch of GetResponse and
        // GetError dismisses it instead.
        progressDialog.setCancelable(false);

        txt_toolbar_title=(TextView)findViewById(R.id.txt_toolbar_title);
        // Pixel size is the stored width times a ratio from NdConstants, truncated to an int by
        // the cast.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(sharedPreferences.getInt(NdConstants.WIDTH,0)*NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(NdConstants.ACCEPT_STOCK);

        llToolbarBack=(LinearLayout)findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        historyOptions=(LinearLayout)findViewById(R.id.historyOption);
        // Opens the history screen on top of this one without finishing it, so Back returns here.
        historyOptions.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(context,NdDeliveryBoyAcceptStockHistory.class));
            }
        });
    }

    public void downloadStockData()/*Getting accept stock details*/
    {
        if(NdConstants.isNetworkAvailable(context))
        {
            // The queue is made once and reused by later calls, including the retry from the timeout dialog.
            if (queue == null) {
                queue = Volley.newRequestQueue(this);
            }
            // Clearing the cache means a retry gets a fresh server reply rather than an earlier
            // cached one.
            queue.getCache().clear();

            // Shown only on the network path; the offline branch shows no dialog and so has
            // nothing to dismiss.
            progressDialog.show();

            String url = NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/StockAllotedDetails");

            // Success goes to GetResponse and any failure to GetError; both are inner classes, so
            // they can use this activity's lists, dialog and database adapter.
            StringRequest jsonObjRequest =new StringRequest(Request.Method.GET, url, new GetResponse(), new GetError())
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError
                {
                    // Both ids come from the shared values read in onCreate.
                    Map<String, String> params = new HashMap<>();
                    params.put(NdConstants.DistId,distributorId);
                    params.put(NdConstants.DeliveryBoyId,deliveryBoyId);

                    return params;
                }
            };
            queue.add(jsonObjRequest);
        } else {
            // Offline: show whatever is stored locally
            populateViewWithData();
        }

    }

    /**
     * Expects a JSON object holding a result object with a status string and two arrays: allotment
     * records and item lines.
     */
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println("Accept stock response = "+response);

            // Clearing first stops a retried download from appending the same records a second
            // time before they are inserted.
            if (acceptStockList.size() > 0) {
                acceptStockList.clear();
            }

            if (itemDetailsList.size() > 0) {
                itemDetailsList.clear();
            }

            try {

                // Any missing key or wrong type throws before the database insert is reached, so a
                // malformed reply saves nothing and ends in the generic alert below.
                JSONObject primaryJson = new JSONObject(response);

                JSONObject stockAllotedDetailsResult = primaryJson.getJSONObject(NdConstants.StockAllotedDetailsResult);
                String status = stockAllotedDetailsResult.getString(NdConstants.Status);

                // Any other status only dismisses the dialog, leaving the screen as it was.
                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray stockAlertArray = stockAllotedDetailsResult.getJSONArray(NdConstants.StockAltDetails);
                    for (int i = 0; i < stockAlertArray.length(); i++) {
                        // Each element must be a JSON object, otherwise the cast throws into the
                        // catch below.
                        JSONObject childJson = (JSONObject) stockAlertArray.get(i);

                        NdDeliveryBoyAcceptStockModel stockModel = new NdDeliveryBoyAcceptStockModel();

                        // Only the allotment date is converted, through
                        // NdConstants.get_12_To_24_Date; the other fields are stored as the raw
                        // strings received.
                        stockModel.setAllotmentDateTime(NdConstants.get_12_To_24_Date(childJson.getString(NdConstants.AllotmentDatetime)));
                        stockModel.setAllotmentId(childJson.getString(NdConstants.StockAllotmentId));
                        stockModel.setGodownKeeperName(childJson.getString(NdConstants.GodownkeeperName));
                        stockModel.setVehicleNumber(childJson.getString(NdConstants.vehicleNumber));
                        stockModel.setIsAccepted(childJson.getString(NdConstants.IsAccepted));
                        stockModel.setAcceptedDate(childJson.getString(NdConstants.AcceptedDate));
                        stockModel.setQuantity(childJson.getString(NdConstants.Quantity));
                        stockModel.setReason(childJson.getString(NdConstants.Reason));

                        acceptStockList.add(stockModel);
                    }

                    // Item lines come as a separate flat array, linked to their allotment only by
                    // the allotment id each one carries.
                    JSONArray itemDetails = stockAllotedDetailsResult.getJSONArray(NdConstants.ItemDetails);
                    for (int i = 0; i < itemDetails.length(); i++) {
                        JSONObject itemDetailJson = itemDetails.getJSONObject(i);

                        NdAcceptStockItemDetailsModel itemDetailsModel = new NdAcceptStockItemDetailsModel();

                        itemDetailsModel.setAllotmentId(itemDetailJson.getString(NdConstants.StockAllotmentId));
                        itemDetailsModel.setItemDescription(itemDetailJson.getString(NdConstants.ItemDescription));
                        itemDetailsModel.setShortDescription(itemDetailJson.getString(NdConstants.ItemShortDescription));
                        itemDetailsModel.setItemQuantity(itemDetailJson.getString(NdConstants.Quantity));

                        itemDetailsList.add(itemDetailsModel);
                    }

                    // With an empty array the database is left untouched, so populateViewWithData
                    // shows whatever was stored earlier.
                    if (acceptStockList.size() > 0) {
                        adapter.insertAcceptStock(acceptStockList);
                    }

                    if (itemDetailsList.size() > 0) {
                        adapter.insertAcceptStockItemDetails(itemDetailsList);
                    }

                    // Rows are read back from the database after the insert rather than taken from
                    // acceptStockList.
                    populateViewWithData();
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();

                showAlertDialog(NdConstants.something_went_wrong, NdConstants.please_try_again, false);
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Handles every failed request; only the retry dialog restarts the download.
     */
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            //Show error

            System.out.println("Error in volley -- " + error.toString());
            // Dismissed first so the progress dialog never stays behind the alert that follows.
            progressDialog.dismiss();

            // For a timeout or no connection, OK calls downloadStockData again, which re-checks
            // the network and falls back to stored data if the device is still offline.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        downloadStockData();
                    }
                });
                builder.show();

            } else {
                // Any other error, such as a server error status, gets the generic alert with no
                // retry.
                showAlertDialog(NdConstants.something_went_wrong, NdConstants.please_try_again, false);
            }
        }
    }

    /**
     * Builds a new list adapter on each call from whatever the database returns; an empty result
     * hides the list and shows the no-record layout.
     */
    public void populateViewWithData() {
        ArrayList<NdDeliveryBoyAcceptStockModel> dataList = adapter.getAcceptStockData();

        if (dataList.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);

            // The adapter receives this activity as well as the rows.
            dataAdapter = new NdDeliveryBoyAcceptStockAdapter(context, dataList, this);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The status flag only chooses the icon, success or alert; every call in this file passes
     * false. OK just closes the dialog.
     */
    public void showAlertDialog(String title, String message, boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(status ? R.drawable.alert_success : R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
