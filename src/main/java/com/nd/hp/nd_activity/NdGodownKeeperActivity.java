/*
 * Shows the godown keeper's current stock in one or two grids, and refreshes the locally stored
 * lookup data. With a network, downloadConfigurationData sends a GET request through a Volley
 * queue that is built on first use. GetResponse then parses the reply, writes cylinder types,
 * stock, delivery boys and vehicles through NdDatabaseAdapter, and fills the grids, while GetError
 * reports failures and offers a retry on timeouts. Without a network, the same grid layout is
 * built from the stock rows already in the database. The progress dialog is shown before each
 * request and dismissed by whichever listener runs.
 */
package com.nd.hp.nd_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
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
import com.nd.hp.nd_adapter.NdGodownGridViewAdapter;
import com.nd.hp.nd_adapter.NdGodownSingleGridAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCylinderItemIdModel;
import com.nd.hp.nd_model.NdDeliveryBoyDetailsModel;
import com.nd.hp.nd_model.NdGodownStockModel;
import com.nd.hp.nd_model.NdVehicleDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NdGodownKeeperActivity extends AppCompatActivity implements View.OnClickListener
{

    Context context = null;

    /**
     * godownKeeperGridView holds up to four stock items and gridView2 holds the fifth or a lone
     * item; which grid is filled, and with which adapter, depends on the item count.
     */
    GridView godownKeeperGridView,gridView2;
    /**
     * Built in onCreate before the first download, because downloadConfigurationData calls show on
     * it; both listeners dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Created on the first online download and reused afterwards, so refreshes from onRestart go
     * to the same queue; it stays null if every download so far ran offline.
     */
    RequestQueue requestQueue;

    // List of objects DeliveryBoyDetailsModel class.
    ArrayList<NdDeliveryBoyDetailsModel> arrListDeliveryBoy = new ArrayList<>();
    // List of objects NdVehicleDetailsModel class.
    ArrayList<NdVehicleDetailsModel> arrListVehicle = new ArrayList<>();
    /**
     * Stock items parsed from the latest response, keeping only items with a positive filled or
     * empty quantity.
     */
    ArrayList<NdGodownStockModel> arrListGodownStock = new ArrayList<>();
    ArrayList<NdCylinderItemIdModel> arrListCylinder = new ArrayList<>();

    /**
     * Read from NdSharedValues at the start of each online download and sent back by the request's
     * getParams.
     */
    String strDistributorId, strGodownKeeperId;
    NdSharedValues sharedValues;

    Typeface objTypefaceRegular;

    TextView avbStockView;
    TextView txt_toolbar_title;

    // Object of SharedPreferences
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    //Database Adapter Object
    NdDatabaseAdapter ndDatabaseAdapter=null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_activity_godown_keeper);
        context = NdGodownKeeperActivity.this;
        // Needed before the first download: the offline branch reads stock from it and the
        // response listener writes to it.
        ndDatabaseAdapter=new NdDatabaseAdapter(context);

        // The editor must exist before init, which writes the screen size through it.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        sharedValues = new NdSharedValues(context);

        // init must run before downloadConfigurationData, because both branches set adapters on
        // the grid views that init looks up.
        init();

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        downloadConfigurationData();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on every return from a stopped state, so stock changed on other screens shows up
        // here; onStart does not reload, so the first load comes only from onCreate.
        downloadConfigurationData();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not
        // processed after the activity is gone; the queue is null when no online download ever
        // ran.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    private void init()
    {
        //Display screen Height And Width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        editor.putInt(NdConstants.WIDTH, width);
        editor.putInt(NdConstants.HEIGHT, height);
        editor.commit();

        objTypefaceRegular = Typeface.createFromAsset(getAssets(), NdConstants.FONT_REGULAR);

        godownKeeperGridView = (GridView) findViewById(R.id.gridViewGodownKeeper);
        gridView2 = (GridView) findViewById(R.id.gridViewGodownKeeper2);

        avbStockView  = (TextView) findViewById(R.id.txtCurrentStock);
        // The pixel text size is the stored width times NdConstants.textSize050, so wider screens
        // get proportionally larger text; the width was written just above, so the default of 0 is
        // not used here.
        avbStockView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        avbStockView.setTypeface(objTypefaceRegular);
    }

    public void downloadConfigurationData()
    {
        //Check net connection:
        boolean netConnection = NdConstants.isNetworkAvailable(context);
        // Online, data comes from the server and is cached in the database; offline, the cached
        // stock is displayed and nothing is written.
        if (netConnection)
        {
            progressDialog.show();

            strDistributorId = sharedValues.sharedPref_distributorId();
            strGodownKeeperId = sharedValues.sharedPref_uniqueId();
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context);
            // Clearing the cache makes every refresh reach the server instead of replaying a
            // stored response.
            requestQueue.getCache().clear();

            Response.Listener<String> responseListener = new GetResponse();
            Response.ErrorListener errorListener = new GetError();

            StringRequest stringRequest = new StringRequest(Request.Method.GET, NdConstants.url("https://ndlpg.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/GodownKeeperConfiguration"), responseListener, errorListener)
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError
                {
                    Map<String, String> params = new HashMap<>();
                    params.put(NdConstants.DistId, strDistributorId);
                    params.put(NdConstants.GodownKeeperId, strGodownKeeperId);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }
        else
        {
            ArrayList listStockDtl=new ArrayList();
            // Offline, the stock rows saved by the last successful response are the only source.
            listStockDtl= ndDatabaseAdapter.getAllStockDetails();

           System.out.println("listStockDtl@@ ="+listStockDtl);

            // With no stored rows, the grids keep whatever adapters they already had.
            if(listStockDtl.size()>0)
                {

                    // Same count-to-layout mapping as GetResponse: one item goes alone into
                    // gridView2, two or four fill the main grid, three split two plus one, and
                    // five or more split four plus one. Unlike the online path, the third item
                    // here uses NdGodownGridViewAdapter.
                    switch(listStockDtl.size())
                        {
                            case 1:
                                // One row gridview 4 Model
                                gridView2.setAdapter(new NdGodownSingleGridAdapter(context,listStockDtl));
                                // Clearing the other grid's adapter removes items left over from
                                // an earlier, different layout.
                                godownKeeperGridView.setAdapter(null);
                                break;
                            case 2:
                                // Two row gridview 4 Model
                                godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context,listStockDtl));
                                gridView2.setAdapter(null);
                                break;

                            case 3:
                                // Three row gridview 4 Model
                                ArrayList object=new ArrayList();
                                ArrayList object2=new ArrayList();

                                for(int i=0;i<2;i++)
                                    object.add(listStockDtl.get(i));


                                object2.add(listStockDtl.get(2));

                                godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context,object));
                                gridView2.setAdapter(new NdGodownGridViewAdapter(context,object2));

                                break;

                            case 4:
                          // Four row gridview 4 Model
                                godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context,listStockDtl));
                                gridView2.setAdapter(null);
                                break;

                            default:
                                // Five Row gridview 4 Model
                                ArrayList objectList=new ArrayList();
                                ArrayList objectList2=new ArrayList();
                                // Example: seven rows put indexes 0 to 3 in the main grid and
                                // index 4 in gridView2; indexes 5 and 6 go into neither grid.
                                for(int i=0;i<4;i++)
                                    objectList.add(listStockDtl.get(i));
                                objectList2.add(listStockDtl.get(4));
                                godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context,objectList));
                                gridView2.setAdapter(new NdGodownSingleGridAdapter(context,objectList2));
                                break;

                        }

                }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    // GetResponse Listener==================================
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println("godownKeeperResponse@@@"+response);
            // Cleared before parsing so a refresh never adds to the previous response's items.
            if (arrListGodownStock.size() > 0) {
                arrListGodownStock.clear();
            }
            try {
                // Get response and Add values to Gridview Model
                JSONObject jsonObject1 = new JSONObject(response).optJSONObject(NdConstants.GodownKeeperConfigurationResult);
                String strStatus = jsonObject1.getString(NdConstants.Status);
                // Any status other than success skips all parsing and storage; only the progress
                // dialog is dismissed.
                if (strStatus.equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray arrDashboard = jsonObject1.optJSONArray(NdConstants.DashboardDetails);
                    JSONArray arrDeliverBoy = jsonObject1.optJSONArray(NdConstants.DeliveryBoyDetails);
                    JSONArray arrVehicle = jsonObject1.optJSONArray(NdConstants.VehicleDetails);
                    JSONArray arrCylindersDetails = jsonObject1.optJSONArray(NdConstants.CylindersDetails);

                    // Stored cylinder types are replaced only when the response has at least one,
                    // so an empty array keeps the previous ones. A missing array makes
                    // optJSONArray return null, and the length call throws into the catch.
                    if (arrCylindersDetails.length() >= 1)
                    {
                        arrListCylinder.clear();
                        for (int i = 0; i < arrCylindersDetails.length(); i++)
                        {
                            NdCylinderItemIdModel objCylinderInfo = new NdCylinderItemIdModel("",
                                    arrCylindersDetails.getJSONObject(i).getString(NdConstants.ItemSrtDescription),
                                    arrCylindersDetails.getJSONObject(i).getString(NdConstants.ItemId), "", "", "");

                            arrListCylinder.add(objCylinderInfo);
                        }
                        // Delete comes before insert so the stored cylinder types end up matching
                        // this response exactly.
                        ndDatabaseAdapter.deleteCylinderType();
                        ndDatabaseAdapter.insertCylinderType(arrListCylinder);
                    }

                    arrListGodownStock.clear();
                    for (int i = 0; i < arrDashboard.length(); i++)
                    {
                        NdGodownStockModel objItemInfo = new NdGodownStockModel(arrDashboard.getJSONObject(i).getString(NdConstants.ItemID),
                                arrDashboard.getJSONObject(i).getString(NdConstants.EmptyQty),
                                arrDashboard.getJSONObject(i).getString(NdConstants.FilledQty),
                                arrDashboard.getJSONObject(i).getString(NdConstants.ItemShortDescription));

                        // Items with zero filled and zero empty quantity are dropped; for example,
                        // filled 0 and empty 3 is kept, while filled 0 and empty 0 is not. A
                        // non-numeric quantity makes parseInt throw, which aborts the rest of the
                        // parse and shows the error dialog.
                        if (Integer.parseInt(objItemInfo.getFilledQuantity()) > 0 ||
                                Integer.parseInt(objItemInfo.getEmptyQuantity()) > 0)
                            arrListGodownStock.add(objItemInfo);
                    }
                    // Called even when the filtered list is empty, and before the grids are built,
                    // so the offline branch later reads the same filtered rows.
                    ndDatabaseAdapter.insertGodownStockDetails(arrListGodownStock);

                    if(arrListGodownStock.size()!=0)
                        switch(arrListGodownStock.size())
                            {
                                case 1:
                                        // One row gridview 4 Model
                                        gridView2.setAdapter(new NdGodownSingleGridAdapter(context, arrListGodownStock));
                                        godownKeeperGridView.setAdapter(null);

                                    break;

                                case 2:
                                        // Two row gridview 4 Model
                                        godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, arrListGodownStock));
                                        gridView2.setAdapter(null);

                                    break;

                                case 3:
                                        // Three row gridview 4 Model
                                        ArrayList object = new ArrayList();
                                        ArrayList object2 = new ArrayList();

                                        for(int i=0;i<2;i++) {

                                            object.add(arrListGodownStock.get(i));
                                        }
                                        object2.add(arrListGodownStock.get(2));

                                        godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, object));
                                        // The online three-item layout uses the single-item
                                        // adapter for the third item, as case 1 does.
                                        gridView2.setAdapter(new NdGodownSingleGridAdapter(context, object2));

                                    break;

                                case 4:
                                        // Four row gridview 4 Model
                                        godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, arrListGodownStock));
                                        gridView2.setAdapter(null);

                                    break;

                                default:
                                    // Five Row gridview 4 Model
                                    ArrayList objectList = new ArrayList();
                                    ArrayList objectList2 = new ArrayList();

                                    for(int i=0;i<4;i++)
                                        objectList.add(arrListGodownStock.get(i));
                                    objectList2.add(arrListGodownStock.get(4));
                                    godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, objectList));
                                    gridView2.setAdapter(new NdGodownSingleGridAdapter(context, objectList2));

                                    break;



                            }

                    // Delivery boys and vehicles are stored after the grids are updated, so a
                    // parse failure here still leaves the new stock on screen and in the database.
                    arrListDeliveryBoy.clear();
                    for (int i = 0; i < arrDeliverBoy.length(); i++) {
                        NdDeliveryBoyDetailsModel objDeliveryBoyInfo = new NdDeliveryBoyDetailsModel(arrDeliverBoy.getJSONObject(i).getString(NdConstants.DeliveryBoyId),
                                arrDeliverBoy.getJSONObject(i).getString(NdConstants.DeliveryBoyName),
                                arrDeliverBoy.getJSONObject(i).getString(NdConstants.ActiveStatus));

                        arrListDeliveryBoy.add(objDeliveryBoyInfo);
                    }
                    ndDatabaseAdapter.insertDeliveryBoyDetails(arrListDeliveryBoy);
                    arrListVehicle.clear();
                    for (int i = 0; i < arrVehicle.length(); i++)
                    {
                        NdVehicleDetailsModel objVehicleInfo = new NdVehicleDetailsModel(arrVehicle.getJSONObject(i).getString(NdConstants.VehicleId),
                                arrVehicle.getJSONObject(i).getString(NdConstants.VehicleNo),
                                arrVehicle.getJSONObject(i).getString(NdConstants.VehicleCapacity),
                                arrVehicle.getJSONObject(i).getString(NdConstants.DistributorId));

                        arrListVehicle.add(objVehicleInfo);
                    }
                    ndDatabaseAdapter.insertVehicleDetails(arrListVehicle);
                }
            } catch (Exception e) {
                // Earlier writes in this try are not undone, so a failure partway through leaves
                // some tables refreshed and others unchanged.
                e.printStackTrace();
                showDialog(NdConstants.please_try_again, NdConstants.something_went_wrong, false);
            }
            // Placed after the catch so the progress dialog closes on success, on a non-success
            // status and on a parse failure.
            progressDialog.dismiss();
        }
    }
    // Function to show Alert dialog
    private void showDialog(String message, String title, boolean status) {
        // Alert Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(NdGodownKeeperActivity.this);
        // The first argument is the message and the second the title; callers here pass the retry
        // text as the message and the error text as the title.
        builder.setTitle(title);
        builder.setMessage(message);
        // A true status selects the success icon; both calls in this class pass false.
        int iconId = status ? R.drawable.alert_success : R.drawable.alert_circle_48;
        builder.setIcon(iconId);
        builder.setCancelable(false);
        // OK only closes the dialog; no retry happens from here.
        builder.setPositiveButton(NdConstants.OK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    // GetError Listener==========================
    class GetError implements Response.ErrorListener {
        /**
         * The progress dialog is dismissed first so the non-cancelable spinner does not stay on
         * screen with the alert.
         */
        @Override
        public void onErrorResponse(VolleyError response) {

            progressDialog.dismiss();
            System.out.println("Error@@" + response);
            // Timeouts and missing connections offer a retry; any other error, such as a server
            // error, shows a plain dialog without one.
            if (response instanceof TimeoutError || response instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NdGodownKeeperActivity.this);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage(NdConstants.please_try_again);
                int iconId = R.drawable.alert_circle_48;
                builder.setIcon(iconId);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A retry reruns the whole download, which checks the network
                                // again and may fall back to the stored stock.
                                downloadConfigurationData();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
            }
        }
    }
}
