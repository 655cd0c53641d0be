/*
 * Exercises the delivery boy's pending-order list, opened through drawer row 2: cards are looked
 * up by order id and Accept is driven through its date-and-time dialog. One test checks that a
 * time already past is refused and a later one is written to the backend order. The other accepts
 * offline, checks the acceptance is only queued locally, then runs the upload service and checks
 * the backend order.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_service.NdAcceptOrderOfflineService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The delivery boy's order list (drawer row 2): the pending orders he serves, accepted with an expected time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NdCustOrderInfoActivityTest {

    /**
     * Dates in the dd-MM-yyyy form the dialog takes, computed once at class load; TOMORROW adds
     * 86,400,000 ms, one day.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    private static final String TOMORROW = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            .format(new Date(System.currentTimeMillis() + 86400000L));

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The cards the list shows, once a frame has laid them out. */
    static int cards(RecyclerView list) {
        // A RecyclerView only has children for cards it has laid out, so the main looper first
        // runs for 50 ms of simulated time; the tall h2000dp screen set on the class leaves room
        // for both cards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildCount();
    }

    /** The card of an order in the list. */
    static View card(RecyclerView list, String orderId) {
        // Only laid-out cards are searched, and an order with no card fails the test instead of
        // returning null.
        cards(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (((TextView) card.findViewById(R.id.orderIdCustomer)).getText().toString().equals(orderId)) {
                return card;
            }
        }
        throw new AssertionError("no card for order " + orderId);
    }

    /** Taps the card's Accept and picks the expected date and time in its dialog. */
    static void accept(RecyclerView list, String orderId, String date, String time) {
        card(list, orderId).findViewById(R.id.acceptButton).performClick();
        // Accept opens a dialog; its date and time fields are filled directly, then setDate
        // submits them.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.expectedDateEditText)).setText(date);
        ((EditText) dialog.findViewById(R.id.expectedTime)).setText(time);
        dialog.findViewById(R.id.setDate).performClick();
    }

    static RecyclerView openOrderList(BackendServer backend) throws Exception {
        Intent intent = DeliveryBoyDrawer.openRow(backend, 2);
        // Drawer row 2 has to start this activity, and the same intent builds it.
        assertEquals(NdCustOrderInfoActivity.class.getName(), intent.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(NdCustOrderInfoActivity.class, intent).setup().get()
                .findViewById(R.id.customerInfoRecyclerView);
        Harness.waitFor(() -> cards(list) == 2);
        return list;
    }

    @Test
    public void acceptsAPendingOrderWithAnExpectedTimeAfterNow() throws Exception {
        RecyclerView list = openOrderList(backend);
        assertEquals("Hotel Sagar", ((TextView) card(list, "702").findViewById(R.id.consumerNameAllotted)).getText());
        assertEquals("19 KG", ((TextView) card(list, "705").findViewById(R.id.cylinderTypeAllotted)).getText());

        accept(list, "702", TODAY, "12:00 AM");
        // Midnight today is earlier than now, so it is refused and the backend order keeps a JSON
        // null IsAccepted.
        assertEquals("Please select time after current time", Harness.dialogMessage());
        assertEquals(JSONObject.NULL, backend.state.find("orders", "OrderId", "702").opt("IsAccepted"));

        // A time tomorrow passes; the backend stores date and time joined by a space, and the
        // card's button becomes Confirm Delivery once the list refreshes.
        accept(list, "702", TOMORROW, "10:30 AM");
        JSONObject order = backend.state.find("orders", "OrderId", "702");
        Harness.waitFor(() -> "Y".equals(order.optString("IsAccepted")));
        assertEquals(TOMORROW + " 10:30 AM", order.getString("DeliveryBoyExpectedDeliDate"));
        Harness.waitFor(() -> ((Button) card(list, "702").findViewById(R.id.acceptButton)).getText().toString()
                .equals("Confirm Delivery"));
    }

    @Test
    public void acceptedOfflineIsSentWhenBackOnline() throws Exception {
        RecyclerView list = openOrderList(backend);
        Harness.setNetwork(false);
        accept(list, "705", TOMORROW, "04:15 PM");
        // Offline the screen still reports success, but the acceptance goes only to the local
        // offline table, one row, and the backend order stays unaccepted.
        assertEquals("Order accepted successfully", Harness.dialogMessage());
        NdDatabaseAdapter db = new NdDatabaseAdapter(Harness.context());
        assertEquals(1, db.getOfflineAcceptedOrders().size());
        JSONObject order = backend.state.find("orders", "OrderId", "705");
        assertTrue(order.isNull("IsAccepted"));

        Harness.setNetwork(true);
        Intent upload = new Intent(Harness.context(), NdAcceptOrderOfflineService.class);
        // The upload service is run directly once the network is back; the queued row disappears
        // once sent and the backend then holds the same values an online accept writes.
        Robolectric.buildIntentService(NdAcceptOrderOfflineService.class, upload).create().handleIntent();
        Harness.waitFor(() -> db.getOfflineAcceptedOrders().isEmpty());
        assertEquals("Y", order.getString("IsAccepted"));
        assertEquals(TOMORROW + " 04:15 PM", order.getString("DeliveryBoyExpectedDeliDate"));
    }
}
