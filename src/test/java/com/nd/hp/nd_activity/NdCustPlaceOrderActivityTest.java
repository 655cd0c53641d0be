/*
 * Drives the consumer's Place Order screen reached from the navigation drawer: form fields are
 * filled, submit is clicked and the confirmation dialog accepted, then the backend's orders table
 * is checked. Invalid input must leave the table untouched, a price raised on the backend since
 * the screen loaded must be reported instead of ordering, and a non-English default locale must
 * still place the order. An offline order must be queued locally, listed as pending in the order
 * history, and sent exactly once when the upload service runs after the network returns.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_service.NdPlaceOrderService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The consumer places an order, online or queued offline and sent when back online. */
@RunWith(RobolectricTestRunner.class)
public class NdCustPlaceOrderActivityTest {

    /**
     * Formats dates the way the form's date field takes them; tomorrow is 24 × 3600 × 1000 ms, one
     * day, after the test instance is created.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    private final String today = DAY.format(new Date());
    private final String tomorrow = DAY.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
    private BackendServer backend;
    private List<JSONObject> orders;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
        Harness.signIn(backend, "sagar");
        // Used only for the order count before a submit; counts after a submit are re-read from
        // the backend.
        orders = backend.state.rows("orders");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the drawer (its Quick View keeps the consumer's items) and its Place Order row. */
    private NdCustPlaceOrderActivity openPlaceOrder() throws Exception {
        NdConsumerNavigationDrawerActivity drawer =
                Robolectric.buildActivity(NdConsumerNavigationDrawerActivity.class).setup().get();
        final ListView items = (ListView) drawer.findViewById(R.id.lvRsp);
        // Waits until the drawer's Quick View list holds the consumer's two items before row 1,
        // Place Order, is clicked.
        Harness.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        ListView rows = (ListView) drawer.findViewById(R.id.listViewDrawer);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // The drawer's click only records the intent it starts; that intent builds the real order
        // screen.
        return Robolectric.buildActivity(NdCustPlaceOrderActivity.class, shadowOf(drawer).getNextStartedActivity())
                .setup().get();
    }

