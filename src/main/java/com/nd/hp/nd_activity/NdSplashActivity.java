/*
 * Launch screen that records the display size, shows the app version, obtains runtime permissions
 * and, after a fixed delay, routes on saved login state. onCreate stores width and height in
 * preferences, then either requests permissions (API 23 and up) or calls proceed directly.
 * onRequestPermissionsResult calls proceed on a grant, or shows a blocking alert whose button
 * closes the screen. proceed waits SPLASH_TIME_OUT ms, then opens the OTP screen unless OTP is
 * marked done and a unique id is saved, in which case the user type id selects a navigation drawer
 * activity; the splash finishes once the delay ends.
 */
package com.nd.hp.nd_activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;

import io.fabric.sdk.android.Fabric;

public class NdSplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before routing: 3000 ms is 3 seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    TextView txtVersionCode;
    /**
     * Request code that onRequestPermissionsResult matches to recognise this screen's permission
     * request.
     */
    private static final int REQUEST = 112;
    Dialog dialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_nd_splash);

        context = NdSplashActivity.this;
        // Preferences file named after the package, holding the screen size for other screens.
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = sharedPreferences.edit();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        editor.putInt(NdConstants.WIDTH, width);
        editor.putInt(NdConstants.HEIGHT, height);
        // commit writes synchronously, so the sizes are stored before the next screen can read
        // them.
        editor.commit();
        // Clears the "flagSubmit" key on every launch.
        sharedPreferences.edit().remove("flagSubmit").commit();

        setVersionCode();
        // Runtime permission requests exist only from API 23; older versions go straight to
        // routing.
        if(Build.VERSION.SDK_INT>=23) {
            String[] PERMISSIONS = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.WAKE_LOCK
            };
            // Only asks when at least one listed permission is missing; otherwise routing starts
            // at once.
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST);
            } else {

                proceed();
            }
        }
        else {

            proceed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST: {

                // Proceeds when the first entry of grantResults is granted; an empty array, as
                // when the request is interrupted, goes to the denial branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    proceed();
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    // Non-cancelable alert whose only button finishes the activity, so the app
                    // cannot continue without the grant.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("You must have to allow all Permissions");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.setCancelable(false);
                    dialog = builder.show();
                }
            }
        }
    }

    private static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23, or with a null context or permission list, the check reports true without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void proceed() {
        // Handler bound to the main thread's looper, so the routing runs on the UI thread after
        // the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                sharedPreferences.getBoolean("flag", false);
                NdSharedValues nsv = new NdSharedValues(context);
                String uniqueId = nsv.sharedPref_uniqueId();
                String usertypeid = nsv.sharedPref_userType_id();
                // The OTP flag is stored as text and compared case-insensitively with "true";
                // anything else sends the user to the OTP screen.
                if (new NdSharedValues(context).sharedPref_otp().equalsIgnoreCase("true")) {
                    // OTP marked done but no saved unique id resets otpReceived to "false" before
                    // reopening the OTP screen.
                    if (!uniqueId.equalsIgnoreCase("")) {
                        // Each recognised user type id opens its own drawer activity; any other id
                        // starts nothing, and the splash still finishes.
                        if (usertypeid.equalsIgnoreCase("9")) {
                            Intent i = new Intent(context, NdGodownKeeperNavigationDrawerActivity.class);
                            startActivity(i);
                        }else if (usertypeid.equalsIgnoreCase("11")){
                            Intent i = new Intent(context, NdConsumerNavigationDrawerActivity.class);
                            startActivity(i);
                        }else if(usertypeid.equalsIgnoreCase("10")){
                            startActivity(new Intent(context, NdDeliveryBoyNavigationDrawerActivity.class));
                        }else if (usertypeid.equalsIgnoreCase("2")) {
                        }
                    } else {
                        new NdSharedValues(context).saveSharedPreference(NdConstants.otpReceived, "false");
                        startActivity(new Intent(context, NdOTPActivity.class));
                    }
                } else {
                    startActivity(new Intent(context, NdOTPActivity.class));
                }
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * set version code for app
     */
    private void setVersionCode() {
        txtVersionCode = (TextView) findViewById(R.id.txtVersionCode);
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // Version name comes from the installed package info.
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        txtVersionCode.setText("Version  - " + version);
    }
}
