/*
 * Checks that the pending orders screen, built under Robolectric against a fresh local backend,
 * lists the signed-in consumer's pending orders as the server holds them. Rows are read with
 * NdOrderHistoryActivityTest.rows, so each row is one space-joined string.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pending orders screen lists the consumer's pending orders as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class NdPendingOrderActivityTest {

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

    @Test
    public void listsTheConsumersPendingOrders() throws Exception {
        // Adds an accepted order with an expected delivery date beside the seeded one, which has
        // none, so both cases of that column are shown.
        Harness.addOrder(backend, "702", "OrderId", "707", "OrderNo", "ORD0707", "IsAccepted", "Y",
                "DeliveryBoyExpectedDeliDate", "18-12-2026 10:00 AM");
        final RecyclerView pending = (RecyclerView) Robolectric.buildActivity(NdPendingOrderActivity.class).setup()
                .get().findViewById(R.id.pending_order_recycler_view);
        // The adapter is set only after the download answers, so the test waits for it before
        // reading rows.
        Harness.waitFor(() -> pending.getAdapter() != null);
        // The order with no expected delivery date shows "-" in the last column, while the added
        // one shows its date.
        assertEquals("ORD0702 14-12-2026 Suresh Kumar 9800000002 -, ORD0707 14-12-2026 Suresh Kumar 9800000002 18-12-2026",
                NdOrderHistoryActivityTest.rows(pending, R.id.txtOrderNo, R.id.txtOrderDate, R.id.txtDeliveryBoy,
                        R.id.txtConcact, R.id.txtPossiblDateTime));
    }
}
