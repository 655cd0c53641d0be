/*
 * Shows a godown keeper the stock transfers still waiting to be accepted. Each time the screen
 * starts it asks the web service for pending transfers for the stored distributor and godown
 * keeper ids. It keeps only transfers whose acceptance flag is empty and stores them, with their
 * item lines, in the local database. It then draws the list from that database rather than from
 * the parsed response, so with no network the last cached rows are shown. Request failures open
 * alert dialogs, and timeouts or lost connections offer a retry that repeats the whole fetch.
 */
package com.nd.hp.nd_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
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
import com.nd.hp.nd_adapter.NdGodownStockAcceptAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdItemModel;
import com.nd.hp.nd_model.NdStockAcceptModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdGodownStockAcceptActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    /**
     * Holds only the pending transfers parsed from the latest response. It is cleared at the start
     * of every response, before parsing.
     */
    ArrayList<NdStockAcceptModel> arrListStockAccept = new ArrayList<NdStockAcceptModel>();
    /**
     * Item lines from the response, linked to transfers by StockTransferId. It is cleared only
     * when the response carries at least one item detail.
     */
    ArrayList<NdItemModel> arrListItem = new ArrayList<NdItemModel>();
    /**
     * Kept as a field because getParams reads it later, when the queue builds the request, not
     * when getPendingAcceptStockList runs.
     */
    String strDistributorId;
    TextView txt_toolbar_title;
    ImageView imgToolbarBack;
    LinearLayout llToolbarBack;
    NdDatabaseAdapter ndDatabaseAdapter;
    RequestQueue queue;
    /**
     * Static and replaced by a new adapter on each populateViewWithData call that finds rows.
     */
    public static NdGodownStockAcceptAdapter dataAdapter;
    LinearLayout noRecordLayout, recyclerViewLayout, historyOptions;

    // Views of recycler view
    RecyclerView stock_accept_recycler_view;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static so other code can reach the list. onDestroy nulls it only while it still points at
     * this instance's view.
     */
    public static RecyclerView recyclerView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_godown_stock_accept_activity);

        context = NdGodownStockAcceptActivity.this;
        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        // init() runs after setContentView because every view it looks up comes from that layout.
        init();

        // Initialization of recycler view
        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        recyclerView = (RecyclerView) findViewById(R.id.stock_accept_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(NdGodownStockAcceptActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        // The dialog is built here, in onCreate. onStart runs after onCreate, so the dialog
        // already exists when getPendingAcceptStockList shows it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Fetching in onStart rather than onCreate reloads the list whenever the screen becomes
        // visible again, for example on return from the history screen.
        getPendingAcceptStockList();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not processed after the
        // activity is gone.
        if (queue != null) {
            queue.stop();
        }
        // Another instance of this screen may already have replaced the static references.
        // Clearing them only when they still match this activity's view leaves the newer
        // instance's list intact.
        if (recyclerView == findViewById(R.id.stock_accept_recycler_view)) {
            recyclerView = null;
            dataAdapter = null;
        }
        super.onDestroy();
    }

    private void init() {
        // These preferences supply the screen width used to scale the toolbar title.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(getAssets(), NdConstants.FONT_REGULAR);

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(NdConstants.STOCK_ACCEPT);
        // The title size in pixels is the stored width times the textSize050 factor, cast to int.
        // If no width was ever saved, the default 0 gives a size of 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);


        imgToolbarBack = (ImageView) findViewById(R.id.imgToolbarBack);
        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(this);

        // Click on history option
        historyOptions = (LinearLayout) findViewById(R.id.historyOption);
        historyOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(context, NdGodownAcceptStockHistory.class));
            }
        });

        // Looks up the same id that onCreate later assigns to the static recyclerView.
        stock_accept_recycler_view = (RecyclerView) findViewById(R.id.stock_accept_recycler_view);
    }

    private void getPendingAcceptStockList() {

        // Both ids are read again on every fetch, so a retry uses the values currently stored.
        String godownKeeperId = new NdSharedValues(context).sharedPref_uniqueId();
        strDistributorId = new NdSharedValues(context).sharedPref_distributorId();

        if (NdConstants.isNetworkAvailable(context)) {

            try {
                // The queue is created once and reused by retries and later onStart calls.
                if (queue == null) {
                    queue = Volley.newRequestQueue(context);
                }
                // Clearing the cache stops the queue from answering this GET with a stored earlier
                // response.
                queue.getCache().clear();

                progressDialog.show();
                // The network is checked a second time. If it has dropped, the dialog is dismissed
                // and nothing is drawn on this path.
                if (NdConstants.isNetworkAvailable(NdGodownStockAcceptActivity.this)) {

                    StringRequest request = new StringRequest(
                            Request.Method.GET, NdConstants.url("https://service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/PendingAcceptStock"),
                            new GetResponse(), new GetError()) {

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {

                            Map<String, String> params = new HashMap<String, String>();
                            params.put(NdConstants.DistId, strDistributorId);
                            params.put(NdConstants.GodownKeeperId, godownKeeperId);
                            return params;
                        }
                    };
                    queue.add(request);

                } else {
                    progressDialog.dismiss();
                }

            } catch (Exception e) {

                // Any exception while setting up the request closes the progress dialog and shows
                // a generic alert, without drawing cached data.
                progressDialog.dismiss();
                showDialog(NdConstants.Something_went_wrong, NdConstants.strAlert, false);
            }

        } else {
            // Offline, the screen skips the request and shows whatever pending transfers the
            // database already holds.
            populateViewWithData();
        }
    }

    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String strPendingAcceptResponse) {

            System.out.println("PendingAcceptStockResponse=" + strPendingAcceptResponse);
            arrListStockAccept.clear();

            try {
                JSONObject jsonObject = new JSONObject(strPendingAcceptResponse);
                JSONObject jsonPendingAcceptStockResult = jsonObject.getJSONObject(NdConstants.PendingAcceptStockResult);
                // Only a Success status is parsed. Any other status skips all database writes and
                // falls through to drawing the cached rows.
                if (jsonPendingAcceptStockResult.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success)) { //If success

                    JSONArray jsonAccpetStockTransDetail = jsonPendingAcceptStockResult.getJSONArray(NdConstants.AccpetStockTransDetail);
                    JSONArray jsonItemDetails = jsonPendingAcceptStockResult.getJSONArray(NdConstants.ItemDetails);

                    // With no transfers in the response, nothing is written, so the list shows
                    // what the database already holds.
                    if (jsonAccpetStockTransDetail.length() >= 1) { //If record is present for accepting

                        recyclerViewLayout.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.GONE);

                        for (int st = 0; st < jsonAccpetStockTransDetail.length(); st++) { //PendingAccept stock transfer details

                            // A JSON null read with getString comes back as the text "null". That
                            // text marks a transfer as not yet accepted; accepted transfers are
                            // skipped.
                            if (jsonAccpetStockTransDetail.getJSONObject(st).getString(NdConstants.IsAccepted).equalsIgnoreCase("null")) { //only for pending list

                                // Fields the response does not carry are passed as empty strings.
                                NdStockAcceptModel objStockAcceptModel = new NdStockAcceptModel(
                                        jsonAccpetStockTransDetail.getJSONObject(st).getString(NdConstants.StockTransferId), //StockTransferId
                                        "",
                                        jsonAccpetStockTransDetail.getJSONObject(st).getString(NdConstants.IsAccepted), //IsAccepted
                                        jsonAccpetStockTransDetail.getJSONObject(st).getString(NdConstants.AcceptedDatetime), //AcceptedDatetime
                                        jsonAccpetStockTransDetail.getJSONObject(st).getString(NdConstants.DeliveryBoyName), //DeliveryBoyName
                                        "", "", "",
                                        jsonAccpetStockTransDetail.getJSONObject(st).getString(NdConstants.TransferDate), //TransferDate 
                                        jsonAccpetStockTransDetail.getJSONObject(st).getString(NdConstants.VehicleNo)); //VehicleNo
                                arrListStockAccept.add(objStockAcceptModel);  //adding into arraylist

                            }
                        }

                        // Item details are not filtered by the pending check. Every item line in
                        // the response is kept, including lines for transfers skipped above.
                        if (jsonItemDetails.length() >= 1) { //pending accept stock item

                            arrListItem.clear();
                            for (int i = 0; i < jsonItemDetails.length(); i++) { //ItemDetails

                                NdItemModel objItemModel = new NdItemModel(
                                        jsonItemDetails.getJSONObject(i).getString(NdConstants.StockTransferId), //StockTransferId
                                        jsonItemDetails.getJSONObject(i).getString(NdConstants.ItemId), //ItemId
                                        jsonItemDetails.getJSONObject(i).getString(NdConstants.ItemShortDescription), //ItemShortDescription
                                        jsonItemDetails.getJSONObject(i).getString(NdConstants.FilledQty), //FilledQty 
                                        jsonItemDetails.getJSONObject(i).getString(NdConstants.EmptyQty)); //EmptyQty
                                arrListItem.add(objItemModel);
                            }
                        }

                        // Transfers are inserted first. The item cache is then wiped and refilled,
                        // so item lines from earlier fetches do not mix with the new ones.
                        ndDatabaseAdapter.insertGodownStockAccept(arrListStockAccept);
                        ndDatabaseAdapter.deleteStockAcceptItem(); //delete cache item data of pending list
                        ndDatabaseAdapter.insertGodownStockAcceptItem(arrListItem);
                    }

                }

            } catch (JSONException e) {
                // A malformed response leaves the database unchanged, and the list below is drawn
                // from the earlier cache.
                e.printStackTrace();
            }

            // The dialog is dismissed and the list is drawn on every path through this handler,
            // whether parsing succeeded or failed.
            progressDialog.dismiss();
            populateViewWithData();
        }
    }

    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            progressDialog.dismiss();
            System.out.println("error" + error);

            // Timeouts and missing connections get a retry dialog. Pressing OK reruns
            // getPendingAcceptStockList from the start, including its network check.
            if (error instanceof TimeoutError ||
                    error instanceof NoConnectionError) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("Request time out / Network issue.");
                alertDialogBuilder.setMessage(NdConstants.please_try_again);
                alertDialogBuilder.setIcon(R.drawable.alert_circle_48);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(NdConstants.OK,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getPendingAcceptStockList();
                            }
                        });
                alertDialogBuilder.show();

            } else {
                // showDialog takes the message first and the title second. Here
                // please_check_network is the message and something_went_wrong is the title.
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
            }
        }
    }

    /**
     * flag only picks the icon: true shows the success icon, false the alert icon.
     */
    private void showDialog(String message, String title, boolean flag) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (flag == true) {
            builder.setIcon(R.drawable.alert_success);
        } else {
            builder.setIcon(R.drawable.alert_circle_48);
        }
        builder.setCancelable(false);
        // The OK button does nothing beyond closing the dialog.
        builder.setPositiveButton(NdConstants.OK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.show();
    }

    @Override
    public void onClick(View view) {

        // Only the toolbar back area is registered with this listener, so it is the only case
        // handled.
        switch (view.getId()) {

            case R.id.llToolbarBack:
                finish();
                break;
        }
    }

    public void populateViewWithData() {

        // Rows come from the database's pending query, not from arrListStockAccept, so the online
        // and offline paths draw the same way.
        ArrayList<NdStockAcceptModel> arrayStockAccept = ndDatabaseAdapter.getPendingStockAcceptData();
        if (arrayStockAccept.size() > 0) {
            // A new adapter is made on each call. notifyDataSetChanged then redraws from the fresh
            // list.
            dataAdapter = new NdGodownStockAcceptAdapter(context, arrayStockAccept);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            // Visibility is switched only for the empty case. When rows exist, the list stays as
            // the layout or the response handler left it.
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

}
