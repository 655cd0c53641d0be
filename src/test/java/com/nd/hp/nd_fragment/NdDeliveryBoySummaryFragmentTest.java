/*
 * Checks the delivery boy's Summary tab after he accepts one allotment and cancels another on the
 * accept-stock screen. The test then opens the drawer and reads the tab through
 * NdDeliveryBoyFragmentTest.page and cells. setUp seeds a second allotment, a delivered order and
 * a transfer, all dated today. The test then pauses and resumes the drawer to see the imbalance,
 * and fires the refresh listener to load an order added later.
 */
package com.nd.hp.nd_fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.backend.State;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_activity.NdDeliveryBoyAcceptStock;
import com.nd.hp.nd_activity.NdDeliveryBoyAcceptStockTest;
import com.nd.hp.nd_activity.NdDeliveryBoyNavigationDrawerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The delivery boy's Summary tab: today's accepted stock, delivered orders, transfers and imbalance. */
@RunWith(RobolectricTestRunner.class)
public class NdDeliveryBoySummaryFragmentTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
        Harness.signIn(backend, "suresh");
        // Today he delivered 3 x 19 KG (1 empty back) and returned stock to the godown; allotment 803 (3 x 5 KG) waits
        // beside 802.
        backend.state.add("allotments", new JSONObject(backend.state.find("allotments", "StockAllotmentId", "802")
                .toString()).put("StockAllotmentId", "803")
                .put("Items", new JSONArray().put(new JSONObject().put("ItemId", "1").put("Quantity", 3))));
        Harness.addOrder(backend, "705", "OrderId", "706", "OrderStatus", "DELIVERED", "DeliveryDate", State.now(),
                "FilledDelivered", "3", "EmptyReceived", "1");
        // IsAccepted is JSON null here, so the transfer is stored with no acceptance value.
        backend.state.add("transfers", new JSONObject().put("StockTransferId", "902").put("DeliveryBoyId", "301")
                .put("TransferedTo", "G").put("TransferedToID", "201").put("VehicleId", "501")
                .put("TransDate", State.now()).put("IsAccepted", JSONObject.NULL)
                .put("Items", new JSONArray().put(new JSONObject().put("ItemId", "1").put("FilledQty", 2).put("EmptyQty", 1))));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Joins the texts of the given views with "|" after each, including the last.
     */
    private static String text(View root, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(((TextView) root.findViewById(id)).getText()).append('|');
        }
        return shown.toString();
    }

    @Test
    public void showsTodaysWorkAndReloadsOnSwipe() throws Exception {
        // He accepts allotment 802 and cancels 803: only 802's cylinders count as accepted today.
        NdDeliveryBoyAcceptStock accept = Robolectric.buildActivity(NdDeliveryBoyAcceptStock.class).setup().get();
        RecyclerView allotments = accept.findViewById(R.id.acceptStockRecyclerView);
        // Waits until both allotments, 802 and 803, are shown as cards before acting on either.
        Harness.waitFor(() -> NdDeliveryBoyAcceptStockTest.shows(allotments, 2));
        NdDeliveryBoyAcceptStockTest.card(accept, "802").findViewById(R.id.acceptStockButton).performClick();
        Harness.waitFor(() -> "Stock accepted successfully".equals(Harness.dialogMessage()));
        View cancelled = NdDeliveryBoyAcceptStockTest.card(accept, "803");
        ((EditText) cancelled.findViewById(R.id.remarkEditText)).setText("Not needed today");
        cancelled.findViewById(R.id.cancelStockAccept).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> "Stock canceled successfully".equals(Harness.dialogMessage()));

        // The drawer is built only after both answers came back, so the Summary reads the accepted
        // and cancelled allotments.
        ActivityController<NdDeliveryBoyNavigationDrawerActivity> controller =
                Robolectric.buildActivity(NdDeliveryBoyNavigationDrawerActivity.class).setup();
        View summary = NdDeliveryBoyFragmentTest.page(controller.get(), NdDeliveryBoySummaryFragment.class).getView();
        // Three cylinder slots are read in turn; the first pair is asserted empty and only the
        // second and third hold values.
        assertEquals("||19 KG|5|35 KG|2|", text(summary, R.id.cylinderType1, R.id.filledQuantity1, R.id.cylinderType2,
                R.id.filledQuantity2, R.id.cylinderType3, R.id.filledQuantity3));
        ListView delivered = summary.findViewById(R.id.deliveredOrderListView);
        assertEquals("Annapurna Caterers|4|", NdDeliveryBoyFragmentTest.cells(delivered.getAdapter(), delivered,
                R.id.customerName, R.id.quantity));
        ListView transfers = summary.findViewById(R.id.stockReturnListView);
        assertEquals("Godown Keeper|Ramesh Patil|5 KG|2|1|", NdDeliveryBoyFragmentTest.cells(transfers.getAdapter(),
                transfers, R.id.deliveredTo1, R.id.userName1, R.id.cylinderType1, R.id.filledQuantity1,
                R.id.emptyQuantity1));

        // Back on the drawer, the dashboard is made anew and its Summary shows today's imbalance the Quick View saved.
        controller.pause().resume();
        summary = NdDeliveryBoyFragmentTest.page(controller.get(), NdDeliveryBoySummaryFragment.class).getView();
        assertEquals(View.VISIBLE, summary.findViewById(R.id.itemImbalanceLayout).getVisibility());
        assertEquals("19 KG|2|", text(summary, R.id.cylinderType1Imb, R.id.filledQuantity1Imb));

        // This order is added after the first load, so it can appear only through the refresh
        // below.
        Harness.addOrder(backend, "702", "OrderId", "707", "OrderStatus", "DELIVERED", "DeliveryDate", State.now(),
                "FilledDelivered", "3", "EmptyReceived", "3");
        SwipeRefreshLayout swipe = summary.findViewById(R.id.swipe_refresh_layout);
        // Reflection reads SwipeRefreshLayout's private mListener and calls its onRefresh
        // directly, the same call a swipe would make, without simulating a touch. It depends on
        // that field name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Harness.waitForDownloads();
        // The list is looked up again before counting, which must now be 2, the earlier delivered
        // order plus the added one.
        delivered = summary.findViewById(R.id.deliveredOrderListView);
        assertEquals(2, delivered.getAdapter().getCount());
    }
}
