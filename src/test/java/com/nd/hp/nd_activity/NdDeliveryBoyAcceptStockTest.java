/*
 * Drives the delivery boy's stock-acceptance screen, opened through drawer row 1, where each card
 * is one allotment from the godown keeper. Cards are found by allotment id, then accepted, or
 * cancelled with a remark and a confirmation dialog, and the backend's allotment and stock rows
 * are checked after each. Offline, an accept is queued in the local database and sent later by the
 * upload service, while a cancel is not queued. The history screen lists allotments already
 * accepted or rejected whose dates fall between a typed from and to date.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_service.NdAccStockDelBoyOfflineService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Stock the godown keeper allotted: accepted or cancelled with a remark (drawer row 1), offline too, and its history. */
@RunWith(RobolectricTestRunner.class)
public class NdDeliveryBoyAcceptStockTest {

    private BackendServer backend;
    /**
     * The app's local database, read to see what was queued for upload while offline.
     */
    private NdDatabaseAdapter db;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
        db = new NdDatabaseAdapter(Harness.context());
        // A second allotment to suresh, as the godown keeper's AddStockAllotment leaves one: 3 x 5 KG.
        backend.state.add("allotments", new JSONObject().put("StockAllotmentId", "803").put("GodownKeeperId", "201")
                .put("DeliveryBoyId", "301").put("VehicleId", "501").put("AllotmentDatetime", "16-12-2026 04:15 PM")
                .put("IsAccepted", JSONObject.NULL).put("AcceptedDate", JSONObject.NULL).put("Reason", "")
                .put("Items", new JSONArray().put(new JSONObject().put("ItemId", "1").put("Quantity", 3))));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds the screen from drawer row 1's intent and waits until it shows the given number of
     * pending allotment cards.
     */
    private NdDeliveryBoyAcceptStock openAcceptStock(int cards) throws Exception {
        Intent intent = DeliveryBoyDrawer.openRow(backend, 1);
        NdDeliveryBoyAcceptStock screen = Robolectric.buildActivity(NdDeliveryBoyAcceptStock.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.acceptStockRecyclerView);
        Harness.waitFor(() -> shows(list, cards));
        return screen;
    }

