/*
 * Exercises the consumer's order history screen under Robolectric against a fresh local backend.
 * Each test seeds orders on the server and runs the sync intent service so the local database
 * holds them, then builds the activity and reads its lists through their adapters. The static
 * helpers rows, row, tab and startedServices are package-visible and reused by other screen tests.
 * rows, type and tab idle the main looper so that posted UI work has run before anything is read.
 * The cancel test drains the started-service queue before each step, so a later check sees only
 * the services that step started.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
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
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_service.NdCustomerCancelOrderService;
import com.nd.hp.nd_service.NdSyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The consumer's order history (Delivered, Pending and Cancelled tabs) and cancelling a pending order. */
@RunWith(RobolectricTestRunner.class)
public class NdOrderHistoryActivityTest {

    /**
     * A new backend is started in setUp and stopped in tearDown, so no server state carries over
     * between tests.
     */
    private BackendServer backend;
    /**
     * Reads the same local store the activity and the cancel service write, so the cancel test can
     * wait until the queued cancellations are gone.
     */
    private final NdDatabaseAdapter database = new NdDatabaseAdapter(Harness.context());

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
        // The sign-in happens before any sync or screen, so both act for the consumer whose orders
        // are seeded.
        Harness.signIn(backend, "sagar");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs the consumer's sync service and waits until all of sagar's orders are in the local database. */
    static void sync(BackendServer backend) throws Exception {
        // The target count is every server order with UniqueConsumerId "401". The wait below ends
        // only when the pending, cancelled and balance rows in the local database add up to it.
        // For example, two seeded orders plus three added ones give a target of five rows in
        // total.
        final int orders = backend.state.where("orders", "UniqueConsumerId", "401").size();
        final NdDatabaseAdapter database = new NdDatabaseAdapter(Harness.context());
        // handleIntent runs the service's work directly on the test thread instead of going
        // through a service start.
        Robolectric.buildIntentService(NdSyncService.class, new Intent()).create().handleIntent();
        Harness.waitFor(() -> database.getPendingHistory().size() + database.getCancelledHistory().size()
                + database.getCustomerBalance().size() == orders);
    }

