/*
 * Uploads customer order cancellations that were stored locally and marks each order in the local
 * database once the server reports success. onHandleIntent runs on the IntentService worker
 * thread, loads the pending order ids through NdDatabaseAdapter and calls cancelOrder. cancelOrder
 * queues one GET request per id on a static Volley queue and returns without waiting, so replies
 * arrive later in GetResponse. GetResponse reads the context and ndDatabaseAdapter fields, which
 * is why onHandleIntent assigns them before cancelOrder runs.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NdCustomerCancelOrderService extends IntentService
{
    Context context;
    ArrayList<String> arrListCancelledOrder= new ArrayList<>();

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor edit;
    String strOrderId;
    NdDatabaseAdapter ndDatabaseAdapter = null;
    /**
     * Static, so one queue built from the application context is shared by every instance of this
     * service and outlives the instance that created it. It is created on first use in
     * cancelOrder.
     */
    private static RequestQueue queue;
    public NdCustomerCancelOrderService()
    {


        super(NdCustomerCancelOrderService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent)
    {
        sharedPreferences = getSharedPreferences(getPackageName(),MODE_PRIVATE);
        edit = sharedPreferences.edit();
        context = this;
        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        // Replaces the empty list from the field initializer; each entry is one order id string to
        // send.
        arrListCancelledOrder =  ndDatabaseAdapter.getCancelledOrderList();
        System.out.println("arrListCancelledOrder@@@" + arrListCancelledOrder);


        cancelOrder();
    }

    private void cancelOrder()
    {
        // An empty list queues nothing. For example, three stored ids queue three independent
        // requests, and each reply is handled on its own.
        if(arrListCancelledOrder.size()>=1) {
            for (int i = 0; i < arrListCancelledOrder.size(); i++) {
                strOrderId = arrListCancelledOrder.get(i);
                // getParams runs later on the network thread, so keep this request's own id
                final String orderIdToCancel = strOrderId;

                try {
                    if (queue == null) {
                        queue = Volley.newRequestQueue(context.getApplicationContext());
                    }
                    // Clears Volley's response cache on every pass, so a reply stored for an
                    // earlier request is not served in place of a fresh one.
                    queue.getCache().clear();

                    // With no network the id is skipped and nothing is queued for it; the order
                    // stays in the database for a later run.
                    if (NdConstants.isNetworkAvailable(context)) {
                        StringRequest request = new StringRequest(Request.Method.GET,
                                NdConstants.url("https://nd-portal.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ConsumerCancelOrder"),
                                new GetResponse(),
                                new GetError()) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> Params = new HashMap<String, String>();
                                Params.put(NdConstants.OrderId, orderIdToCancel);
                                System.out.println("CancelOrderId = " +Params);
                                return Params;
                            }
                        };


                        queue.add(request);
                    }
                } catch (Exception ex) {
                    System.out.println("Exception@@" + ex.toString());
                }


            }
        }
    }

    class GetError implements Response.ErrorListener
    {
        @Override
        public void onErrorResponse(VolleyError volleyError)
        {
            System.out.println("Error = " + volleyError);
        }
    }

    /**
     * Each reply is tied to a local row by the OrderId the server echoes back, not by which
     * request produced it.
     */
    class GetResponse implements Response.Listener<String>
    {
        @Override
        public void onResponse(String response)
        {
            System.out.println("NDCancelOrderResponse - " + response.toString());

            JSONObject jsonObject = null;
            try
            {
                jsonObject = new JSONObject(response);

                 JSONObject jsonObjLogin = jsonObject.getJSONObject(NdConstants.ConsumerCancelOrderResult);
                String strStatus = jsonObjLogin.getString(NdConstants.Status);

                if(strStatus.equalsIgnoreCase(NdConstants.Success))
                {
                    // This local shadows the field of the same name and holds the id from the
                    // reply.
                    String strOrderId = jsonObjLogin.getString(NdConstants.OrderId);

                   // Updates only the order named in the reply, so an order whose request failed
                   // or got no success reply is left as it was.
                   ndDatabaseAdapter.updateOrderStatus(strOrderId,NdConstants.CANCELLED,"0","1");
                    NdConstants.showToast(context,"Your Order Cancelled Successfully");
                }
                else
                {
                    NdConstants.showToast(context,NdConstants.something_went_wrong);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
    }
}
