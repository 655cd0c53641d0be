/*
 * Uploads delivery confirmations recorded offline. onHandleIntent loads pending confirmed orders
 * from NdDatabaseAdapter and queues one Volley request per record carrying its stored order
 * string; the call returns once all are queued. When a response's OrderDeliveredResult matches
 * Success, ignoring case, the callback deletes the record by its offline id. Any failure only
 * prints a message, leaving the record for a later run. The request queue is static, created once
 * from the application context and shared across runs.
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

import org.json.JSONObject;

/**
 * This intent service is used to upload offline confirmed (delivered) orders using the web service
 */

public class NdConfirmOrderOfflineService extends IntentService {

    Context context;
    NdDatabaseAdapter adapter;
    private static RequestQueue requestQueue;

    public NdConfirmOrderOfflineService() {
        super(NdConfirmOrderOfflineService.class.getName());
    }

    @Override
    protected void onHandleIntent( @Nullable Intent intent) {
        context = this;
        adapter = new NdDatabaseAdapter(context);
        ArrayList<NdConsumerOrderInfoModel> confirmedOfflineOrderList = adapter.getOfflineConfirmedOrders();
        if (confirmedOfflineOrderList.size() > 0) {
            // The loop variable is final so each anonymous callback and parameter map captures its
            // own record.
            for (final NdConsumerOrderInfoModel model : confirmedOfflineOrderList) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(getApplicationContext());
                }
                // Cleared before every request so no cached response is reused for this URL.
                requestQueue.getCache().clear();
                String url = NdConstants.url("https://nd-distributor.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/OrderDelivered");
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse( String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String result = jsonObject.getString(NdConstants.OrderDeliveredResult);
                            if (result.equalsIgnoreCase(NdConstants.Success)) {
                                System.out.println("Offline order confirmation worked fine.");
                                // The offline id is parsed as an int before the delete. A
                                // non-numeric id throws NumberFormatException, which the broad
                                // catch below prints, leaving the record stored.
                                adapter.deleteOfflineConfirmedRecord(Integer.parseInt(model.getOfflineOrderId()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        System.out.println("Offline order confirmation failed.");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> hashMap = new HashMap<String, String>();
                        // The whole stored order string goes out unchanged as the single
                        // DeliveryItems parameter.
                        hashMap.put(NdConstants.DeliveryItems, model.getOfflineOrderString());
                        return hashMap;
                    }
                };
                requestQueue.add(stringRequest);
            }
        }
    }
}
