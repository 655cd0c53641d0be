/*
 * Opens the delivery boy's drawer under Robolectric against a fresh local backend with one order
 * delivered today, and reads the Quick View tab's grids and list through their adapters. page and
 * cells are static and reused by the Summary tab test. The test then taps a pending order and
 * checks the opened screen, the update prompt, the upload services started while online, and the
 * delivery date stored by a second download.
 */
package com.nd.hp.nd_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.backend.State;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_activity.NdCustOrderInfoActivity;
import com.nd.hp.nd_activity.NdDeliveryBoyNavigationDrawerActivity;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdConsumerOrderInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/** The delivery boy's Quick View tab: his stock, pending and delivered per size, and his pending orders. */
@RunWith(RobolectricTestRunner.class)
public class NdDeliveryBoyFragmentTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
        // Signed in as the delivery boy whose work the dashboard shows, before the order is added
        // and the drawer built.
        Harness.signIn(backend, "suresh");
        // Delivered today: 3 of 4 x 19 KG, 1 empty taken back.
        Harness.addOrder(backend, "705", "OrderId", "706", "OrderNo", "ORD0706", "OrderStatus", "DELIVERED",
                "IsAccepted", "Y", "DeliveryDate", State.now(), "FilledDelivered", "3", "EmptyReceived", "1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The dashboard's tab page of that type, once every download has answered. */
    static <T extends Fragment> T page(NdDeliveryBoyNavigationDrawerActivity drawer, Class<T> type) throws Exception {
        // Waits for every download before looking, so the tab pages exist and have been filled.
        Harness.waitForDownloads();
        Fragment dashboard = drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Scans the child fragments of the fragment in content_frame and returns the first of that
        // type. An AssertionError is thrown if none matches.
        for (Fragment page : dashboard.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the views with these ids in each cell of the adapter, "|" between them. */
    static String cells(Adapter adapter, android.view.ViewGroup parent, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh cell for each position.
            // Every text is followed by "|", including the last.
            View cell = adapter.getView(i, null, parent);
            for (int id : ids) {
                shown.append(((TextView) cell.findViewById(id)).getText()).append('|');
            }
        }
        return shown.toString();
    }

    @Test
    public void showsHisStockAndPendingOrdersAndOpensTheTappedOne() throws Exception {
        // A server version above the app's is what makes the update prompt appear, which is
        // checked further down.
        backend.state.root.put("appVersion", "2.0");
        NdDeliveryBoyNavigationDrawerActivity drawer =
                Robolectric.buildActivity(NdDeliveryBoyNavigationDrawerActivity.class).setup().get();
        NdDeliveryBoyFragment quickView = page(drawer, NdDeliveryBoyFragment.class);
        View root = quickView.getView();

        GridView stock = root.findViewById(R.id.gridViewDeliveryBoyCurrentStock);
        assertEquals("5 KG|6|2|19 KG|10|3|35 KG|0|0|47.5 KG|0|0|", cells(stock.getAdapter(), stock,
                R.id.cylinderTypeViewGrid, R.id.availableStockFilled, R.id.availableStockEmpty));
        GridView orders = root.findViewById(R.id.gridViewDeliveryBoyPendingStock);
        assertEquals("5 KG|3|0|19 KG|4|3|35 KG|0|0|47.5 KG|0|0|", cells(orders.getAdapter(), orders,
                R.id.cylinderTypeViewGrid, R.id.pendingStock, R.id.deliveredStock));
        ListView pending = root.findViewById(R.id.pendingOrderListView);
        assertEquals("Hotel Sagar|3|Annapurna Caterers|4|", cells(pending.getAdapter(), pending, R.id.customerName,
                R.id.quantity));

        // Clicks position 1, the second pending row; the intent must carry that one order, 705,
        // and no flags.
        pending.performItemClick(pending.getAdapter().getView(1, null, pending), 1, 1);
        Intent opened = shadowOf(drawer).getNextStartedActivity();
        assertEquals(NdCustOrderInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getFlags());
        List<?> chosen = (ArrayList<?>) opened.getBundleExtra("orderList").getSerializable("ARRAYLIST");
        assertEquals(1, chosen.size());
        assertEquals("705", ((NdConsumerOrderInfoModel) chosen.get(0)).getOrderId());
        // Coming back to the tapped order's screen, it still shows that order alone.
        ActivityController<NdCustOrderInfoActivity> single =
                Robolectric.buildActivity(NdCustOrderInfoActivity.class, opened).setup();
        // A stop and restart of the opened screen must still show only the tapped order, not
        // reload others.
        single.pause().stop().restart().start().resume();
        RecyclerView cards = single.get().findViewById(R.id.customerInfoRecyclerView);
        assertEquals(1, cards.getAdapter().getItemCount());

        boolean updatePrompt = false;
        // Every shown dialog is scanned, since the update prompt need not be the latest one. Its
        // title is found by the appcompat alertTitle id.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            updatePrompt |= title != null && title.getText().toString().equals("A New Update is Available");
        }
        assertTrue(updatePrompt);

        // Online, the upload services of all the delivery boy's offline queues are started.
        TreeSet<String> started = new TreeSet<String>();
        // Draining the application's started-service queue collects every service the drawer
        // started while online.
        for (Intent service; (service = shadowOf(drawer.getApplication()).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getShortClassName());
        }
        assertEquals("[.nd_service.NDOfflineStockTransferService, .nd_service.NdAccStockDelBoyOfflineService, "
                + ".nd_service.NdAcceptOrderOfflineService, .nd_service.NdConfirmOrderOfflineService, "
                + ".nd_service.NdInstantSaleOfflineService, .nd_service.NdOfflinePaymentConService]", started.toString());

        // The orders it stores keep their delivery date in the form the history queries read.
        quickView.downloadAllocatedDeliveries();
        Harness.waitForDownloads();
        // Today as yyyy-MM-dd, with bounds from 00:00:00 to 23:59:59. Order 706, delivered today,
        // must be the only one in range.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        List<NdConsumerOrderInfoModel> delivered = new NdDatabaseAdapter(drawer)
                .getOrderHistory(today + " 00:00:00", today + " 23:59:59");
        assertEquals(1, delivered.size());
        assertEquals("706", delivered.get(0).getOrderId());
    }
}