    /** The texts of the given views of each row the list's adapter shows, rows joined by ", ". */
    static String rows(RecyclerView list, int... ids) {
        // Idling first lets any adapter update posted to the main looper apply before the item
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // Each row comes from row(), so the text is what binding produces for that
                // position, whether or not the list has laid it out.
                row.append(" ").append(((TextView) row(list, i).findViewById(id)).getText());
            }
            // Collapsing whitespace runs and trimming removes the leading space added before the
            // first id. An empty view text therefore leaves a single space, not a double one.
            rows.add(row.toString().replaceAll("\\s+", " ").trim());
        }
        return String.join(", ", rows);
    }

    /** The row the list's adapter shows at position. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created for that position's view type and bound directly, rather than
        // taken from the list's children.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The class names of the services started since the last call. */
    static List<String> startedServices() {
        List<String> started = new ArrayList<String>();
        // Each getNextStartedService call removes one intent from the shadow's queue and returns
        // null once it is empty. A call therefore drains the queue, which is why the cancel test
        // calls this once to discard earlier starts.
        for (Intent intent; (intent = shadowOf(Harness.context()).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    /**
     * Clears the field, then appends one digit at a time, so any text-change listener on it runs
     * once per character, as with typing. It idles at the end so the resulting filtering has run.
     */
    private static void type(EditText field, String digits) {
        field.setText("");
        for (char digit : digits.toCharArray()) {
            field.append(String.valueOf(digit));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the tab header, idles so the switch takes effect, then returns the list with the
     * given id.
     */
    static RecyclerView tab(NdOrderHistoryActivity history, int tab, int list) {
        history.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) history.findViewById(list);
    }

    @Test
    public void tabsListTheSyncedOrdersByStatusAndDeliveredByTypedDates() throws Exception {
        // Only this order is given an order date of 05-12-2026; the later from-date of 09-12-2026
        // leaves it out while ORD0701 stays.
        Harness.addOrder(backend, "701", "OrderId", "706", "OrderNo", "ORD0706", "OrderDate", "05-12-2026 09:00 AM");
        Harness.addOrder(backend, "702", "OrderId", "707", "OrderNo", "ORD0707");
        Harness.addOrder(backend, "703", "OrderId", "708", "OrderNo", "ORD0708");
        sync(backend);
        NdOrderHistoryActivity history = Robolectric.buildActivity(NdOrderHistoryActivity.class).setup().get();
        EditText from = (EditText) history.findViewById(R.id.txtHistoryFromDate);
        EditText to = (EditText) history.findViewById(R.id.txtHistoryToDate);
        RecyclerView delivered = (RecyclerView) history.findViewById(R.id.recycler_view);
        // The to-date is typed before the from-date is picked, so the first filtered list already
        // has both bounds.
        type(to, "31122026");
        from.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.DECEMBER is month index 11, and the field must show it as 12, giving 01-12-2026
        // as asserted below.
        picker.updateDate(2026, Calendar.DECEMBER, 1);
        // Clicking the positive button applies the picked date to the from field; the idle then
        // lets the list refilter.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01-12-2026", from.getText().toString());
        assertEquals("ORD0701 11-12-2026, ORD0706 11-12-2026", rows(delivered, R.id.txtOrderNo, R.id.txtDeliveredDate));
        type(from, "09122026");
        assertEquals("ORD0701", rows(delivered, R.id.txtOrderNo));
        // A from-date of 01-01-2027 lies after the to-date of 31-12-2026, so the screen shows this
        // validation message instead of filtering.
        type(from, "01012027");
        assertEquals("Pleae select valid from and to date", Harness.dialogMessage());
        type(from, "18122026");
        // From 18-12-2026 to 31-12-2026 neither delivered row remains, so the no-record layout is
        // made visible.
        assertEquals(View.VISIBLE, history.findViewById(R.id.noRecordLayout).getVisibility());

        // Pending and Cancelled lists are compared in the order the adapters hold them, so a
        // change in their sort order fails these assertions.
        assertEquals("ORD0707, ORD0702", rows(tab(history, R.id.txtPending, R.id.pending_order_recycler_view),
                R.id.txtOrderNo));
        assertEquals("ORD0703, ORD0708", rows(tab(history, R.id.txtCancelled, R.id.cancelled_order_recycler_view),
                R.id.txtOrderNo));
    }

    @Test
    public void cancelsAPendingOrderOnlineAndOfflineThenWhenBackOnline() throws Exception {
        Harness.addOrder(backend, "702", "OrderId", "707", "OrderNo", "ORD0707");
        sync(backend);
        NdOrderHistoryActivity history = Robolectric.buildActivity(NdOrderHistoryActivity.class).setup().get();
        RecyclerView pending = tab(history, R.id.txtPending, R.id.pending_order_recycler_view);
        // Discards the services the activity started while it was built, so the next check sees
        // only the cancel's.
        startedServices();

        cancelFirstRow(pending);
        assertEquals(NdCustomerCancelOrderService.class.getName(), startedServices().get(0));
        Robolectric.buildIntentService(NdCustomerCancelOrderService.class, new Intent()).create().handleIntent();
        // Running the service uploads the cancellation; the wait ends once the local cancel queue
        // is empty, and only then is the server checked.
        Harness.waitFor(() -> database.getCancelledOrderList().isEmpty());
        assertEquals("CANCELLED", backend.state.find("orders", "OrderId", "707").getString("OrderStatus"));

        // Offline, the cancel is kept locally. The Cancelled tab lists it at once while the server
        // order stays PENDING, and no service is started.
        Harness.setNetwork(false);
        cancelFirstRow(pending);
        assertEquals("ORD0702, ORD0703, ORD0707", rows(tab(history, R.id.txtCancelled,
                R.id.cancelled_order_recycler_view), R.id.txtOrderNo));
        assertEquals("PENDING", backend.state.find("orders", "OrderId", "702").getString("OrderStatus"));
        assertTrue(startedServices().isEmpty());

        Harness.setNetwork(true);
        // Building a new history activity while online is what starts the upload of the queued
        // offline cancel.
        Robolectric.buildActivity(NdOrderHistoryActivity.class).setup();
        assertTrue(startedServices().contains(NdCustomerCancelOrderService.class.getName()));
        Robolectric.buildIntentService(NdCustomerCancelOrderService.class, new Intent()).create().handleIntent();
        Harness.waitFor(() -> database.getCancelledOrderList().isEmpty());
        assertEquals("CANCELLED", backend.state.find("orders", "OrderId", "702").getString("OrderStatus"));
    }

    /**
     * Binds row 0 through row(), taps its cancel button, confirms the dialog's positive button and
     * idles so the result is shown.
     */
    private static void cancelFirstRow(RecyclerView pending) {
        row(pending, 0).findViewById(R.id.btnCancelOrder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
