/*
 * Sends each locally stored pending order to the PlaceOrder web service and removes it from the
 * local database once the server reports success. onHandleIntent loads the pending list into a
 * field, then placeOrder queues one Volley request per entry on a queue shared by every instance
 * of the service. Replies arrive later on GetResponse, which uses the context and database adapter
 * fields set in onHandleIntent. Orders that are not sent or not confirmed stay in the database,
 * because only a success reply deletes a row.
 */
package com.nd.hp.nd_service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCustPlaceOrderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NdPlaceOrderService extends IntentService {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor edit;
        Context context;
    /**
     * Pending orders read from the database; replaced on every intent, so each run works from a
     * fresh snapshot.
     */
    ArrayList<NdCustPlaceOrderModel> arrListPlaceOrder=new ArrayList<NdCustPlaceOrderModel>();
    NdDatabaseAdapter ndDatabaseAdapter = null;
    /**
     * Static, so one queue is created once and then reused by later service instances.
     */
    private static RequestQueue queue;

    public NdPlaceOrderService() {
        super(NdPlaceOrderService.class.getName());
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
            // Runs on the IntentService worker thread, one intent at a time, which keeps these
            // field assignments from overlapping between runs.
            sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            edit = sharedPreferences.edit();
            context = this;
            ndDatabaseAdapter = new NdDatabaseAdapter(context);
            arrListPlaceOrder = ndDatabaseAdapter.getPlaceOrderList();
            System.out.println("arrListPlaceOrder@@@"+ arrListPlaceOrder);
            placeOrder();
    }

    private void placeOrder() {

        // Each entry's values are copied into final locals so the anonymous request subclass can
        // still read them when Volley asks it for parameters.
        for(int i=0; i<arrListPlaceOrder.size();i++) {
            final String strOrderDetails = arrListPlaceOrder.get(i).getOrderDetail();
            final String strItemDetails = arrListPlaceOrder.get(i).getItemDetail();
            final String strId = arrListPlaceOrder.get(i).getId();
            try {
                if (queue == null) {
                    // Built from the application context rather than the service, because the
                    // static queue outlives the service instance.
                    queue = Volley.newRequestQueue(getApplicationContext());
                }
                // Clearing the cache before each request stops Volley from answering with a stored
                // earlier reply.
                queue.getCache().clear();
                // With no network, nothing is queued for this entry; it stays in the database for
                // a later run.
                if (NdConstants.isNetworkAvailable(this)) {
                    // Request a string response from the provided URL.
                    StringRequest postRequest = new StringRequest(Request.Method.GET,
                            NdConstants.url("https://orders.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/PlaceOrder"),
                            new GetResponse(), new GetError()) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {

                            Map<String, String> MapPlaceOrder = new HashMap<String, String>();

                            // The mobile order id, order details and item details are sent under
                            // key names taken from NdConstants.
                            MapPlaceOrder.put(NdConstants.MobOrderId, strId);
                            MapPlaceOrder.put(NdConstants.OrderDetails, strOrderDetails);
                            MapPlaceOrder.put(NdConstants.ItemDetails, strItemDetails);

                            System.out.println("MapPlaceOrder =" + MapPlaceOrder.toString());
                            return MapPlaceOrder;
                        }
                    };
                    // Adding to the queue returns at once; the reply is handled asynchronously by
                    // GetResponse or GetError.
                    queue.add(postRequest);
                }
            }catch(Exception e){
            }
        }
    }

            /**
             * Expects a JSON object holding, under the NdConstants.PlaceOrderResult key, a status
             * and an order id.
             */
            class GetResponse implements Response.Listener<String> {
                @Override
                public void onResponse(String s) {
                    System.out.println("NDPlaceOrderResponse - " + s.toString());
                    try {

                        JSONObject jsonObject = new JSONObject(s);

                       JSONObject object= jsonObject.getJSONObject(NdConstants.PlaceOrderResult);
                        // Status is compared case-insensitively, so "SUCCESS" and "success" both
                        // count.
                        if(object.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success)){
                            NdConstants.showToast(context,"Your order placed successfully");
                           String orderId=  object.getString(NdConstants.OrderId);
                            // The row to delete is chosen by the order id the server returns.
                            ndDatabaseAdapter.deletePlaceOrder(orderId);
                        }else{
                            NdConstants.showToast(context,NdConstants.something_went_wrong);
                        }

                    } catch (JSONException e) {
                        // Malformed JSON or a missing key ends up here, and nothing is deleted.
                        e.printStackTrace();
                    }
                }
            }

            //This is the code to be executed when Error occurs.
            class GetError implements Response.ErrorListener {
                /**
                 * Failed requests do nothing here, so those orders remain stored.
                 */
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }

    }
