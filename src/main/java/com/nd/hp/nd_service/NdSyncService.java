/*
 * Downloads the order history for the stored distributor and unique consumer id and saves it to
 * the local database. onHandleIntent sets the context and database adapter, then consumerOrderDtls
 * reads both ids from NdSharedValues and queues a single Volley request on a static queue.
 * GetResponse later turns each element of the returned OrderDetails array into an NdCustomerModel
 * and passes the whole list to insertCustomerDetails in one call. The ids are kept in fields
 * because both the request parameters and the response parsing read them.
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
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCustomerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdSyncService extends IntentService {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor edit;
    /**
     * Empty until consumerOrderDtls reads the stored value; GetResponse copies it into every
     * parsed record.
     */
    String strUniqueConsumerId = "";
    String strDistributorId = "";
    Context context;
    /**
     * Reused across replies and cleared before each parse, so only the latest reply's orders are
     * inserted.
     */
    ArrayList<NdCustomerModel> arrListOrderDtl = new ArrayList<>();
    NdDatabaseAdapter ndDatabaseAdapter = null;
    private static RequestQueue sRequestQueue;

    public NdSyncService() {
        super(NdSyncService.class.getName());
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        edit = sharedPreferences.edit();
        context = this;
        ndDatabaseAdapter = new NdDatabaseAdapter(context);

        consumerOrderDtls();
    }

    private void consumerOrderDtls() {
        // Read on every call, so a different stored consumer or distributor is picked up on the
        // next run.
        strUniqueConsumerId = new NdSharedValues(context).sharedPref_uniqueId();
        strDistributorId = new NdSharedValues(context).sharedPref_distributorId();
        try {
            if (sRequestQueue == null) {
                sRequestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            // Clearing the cache makes each sync fetch a fresh reply instead of a cached one.
            sRequestQueue.getCache().clear();
            // With no network, nothing is requested and the local data is left as it was.
            if (NdConstants.isNetworkAvailable(this)) {
                // Request a string response from the provided URL.
                StringRequest postRequest = new StringRequest(Request.Method.GET,
                        NdConstants.url("https://orders.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ConsumerOrderDetails"),
                        new GetResponse(), new GetError()) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> MapSyncData = new HashMap<String, String>();
                        // Distributor id and consumer id are the only two parameters, under key
                        // names from NdConstants.
                        MapSyncData.put(NdConstants.DistId, strDistributorId);
                        MapSyncData.put(NdConstants.UniqueConsumerId, strUniqueConsumerId);

                        System.out.println("MapSyncData=" + MapSyncData.toString());
                        return MapSyncData;
                    }
                };
                sRequestQueue.add(postRequest);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread after the request completes; fills arrListOrderDtl and saves it.
     */
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String s) {
            System.out.println("NDSyncResponse - " + s.toString());
            try {
                // Parsing the json response
                JSONObject Jobject = new JSONObject(s);

                // The payload sits under the NdConstants.ConsumerOrderDetailsResult key, with a
                // status and an OrderDetails array inside it.
                JSONObject object = Jobject.getJSONObject(NdConstants.ConsumerOrderDetailsResult);
                // Checking the status node in json
                if (object.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success)) {

                    // Only a success status, compared case-insensitively, reaches this point; any
                    // other status saves nothing.
                    JSONArray jArraySyncData = object.getJSONArray(NdConstants.OrderDetails);

                    // Parsing JSON array response

                    arrListOrderDtl.clear();

                    // Every element must carry every key read below. One missing key throws
                    // JSONException and abandons the whole batch, because the insert only runs
                    // after the loop.
                    for (int i = 0; i < jArraySyncData.length(); i++) {
                        NdCustomerModel nCd = new NdCustomerModel();

                        // The consumer id comes from preferences, not from the reply.
                        nCd.setUniqueConsumerId(strUniqueConsumerId);
                        nCd.setOrderId(jArraySyncData.getJSONObject(i).getString(NdConstants.OrderId));
                        nCd.setOrderNo(jArraySyncData.getJSONObject(i).getString(NdConstants.OrderNo));
                        nCd.setDeliveryAddress(jArraySyncData.getJSONObject(i).getString(NdConstants.DelieveryAddress));
                        nCd.setDeliveryBoyName(jArraySyncData.getJSONObject(i).getString(NdConstants.DeliveryBoyName));
                        nCd.setDeliveryBoyMobileNo(jArraySyncData.getJSONObject(i).getString(NdConstants.DeliveryBoyMobileNo));
                        nCd.setCustExpectedDateTime(jArraySyncData.getJSONObject(i).getString(NdConstants.ConsExpectedDeliveryDate));
                        nCd.setDelivered_date(jArraySyncData.getJSONObject(i).getString(NdConstants.DeliveredDate));
                        nCd.setDel_boy_exp_delivery_date(jArraySyncData.getJSONObject(i).getString(NdConstants.DeliveryBoyExpectedDeliDate));
                        nCd.setEmpty_quantity(jArraySyncData.getJSONObject(i).getString(NdConstants.EmptyQuantity));
                        nCd.setFilled_quantity(jArraySyncData.getJSONObject(i).getString(NdConstants.FilledQuantity));
                        nCd.setIsAccepted(jArraySyncData.getJSONObject(i).getString(NdConstants.IsAceepted));
                        nCd.setItemId(jArraySyncData.getJSONObject(i).getString(NdConstants.ItemID));
                        nCd.setItemDescription(jArraySyncData.getJSONObject(i).getString(NdConstants.ItemShortDescription));
                        // Only the order date is converted, through get_12_To_24_Date; every other
                        // field is stored as the raw string from the reply.
                        nCd.setOrderDate(NdConstants.get_12_To_24_Date(jArraySyncData.getJSONObject(i).getString(NdConstants.OrderDate)));
                        nCd.setOrderQty(jArraySyncData.getJSONObject(i).getString(NdConstants.OrderQuantity));
                        nCd.setOrderStatus(jArraySyncData.getJSONObject(i).getString(NdConstants.OrderStatus));
                        nCd.setPaidAmount(jArraySyncData.getJSONObject(i).getString(NdConstants.PaidAmount));
                        nCd.setPayment_type(jArraySyncData.getJSONObject(i).getString(NdConstants.PaymentType));
                        nCd.setPrice(jArraySyncData.getJSONObject(i).getString(NdConstants.Price));
                        nCd.setTotal_price(jArraySyncData.getJSONObject(i).getString(NdConstants.TotalPrice));

                        // adding order to the list
                        arrListOrderDtl.add(nCd);
                    }
                    //@@@ save to database @@@//
                    ndDatabaseAdapter.insertCustomerDetails(arrListOrderDtl);

                }
            } catch (JSONException e) {
                // Any parse failure is only printed, so the database is not written for this
                // reply.
                e.printStackTrace();
            }
        }
    }

            //This is the code to be executed when Error occurs.
            class GetError implements Response.ErrorListener {
                /**
                 * A failed request is only logged, with no retry.
                 */
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley error");
                }
            }
    }
