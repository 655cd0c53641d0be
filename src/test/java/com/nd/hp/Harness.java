package com.nd.hp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.nd.backend.BackendServer;
import com.nd.backend.State;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

/** Starts the backend stand-in, signs a role in as the OTP screen does, and waits for answers on the main looper. */
public final class Harness {

    private Harness() {
    }

    /** A fresh stand-in with the seed state on a free loopback port; every server URL of the app points at it. */
    public static BackendServer startBackend() throws Exception {
        BackendServer backend = new BackendServer(0, State.DEFAULT_SEED);
        System.setProperty("nd.server.url", backend.url());
        setNetwork(true);
        return backend;
    }

    /** Saves what NdOTPActivity saves for the stand-in's user of that user name. */
    public static void signIn(BackendServer backend, String userName) throws Exception {
        JSONObject user = backend.state.find("users", "UserName", userName);
        String type = user.getString("UserTypeId");
        String id = user.getString("Id");
        JSONObject person = backend.state.find(type.equals("9") ? "godownKeepers" : type.equals("10") ? "deliveryBoys"
                : "consumers", type.equals("9") ? "GodownKeeperId" : type.equals("10") ? "DeliveryBoyId"
                : "UniqueConsumerId", id);
        NdSharedValues values = new NdSharedValues(context());
        values.saveSharedPreference(NdConstants.MobileNo, person.getString("MobileNo"));
        values.saveSharedPreference(NdConstants.DistributorId,
                backend.state.root.getJSONObject("distributor").getString("DistributorId"));
        values.saveSharedPreference(NdConstants.DISTRIBUTOR_NAME,
                backend.state.root.getJSONObject("distributor").getString("DistributorName"));
        values.saveSharedPreference(NdConstants.userType, user.getString("UserType"));
        values.saveSharedPreference(NdConstants.userTypeId, type);
        values.saveSharedPreference(NdConstants.consumerAddress, person.getString("Address"));
        values.saveSharedPreference(NdConstants.StaffName, person.getString("Name"));
        if (type.equals("10")) {
            values.saveSharedPreference(NdConstants.godownKeeperId, person.getString("GodownKeeperId"));
        }
        values.saveSharedPreference(NdConstants.uniqueId, id);
        values.saveSharedPreference(NdConstants.otpReceived, "true");
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Takes the network down (false) or brings it back (true), as NdConstants.isNetworkAvailable sees it. */
    public static void setNetwork(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds (answers from the stand-in arrive there), at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** Adds an order to the stand-in's state: a copy of order copyOf with the given fields (key, value, ...) changed. */
    public static JSONObject addOrder(BackendServer backend, String copyOf, Object... fields) throws Exception {
        JSONObject order = new JSONObject(backend.state.find("orders", "OrderId", copyOf).toString());
        for (int i = 0; i < fields.length; i += 2) {
            order.put((String) fields[i], fields[i + 1]);
        }
        return backend.state.add("orders", order);
    }

    /** Runs the main looper until no progress dialog is showing: every download the screens started has answered. */
    public static void waitForDownloads() throws Exception {
        waitFor(() -> {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The text of the latest dialog's message view ("" when there is none). */
    public static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
