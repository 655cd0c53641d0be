/*
 * Signs a user in by sending the typed user name and password to the login service through a
 * Volley queue, then routes the user by the returned user type id. onCreate builds the queue, the
 * progress dialog and the preferences handles, and then calls init to wire the button. A click
 * reaches loginService, which shows the progress dialog and queues a GET request. GetLoginResponse
 * or GetError dismisses the dialog when the reply arrives. On a "Success" status, fields of the
 * first user-info record are stored through NdSharedValues and the matching navigation-drawer
 * activity is started. Any other status shows the server's message through showDialog.
 */
package com.nd.hp.nd_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdLoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText etUserName, etPassword;
    Button btnLogin;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Created once in onCreate and stopped in onDestroy; loginService relies on it being non-null,
     * so it must not be called before onCreate.
     */
    RequestQueue requestQueue = null;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_login_activity);
        context = this;
        requestQueue = Volley.newRequestQueue(this);
        progressDialog = new ProgressDialog(this);

        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so the user cannot close it while a request is pending; every path that
        // ends a login attempt (reply, Volley error, offline, exception) must call dismiss or the
        // screen stays blocked.
        progressDialog.setCancelable(false);

        //Getting Shared Preference Value
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // init has to come after setContentView, because findViewById only finds views in the
        // layout set there.
        init();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads so no further queued requests are processed once
        // this activity is being destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    private void init() {

        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);

        btnLogin = (Button) findViewById(R.id.btnLogin);

        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the login button registers this listener, but the id check keeps any other view
        // from triggering a request.
        if (view.getId() == R.id.btnLogin) {
            loginService();
        }
    }

    private void loginService() {
        try {
            // Clearing the cache before each attempt makes the GET go to the server instead of
            // being answered from a stored reply for the same request.
            requestQueue.getCache().clear();
            progressDialog.show();
            // The offline branch must dismiss the progress dialog shown just above, because no
            // Volley callback will ever arrive to do it.
            if (NdConstants.isNetworkAvailable(NdLoginActivity.this)) {
                // The anonymous subclass overrides getParams, so the user name and password are
                // read from the fields when Volley asks for the parameters, under the key names
                // held in NdConstants.
                StringRequest request = new StringRequest(Request.Method.GET,
                        NdConstants.url("https://distributor-api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/LoginManager"),
                        new GetLoginResponse(),
                        new GetError()) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> loginMap = new HashMap<>();
                        loginMap.put(NdConstants.UserName, etUserName.getText().toString());
                        loginMap.put(NdConstants.Password, etPassword.getText().toString());
                        System.out.println("loginMap" + loginMap.toString());

                        return loginMap;
                    }
                };
                //Adding the request to the queue
                requestQueue.add(request);
            } else {
                progressDialog.dismiss();
                showDialog("Network connectivity is not Available", "Alert", false);
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            showDialog(getString(R.string.something_wrong), "Alert", false);
        }
    }

    class GetLoginResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            // Dismissed first so the dialog closes even when parsing the body throws below.
            progressDialog.dismiss();
            System.out.println("LoginResponse = " + response);
            try {

                // Expected shape is an object under LoginManagerResult holding Status, UserInfo
                // (an array) and Message. A missing object or Status makes getJSONObject or
                // getString throw JSONException, which ends in the generic alert at the catch.
                JSONObject declarationObject = new JSONObject(response);
                JSONObject loginManagerResult = declarationObject.getJSONObject(NdConstants.LoginManagerResult);
                String status = loginManagerResult.getString(NdConstants.Status);
                if (status.equalsIgnoreCase(NdConstants.Success)) {

                    // optJSONArray returns null rather than throwing when UserInfo is absent or
                    // not an array, hence the null check below; only element 0 is ever read.
                    JSONArray userinfo_array = loginManagerResult.optJSONArray(NdConstants.UserInfo);
                    String strDistributorId = null, strUserType = null, strUserTypeId = null, strGodownKeeperId,
                            strDeliveryBoyId, strStaffname, strUniqueConsumerId = null, strConsumerAddress,
                            strDistributorName = null;
                    // With a null or empty array nothing is saved and strUserTypeId stays null,
                    // which the next check turns into the generic error alert.
                    if (userinfo_array != null && userinfo_array.length() >= 1) {
                        strDistributorId = userinfo_array.getJSONObject(0).getString(NdConstants.DistributorId);
                        strUserType = userinfo_array.getJSONObject(0).getString(NdConstants.UserType);
                        strUserTypeId = userinfo_array.getJSONObject(0).getString(NdConstants.UserTypeId);
                        strConsumerAddress = userinfo_array.getJSONObject(0).getString(NdConstants.Address);

                        // DistributorId, user type, user type id and address are saved for every
                        // user type before branching, each under its own NdConstants key.
                        NdSharedValues sharedValues = new NdSharedValues(context);
                        sharedValues.saveSharedPreference(NdConstants.DistributorId, strDistributorId);
                        sharedValues = new NdSharedValues(context);
                        sharedValues.saveSharedPreference(NdConstants.userType, strUserType);
                        sharedValues = new NdSharedValues(context);
                        sharedValues.saveSharedPreference(NdConstants.userTypeId, strUserTypeId);
                        sharedValues = new NdSharedValues(context);
                        sharedValues.saveSharedPreference(NdConstants.consumerAddress, strConsumerAddress);
                    }

                    if (strUserTypeId == null) {
                        showDialog(getString(R.string.something_wrong), "Alert", false);
                    } else if (strUserTypeId.equalsIgnoreCase("9")) {

                        // userinfo_array is non-null here, because strUserTypeId is only set
                        // inside the block guarded by the null check above.
                        strGodownKeeperId = userinfo_array.getJSONObject(0).getString(NdConstants.GodownKeeperId);
                        NdSharedValues sharedValues = new NdSharedValues(context);
                        sharedValues.saveSharedPreference(NdConstants.uniqueId, strGodownKeeperId);

                        // This activity is not finished, so Back from the drawer activity returns
                        // to the login screen.
                        Intent intent = new Intent(NdLoginActivity.this, NdGodownKeeperNavigationDrawerActivity.class);
                        startActivity(intent);

                    } else if (strUserTypeId.equalsIgnoreCase("11")) {

                        strUniqueConsumerId = userinfo_array.getJSONObject(0).getString(NdConstants.UniqueConsumerId);
                        NdSharedValues sharedValues = new NdSharedValues(context);
                        sharedValues.saveSharedPreference(NdConstants.uniqueId, strUniqueConsumerId);

                        Intent intent = new Intent(NdLoginActivity.this, NdConsumerNavigationDrawerActivity.class);
                        startActivity(intent);

                    } else if (strUserTypeId.equalsIgnoreCase("10")) {

                        // For "10", GodownKeeperId goes under godownKeeperId and DeliveryBoyId
                        // under uniqueId; StaffName and DISTRIBUTOR_NAME are stored too before
                        // NdDeliveryBoyNavigationDrawerActivity starts.
                        strGodownKeeperId = userinfo_array.getJSONObject(0).getString(NdConstants.GodownKeeperId);
                        NdSharedValues sharedValues = new NdSharedValues(context);
                        sharedValues.saveSharedPreference(NdConstants.godownKeeperId, strGodownKeeperId);
                        strDeliveryBoyId = userinfo_array.getJSONObject(0).getString(NdConstants.DeliveryBoyId);
                        sharedValues = new NdSharedValues(context);
                        sharedValues.saveSharedPreference(NdConstants.uniqueId, strDeliveryBoyId);

                        strStaffname = userinfo_array.getJSONObject(0).getString(NdConstants.StaffName);
                        strDistributorName = userinfo_array.getJSONObject(0).getString(NdConstants.DISTRIBUTOR_NAME);
                        sharedValues = new NdSharedValues(context);
                        sharedValues.saveSharedPreference(NdConstants.godownKeeperId, strGodownKeeperId);
                        sharedValues = new NdSharedValues(context);
                        sharedValues.saveSharedPreference(NdConstants.StaffName, strStaffname);
                        sharedValues = new NdSharedValues(context);
                        sharedValues.saveSharedPreference(NdConstants.DISTRIBUTOR_NAME, strDistributorName);

                        startActivity(new Intent(context, NdDeliveryBoyNavigationDrawerActivity.class));

                    } else if (strUserTypeId.equalsIgnoreCase("2")) {

                    }

                } else {
                    // Any status other than Success shows the server's Message text; if Message is
                    // missing, getString throws and the generic alert is shown instead.
                    String message = loginManagerResult.getString(NdConstants.Message);
                    showDialog(message, "Alert", false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showDialog(getString(R.string.something_wrong), "Alert", false);
            }
        }
    }

    /**
     * Every Volley failure (timeout, no connection, server error) ends in the same fixed message,
     * with the progress dialog dismissed first.
     */
    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            progressDialog.dismiss();
            showDialog("Something went wrong! Please try later", "Alert", false);
        }
    }

    /**
     * success only picks the icon; the dialog cannot be cancelled by touching outside it, and OK
     * just closes it with no further action.
     */
    private void showDialog(String message, String title, boolean success) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(success ? R.drawable.alert_success : R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();

    }
}
