/*
 * Checks the consumer's two balance screens against the same synced orders: two orders are added
 * to the backend and synced, then each screen's rows are read back as text. The inventory screen
 * shows quantity, empties returned and their difference, and the account screen shows total, paid,
 * their difference and payment mode.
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

/** The consumer's inventory and account balances: his delivered orders with the imbalance each screen computes. */
@RunWith(RobolectricTestRunner.class)
public class NdCustInventoryBalActivityTest {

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
    public void balancesListTheDeliveredOrdersWithTheirImbalance() throws Exception {
        Harness.addOrder(backend, "701", "OrderId", "706", "OrderNo", "ORD0706", "EmptyReceived", "2",
                "PaidAmount", "1000.00");
        Harness.addOrder(backend, "701", "OrderId", "707", "OrderNo", "ORD0707", "TotalPrice", "1000.10",
                "PaidAmount", "1000.00");
        // Both screens read what this sync stores, so it has to run before either activity is
        // built.
        NdOrderHistoryActivityTest.sync(backend);
        RecyclerView inventory = (RecyclerView) Robolectric.buildActivity(NdCustInventoryBalActivity.class).setup()
                .get().findViewById(R.id.inventory_bal_recycler_view);
        // Imbalance here is quantity minus empties returned: ORD0706's 2 empties received give 2 −
        // 2 = 0, and the other two rows give 2 − 1 = 1.
        assertEquals("ORD0701 2 1 1, ORD0706 2 2 0, ORD0707 2 1 1", NdOrderHistoryActivityTest.rows(inventory,
                R.id.txtOrderNo, R.id.txtQuantity, R.id.txtEmptyReturned, R.id.txtImbalance));
        RecyclerView account = (RecyclerView) Robolectric.buildActivity(NdCustAccountBalActivity.class).setup()
                .get().findViewById(R.id.recycler_view_account_bal);
        // Imbalance is total minus paid, shown without a trailing zero: 1000.10 − 1000.00 = 0.1,
        // and 3300.00 − 1000.00 = 2300.0.
        assertEquals("ORD0701 3300.00 3000.00 300.0 CASH, ORD0706 3300.00 1000.00 2300.0 CASH, "
                + "ORD0707 1000.10 1000.00 0.1 CASH",
                NdOrderHistoryActivityTest.rows(account, R.id.txtOrderNo, R.id.txtTotalAmount, R.id.txtPaidAmount,
                        R.id.txtImbalance, R.id.txtPaymentMode));
    }
}
