/*
 * Shows the consumer's cylinder holdings in a list, fetched from a web service with Volley and
 * copied into a local database so the list can be shown offline. onCreateView stores the screen
 * size, reads the installed app version, queues a fetch and then binds the views. onStart starts
 * three background services and then either loads the stored rows (offline) or fetches again
 * (online). A successful response replaces the list's adapter and compares the server's store
 * version with the installed one, asking the user to update when they differ. Failures close the
 * progress dialog and show an alert, and timeouts offer a retry.
 */
package com.nd.hp.nd_fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nd.hp.R;
import com.nd.hp.nd_adapter.NdRspAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCylinderItemIdModel;
import com.nd.hp.nd_service.NdCustomerCancelOrderService;
import com.nd.hp.nd_service.NdPlaceOrderService;
import com.nd.hp.nd_service.NdSyncService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdConsumerFragment extends Fragment {
    View rootView;
    ListView lvRsp;
    TextView txtRsp, txtRspCylType, txtRspCylPrice;
    Context context;
    Typeface objTypefaceBold, objTypefaceRegular;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;
    Dialog dialog;
    /**
     * Filled only from server responses. It is cleared only when the server returns at least one
     * row, so an empty result keeps the previous contents.
     */
    ArrayList<NdCylinderItemIdModel> arrListRsp = new ArrayList<>();
    ArrayList<NdCylinderItemIdModel> offlineArrListRsp = new ArrayList<>();
    NdDatabaseAdapter ndDatabaseAdapter = null;
    NdRspAdapter ndRspAdapter = null;
    RequestQueue requestQueue;
    /**
     * Static, so it is shared by every instance of this fragment. getCurrentVersion sets it, the
     * request sends it as VersionNo, and updatePlayStore compares it with the server's store
     * version.
     */
    static String finalAppVersion;
    String currentVersion = "";
    String playStoreVersion = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nd_activity_customer, container, false);
        context = getActivity();
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Screen width and height in pixels are saved so that init can scale text sizes from the
        // width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        editor.putInt(NdConstants.WIDTH, width);
        editor.putInt(NdConstants.HEIGHT, height);
        // commit writes synchronously, so the reads in init already see the new width.
        editor.commit();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.loading));
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // Not cancelable, so it stays up until the response or error listener dismisses it.
        progressDialog.setCancelable(false);

        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        // Sets finalAppVersion before any request parameters can be built from it.
        getCurrentVersion();
        getCylinderDetails();
        // Runs after the fetch is queued. Volley delivers responses on the main thread after this
        // method returns, so the list view is bound by then.
        init();
        return rootView;
    }

    private void init() {
        objTypefaceRegular = Typeface.createFromAsset(getActivity().getAssets(), NdConstants.FONT_REGULAR);
        objTypefaceBold = Typeface.createFromAsset(getActivity().getAssets(), NdConstants.FONT_BOLD);

        txtRsp = (TextView) rootView.findViewById(R.id.txtRsp);
        // Text size in pixels is the stored width times a constant factor, cast to int, which
        // drops any fractional pixel. A missing width defaults to 0 and gives zero-size text.
        txtRsp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txtRsp.setTypeface(objTypefaceRegular);

        txtRspCylType = (TextView) rootView.findViewById(R.id.txtRspCylType);
        txtRspCylType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtRspCylType.setTypeface(objTypefaceRegular);

        txtRspCylPrice = (TextView) rootView.findViewById(R.id.txtRspCylPrice);
        txtRspCylPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtRspCylPrice.setTypeface(objTypefaceRegular);
        lvRsp = (ListView) rootView.findViewById(R.id.lvRsp);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start. Starting a service that is already running delivers another start
        // request to it rather than creating a second instance.
        context.startService(new Intent(context, NdSyncService.class));
        context.startService(new Intent(context, NdPlaceOrderService.class));
        context.startService(new Intent(context, NdCustomerCancelOrderService.class));
        // Offline, the list is rebuilt from the rows last saved to the database. Online, a fresh
        // fetch replaces them.
        if (!NdConstants.isNetworkAvailable(context)) {
            offlineArrListRsp = ndDatabaseAdapter.getRspData();
            ndRspAdapter = new NdRspAdapter(getActivity(), offlineArrListRsp);
            lvRsp.setAdapter(ndRspAdapter);
            ndRspAdapter.notifyDataSetChanged();
        }
        if (NdConstants.isNetworkAvailable(context)) {
            getCylinderDetails();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping and clearing the queue means a later fetch on this instance would build a new
        // one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    private void getCylinderDetails() {
        final String uniqueConsumerId = new NdSharedValues(context).sharedPref_uniqueId();
        String url = NdConstants.url("https://ndlpg.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ConsCylinderDetails");
        try {
            // Created lazily and reused by every later fetch, including retries.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            Cache cache = requestQueue.getCache();
            // The cache is cleared on every call, so each fetch goes to
            // the server rather than returning a cached response.
            cache.clear();
            // Shown before the connectivity check, so the offline branch below must dismiss it
            // again.
            progressDialog.show();
            if (NdConstants.isNetworkAvailable(context)) {
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new GetResponse(), new GetError()) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NdConstants.UniqueConsumerId, uniqueConsumerId);
                        params.put(NdConstants.MobileNo, new NdSharedValues(context).sharedPref_MobileNo());
                        params.put(NdConstants.VersionNo, finalAppVersion);
                        return params;
                    }
                };
                requestQueue.add(stringRequest);
            } else {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            String title = NdConstants.strAlert;
            String message = NdConstants.Something_went_wrong;
            showDialog(message, title, false);
        }
    }

    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {

            try {
                // Expects an object under ConsCylinderDetailsResult holding Status, a
                // CustomerDetails array and PlayStoreVersion. A missing key throws JSONException
                // and leads to the generic alert.
                JSONObject object = new JSONObject(response);
                JSONObject objectJSONObject = object.getJSONObject(NdConstants.ConsCylinderDetailsResult);
                String status = objectJSONObject.getString(NdConstants.Status);
                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray jsonArray = objectJSONObject.getJSONArray(NdConstants.CustomerDetails);
                    if (jsonArray.length() >= 1) {
                        arrListRsp.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Overwritten on each row, so only the last row's holding quantity is
                            // kept. With three rows, the third row's value remains.
                            new NdSharedValues(context).saveSharedPreference(NdConstants.cylinderHolding, jsonArray.getJSONObject(i).getString(NdConstants.CylinderHoldingQuantity));
                            // Each row must contain all six keys, read in constructor order:
                            // holding quantity, description, item id, price, cylinder imbalance
                            // and dues imbalance.
                            NdCylinderItemIdModel itemIdModel = new NdCylinderItemIdModel(jsonArray.getJSONObject(i).getString(NdConstants.CylinderHoldingQuantity),
                                    jsonArray.getJSONObject(i).getString(NdConstants.ItemDescription),
                                    jsonArray.getJSONObject(i).getString(NdConstants.ItemID),
                                    jsonArray.getJSONObject(i).getString(NdConstants.ItemPrice),
                                    jsonArray.getJSONObject(i).getString(NdConstants.ConsCylImbalance),
                                    jsonArray.getJSONObject(i).getString(NdConstants.ConsDuesImbalance));
                            arrListRsp.add(itemIdModel);
                        }
                        // Saved so the offline branch of onStart can show these rows later.
                        ndDatabaseAdapter.insertCylinderType(arrListRsp);
                        ndRspAdapter = new NdRspAdapter(getActivity(), arrListRsp);
                        lvRsp.setAdapter(ndRspAdapter);
                    } else {
                        showDialog(NdConstants.strDataNotAvailable, NdConstants.strAlert, false);
                    }
                    // Checked only when the status is success, whether or not rows came back. If
                    // this key is missing, the list is already shown, but the generic alert still
                    // appears.
                    playStoreVersion = objectJSONObject.getString(NdConstants.PlayStoreVersion);
                    updatePlayStore();
                } else {
                    showDialog(NdConstants.Something_went_wrong, NdConstants.strAlert, false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showDialog(NdConstants.Something_went_wrong, NdConstants.strAlert, false);
            }
            // Reached on the success, failure-status and parse-error paths alike.
            progressDialog.dismiss();
        }
    }

    /**
     * status only selects the icon, true for success and false for alert. The OK button just
     * closes the dialog.
     */
    private void showDialog(String message, String title, boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (status) {
            builder.setIcon(R.drawable.alert_success);
        } else {
            builder.setIcon(R.drawable.alert_circle_48);
        }
        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            //This indicates that the request has either timed out or there is no connection
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each retry shows the progress dialog again.
                        getCylinderDetails();
                    }
                });
                builder.show();
            } else {
                // The error's own message is not shown.
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
            }
        }
    }

    private void getCurrentVersion() {
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = null;
        try {
            // Flag 0 requests only the basic package fields, which include versionName.
            pInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        finalAppVersion = pInfo.versionName;
    }

    private void updatePlayStore() {
        // Plain case-insensitive string comparison, not numeric. A server value of "1.3" against
        // an installed "1.2" prompts, and so does any other mismatch, including an older server
        // value.
        currentVersion = finalAppVersion;
        if (playStoreVersion != null && currentVersion != null) {
            if (!currentVersion.equalsIgnoreCase(playStoreVersion)) {
                showUpdateDialog();
            }

        }
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("A New Update is Available");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the store listing through the market URI scheme. The dialog is not
                // cancelable and has only this button, so the user can leave it only through the
                // update action.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nd.hpgas")));
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        // Keeps the shown dialog in the dialog field.
        dialog = builder.show();
    }

}
