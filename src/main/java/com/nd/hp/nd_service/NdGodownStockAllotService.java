/*
 * Uploads stock allotments that were recorded locally and deletes each stored allotment once the
 * server accepts it. onHandleIntent loads the pending NdGodownStockAllotModel rows and calls
 * sendStockAlloted only when at least one row exists. sendStockAlloted queues one GET request per
 * row on a static Volley queue without waiting for replies. GetResponse runs later for each reply
 * and uses the context and ndDatabaseAdapter fields assigned in onHandleIntent. It shows a toast
 * and removes the matching row when the status is success.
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
import com.nd.hp.nd_model.NdGodownStockAllotModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NdGodownStockAllotService extends IntentService {
    Context context;
    ArrayList<NdGodownStockAllotModel> arrListStockAllotment = new ArrayList<NdGodownStockAllotModel>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor edit;
    NdDatabaseAdapter ndDatabaseAdapter = null;
    /**
     * Static, so one queue built from the application context is reused by every instance of this
     * service.
     */
    private static RequestQueue requestQueue;

    public NdGodownStockAllotService() {
        super(NdGodownStockAllotService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent)
    {
        sharedPreferences = getSharedPreferences(getPackageName(),MODE_PRIVATE);
        edit = sharedPreferences.edit();
        context = this;
        ndDatabaseAdapter = new NdDatabaseAdapter(context);

        // The list is cleared and then replaced by a fresh list from the database, so rows from an
        // earlier intent are not carried over.
        arrListStockAllotment.clear();
        arrListStockAllotment = ndDatabaseAdapter.getStockAllotedList();
        System.out.println("arrListInvoice@@@" + arrListStockAllotment);

        // With zero pending rows no queue is created and no request is made.
        if(arrListStockAllotment.size()>0)
        {
            sendStockAlloted();
        }
    }

    private void sendStockAlloted()
    {
        for(int j=0;j<arrListStockAllotment.size();j++)
        {
            // Copied into locals on each pass so the anonymous getParams sends this row's values.
            String strStockDetails = arrListStockAllotment.get(j).getStockDtl();
            String strItemDetails = arrListStockAllotment.get(j).getItemDtl();
            String strId = arrListStockAllotment.get(j).getId();
            try {
                if (requestQueue == null) {
                    // The application context lets the static queue outlive this service instance.
                    requestQueue = Volley.newRequestQueue(getApplicationContext());
                }
                // Clears Volley's response cache before each request so stored replies are not
                // reused.
                requestQueue.getCache().clear();

                // With no network the row is skipped and remains in the database for a later run.
                if (NdConstants.isNetworkAvailable(this)) {
                    StringRequest request = new StringRequest(Request.Method.GET,
                            NdConstants.url("https://nd-portal.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AddStockAllotment"),
                            new GetResponse(),
                            new GetError()) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> Params = new HashMap<String, String>();
                            // The local id is sent as StockAllotmentId. The reply's
                            // StockAllotmentId then decides which row is deleted.
                            Params.put(NdConstants.StockAllotmentId, strId);
                            Params.put(NdConstants.stockaltDetails, strStockDetails);
                            Params.put(NdConstants.AllotItems, strItemDetails);
                            System.out.println("MapStockAllotment ="+Params.toString());
                            return Params;
                        }
                    };

                    requestQueue.add(request);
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
     * Each reply is handled on its own, so three rows give three toasts.
     */
    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            try {
                System.out.println("StockAllotmentResponse = " + response);


                JSONObject jsonObject = new JSONObject(response);

                JSONObject jsonObjectlogin = jsonObject.getJSONObject(NdConstants.AddStockAllotmentResult);
                String strStatus = jsonObjectlogin.getString(NdConstants.Status);

                if (strStatus.equalsIgnoreCase(NdConstants.Success))
                {
                    NdConstants.showToast(context,"Stock allotted successfully");

                    String strStockAllotmentId = jsonObjectlogin.getString(NdConstants.StockAllotmentId);
                    // Removing the row is what stops it from being uploaded again.
                    ndDatabaseAdapter.deleteStockAlloted(strStockAllotmentId);
                }
                else
                {
                    // A non-success status keeps the row, so it is retried the next time the
                    // service runs.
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
