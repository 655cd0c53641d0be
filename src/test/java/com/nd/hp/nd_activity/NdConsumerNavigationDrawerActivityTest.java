package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.backend.State;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_fragment.NdConsumerDashBoardFragment;
import com.nd.hp.nd_service.NdCustomerCancelOrderService;
import com.nd.hp.nd_service.NdPlaceOrderService;
import com.nd.hp.nd_service.NdSyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The consumer's drawer: its dashboard (Quick View and Summary tabs) and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class NdConsumerNavigationDrawerActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
        Harness.signIn(backend, "sagar");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Reads the text of a TextView found under parent. A missing id ends in a
     * NullPointerException.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheDashboardAndEachRowOpensItsScreen() {
        Harness.setNetwork(false);
        NdConsumerNavigationDrawerActivity drawer =
                Robolectric.buildActivity(NdConsumerNavigationDrawerActivity.class).setup().get();
        // Drains queued main-thread work so the dashboard fragment is in place before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dashboard = drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(dashboard instanceof NdConsumerDashBoardFragment);
        TabLayout tabs = (TabLayout) drawer.findViewById(R.id.consumerTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Quick View", tabs.getTabAt(0).getText().toString());
        assertEquals("Summary", tabs.getTabAt(1).getText().toString());
        // Only containment is checked, so the drawer may start other services as well.
        assertTrue(NdOrderHistoryActivityTest.startedServices().containsAll(Arrays.asList(NdSyncService.class.getName(),
                NdPlaceOrderService.class.getName(), NdCustomerCancelOrderService.class.getName())));

        ListView rows = (ListView) drawer.findViewById(R.id.listViewDrawer);
        List<Class<? extends Activity>> screens = Arrays.asList(NdCustPlaceOrderActivity.class, NdCustInventoryBalActivity.class,
                NdCustAccountBalActivity.class);
        // Rows 1 to 3 map to list entries 0 to 2, which is why the lookup uses row - 1. Row 0 is
        // handled after the loop.
        for (int row = 1; row <= screens.size(); row++) {
            rows.performItemClick(rows.getChildAt(row), row, row);
            Intent started = shadowOf(drawer).getNextStartedActivity();
            assertEquals(screens.get(row - 1).getName(), started.getComponent().getClassName());
            // Each started intent is built into its activity, so a screen that throws during setup
            // fails the test.
            Robolectric.buildActivity(screens.get(row - 1), started).setup();
        }
        // Row 0 starts no activity but puts a new dashboard in place, so the fragment found must
        // be a different instance from the first one.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(drawer).getNextStartedActivity());
        Fragment shown = drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof NdConsumerDashBoardFragment && shown != dashboard);
    }

    @Test
    public void quickViewListsTheConsumersItemsAndPricesAndOffersANewerVersion() throws Exception {
        backend.state.root.put("appVersion", "2.0");
        NdConsumerNavigationDrawerActivity drawer =
                Robolectric.buildActivity(NdConsumerNavigationDrawerActivity.class).setup().get();
        final ListView items = (ListView) drawer.findViewById(R.id.lvRsp);
        // The price list and the dialog arrive on the main looper at different times, so the wait
        // needs both: two rows and an AlertDialog as the latest dialog.
        Harness.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The rows are built straight from the adapter, so no layout pass is needed.
        View first = items.getAdapter().getView(0, null, items);
        View second = items.getAdapter().getView(1, null, items);
        assertEquals("5 KG 450.00", text(first, R.id.txtTypeRsp) + " " + text(first, R.id.txtAmountRsp));
        assertEquals("19 KG 1650.00", text(second, R.id.txtTypeRsp) + " " + text(second, R.id.txtAmountRsp));
        // The same download also saves the imbalance locally, and 19 KG is expected to hold 1.
        assertEquals("1", new NdDatabaseAdapter(drawer).getStockImbalance("19 KG"));

        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button should start a view intent with the market scheme, which is
        // checked below.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void summaryTabShowsTheConsumersOwnDeliveriesOfTodayAfterASync() throws Exception {
        // Orders 711 and 712 copy order 701, and 713 copies 704, all dated now. The sync stores
        // all three, yet Summary lists only ORD0711 and ORD0712, so the copy of 704 must fail
        // Summary's filter.
        Harness.addOrder(backend, "701", "OrderId", "711", "OrderNo", "ORD0711", "OrderDate", State.now());
        Harness.addOrder(backend, "701", "OrderId", "712", "OrderNo", "ORD0712", "OrderDate", State.now());
        Harness.addOrder(backend, "704", "OrderId", "713", "OrderNo", "ORD0713", "OrderDate", State.now());
        NdConsumerNavigationDrawerActivity drawer =
                Robolectric.buildActivity(NdConsumerNavigationDrawerActivity.class).setup().get();
        assertTrue(NdOrderHistoryActivityTest.startedServices().contains(NdSyncService.class.getName()));
        // The service is only recorded as started, so it is built here and its intent handled
        // directly.
        Robolectric.buildIntentService(NdSyncService.class, new Intent()).create().handleIntent();
        final NdDatabaseAdapter database = new NdDatabaseAdapter(Harness.context());
        // The wide date range counts every stored delivery, so a count of three means all the
        // added orders reached the local database.
        Harness.waitFor(() -> database.getDeliveredHistory("2000-01-01 00:00:00", "2099-12-31 23:59:59").size() == 3);

        ((TabLayout) drawer.findViewById(R.id.consumerTabLayout)).getTabAt(1).select();
        // Idling lets the tab change build the Summary list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView today = (RecyclerView) drawer.findViewById(R.id.summary_recycler_view);
        // Expects exactly these two order numbers, in this order.
        assertEquals("ORD0711, ORD0712", NdOrderHistoryActivityTest.rows(today, R.id.txtOrderNo));
    }
}
