/*
 * Uploads stock transfers that were saved offline. onHandleIntent reads every pending row from
 * NdDatabaseAdapter and queues one Volley request per row, carrying the row's item and details
 * strings. The call returns once all are queued, and each response arrives later on a callback.
 * Only a response whose AddStockTransResult matches Success, ignoring case, deletes its row, so
 * failed or unanswered uploads are not removed here and can go again on a later run. The request
 * queue is static, created once and reused by later runs.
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
import com.nd.hp.nd_model.NdStockTransferOfflineModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This intent service is used to upload the offline made stock transfers to the web service/server
 */

public class NDOfflineStockTransferService extends IntentService{


    Context context;
    NdDatabaseAdapter adapter;
    private static RequestQueue requestQueue;

    public NDOfflineStockTransferService() {
        super(NDOfflineStockTransferService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        context = this;
        adapter = new NdDatabaseAdapter(context);
        ArrayList<NdStockTransferOfflineModel> stockTransferDetOfflineList = adapter.getStockTransferDetOffline();
        if ( stockTransferDetOfflineList.size() > 0) {
            for (final NdStockTransferOfflineModel model : stockTransferDetOfflineList) {
                // Built from the application context rather than the service, so the long-lived
                // static queue does not hold on to this service instance.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(getApplicationContext());
                }

                // Cleared before each queued request so no stored response is reused for the same
                // URL.
                requestQueue.getCache().clear();
                String url = NdConstants.url("https://nd-distributor.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AddStockTrans");
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String result = jsonObject.getString(NdConstants.AddStockTransResult);
                            // Any other result leaves the row in place. A missing result key
                            // throws JSONException, which is caught and printed, also leaving the
                            // row.
                            if (result.equalsIgnoreCase(NdConstants.Success)) {
                                System.out.println("Offline Stock transferred successfully in background.");
                                /*
                                Delete offline stock transfer data using the id of the record stored
                                 */
                                adapter.deleteOfflineStockTransferDetails(Integer.parseInt(model.getOfflineStockTransId()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        System.out.println("Offline Stock transferred failed in background.");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put(NdConstants.TransItems, model.getOfflineStockTransItemString());
                        hashMap.put(NdConstants.StockTransDetails, model.getOfflineStockTransDetailsString());
                        return hashMap;
                    }
                };
                requestQueue.add(stringRequest);
            }
        }
    }
}
