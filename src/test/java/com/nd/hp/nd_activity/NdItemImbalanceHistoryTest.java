/*
 * Opens the item imbalance history through drawer row 5, with a backend started per test, and
 * waits for its downloads. Before any date is typed, the no-record layout shows. Typing a from
 * date lists two deliveries, and adding a to date leaves one. That card's nine fields are joined
 * with bars and compared as a single string.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Item imbalance history (drawer row 5): per delivered order, filled and empty given and taken, over a typed range. */
@RunWith(RobolectricTestRunner.class)
public class NdItemImbalanceHistoryTest {

    /**
     * Started in setUp and stopped in tearDown, so each test opens the screen against a fresh
     * backend.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsEachDeliveryOfTheTypedRange() throws Exception {
        NdItemImbalanceHistory screen = Robolectric.buildActivity(NdItemImbalanceHistory.class,
                DeliveryBoyDrawer.openRow(backend, 5)).setup().get();
        // Waiting for the downloads first means the typed dates filter the full downloaded set.
        Harness.waitForDownloads();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noRecordLayout).getVisibility());

        RecyclerView list = screen.findViewById(R.id.itemImbalanceHistoryRecycleView);
        ((EditText) screen.findViewById(R.id.fromDate)).setText("11-12-2026");
        assertTrue(NdDeliveryBoyAcceptStockTest.shows(list, 2));
        ((EditText) screen.findViewById(R.id.toDate)).setText("12-12-2026");
        assertTrue(NdDeliveryBoyAcceptStockTest.shows(list, 1));
        View card = list.getChildAt(0);
        StringBuilder shown = new StringBuilder();
        // The ids are read in this fixed order, which the expected string below follows field by
        // field.
        for (int id : new int[] {R.id.deliveryDate, R.id.deliveryTime, R.id.customerName, R.id.cylinderType,
                R.id.orderQty, R.id.filledReceived, R.id.emptyReceived, R.id.filledImbalance, R.id.emptyImbalance}) {
            shown.append(((TextView) card.findViewById(id)).getText()).append('|');
        }
        // The date and time carry a leading space. Here each imbalance matches the order quantity
        // less what was received: 2 − 2 = 0 filled and 2 − 1 = 1 empty.
        assertEquals(" 11-12-2026| 12:30 PM|Hotel Sagar|19 KG|2|2|1|0|1|", shown.toString());
    }
}
