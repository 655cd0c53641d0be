/*
 * Uploads orders accepted while offline. onHandleIntent loads the pending orders from
 * NdDatabaseAdapter and queues one Volley request per order, sending its order id and expected
 * delivery date; it returns once all are queued. When a response's AcceptOrderResult matches
 * Success, ignoring case, the callback deletes that order from the offline store by its order id.
 * Errors are only logged, so failed uploads stay stored for a later run. The static request queue
 * is created once from the application context and reused by later runs.
 */
package com.nd.hp.nd_service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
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
import com.nd.hp.nd_model.NdConsumerOrderInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload offline accepted orders
 */
public class NdAcceptOrderOfflineService extends IntentService{

    Context context;
    NdDatabaseAdapter adapter;
    private static RequestQueue requestQueue;

    public NdAcceptOrderOfflineService() {
        super(NdAcceptOrderOfflineService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        context = this;
        adapter = new NdDatabaseAdapter(context);
        ArrayList<NdConsumerOrderInfoModel> acceptOfflineList = adapter.getOfflineAcceptedOrders();
        // With an empty list nothing is queued and the queue is not created.
        if(acceptOfflineList.size() > 0) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            // Cleared once before the batch, so responses cached by earlier runs are not reused.
            requestQueue.getCache().clear();
            // The loop variable is final so each anonymous callback captures its own order.
            for (final NdConsumerOrderInfoModel model : acceptOfflineList) {
                String url = NdConstants.url("https://nd-distributor.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AcceptOrder");
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A response without this key throws JSONException, which is caught
                            // below, so the order stays stored.
                            String result = jsonObject.getString(NdConstants.AcceptOrderResult);
                            if (result.equalsIgnoreCase(NdConstants.Success)) {
                                adapter.deleteOfflineAcceptedOrder(model.getOrderId());
                                System.out.println("Offline accepted order uploaded and deleted");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        System.out.println("Error while uploading offline accepted order");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put(NdConstants.OrderId, model.getOrderId());
                        // The expected date is passed as stored, with no format check here.
                        hashMap.put(NdConstants.ExpectedDate, model.getDelBoyExpDelDate());
                        return hashMap;
                    }
                };
                requestQueue.add(stringRequest);
            }
        }
    }
}
