/*
 * Uploads locally stored item-receipt invoices to the server and deletes each local invoice once
 * the server reports success. onHandleIntent loads the pending NdGodownInvoiceModel rows and calls
 * sendInvoiceData. sendInvoiceData queues one GET request per row on a shared Volley queue and
 * returns without waiting. GetResponse handles each reply later using the context and
 * ndDatabaseAdapter fields set by onHandleIntent. It shows a toast for each reply and removes the
 * invoice on success.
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
import com.nd.hp.nd_model.NdGodownInvoiceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NdGodownInvoiceService extends IntentService {
    Context context;
    ArrayList<NdGodownInvoiceModel> arrListInvoice = new ArrayList<NdGodownInvoiceModel>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor edit;
    NdDatabaseAdapter ndDatabaseAdapter = null;
    /**
     * Shared by all instances of this service and created only through getRequestQueue.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Synchronized lazy creation, so concurrent first calls still build just one queue. The
     * application context keeps the queue independent of any single service instance.
     */
    private static synchronized RequestQueue getRequestQueue(Context ctx) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return sRequestQueue;
    }

    public NdGodownInvoiceService() {
        super(NdGodownInvoiceService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent)
    {
        sharedPreferences = getSharedPreferences(getPackageName(),MODE_PRIVATE);
        edit = sharedPreferences.edit();
        context = this;
        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        arrListInvoice = ndDatabaseAdapter.getInvoiceList();
        System.out.println("arrListInvoice@@@" + arrListInvoice);

        sendInvoiceData();
    }

    private void sendInvoiceData()
    {
        // No size check is needed, because an empty list makes the loop run zero times. For
        // example, two stored invoices queue two requests.
        for(int j=0;j<arrListInvoice.size();j++)
        {
            // The row's values are held in locals that the anonymous getParams captures, so each
            // request carries its own row.
            String strInvoiceDetails = arrListInvoice.get(j).getInvoiceDtl();
            String strItemDetails = arrListInvoice.get(j).getInvoiceItemDtl();
            String strId = arrListInvoice.get(j).getId();
            try {
                RequestQueue queue = getRequestQueue(context);
                // Clears Volley's response cache before each request, so replies stored earlier
                // are not reused.
                queue.getCache().clear();

                // With no network the row is skipped without a request and stays stored for a
                // later run.
                if (NdConstants.isNetworkAvailable(this)) {
                    StringRequest request = new StringRequest(Request.Method.GET,
                            NdConstants.url("https://nd-portal.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AddItemReceipt"),
                            new GetResponse(),
                            new GetError()) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> Params = new HashMap<String, String>();
                            // The local row id goes under ReceiptId, alongside the two detail
                            // strings exactly as the database returned them.
                            Params.put(NdConstants.ReceiptId, strId);
                            Params.put(NdConstants.InvoiceDtls, strInvoiceDetails);
                            Params.put(NdConstants.InvoiceItems, strItemDetails);
                            System.out.println("invoiceMap"+Params.toString());
                            return Params;
                        }
                    };

                    queue.add(request);
                }

            } catch (Exception ex) {

            }
        }
    }

    class GetError implements Response.ErrorListener {


        @Override
        public void onErrorResponse(VolleyError volleyError) {
            System.out.println("Error = " + volleyError);
        }
    }

    /**
     * A success reply deletes a local row, while any other status only shows the generic error
     * toast.
     */
    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            try {
                System.out.println("InvoiceResponse =" + response);


                JSONObject jsonObject = new JSONObject(response);

                JSONObject jsonObjectlogin = jsonObject.getJSONObject(NdConstants.AddItemReceiptResult);
                String strStatus = jsonObjectlogin.getString(NdConstants.Status);

                if (strStatus.equalsIgnoreCase(NdConstants.Success))
                {

                    NdConstants.showToast(context,"Invoice created successfully");

                    // The invoice to delete is chosen by the InvoiceNo in the reply, not by the
                    // ReceiptId that was sent.
                    String strInvoiceNo = jsonObjectlogin.getString(NdConstants.InvoiceNo);

                    ndDatabaseAdapter.deleteInvoice(strInvoiceNo);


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
