/*
 * Replays instant sales to unregistered consumers that were saved while offline, sending one
 * request per stored order string. Any stored sale is removed once the server answers with
 * success. onHandleIntent reads the rows through NdDatabaseAdapter and queues every request on a
 * shared Volley queue, with no connectivity check. The anonymous listeners capture each row, so
 * every reply deletes only its own row. Errors and unexpected replies are logged and leave the row
 * stored for a later run.
 */
package com.nd.hp.nd_service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdOfflineInstantSaleUnRegModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NdInstantSaleOfflineService extends IntentService {

    NdDatabaseAdapter adapter;
    Context context;
    /**
     * One queue for all instances of this service, created only through the synchronized accessor
     * below.
     */
    private static RequestQueue sharedQueue;

    /**
     * Synchronized lazy creation, so concurrent first calls build a single queue tied to the
     * application context.
     */
    private static synchronized RequestQueue sharedQueue(Context c) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(c.getApplicationContext());
        }
        return sharedQueue;
    }

    public NdInstantSaleOfflineService() {
        super(NdInstantSaleOfflineService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent)
    {
        context = this;
        adapter = new NdDatabaseAdapter(context);
        // Each model carries the stored order details string and the row id used for deletion.
        ArrayList<NdOfflineInstantSaleUnRegModel> arrList = adapter.getOfflineInstantSaleUnRegString();

        if(arrList.size()>0)
        {
            // The model is final so the listener and getParams can capture it. For example, with
            // two rows each reply deletes only its own row.
            for (final NdOfflineInstantSaleUnRegModel model : arrList) {

                RequestQueue queue = sharedQueue(this);
                // Clears Volley's response cache before each request, so stored replies are not
                // reused.
                queue.getCache().clear();
                StringRequest stringRequest = new StringRequest(
                        com.android.volley.Request.Method.GET,
                        NdConstants.url("https://nd-portal.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/InstantSaleUnRegConsumer"),
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {

                                try
                                {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // The result key holds a plain string here, not a nested
                                    // object, and it is compared directly with Success.
                                    String Result = jsonObject.getString(NdConstants.InstantSaleUnRegConsumerResult);
                                    if(Result.equalsIgnoreCase(NdConstants.Success))
                                    {
                                        System.out.println("Offline instant sale completed successfully in background");
                                        // The row id is stored as a string. If it cannot be
                                        // parsed, the exception is caught below and the row stays.
                                        adapter.deleteOfflineInstantSaleUnRegString(Integer.parseInt(model.getStringId()));
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    // Failures only log; the row is not touched and will be sent again on the next
                    // run.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        System.out.println("Offline payment upload failed");

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        // The whole sale goes as the single OrderDtls value, exactly as stored.
                        params.put(NdConstants.OrderDtls, model.getOrderDetailsString());
                        return params;
                    }
                };
                queue.add(stringRequest);
            }
        }
    }
}
