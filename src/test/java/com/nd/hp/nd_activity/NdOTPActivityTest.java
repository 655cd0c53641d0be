/*
 * Signs in by mobile number and one-time code for three roles, reading each code straight from the
 * backend's users table. For each role it checks that the role's drawer starts and the code screen
 * finishes. After the last sign-in, the splash screen gets its permissions and three seconds of
 * main looper time, then routes to the delivery boy's drawer, the role signed in last. A second
 * test covers a nine-digit number, an unregistered number and a wrong code, none of which starts a
 * screen.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Signing in by mobile number and the one-time code the stand-in sends. */
@RunWith(RobolectricTestRunner.class)
public class NdOTPActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Asks for a code for the number; returns the screen once the code field shows. */
    private NdOTPActivity requestOtp(String mobileNo) throws Exception {
        final NdOTPActivity activity = Robolectric.buildActivity(NdOTPActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobileNoEditTextOTP)).setText(mobileNo);
        activity.findViewById(R.id.generateOtpButton).performClick();
        // The code field stays hidden until a code has been issued, so its visibility marks that
        // the request finished.
        Harness.waitFor(() -> activity.findViewById(R.id.otpEditText).getVisibility() == View.VISIBLE);
        return activity;
    }

    private void enterOtp(NdOTPActivity activity, String otp) {
        ((EditText) activity.findViewById(R.id.otpEditText)).setText(otp);
        activity.findViewById(R.id.submitOtpButton).performClick();
    }

    /**
     * Reads the code the backend generated for the user, so the test never needs it from a
     * message.
     */
    private String otpOf(String userName) throws Exception {
        return backend.state.find("users", "UserName", userName).getString("OTP");
    }

    @Test
    public void rightCodeOpensEachRolesDrawerAndTheSplashRoutesThereNextTime() throws Exception {
        // Each entry holds a mobile number, a user name and the expected drawer class. The
        // delivery boy comes last, and the splash check below expects that route.
        String[][] roles = {{"9800000004", "sagar", NdConsumerNavigationDrawerActivity.class.getName()},
                {"9800000001", "ramesh", NdGodownKeeperNavigationDrawerActivity.class.getName()},
                {"9800000002", "suresh", NdDeliveryBoyNavigationDrawerActivity.class.getName()}};
        for (String[] role : roles) {
            NdOTPActivity activity = requestOtp(role[0]);
            enterOtp(activity, otpOf(role[1]));
            assertEquals(role[2], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // A successful code finishes the code screen once the drawer is started.
            assertTrue(activity.isFinishing());
        }

        // These permissions are granted before the splash is built, so the routing check runs with
        // all of them held.
        shadowOf(Harness.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
        NdSplashActivity splash = Robolectric.buildActivity(NdSplashActivity.class).setup().get();
        // Advancing the main looper by three seconds lets the splash reach the point where it
        // starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(NdDeliveryBoyNavigationDrawerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badNumberUnknownNumberAndWrongCodeAreRefused() throws Exception {
        final NdOTPActivity activity = Robolectric.buildActivity(NdOTPActivity.class).setup().get();
        EditText mobileNo = (EditText) activity.findViewById(R.id.mobileNoEditTextOTP);
        mobileNo.setText("980000000");
        activity.findViewById(R.id.generateOtpButton).performClick();
        // Nine digits are refused with an error on the field.
        assertEquals("Please enter valid mobile number", mobileNo.getError().toString());

        mobileNo.setText("9123456789");
        activity.findViewById(R.id.generateOtpButton).performClick();
        // An unregistered number is answered with a toast, and the code field stays hidden.
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.otpEditText).getVisibility());

        NdOTPActivity consumer = requestOtp("9800000004");
        // The wrong code is whichever of two values differs from the real one, so it is wrong for
        // any code the backend generated.
        enterOtp(consumer, otpOf("sagar").equals("1234") ? "4321" : "1234");
        assertEquals("OTP does not match, Please enter valid OTP", Harness.dialogMessage());
        // No drawer starts on a wrong code.
        assertEquals(null, shadowOf(consumer).getNextStartedActivity());
    }
}
