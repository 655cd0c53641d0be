/*
 * Checks the delivery boy's navigation drawer: it opens on the dashboard fragment with its two
 * tabs, rows 1 to 5 each start one activity, and row 0 puts a new dashboard in place. The test
 * runs signed in as a delivery boy with the network off, and builds each started activity from its
 * intent to check it sets up.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_fragment.NdDeliveryBoyDashboardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The delivery boy's drawer opens on his dashboard with both tabs, and each row opens the screen displayView names. */
@RunWith(RobolectricTestRunner.class)
public class NdDeliveryBoyNavigationDrawerActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
        Harness.signIn(backend, "suresh");
        // The network stays off for the whole test.
        Harness.setNetwork(false);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void opensOnTheDashboardAndEachRowOpensItsScreen() {
        NdDeliveryBoyNavigationDrawerActivity drawer =
                Robolectric.buildActivity(NdDeliveryBoyNavigationDrawerActivity.class).setup().get();
        // Idles so the dashboard's fragment transaction has run before the content frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dashboard = drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(dashboard instanceof NdDeliveryBoyDashboardFragment);
        TabLayout tabs = (TabLayout) drawer.findViewById(R.id.deliveryBoyTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Quick View", tabs.getTabAt(0).getText().toString());
        assertEquals("Summary", tabs.getTabAt(1).getText().toString());

        ListView rows = (ListView) drawer.findViewById(R.id.listViewDrawer);
        // Screens in drawer order for rows 1 to 5; row 0 is the dashboard, so each row's screen
        // sits at index row − 1.
        List<Class<? extends Activity>> screens = Arrays.asList(NdDeliveryBoyAcceptStock.class,
                NdCustOrderInfoActivity.class, NdInstantSale.class,
                NdDeliveryBoyStockTransferActivity.class, NdItemImbalanceHistory.class);
        for (int row = 1; row <= screens.size(); row++) {
            rows.performItemClick(rows.getChildAt(row), row, row);
            Intent started = shadowOf(drawer).getNextStartedActivity();
            assertEquals(screens.get(row - 1).getName(), started.getComponent().getClassName());
            // Only row 2's intent, the order list's, carries a flags value, 1; the others carry
            // none.
            assertEquals(row == 2 ? 1 : 0, started.getFlags());
            // Building each started screen checks that it sets up from the drawer's intent.
            Robolectric.buildActivity(screens.get(row - 1), started).setup();
        }
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 starts no activity; it replaces the content frame with a fresh dashboard fragment,
        // a different instance from the first.
        assertNull(shadowOf(drawer).getNextStartedActivity());
        Fragment shown = drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof NdDeliveryBoyDashboardFragment && shown != dashboard);
    }
}
