/*
 * Sends stored godown-keeper stock accept or cancel decisions to the server and deletes each local
 * record once the server confirms it. onHandleIntent loads the pending NdStockAcceptCancelModel
 * rows through NdDatabaseAdapter and calls acceptedStock. acceptedStock queues one GET request per
 * row on a static Volley queue and returns without waiting. Replies come back later in
 * GetResponse, which uses the ndDatabaseAdapter field set by onHandleIntent. A row is removed only
 * when a reply reports success. Any other outcome, whether an error, a non-success status or
 * unparsable JSON, leaves the row for the next run.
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
import com.nd.hp.nd_model.NdStockAcceptCancelModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NdGodownAcceptCancelStockService extends IntentService {

    Context context;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor edit;
    ArrayList<NdStockAcceptCancelModel> arrListAcceptedStock = new ArrayList<>();
    NdDatabaseAdapter ndDatabaseAdapter = null;
    /**
     * Static, so one queue built from the application context is shared across every instance of
     * this service. It is created lazily inside the loop.
     */
    private static RequestQueue requestQueue;

    public NdGodownAcceptCancelStockService() {

        super(NdGodownAcceptCancelStockService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        edit = sharedPreferences.edit();
        context = this;
        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        // Replaces the empty initial list with the rows still waiting to be sent.
        arrListAcceptedStock = ndDatabaseAdapter.getAcceptedList();
        System.out.println("arrListAcceptedStock@@@" + arrListAcceptedStock);


        acceptedStock();
    }

    private void acceptedStock() {

        // Zero rows queue nothing, and each of n rows queues exactly one request.
        if (arrListAcceptedStock.size() >= 1) {
            for (int i = 0; i < arrListAcceptedStock.size(); i++) {
                // These six values are copied into locals on each pass. This gives every request
                // the values of its own row, because the anonymous getParams below captures them.
                String strStockTransferId = arrListAcceptedStock.get(i).getStockTransferId();
                String strDistributorId = arrListAcceptedStock.get(i).getDistributorId();
                String strGodownKeeperId = arrListAcceptedStock.get(i).getGodownKeeperId();
                String strId = arrListAcceptedStock.get(i).getId();
                String strStatus = arrListAcceptedStock.get(i).getStatus();
                String strRemark = arrListAcceptedStock.get(i).getRemark();

                try {
                    if (requestQueue == null) {
                        requestQueue = Volley.newRequestQueue(getApplicationContext());
                    }
                    // Clears Volley's response cache before each request, so stored replies from
                    // earlier requests are not reused.
                    requestQueue.getCache().clear();

                    // With no network the row is skipped without a request, and it stays in the
                    // database for a later run.
                    if (NdConstants.isNetworkAvailable(context)) {
                        StringRequest request = new StringRequest(Request.Method.GET,
                                NdConstants.url("https://nd-portal.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/GodownKeeperAcceptStock"),
                                new GetResponse(),
                                new GetError()) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                // Sends all six fields of the row. The local id goes under
                                // AcceptStockId, which the server is expected to echo back.
                                Map<String, String> Params = new HashMap<String, String>();
                                Params.put(NdConstants.AcceptStockId, strId);
                                Params.put(NdConstants.StockTransferId, strStockTransferId);
                                Params.put(NdConstants.DistId, strDistributorId);
                                Params.put(NdConstants.GodownKeeperId, strGodownKeeperId);
                                Params.put(NdConstants.Status, strStatus);
                                Params.put(NdConstants.Remark, strRemark);
                                return Params;
                            }
                        };


                        requestQueue.add(request);
                    }
                } catch (Exception ex) {
                    System.out.println("Exception@@" + ex.toString());
                }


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
     * Replies are matched to local rows only through the AcceptStockId in the reply. A non-success
     * status does nothing and shows no toast.
     */
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println("StockAccceptCancelRes =" + response);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);

                JSONObject jsonObjAccept = jsonObject.getJSONObject(NdConstants.GodownKeeperAcceptStockResult);
                String strStatus = jsonObjAccept.getString(NdConstants.Status);

                if (strStatus.equalsIgnoreCase(NdConstants.Success)) {
                    String strId = jsonObjAccept.getString(NdConstants.AcceptStockId);

                    // Deleting the row is what stops it from being sent again on the next run.
                    ndDatabaseAdapter.deleteStockAcceptCancel(strId);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
