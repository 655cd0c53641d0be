/*
 * Shows a delivery person's orders in a RecyclerView, in one of two modes picked from the starting
 * Intent's flags. When the flags are 0, the caller passes a ready order list in a Bundle, and it
 * is shown through NdConsumerSingleOrderInfoAdapter. Otherwise, orders are fetched from the
 * OrderDetails web service and parsed by GetResponse. They are then stored through
 * NdDatabaseAdapter and read back as pending orders for NdConsumerOrderInfoAdapter. Offline, the
 * pending orders already in the database are shown directly. The RecyclerView and both adapters
 * sit in static fields shared by every instance and are cleared in onDestroy.
 */
package com.nd.hp.nd_activity;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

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
import com.nd.hp.nd_adapter.NdConsumerOrderInfoAdapter;
import com.nd.hp.nd_adapter.NdConsumerSingleOrderInfoAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdConsumerOrderInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NdCustOrderInfoActivity extends AppCompatActivity {

    Context context ;

    TextView txt_toolbar_title ;

    LinearLayout llToolbarBack, historyOptions, noRecordLayout, recyclerViewLayout;

    Typeface objTypefaceRegular ;

    NdDatabaseAdapter adapter;

    String distributorId, deliveryBoyId ;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Holds whichever adapter setDataToAdapter or setAllottedOrdersToAdapter last created;
     * onDestroy nulls both together with recyclerView.
     */
    public static NdConsumerOrderInfoAdapter dataAdapter ;
    public static NdConsumerSingleOrderInfoAdapter singleOrderAdapter ;

    ProgressDialog progressDialog ;

    RequestQueue requestQueue ;

    /**
     * Rebuilt from each successful download and cleared at the start of every response before
     * parsing.
     */
    ArrayList<NdConsumerOrderInfoModel> allOrderList;

    /**
     * Flags of the Intent that started the activity. 0 selects the passed-list mode in onCreate
     * and onRestart, and any other value selects the download and database mode. Because it is
     * static, a later instance overwrites it. The initial 3 is replaced in onCreate before it is
     * read.
     */
    static int intentFlag = 3 ;

    public static RecyclerView recyclerView ;

    /**
     * In passed-list mode this is replaced by the deserialized list from the Intent, and onRestart
     * redisplays it without reading the Intent again.
     */
    ArrayList<NdConsumerOrderInfoModel> tempList = new ArrayList<NdConsumerOrderInfoModel>() ;

    SharedPreferences sharedPreferences ;
    SharedPreferences.Editor editor ;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nd_consumer_order_info) ;

        Intent intent = getIntent() ;
        // Any flag bit set by the sender makes this nonzero and sends the activity down the
        // download branch below.
        intentFlag = intent.getFlags();

        context = this ;

        adapter = new NdDatabaseAdapter(context) ;

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // Both ids come from NdSharedValues and are sent as the two request parameters in
        // downloadAllocatedDeliveries.
        distributorId = new NdSharedValues(context).sharedPref_distributorId() ;

        deliveryBoyId = new NdSharedValues(context).sharedPref_uniqueId() ;

        allOrderList = new ArrayList<>() ;

        sharedPreferences = context.getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        //Set Typeface
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR) ;

        recyclerView = (RecyclerView) findViewById(R.id.customerInfoRecyclerView) ;
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        txt_toolbar_title = (TextView)findViewById(R.id.txt_toolbar_title) ;
        // The text size in pixels is the screen width saved under NdConstants.WIDTH (written by
        // NdCustomerActivity) times a scale constant. If no width was saved, the default 0 gives a
        // size of 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(NdConstants.ORDER_DETAILS_ACTIVITY);

        llToolbarBack = (LinearLayout)findViewById(R.id.llToolbarBack) ;
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish() ;
            }
        });

        historyOptions = (LinearLayout)findViewById(R.id.historyOption)  ;
        historyOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivity(new Intent(context, NdDeliveryBoyOrderHistoryDetails.class)) ;
            }
        });

        noRecordLayout = (LinearLayout)findViewById(R.id.noRecordLayout) ;
        recyclerViewLayout = (LinearLayout)findViewById(R.id.recyclerViewLayout) ;

        // Passed-list mode: the caller serialized an ArrayList under key "ARRAYLIST" inside the
        // "orderList" bundle extra. A missing bundle makes getBundleExtra return null, and the
        // next line then throws.
        if(intentFlag == 0){

            if(tempList.size() > 0){
                tempList.clear() ;
            }

            Bundle bundle = intent.getBundleExtra("orderList");
            tempList = (ArrayList<NdConsumerOrderInfoModel>) bundle.getSerializable("ARRAYLIST");
            setAllottedOrdersToAdapter(tempList);
        }else{
            // Download mode fetches from the server, or falls back to the local database when
            // offline.
            downloadAllocatedDeliveries() ;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(intentFlag == 0){
            setAllottedOrdersToAdapter(tempList);
        }else{
            setDataToAdapter() ;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the Volley queue's dispatchers so queued requests are not processed after the
        // activity is gone.
        if(requestQueue != null){
            requestQueue.stop();
            requestQueue = null;
        }
        // The static fields are shared by all instances, so they are cleared only while
        // recyclerView still refers to this instance's view. A newer instance that has already
        // replaced them keeps its references.
        if (recyclerView == findViewById(R.id.customerInfoRecyclerView)) {
            recyclerView = null;
            dataAdapter = null;
            singleOrderAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Starts an asynchronous GET for the delivery person's orders when the network is available.
     * The result arrives later in GetResponse or GetError, and both dismiss the progress dialog
     * shown here. Offline, it skips the request and shows the stored pending orders at once.
     */
    public void downloadAllocatedDeliveries(){

        if(NdConstants.isNetworkAvailable(context)){
            // Created lazily and reused on retries from the GetError dialog, so repeated calls
            // share one queue.
            if(requestQueue == null){
                requestQueue = Volley.newRequestQueue(this);
            }
            // Clearing the cache before each request keeps Volley from answering with a stored
            // earlier response.
            requestQueue.getCache().clear() ;
            progressDialog.show() ;

            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    NdConstants.url("https://nd-orders.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/OrderDetails"),
                    new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Sends the distributor id and delivery person id under key names supplied by
                    // NdConstants.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(NdConstants.DistId, distributorId) ;
                    params.put(NdConstants.DeliveryBoyId, deliveryBoyId) ;
                    return params;
                }
            } ;

            requestQueue.add(stringRequest);
        }else{
            setDataToAdapter() ;
        }
    }

    /**
     * Reads pending orders from the local database, not from allOrderList. If there are any, it
     * shows them through a new NdConsumerOrderInfoAdapter; if there are none, it hides the list
     * and shows the no-record layout.
     */
    public void setDataToAdapter(){

        ArrayList<NdConsumerOrderInfoModel> allPendingOrders = adapter.getAllPendingOrders() ;

        if(allPendingOrders.size() > 0){
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            dataAdapter = new NdConsumerOrderInfoAdapter(context, allPendingOrders, NdCustOrderInfoActivity.this);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        }else{
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same visible/empty switch as setDataToAdapter, but for a caller-supplied list shown through
     * NdConsumerSingleOrderInfoAdapter. A null list throws on size().
     */
    public void setAllottedOrdersToAdapter(ArrayList<NdConsumerOrderInfoModel> closeOrderList){

            if(closeOrderList.size() > 0){
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            singleOrderAdapter = new NdConsumerSingleOrderInfoAdapter(context, closeOrderList, NdCustOrderInfoActivity.this);
            recyclerView.setAdapter(singleOrderAdapter);
            singleOrderAdapter.notifyDataSetChanged();
        }else{
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    //Volley Response listener
    class GetResponse implements Response.Listener<String>{

        @Override
        public void onResponse(String response) {
            // Clearing first keeps a later response, such as one after a retry, from appending to
            // orders parsed from an earlier one.
            if(allOrderList.size() > 0){
                allOrderList.clear() ;
            }
            System.out.println("DataRequest response = "+response) ;

            try {
                JSONObject jsonObject = new JSONObject(response);

                JSONObject getOrders = jsonObject.getJSONObject(NdConstants.OrderDetailsResult) ;

                // Only a Status equal to Success, ignoring case, is processed. Any other status
                // leaves the list and database untouched, and only the progress dialog is
                // dismissed below.
                if(getOrders.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success)){

                    JSONArray jsonArray = getOrders.getJSONArray(NdConstants.OrderDetails) ;

                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject tempObject = (JSONObject) jsonArray.get(i) ;
                        NdConsumerOrderInfoModel orderModel = new NdConsumerOrderInfoModel() ;
                        orderModel.setOrderId(tempObject.getString(NdConstants.OrderId));
                        orderModel.setConsumerName(tempObject.getString(NdConstants.ConsumerName));
                        orderModel.setDeliveryAddress(tempObject.getString(NdConstants.DelieveryAddress));
                        orderModel.setOrderQuantity(tempObject.getString(NdConstants.OrderQuantity));
                        orderModel.setTotalPrice(tempObject.getString(NdConstants.TotalPrice));

                        // DeliveryDate feeds two fields: the converted date from get_12_To_24_Date
                        // here, and the raw text after the first space as the time below.
                        orderModel.setDeliveryDate(NdConstants.get_12_To_24_Date(tempObject.getString(NdConstants.DeliveryDate)));
                        // An empty value, or the text "null" that getString yields for a JSON
                        // null, gives an empty time.
                        if (tempObject.getString(NdConstants.DeliveryDate).equalsIgnoreCase("")
                                || tempObject.getString(NdConstants.DeliveryDate).equalsIgnoreCase(
                                "null")) {
                            orderModel.setDeliveryTime(("")) ;
                        } else {
                            String deliveryTime = tempObject.getString(NdConstants.DeliveryDate);
                            // Only the second space-separated token is kept, so "x 10:30" gives
                            // "10:30" and any third token, such as an AM/PM marker, is dropped. A
                            // value with no space has no index 1 and throws; the catch below then
                            // stops parsing the remaining orders.
                            String[] split = deliveryTime.split(" ");
                            String deliveryTime2 = split[1];
                            orderModel.setDeliveryTime(deliveryTime2) ;
                        }

                        orderModel.setOrderStatus(tempObject.getString(NdConstants.OrderStatus));
                        orderModel.setIsAccepted(tempObject.getString(NdConstants.IsAccepted));
                        orderModel.setOrderNo(tempObject.getString(NdConstants.OrderNo));
                        orderModel.setOrderDate(tempObject.getString(NdConstants.OrderDate));
                        orderModel.setDelBoyExpDelDate(tempObject.getString(NdConstants.DeliveryBoyExpectedDeliDate));
                        orderModel.setItemDescrition(tempObject.getString(NdConstants.ItemDescription));
                        orderModel.setConsumerExpDelDate(tempObject.getString(NdConstants.ConsExpectedDeliveryDate));
                        orderModel.setCylinderImbalance(tempObject.getString(NdConstants.ConsCylImbalance));
                        orderModel.setOrderCylinderImbalance(tempObject.getString(NdConstants.CylinderImbal));
                        orderModel.setAmountImbalance(tempObject.getString(NdConstants.ConsDuesImbalance));
                        orderModel.setPaidAmount(tempObject.getString(NdConstants.PaidAmount));
                        orderModel.setPaymentType(tempObject.getString(NdConstants.PaymentType));
                        orderModel.setEmptyReceived(tempObject.getString(NdConstants.EmptyReceived));
                        orderModel.setFilledDelivered(tempObject.getString(NdConstants.FilledDelivered));

                        allOrderList.add(orderModel) ;
                    }

                    // Only a nonempty list is written to the database, but both branches then
                    // display the database's pending orders.
                    if(allOrderList.size() > 0){
                        adapter.insertOrderDetails(allOrderList) ;
                        setDataToAdapter() ;
                    }else{
                        setDataToAdapter() ;
                    }
                }
            }catch (Exception ee){
                ee.printStackTrace();
                Toast.makeText(context, ee.toString(), Toast.LENGTH_SHORT).show();
            }
            // Runs after both success and failure, so the non-cancelable progress dialog is closed
            // after every response.
            progressDialog.dismiss();
        }
    }
    //Volley Error listener
    class GetError implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println("Error in volley -- "+error.toString());

            Toast.makeText(context, NdConstants.Something_went_wrong, Toast.LENGTH_SHORT).show();
            progressDialog.dismiss() ;

            // Timeouts and lost connections get a retry dialog whose OK reruns
            // downloadAllocatedDeliveries, which shows the progress dialog again. Other errors get
            // a plain alert. The toast above appears in every case.
            if(error instanceof TimeoutError || error instanceof NoConnectionError){
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadAllocatedDeliveries() ;
                    }
                }) ;
                builder.show();
            }else{
                // please_check_network is passed as the message and something_went_wrong as the
                // title.
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
            }
        }
    }
    /*
    * Show Alert Dialog
    * Params :
    * msg - Message to be shown
    * title - Title
    * isSuccess - If true, Alert icon will be success; if false, Alert icon will be failure
    * */
    private void showDialog(String msg, String title, boolean isSuccess){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        builder.setMessage(msg);

        if(isSuccess){
            builder.setIcon(R.drawable.alert_success);
        }else{
            builder.setIcon(R.drawable.alert_circle_48);
        }
        builder.setCancelable(false);
        // The handler is empty because pressing the button already closes the dialog; since the
        // dialog is not cancelable, this button is the only way to close it.
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }) ;
        builder.show();
    }
}
