/*
 * Uploads stock acceptances a delivery person recorded offline. onHandleIntent first loads the
 * distributor and delivery person ids from NdSharedValues into fields, then calls
 * postDataToServer. That method reads pending acceptances from NdDatabaseAdapter and queues one
 * Volley request per allotment. The fields must be set before postDataToServer runs, because each
 * request's getParams reads them later. A response whose AcceptStockResult matches Success,
 * ignoring case, deletes the stored record by allotment id; errors are only logged through
 * GetErrorPost, leaving the record for a later run.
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
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdDeliveryBoyAcceptStockModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NdAccStockDelBoyOfflineService extends IntentService{

    Context context;
    NdDatabaseAdapter adapter;
    String distributorId;
    String deliveryBoyId;
    /**
     * Static, so one queue is shared by every run of this service once created.
     */
    private static RequestQueue requestQueue;

     public NdAccStockDelBoyOfflineService() {
        super(NdAccStockDelBoyOfflineService.class.getName());

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        context = this;
        adapter = new NdDatabaseAdapter(context);
        distributorId = new NdSharedValues(context).sharedPref_distributorId();
        deliveryBoyId = new NdSharedValues(context).sharedPref_uniqueId();
        postDataToServer();
    }

    /*
    Use accept stock parameter in web service
    StockAltId(allotmentId),DistId,DeliveryBoyId,Remark,Status
     */

    public void postDataToServer()
    {
        // With no pending rows nothing is queued and no queue is created.
        ArrayList<NdDeliveryBoyAcceptStockModel> acceptStockList = adapter.getOfflineAcceptedStock();
        if(acceptStockList.size() > 0) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            // Cleared once before the batch so earlier cached responses are not reused.
            requestQueue.getCache().clear();
            for (final NdDeliveryBoyAcceptStockModel model : acceptStockList) {
                String url = NdConstants.url("https://nd-distributor.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AcceptStock");
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject responseJson = new JSONObject(s);
                            // Any exception while parsing, including a missing result key, is
                            // caught and printed, so the record stays stored.
                            if (responseJson.getString(NdConstants.AcceptStockResult).equalsIgnoreCase((NdConstants.Success))) {
                                adapter.deleteOfflineStockRecord(model.getAllotmentId());
                                System.out.println("Offline stock accepted successfully.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new GetErrorPost()) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put(NdConstants.StockAltId, model.getAllotmentId());
                        hashMap.put(NdConstants.DistId, distributorId);
                        hashMap.put(NdConstants.DeliveryBoyId, deliveryBoyId);
                        hashMap.put(NdConstants.Remark, model.getRemark());
                        // Status is fixed to "Y" for every record sent by this service.
                        hashMap.put(NdConstants.Status, "Y");
                        return hashMap;
                    }
                };

                requestQueue.add(stringRequest);
            }
        }
    }

    /**
     * Only logs the error; the record is kept because deletion happens solely in the success
     * branch above.
     */
    class GetErrorPost implements Response.ErrorListener
    {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            System.out.println("Volley error in accept stock offline transfer "+volleyError);
        }
    }
}
