/*
 * Signs in through the login screen against a backend started per test. The right password starts
 * the delivery boy's drawer and leaves the distributor, user, godown keeper, address and staff
 * name in shared values. A wrong password shows the server's message and starts no screen.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdSharedValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signing in by user name and password (the host starts this screen). */
@RunWith(RobolectricTestRunner.class)
public class NdLoginActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds a new login screen on each call, types the credentials and clicks once. The caller
     * must wait for the outcome, because the sign-in answers asynchronously.
     */
    private NdLoginActivity logIn(String userName, String password) {
        NdLoginActivity activity = Robolectric.buildActivity(NdLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText(userName);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void rightPasswordOpensTheDrawerWithTheIdsWhereTheScreensReadThem() throws Exception {
        final NdLoginActivity activity = logIn("suresh", "delivery@123");
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        Harness.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(NdDeliveryBoyNavigationDrawerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A new NdSharedValues over the same context reads back what the sign-in stored.
        NdSharedValues values = new NdSharedValues(activity);
        assertEquals("1001", values.sharedPref_distributorId());
        assertEquals("301", values.sharedPref_uniqueId());
        assertEquals("201", values.sharedPref_godownKeeperId());
        assertEquals("Pimpri, Pune", values.sharedPref_consumerAddress());
        assertEquals("Suresh Kumar", values.sharedPref_staffName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        final NdLoginActivity activity = logIn("suresh", "wrong");
        // Waits for any message rather than a fixed one, so a different message fails on the next
        // line with its text shown.
        Harness.waitFor(() -> !Harness.dialogMessage().isEmpty());
        assertEquals("Invalid user name or password", Harness.dialogMessage());
        // getNextStartedActivity returns null when the screen started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
