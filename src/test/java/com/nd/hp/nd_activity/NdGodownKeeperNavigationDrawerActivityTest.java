/*
 * Builds the godown keeper's drawer with the network off and checks what it shows at once. The
 * header shows the keeper's name, and the content frame holds the dashboard fragment with two
 * tabs, whose pages are the quick view and summary fragments. It then clicks drawer rows 1 to 4 in
 * turn and checks that they start the receipt, allotment, accept and return screens in that order.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.nd.hp.GodownTestCase;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_fragment.NdGodownKeeperDashboardFragment;
import com.nd.hp.nd_fragment.NdGodownKeeperFragment;
import com.nd.hp.nd_fragment.NdGodownKeeperSummaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The godown keeper's drawer: it opens on the dashboard with its two tabs, and each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownKeeperNavigationDrawerActivityTest extends GodownTestCase {

    @Test
    public void opensOnTheDashboardAndEachRowOpensItsScreen() throws Exception {
        Harness.setNetwork(false);
        NdGodownKeeperNavigationDrawerActivity drawer =
                Robolectric.buildActivity(NdGodownKeeperNavigationDrawerActivity.class).setup().get();
        assertEquals("Godown Keeper : Ramesh Patil", text(drawer, R.id.txtDeliveryBoyName));
        // No wait precedes these checks, so the header and dashboard must be in place as soon as
        // setup returns.
        Fragment dashboard = drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(dashboard instanceof NdGodownKeeperDashboardFragment);
        TabLayout tabs = dashboard.getView().findViewById(R.id.godownKeeperTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Quick View", tabs.getTabAt(0).getText().toString());
        assertEquals("Summary", tabs.getTabAt(1).getText().toString());
        // The child fragment manager lists the tab pages in tab order, so index 0 pairs with the
        // first tab and index 1 with the second.
        List<Fragment> pages = dashboard.getChildFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof NdGodownKeeperFragment);
        assertTrue(pages.get(1) instanceof NdGodownKeeperSummaryFragment);

        ListView rows = drawer.findViewById(R.id.listViewDrawer);
        // The order matters, because screens[i] is expected from drawer row i + 1.
        Class<?>[] screens = {NdGodownItemReceiptActivity.class, NdGodownStockAllotmentActivity.class,
                NdGodownStockAcceptActivity.class, NdGodownKeeperItemReturn.class};
        for (int i = 0; i < screens.length; i++) {
            // Every position is offset by one, so row 0 is never clicked; the adapter's own view
            // for the row is passed along with its position and id.
            rows.performItemClick(rows.getAdapter().getView(i + 1, null, rows), i + 1, i + 1);
            // getNextStartedActivity also removes the intent it returns, so each pass sees only
            // the activity that its own click started.
            assertEquals(screens[i].getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