    private static void submit(NdCustPlaceOrderActivity screen, int type, String quantity, String date) {
        ((Spinner) screen.findViewById(R.id.spinCylinderType)).setSelection(type);
        // Idles so the spinner's selection listener runs before the quantity, date and time are
        // set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.etOrderQty)).setText(quantity);
        ((TextView) screen.findViewById(R.id.txtExpectedDate)).setText(date);
        ((TextView) screen.findViewById(R.id.txtExpectedTime)).setText("11:00 AM");
        screen.findViewById(R.id.btnSubmitOrder).performClick();
        // Idles again so the validation or confirmation dialog the submit raises is showing when
        // the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the positive button of the latest AlertDialog, the order confirmation, and idles so
     * its handler runs.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(NdCustPlaceOrderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void placesAValidOrderOnlineAtTheCurrentPrice() throws Exception {
        NdCustPlaceOrderActivity screen = openPlaceOrder();
        int before = orders.size();
        submit(screen, 0, "2", tomorrow);
        // Each invalid field gets its own message: selection 0 the cylinder-type one, an empty or
        // 0 quantity the quantity one, −1 the valid-quantity one, and a past date the date-time
        // one.
        assertEquals(NdConstants.strSelectCylinderType, Harness.dialogMessage());
        submit(screen, 2, "", tomorrow);
        assertEquals(NdConstants.strEnterCylinderQty, Harness.dialogMessage());
        submit(screen, 2, "0", tomorrow);
        assertEquals(NdConstants.strEnterCylinderQty, Harness.dialogMessage());
        submit(screen, 2, "-1", tomorrow);
        assertEquals(NdConstants.strEnterValidQuantity, Harness.dialogMessage());
        submit(screen, 2, "3", "01-01-2020");
        assertEquals(NdConstants.strSelectValidDateTime, Harness.dialogMessage());
        // None of the refused submits reached the backend.
        assertEquals(before, backend.state.rows("orders").size());
        // The summary follows the last form: 3 cylinders of selection 2 at 1650.00 each give
        // 4950.0, shown with one decimal.
        assertEquals("1 300.00 4950.0", text(screen, R.id.txtStockImbalance) + " " + text(screen, R.id.txtOsBalance)
                + " " + text(screen, R.id.txtCustomerTotalAmt));

        submit(screen, 2, "3", tomorrow);
        confirm();
        // The toast is waited for because placing the order completes only after the backend
        // answers; the success dialog is checked after it.
        Harness.waitFor(() -> NdConstants.orderPlacedSuccessfully.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Order placed successfully", Harness.dialogMessage());
        JSONObject order = backend.state.rows("orders").get(before);
        // The new order is the row appended after the earlier count: 1650.00 × 3 gives the 4950.00
        // total, and the consumer's expected date and time are stored as one string.
        assertEquals("401 301 2 3 1650.00 4950.00 PENDING " + tomorrow + " 11:00 AM", order.getString("UniqueConsumerId")
                + " " + order.getString("DeliveryBoyId") + " " + order.getString("ItemId") + " "
                + order.getString("OrderQuantity") + " " + order.getString("Price") + " " + order.getString("TotalPrice")
                + " " + order.getString("OrderStatus") + " " + order.getString("ConsExpectedDeliveryDate"));
        // Only the day at the start of OrderDate is compared.
        assertTrue(order.getString("OrderDate").startsWith(today));

        // Raising the item's price on the backend after the screen read it makes the next
        // confirmed order end in the price-change message, with no order added.
        backend.state.find("items", "ItemId", "2").put("Price", "1700.00");
        submit(screen, 2, "1", tomorrow);
        confirm();
        Harness.waitFor(() -> NdConstants.strPriceChange.equals(Harness.dialogMessage()));
        assertEquals(before + 1, backend.state.rows("orders").size());
    }

    @Test
    public void placesAnOrderOnADeviceSetToAnotherLanguage() throws Exception {
        Locale language = Locale.getDefault();
        // A Korean default locale checks the order still goes through when the device language is
        // not English; finally restores the default so later tests are unaffected.
        Locale.setDefault(Locale.KOREA);
        try {
            NdCustPlaceOrderActivity screen = openPlaceOrder();
            int before = backend.state.rows("orders").size();
            submit(screen, 2, "1", tomorrow);
            confirm();
            Harness.waitFor(() -> NdConstants.orderPlacedSuccessfully.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(before + 1, backend.state.rows("orders").size());
        } finally {
            Locale.setDefault(language);
        }
    }

    @Test
    public void queuesAnOfflineOrderShowsItPendingAndSendsItOnceWhenBackOnline() throws Exception {
        NdCustPlaceOrderActivity screen = openPlaceOrder();
        int before = orders.size();
        Harness.setNetwork(false);
        submit(screen, 1, "2", tomorrow);
        confirm();
        // Offline, confirming shows the offline message and the order is kept in the local pending
        // table instead of being sent.
        assertEquals(NdConstants.offline_order_message, Harness.dialogMessage());
        NdDatabaseAdapter database = new NdDatabaseAdapter(screen);
        assertEquals(1, database.getPendingPlaceOrderList().size());

        NdOrderHistoryActivity history = Robolectric.buildActivity(NdOrderHistoryActivity.class).setup().get();
        RecyclerView pending = NdOrderHistoryActivityTest.tab(history, R.id.txtPending, R.id.pending_order_recycler_view);
        // The queued order has no number yet, so its row shows "-", with selection 1's 5 KG type,
        // quantity 2 and today's date.
        assertEquals("- 5 KG 2 " + today, NdOrderHistoryActivityTest.rows(pending, R.id.txtOrderNo,
                R.id.txtCylinderType, R.id.txtQuantity, R.id.txtOrderDate));
        ((View) pending.getParent()).findViewById(R.id.llToolbarBack).performClick();
        // The toolbar's back arrow finishes the history screen.
        assertTrue(history.isFinishing());

        Harness.setNetwork(true);
        // Its result is ignored; the list checked below is the one returned after a new history
        // screen is opened.
        NdOrderHistoryActivityTest.startedServices();
        Robolectric.buildActivity(NdOrderHistoryActivity.class).setup();
        // Opening the order history with the network back starts the place-order upload service.
        assertTrue(NdOrderHistoryActivityTest.startedServices().contains(NdPlaceOrderService.class.getName()));
        // The service runs twice; the order count rising by only one shows the second run does not
        // resend the queued order.
        for (int run = 0; run < 2; run++) {
            Robolectric.buildIntentService(NdPlaceOrderService.class, new Intent()).create().handleIntent();
            Harness.waitFor(() -> database.getPlaceOrderList().isEmpty());
        }
        assertEquals(before + 1, backend.state.rows("orders").size());
        JSONObject order = backend.state.rows("orders").get(before);
        assertEquals("1 2 PENDING", order.getString("ItemId") + " " + order.getString("OrderQuantity") + " "
                + order.getString("OrderStatus"));
    }
}
