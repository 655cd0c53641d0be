/*
 * Shows the current consumer's pending orders. onStart reads the saved unique consumer id and
 * sends a GET request through a Volley queue. GetResponse parses the JSON reply into
 * arrListPending, and PendingOrderAdapter binds that list into the RecyclerView. A modal progress
 * dialog is shown before each request, and the success, error, exception and offline paths each
 * dismiss it. The activity and its inner listener and adapter classes share the list, queue and
 * views, so init must run in onCreate before onStart triggers the first fetch.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_model.NdPendingOrderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdPendingOrderActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txt_toolbar_title;
    LinearLayout llToolbarBack;
    Typeface objTypefaceRegular;
    RecyclerView pending_order_recycler_view;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Reread from the shared values in onStart before each fetch and sent as the only request
     * parameter.
     */
    String strUniqueConsumerId;
    ProgressDialog progressDialog;
    /**
     * Backing list for PendingOrderAdapter; it is emptied and refilled on each response, so the
     * adapter reads whatever the latest load produced.
     */
    ArrayList<NdPendingOrderModel> arrListPending = new ArrayList<>();
    /**
     * Created on the first fetch and reused by later ones; stopped in onDestroy.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nd_pending_order_activity);
        context = NdPendingOrderActivity.this;
        // Preferences file that init reads the screen width from when sizing the toolbar text.
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Non-cancelable, so the user cannot dismiss it mid-request; every completion path of
        // getPendingOrder dismisses it instead.
        progressDialog.setCancelable(false);
        // Views must be bound here, before onStart runs getPendingOrder and the response handler
        // touches the RecyclerView.
        init();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen comes to the foreground, so the consumer id is reread and the
        // list refetched on every return.
        NdSharedValues nsv = new NdSharedValues(NdPendingOrderActivity.this);
        strUniqueConsumerId = nsv.sharedPref_uniqueId();
        getPendingOrder();
    }

    @Override
    protected void onDestroy() {
        // The queue stays null if the activity is destroyed before getPendingOrder ever ran.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /*
    call this method for getting pending data
     */
    private void getPendingOrder() {
        try {
            if (queue == null) {
                queue = Volley.newRequestQueue(NdPendingOrderActivity.this);
            }
            // Clearing the cache forces the GET to reach the server instead of replaying an
            // earlier cached reply.
            queue.getCache().clear();
            progressDialog.show();
            // Without a network the spinner is dismissed and no request is made, so the list keeps
            // its previous contents.
            if (NdConstants.isNetworkAvailable(context)) {

                StringRequest request = new StringRequest(
                        Request.Method.GET,
                        NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ConsumerPendingOrders"),
                        new GetResponse(),
                        new GetError()) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> params = new HashMap<>();
                        params.put(NdConstants.UniqueConsumerId, strUniqueConsumerId);
                        return params;
                    }
                };
                // The reply arrives later on the main thread through GetResponse or GetError.
                queue.add(request);

            } else {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // Any exception while building or queuing the request ends the spinner and shows the
            // generic alert.
            progressDialog.dismiss();
            showDialog(NdConstants.Something_went_wrong, "Alert", false);
        }

    }

    private void init() {

        objTypefaceRegular = Typeface.createFromAsset(getAssets(), NdConstants.FONT_REGULAR);

        //Toolbar
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(NdConstants.PENDING_ORDER);
        // Size in pixels is the stored screen width times textSize050, so the title scales with
        // screen width; with no stored width the product is 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(this);

        pending_order_recycler_view = (RecyclerView)findViewById(R.id.pending_order_recycler_view);
    }
    @Override
    public void onClick(View v) {

        // Only the toolbar back tile is handled; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.llToolbarBack:
                finish();
                break;

        }
    }


    /****
     * alert window
     * @param message
     */
    private void showDialog(String message, String title, boolean flag) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle(title);
        adb.setMessage(message);
        // flag picks the success icon when true and the alert icon otherwise; all callers here
        // pass false.
        if (flag) {
            adb.setIcon(R.drawable.alert_success);
        } else {
            adb.setIcon(R.drawable.alert_circle_48);
        }
        adb.setCancelable(false);
        // The empty handler still closes the dialog, because AlertDialog buttons dismiss it by
        // default.
        adb.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        adb.show();
    }

    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            progressDialog.dismiss();
            // Emptying the list and notifying the current adapter first keeps the row count
            // consistent, so a failed parse leaves an empty list instead of stale rows.
            arrListPending.clear();
            if (pending_order_recycler_view.getAdapter() != null) {
                pending_order_recycler_view.getAdapter().notifyDataSetChanged();
            }
            System.out.println("PendingOrderResponse = " + response);
            JSONObject jsonObjectResponseMain = null;
            try {
                jsonObjectResponseMain = new JSONObject(response);
                // The reply must wrap a result object holding a status and the order array; a
                // missing key throws JSONException into the catch below.
                JSONObject jsonObjectResponse = jsonObjectResponseMain.getJSONObject(NdConstants.ConsumerPendingOrdersResult);
                // On any status other than success nothing further is shown, and the list stays
                // empty.
                if (jsonObjectResponse.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success)) {

                    JSONArray jsondataArray = jsonObjectResponse.getJSONArray(NdConstants.objPendingOrdersModel);

                    if (jsondataArray.length()>=1){
                        for (int i = 0; i < jsondataArray.length(); i++) {
                            // Date fields and the item description keep only the text before the
                            // first space, so "A B" becomes "A"; the second argument is always an
                            // empty string.
                            NdPendingOrderModel ndPendingOrderModel = new NdPendingOrderModel
                                    (jsondataArray.getJSONObject(i).getString(NdConstants.OrderNo),
                                            "",
                                            jsondataArray.getJSONObject(i).getString(NdConstants.StaffName),
                                            jsondataArray.getJSONObject(i).getString(NdConstants.OrderDate).split(" ")[0],
                                            jsondataArray.getJSONObject(i).getString(NdConstants.ItemShortDescription).split(" ")[0],
                                            jsondataArray.getJSONObject(i).getString(NdConstants.OrderQuantity),
                                            jsondataArray.getJSONObject(i).getString(NdConstants.Price),
                                            jsondataArray.getJSONObject(i).getString(NdConstants.TotalPrice),
                                            jsondataArray.getJSONObject(i).getString(NdConstants.ContactPhone1),
                                            jsondataArray.getJSONObject(i).getString(NdConstants.DeliveryBoyExptDeliDate).split(" ")[0],
                                            jsondataArray.getJSONObject(i).getString(NdConstants.ConsExpectedDeliveryDate).split(" ")[0]);
                            arrListPending.add(ndPendingOrderModel);
                            // Prints the whole list after each add, so n orders produce n growing
                            // printouts.
                            System.out.println("arrListPending"+arrListPending);
                        }
                        // A fresh layout manager and adapter are installed after the loop, so the
                        // view binds the fully built list at once.
                        pending_order_recycler_view.setLayoutManager(new LinearLayoutManager(context));
                        pending_order_recycler_view.setAdapter(new PendingOrderAdapter());
                    }else {
                        // An empty order array shows this alert, and the adapter notified above
                        // keeps showing zero rows.
                        showDialog("Data not found", "No Data", false);
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures also end the spinner; by then the list may hold the orders parsed
                // before the bad element.
                progressDialog.dismiss();
                showDialog(NdConstants.Something_went_wrong, "Error", false);
            }

        }
    }

    /* One row_nd_pending_order row per order of arrListPending; these rows carry no order id, so no cancel button */
    class PendingOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; it holds
            // only itemView, so each bind looks its text views up again.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_nd_pending_order, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NdPendingOrderModel order = arrListPending.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.txtOrderNo)).setText(order.getOrderNo());
            ((TextView) row.findViewById(R.id.txtOrderDate)).setText(order.getDate());
            ((TextView) row.findViewById(R.id.txtExpDeliveryDate)).setText(order.getConsumerExpDelDate());
            ((TextView) row.findViewById(R.id.txtCylinderType)).setText(order.getCylinderType());
            ((TextView) row.findViewById(R.id.txtQuantity)).setText(order.getQuantity());
            ((TextView) row.findViewById(R.id.txtTotalPrice)).setText(order.getTotalPrice());
            ((TextView) row.findViewById(R.id.txtDeliveryBoy)).setText(order.getDeliveryBoy());
            ((TextView) row.findViewById(R.id.txtConcact)).setText(order.getContactNo());
            // Reading a JSON null with getString gives the text "null", which this check turns
            // into "-".
            String deliveryBoyDate = order.getDeliveryBoyExpDelDate();
            ((TextView) row.findViewById(R.id.txtPossiblDateTime)).setText(deliveryBoyDate.equals("null") ? "-" : deliveryBoyDate);
            row.findViewById(R.id.llCancelOrder).setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // Size of the shared list, which GetResponse clears and refills on every response.
            return arrListPending.size();
        }
    }

    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network or server errors end the spinner and show the same generic alert used for
            // failed requests.
            progressDialog.dismiss();
            showDialog(NdConstants.Something_went_wrong, "Error", false);
        }
    }

}
