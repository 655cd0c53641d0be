/*
 * Runs a two-step sign-in by mobile number and one-time code. The first button checks that the
 * number has 10 digits and calls sendOtpRequest, which creates the Volley queue on first use and
 * calls the SMS-OTP service. On success, GetResponse keeps the returned code in strOTP and the
 * type in strUserTypeId, saves the first user-info record through NdSharedValues, and swaps the
 * number field and button for the OTP field and button. The second button calls verifyOtp, which
 * compares the typed code with strOTP on the device. On a match it stores otpReceived as "true"
 * and opens the drawer activity for the stored type. Verification therefore depends on an earlier
 * successful reply.
 */
package com.nd.hp.nd_activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NdOTPActivity extends AppCompatActivity {
    Context context;
    Button submitMobileNoButton, submitOtpButton;
    EditText mobileNoEditText, otpEditText;
    ProgressDialog progressDialog;
    /**
     * Set only by GetResponse from the first user-info record; verifyOtp branches on it.
     */
    String strUserTypeId;
    /**
     * Holds the code returned by the last successful SendOTPSMS reply; verifyOtp compares the
     * typed text against it.
     */
    String strOTP = "";
    /**
     * Created lazily on the first send, which is why onDestroy checks it for null.
     */
    RequestQueue queue;
    /**
     * One instance is reused for every save in this activity.
     */
    NdSharedValues sharedValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_otp);
        context = this;
        sharedValues = new NdSharedValues(context);
        // init must run before the listeners below are attached, because it looks up the two
        // buttons they go on.
        init();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        submitMobileNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strMobNo = mobileNoEditText.getText().toString().trim();
                // The trimmed text must be exactly 10 characters. For example "12345" fails, gets
                // an inline error on the field, and no request is sent.
                if (TextUtils.isEmpty(strMobNo) || (strMobNo.length() != 10)) {
                    mobileNoEditText.setError("Please enter valid mobile number");
                } else {
                    sendOtpRequest();
                }
            }
        });
        submitOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strOtp = otpEditText.getText().toString().trim();
                // Only the length is checked here: "123" brings up the Invalid OTP dialog, while
                // "1234" goes on to verifyOtp for the real comparison.
                if (strOtp.length() > 3) {
                    verifyOtp();
                } else {
                    showDialog("Please enter valid OTP", "Invalid OTP", false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a send was attempted while online.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void init() {
        mobileNoEditText = (EditText) findViewById(R.id.mobileNoEditTextOTP);
        otpEditText = (EditText) findViewById(R.id.otpEditText);
        submitMobileNoButton = (Button) findViewById(R.id.generateOtpButton);
        submitOtpButton = (Button) findViewById(R.id.submitOtpButton);
    }

    public void sendOtpRequest() {
        if (NdConstants.isNetworkAvailable(context)) {
            if (queue == null) {
                queue = Volley.newRequestQueue(this);
            }
            // Clearing the cache makes each send reach the server instead of being answered from a
            // stored earlier reply.
            queue.getCache().clear();
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    NdConstants.url("https://distributor-api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/SendOTPSMS"),
                    new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    // The parameter map is built when Volley calls getParams, under the
                    // NdConstants.MobileNo key.
                    map.put(NdConstants.MobileNo, mobileNoEditText.getText().toString());
                    return map;
                }
            };
            queue.add(stringRequest);
        } else {
            // The progress dialog has not been shown on this path, so only the network alert is
            // needed.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(NdConstants.network_not_available);
            builder.setMessage("Make sure you are connected to internet");
            builder.setIcon(R.drawable.alert_circle_48);
            builder.setCancelable(false);
            builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();
        }
    }

    /**
     * The match ignores case. Only user type ids "10", "9" and "11" open a drawer activity; each
     * also finishes this activity, so Back does not return to the OTP screen.
     */
    public void verifyOtp() {
        if (otpEditText.getText().toString().equalsIgnoreCase(strOTP)) {
            if (strUserTypeId.equalsIgnoreCase("10")) {
                sharedValues.saveSharedPreference(NdConstants.otpReceived, "true");
                startActivity(new Intent(context, NdDeliveryBoyNavigationDrawerActivity.class));
                finish();
            } else if (strUserTypeId.equalsIgnoreCase("9")) {
                sharedValues.saveSharedPreference(NdConstants.otpReceived, "true");
                startActivity(new Intent(context, NdGodownKeeperNavigationDrawerActivity.class));
                finish();
            } else if (strUserTypeId.equalsIgnoreCase("11")) {
                sharedValues.saveSharedPreference(NdConstants.otpReceived, "true");
                startActivity(new Intent(context, NdConsumerNavigationDrawerActivity.class));
                finish();
            }
        } else {
            showDialog("OTP does not match, Please enter valid OTP", "Invalid OTP", false);
        }
    }

    /**
     * The Handler is created on the calling thread's looper, so d is dismissed on that thread
     * after time milliseconds.
     */
    public void timerDelayRemoveDialog(long time, final Dialog d) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                d.dismiss();
            }
        }, time);
    }

    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            try {
                // Expected shape is an object under SendOTPSMSResult with Status, Message and a
                // UserInfo array. For a success, a missing key throws, and the catch below turns
                // that into the try-again alert.
                JSONObject declarationObject = new JSONObject(response);
                JSONObject jsonObject = declarationObject.getJSONObject(NdConstants.SendOTPSMSResult);
                String status = jsonObject.getString(NdConstants.Status);
                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray userInfo = jsonObject.getJSONArray(NdConstants.UserInfo);
                    String message = jsonObject.getString(NdConstants.Message);
                    // On any success reply the number step is hidden and the OTP step shown, so
                    // the user can type the code that was sent.
                    submitMobileNoButton.setVisibility(View.GONE);
                    mobileNoEditText.setVisibility(View.GONE);
                    submitOtpButton.setVisibility(View.VISIBLE);
                    otpEditText.setVisibility(View.VISIBLE);
                    if (userInfo.length() > 0) {
                        // Seven fields common to all user types are saved first. The
                        // NdConstants.Name value is stored under the StaffName key.
                        strOTP = userInfo.getJSONObject(0).getString(NdConstants.OTP);
                        String DistributorId = userInfo.getJSONObject(0).getString(NdConstants.DistributorId);
                        String UserType = userInfo.getJSONObject(0).getString(NdConstants.UserType);
                        strUserTypeId = userInfo.getJSONObject(0).getString(NdConstants.UserTypeId);
                        String ConsumerAddress = userInfo.getJSONObject(0).getString(NdConstants.Address);
                        String StaffName = userInfo.getJSONObject(0).getString(NdConstants.Name);
                        String DistributorName = userInfo.getJSONObject(0).getString(NdConstants.DistributorName);
                        String MobileNumber = userInfo.getJSONObject(0).getString(NdConstants.MobileNo);

                        sharedValues.saveSharedPreference(NdConstants.MobileNo, MobileNumber);
                        sharedValues.saveSharedPreference(NdConstants.DistributorId, DistributorId);
                        sharedValues.saveSharedPreference(NdConstants.userType, UserType);
                        sharedValues.saveSharedPreference(NdConstants.userTypeId, strUserTypeId);
                        sharedValues.saveSharedPreference(NdConstants.consumerAddress, ConsumerAddress);
                        sharedValues.saveSharedPreference(NdConstants.StaffName, StaffName);
                        sharedValues.saveSharedPreference(NdConstants.DISTRIBUTOR_NAME, DistributorName);

                        // The extra ids saved depend on the type. "10" saves GodownKeeperId under
                        // godownKeeperId and DeliveryBoyId under uniqueId. "9" saves
                        // GodownKeeperId under uniqueId. "11" saves UniqueConsumerId under
                        // uniqueId. Any other id saves nothing extra.
                        if (strUserTypeId.equalsIgnoreCase("10")) {
                            String GodownKeeperId = userInfo.getJSONObject(0).getString(NdConstants.GodownKeeperId);
                            sharedValues.saveSharedPreference(NdConstants.godownKeeperId, GodownKeeperId);
                            String DeliveryBoyId = userInfo.getJSONObject(0).getString(NdConstants.DeliveryBoyId);
                            sharedValues.saveSharedPreference(NdConstants.uniqueId, DeliveryBoyId);
                        } else if (strUserTypeId.equalsIgnoreCase("9")) {
                            String GodownKeeperId = userInfo.getJSONObject(0).getString(NdConstants.GodownKeeperId);
                            sharedValues.saveSharedPreference(NdConstants.uniqueId, GodownKeeperId);
                        } else if (strUserTypeId.equalsIgnoreCase("11")) {
                            String UniqueConsumerId = userInfo.getJSONObject(0).getString(NdConstants.UniqueConsumerId);
                            sharedValues.saveSharedPreference(NdConstants.uniqueId, UniqueConsumerId);
                        }

                    }
                    // The server's Message is shown as a toast after the views have been swapped.
                    progressDialog.dismiss();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } else if (jsonObject.getString(NdConstants.Status).equalsIgnoreCase("Fail")) {
                    String message = jsonObject.getString(NdConstants.Message);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
                showDialog(NdConstants.please_try_again, NdConstants.something_went_wrong, false);
            }
        }
    }

    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            progressDialog.dismiss();
            // Timeout and no-connection errors get their own cancelable alert; every other Volley
            // error goes through showDialog.
            if (volleyError instanceof TimeoutError ||
                    volleyError instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(true);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            } else {
                showDialog(NdConstants.please_try_again, NdConstants.something_went_wrong, false);
            }
        }
    }

    /**
     * success only chooses the icon; the dialog is not cancelable and OK only closes it.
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