    /** Lets the list lay out (a frame passes) and tells whether it holds that many cards, the first ones shown. */
    public static boolean shows(RecyclerView list, int cards) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The adapter count gives the number of cards, while a non-zero child count shows at least
        // one is laid out and can be clicked.
        return list.getAdapter() != null && list.getAdapter().getItemCount() == cards && list.getChildCount() > 0;
    }

    public static View card(NdDeliveryBoyAcceptStock screen, String allotmentId) {
        RecyclerView list = screen.findViewById(R.id.acceptStockRecyclerView);
        // Only laid-out cards are searched, and a missing id fails the test with an
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (text(card, R.id.stockAllotmentId).equals(allotmentId)) {
                return card;
            }
        }
        throw new AssertionError("no card for allotment " + allotmentId);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private JSONObject allotment(String id) {
        return backend.state.find("allotments", "StockAllotmentId", id);
    }

    private int filled(String table, String ownerKey, String ownerId, String itemId) throws Exception {
        // Reads Filled from the backend stock row for one owner and item, such as delivery boy
        // 301's item 2.
        return backend.state.stock(table, ownerKey, ownerId, itemId).getInt("Filled");
    }

    @Test
    public void acceptsOneAllotmentAndCancelsTheOtherWithARemark() throws Exception {
        NdDeliveryBoyAcceptStock screen = openAcceptStock(2);
        View pending = card(screen, "802");
        // Allotment 802 holds two item lines, shown in the card's first and second slots.
        assertEquals("19 KG 5 35 KG 2", text(pending, R.id.cylinderType1) + " " + text(pending, R.id.filledQuantity1)
                + " " + text(pending, R.id.cylinderType2) + " " + text(pending, R.id.filledQuantity2));
        assertEquals("MH 14 AB 1234", text(pending, R.id.vehicleNo));

        pending.findViewById(R.id.acceptStockButton).performClick();
        // Accepting goes through the backend, so its success message is waited for before the
        // allotment and the delivery boy's stock are checked.
        Harness.waitFor(() -> "Stock accepted successfully".equals(Harness.dialogMessage()));
        assertEquals("Y", allotment("802").getString("IsAccepted"));
        assertEquals(15, filled("deliveryBoyStock", "DeliveryBoyId", "301", "2"));
        assertEquals(2, filled("deliveryBoyStock", "DeliveryBoyId", "301", "3"));

        // Taken before the cancel so the stock returned to the godown can be measured.
        int godownFilled = filled("godownStock", "GodownKeeperId", "201", "1");
        View other = card(screen, "803");
        EditText remark = other.findViewById(R.id.remarkEditText);
        // A cancel with an empty remark only shows the remark field with an error, and nothing is
        // sent.
        other.findViewById(R.id.cancelStockAccept).performClick();
        assertEquals(View.VISIBLE, remark.getVisibility());
        assertEquals("Please enter remark here", remark.getError().toString());
        assertTrue(allotment("803").isNull("IsAccepted"));
        remark.setText("Two cylinders leak");
        // With a remark, cancel asks for confirmation, and its positive button sends the
        // cancellation.
        other.findViewById(R.id.cancelStockAccept).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> "Stock canceled successfully".equals(Harness.dialogMessage()));
        assertEquals("N", allotment("803").getString("IsAccepted"));
        assertEquals("Two cylinders leak", allotment("803").getString("Reason"));
        // Cancelling 803 returns its 3 cylinders of item 1, added in setUp, so the godown's filled
        // count rises by exactly 3.
        assertEquals(godownFilled + 3, filled("godownStock", "GodownKeeperId", "201", "1"));
        // Online accepts and cancels leave nothing in the offline table.
        assertEquals(0, db.getAcceptStockData().size());
    }

    @Test
    public void offlineAcceptIsQueuedAndSentByTheUploadService() throws Exception {
        NdDeliveryBoyAcceptStock screen = openAcceptStock(2);
        Harness.setNetwork(false);
        card(screen, "802").findViewById(R.id.acceptStockButton).performClick();
        // Offline, accept reports success at once without a wait, although the backend is not
        // reached.
        assertEquals("Stock accepted successfully", Harness.dialogMessage());
        View other = card(screen, "803");
        ((EditText) other.findViewById(R.id.remarkEditText)).setText("Not needed today");
        other.findViewById(R.id.cancelStockAccept).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An offline cancel is refused with a dialog titled with the network-not-available text,
        // so the queue holds only the accept, one row.
        assertEquals(NdConstants.network_not_available, ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(1, db.getOfflineAcceptedStock().size());
        assertTrue(allotment("802").isNull("IsAccepted"));

        Harness.setNetwork(true);
        Intent upload = new Intent(Harness.context(), NdAccStockDelBoyOfflineService.class);
        // Run directly once the network is back, the service sends the queued accept and empties
        // the queue; 803 stays undecided because its cancel was never stored.
        Robolectric.buildIntentService(NdAccStockDelBoyOfflineService.class, upload).create().handleIntent();
        Harness.waitFor(() -> db.getOfflineAcceptedStock().isEmpty());
        assertEquals("Y", allotment("802").getString("IsAccepted"));
        assertEquals(15, filled("deliveryBoyStock", "DeliveryBoyId", "301", "2"));
        assertTrue(allotment("803").isNull("IsAccepted"));
    }

    @Test
    public void historyShowsTheAllotmentsDealtWithInTheTypedRange() throws Exception {
        // Marking 803 rejected beforehand leaves only 802 pending, hence one card.
        allotment("803").put("IsAccepted", "N").put("Reason", "Not needed");
        NdDeliveryBoyAcceptStock screen = openAcceptStock(1);
        screen.findViewById(R.id.historyOption).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Offline, the history shows what the accept screen's download stored.
        Harness.setNetwork(false);
        NdDeliveryBoyAcceptStockHistory history =
                Robolectric.buildActivity(NdDeliveryBoyAcceptStockHistory.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.acceptStockHistoryRecyclerView);
        EditText from = history.findViewById(R.id.fromDate);
        EditText to = history.findViewById(R.id.toDate);

        // From 14 to 15 December only one dealt-with allotment falls in range: accepted on
        // 15-12-2026 08:45 AM, 10 cylinders in all.
        from.setText("14-12-2026");
        to.setText("15-12-2026");
        assertTrue(shows(list, 1));
        View card = list.getChildAt(0);
        assertEquals(" 15-12-2026 08:45 AM Accepted 10", text(card, R.id.allotmentDate) + text(card, R.id.allotmentTime)
                + " " + text(card, R.id.status) + " " + text(card, R.id.totalQuantity));

        // Extending the end to the 16th adds 803, allotted 16-12-2026 04:15 PM; starting on the
        // 16th then leaves only it, shown as Rejected.
        to.setText("16-12-2026");
        assertTrue(shows(list, 2));
        from.setText("16-12-2026");
        assertTrue(shows(list, 1));
        assertEquals("Rejected", text(list.getChildAt(0), R.id.status));
        // An end date before the start date is refused with the valid-date message.
        to.setText("15-12-2026");
        assertEquals(NdConstants.strSelectValidDate, Harness.dialogMessage());
    }
}
