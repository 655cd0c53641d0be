/*
 * Shows the logged-in consumer's cylinders (holding quantity, item, price and imbalances) in a
 * ListView. onCreate saves the screen width and height to "MyPrefs", which init and other screens
 * read to size text, and then requests ConsCylinderDetails. GetResponse parses the array, replaces
 * the stored cylinder types through NdDatabaseAdapter and binds a new NdRspAdapter. When offline,
 * onStart fills the list from ndDatabaseAdapter.getRspData() instead, and onRestart requests fresh
 * data each time the screen returns. GetError offers a retry for timeouts and lost connections.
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
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.nd.hp.nd_adapter.NdRspAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCylinderItemIdModel;
import com.nd.hp.nd_service.NdSyncService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdCustomerActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    TextView txtRsp, txtRspCylType, txtRspCylPrice, txt_toolbar_title;
    ListView lvRsp;
    ImageView imgToolbarBack;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Button btnCustomerOrder, btnAccountBalance, btnInventoryBalance;
    /**
     * Filled from the latest server response and written to the database in GetResponse.
     */
    ArrayList<NdCylinderItemIdModel> arrListRsp = new ArrayList<>();
    /**
     * Filled only in onStart when offline, from the database.
     */
    ArrayList<NdCylinderItemIdModel> offlineArrListRsp = new ArrayList<>();
    NdDatabaseAdapter ndDatabaseAdapter = null;
    NdRspAdapter ndRspAdapter = null;

    ProgressDialog progressDialog;
    Typeface objTypefaceRegular, objTypefaceBold;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_activity_customer);

        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        context = this;

        // Pixel dimensions of the default display. commit writes them synchronously, so init below
        // reads the new width.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        editor.putInt(NdConstants.WIDTH, width);
        editor.putInt(NdConstants.HEIGHT, height);
        editor.commit();

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.loading));
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        ndDatabaseAdapter = new NdDatabaseAdapter(context);

        // Called before init, yet lvRsp is set in time, because Volley delivers the response on
        // the main thread after onCreate has returned.
        getCylinderDetails();

        init();
        initListner();

    } /* end onCreate Mthod */

    private void init() {
        objTypefaceRegular = Typeface.createFromAsset(getAssets(), NdConstants.FONT_REGULAR);
        objTypefaceBold = Typeface.createFromAsset(getAssets(), NdConstants.FONT_BOLD);

        txtRsp = (TextView) findViewById(R.id.txtRsp);
        // Each text view scales its pixel size from the width saved above, with its own scale
        // constant.
        txtRsp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txtRsp.setTypeface(objTypefaceRegular);

        txtRspCylType = (TextView) findViewById(R.id.txtRspCylType);
        txtRspCylType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtRspCylType.setTypeface(objTypefaceRegular);

        txtRspCylPrice = (TextView) findViewById(R.id.txtRspCylPrice);
        txtRspCylPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtRspCylPrice.setTypeface(objTypefaceRegular);

        lvRsp = (ListView) findViewById(R.id.lvRsp);
    }

    /**
     * Fetches the consumer's cylinder details for the id stored by NdSharedValues. The progress
     * dialog is shown first and dismissed either right away when offline or later by GetResponse
     * or GetError. Any exception while building or queueing the request dismisses the dialog and
     * shows a generic alert.
     */
    private void getCylinderDetails() {
        NdSharedValues sharedValues = new NdSharedValues(context);
        final String uniqueId = sharedValues.sharedPref_uniqueId(); // calling sharedPref_uniqueId

        try {
            // Created lazily on the application context and reused by onRestart and the retry
            // dialog.
            if (queue == null) {
                queue = Volley.newRequestQueue(getApplicationContext());
            }
            // Clears cached responses so each call gets data from the server.
            queue.getCache().clear(); //Clear previous Cache
            progressDialog.show();
            if (NdConstants.isNetworkAvailable(context)) {
                StringRequest stringRequest = new StringRequest(Request.Method.GET,
                        NdConstants.url("https://nd-orders.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ConsCylinderDetails"),
                        new GetResponse(),
                        new GetError()) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put(NdConstants.UniqueConsumerId, uniqueId);
                        return params;
                    }
                };
                queue.add(stringRequest);
            } else {
                // Offline, nothing is requested here; onStart supplies the list from the database
                // instead.
                progressDialog.dismiss(); // if no network
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
            showDialog(NdConstants.Something_went_wrong, NdConstants.strAlert, false);
        }
    } /* end getCylinderDetails Method */

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen requests the cylinder details from the server again.
        getCylinderDetails();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps queued requests from running after the activity is destroyed.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts NdSyncService on every start; Android does not create a second instance of a
        // running service but calls its onStartCommand again.
        startService(new Intent(context, NdSyncService.class));
        // Only when offline does onStart fill the list; when online, the list comes from the
        // request made in onCreate or onRestart.
        if (!NdConstants.isNetworkAvailable(context)) { // if offline
            offlineArrListRsp = ndDatabaseAdapter.getRspData();
            ndRspAdapter = new NdRspAdapter(this, offlineArrListRsp);
            lvRsp.setAdapter(ndRspAdapter);
            ndRspAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
    }

    //Response Listener
    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {

            try {
                // optJSONObject returns null when the result key is missing, which the next check
                // treats like a failed status instead of throwing.
                JSONObject responseObject = new JSONObject(response).optJSONObject(NdConstants.ConsCylinderDetailsResult);
                if (responseObject != null && responseObject.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray dataContent = responseObject.getJSONArray(NdConstants.CustomerDetails);
                    // An empty array shows the data-not-available alert and leaves the list and
                    // database as they were.
                    if (dataContent.length() >= 1) {
                        arrListRsp.clear();
                        for (int i = 0; i < dataContent.length(); i++) {

                            // The holding quantity is saved once per item under the same key, so
                            // after the loop it holds the last item's value; with three items, the
                            // third one's.
                            NdSharedValues edit = new NdSharedValues(context);
                            edit.saveSharedPreference(NdConstants.cylinderHolding, dataContent.getJSONObject(i).getString(NdConstants.CylinderHoldingQuantity));

                            NdCylinderItemIdModel obj = new NdCylinderItemIdModel(dataContent.getJSONObject(i).getString(NdConstants.CylinderHoldingQuantity),
                                    dataContent.getJSONObject(i).getString(NdConstants.ItemDescription),
                                    dataContent.getJSONObject(i).getString(NdConstants.ItemID),
                                    dataContent.getJSONObject(i).getString(NdConstants.ItemPrice),
                                    dataContent.getJSONObject(i).getString(NdConstants.ConsCylImbalance),
                                    dataContent.getJSONObject(i).getString(NdConstants.ConsDuesImbalance));

                            arrListRsp.add(obj);
                        }

                        // Deleting before inserting makes the stored cylinder types match this
                        // response only.
                        ndDatabaseAdapter.deleteCylinderType();
                        // inserting cylinder type
                        ndDatabaseAdapter.insertCylinderType(arrListRsp);
                        ndRspAdapter = new NdRspAdapter(NdCustomerActivity.this, arrListRsp);
                        lvRsp.setAdapter(ndRspAdapter);
                    } else {
                        showDialog(NdConstants.strDataNotAvailable, NdConstants.strAlert, false);
                    }
                } else {
                    showDialog(NdConstants.Something_went_wrong, NdConstants.strAlert, false);
                }
            } catch (JSONException e) {
                // A JSON error is only logged, with no alert shown, and the progress dialog is
                // still dismissed below.
                e.printStackTrace();
            }

            progressDialog.dismiss();
        }

    } /* end GetResponse class */

    //Error RespoListener
    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError e) {
            progressDialog.dismiss();

            //If time out happens --> ask user to retry
            if (e instanceof TimeoutError || e instanceof NoConnectionError) {

                // OK reruns getCylinderDetails, which shows the progress dialog again and sends a
                // new request.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCylinderDetails();
                    }
                });
                builder.show();
            } else {
                // The title comes first here, so something_went_wrong is the title and
                // please_check_network the message, unlike showDialog, which takes the message
                // first.
                showAlertDialog(NdConstants.something_went_wrong, NdConstants.please_check_network);
            }
        }  /* end onErrorResponse Mthod */

    } /*end GetError class */

    /*
    * Show Alert Dialog
    * Params :
    * msg - Message to be shown
    * title - Title
    * isSuccess - If true, Alert icon will be success; if false, Alert icon will be failure
    * */
    private void showDialog(String msg, String title, boolean isSuccess) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        if (isSuccess) {
            builder.setIcon(R.drawable.alert_success);
        } else {
            builder.setIcon(R.drawable.alert_circle_48);
        }
        builder.setCancelable(false);
        // The empty handler is enough because the button press closes the dialog, and the dialog
        // cannot be cancelled any other way.
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    } /*end showDialog Method */

    /**
     * Like showDialog, but it takes the title first and always uses the failure icon.
     */
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    } /*end showAlertDialog Method */

    private void initListner() {
    }

} /* end class */
