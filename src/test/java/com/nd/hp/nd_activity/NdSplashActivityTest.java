/*
 * Builds the splash activity against a fresh local backend, checks its version label, then
 * advances the main looper's clock three seconds and reads which activity it started. The target
 * depends only on the sign-in Harness has stored before the build. startAndWait is called once per
 * expected route.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The program's start: the launcher shows the version and routes to the sign-in or the signed-in role's drawer. */
@RunWith(RobolectricTestRunner.class)
public class NdSplashActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
        // Grants every permission before any activity is built, so permission checks report them
        // as granted.
        shadowOf(Harness.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent startAndWait() {
        NdSplashActivity splash = Robolectric.buildActivity(NdSplashActivity.class).setup().get();
        assertEquals("Version  - 1.0", ((TextView) splash.findViewById(R.id.txtVersionCode)).getText().toString());
        // idleFor advances the main looper's clock three seconds and runs every task due by then,
        // including a delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity removes the intent it returns, so each startAndWait reads only
        // its own splash's start.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void nobodySignedInOpensTheOtpScreen() {
        assertEquals(NdOTPActivity.class.getName(), startAndWait().getComponent().getClassName());
    }

    @Test
    public void savedSignInOpensThatRolesDrawer() throws Exception {
        Harness.signIn(backend, "sagar");
        assertEquals(NdConsumerNavigationDrawerActivity.class.getName(), startAndWait().getComponent().getClassName());
        // Each signIn replaces the stored user, and a new splash is built each time, so one test
        // walks three roles in turn.
        Harness.signIn(backend, "suresh");
        assertEquals(NdDeliveryBoyNavigationDrawerActivity.class.getName(),
                startAndWait().getComponent().getClassName());
        Harness.signIn(backend, "ramesh");
        assertEquals(NdGodownKeeperNavigationDrawerActivity.class.getName(),
                startAndWait().getComponent().getClassName());
    }
}
