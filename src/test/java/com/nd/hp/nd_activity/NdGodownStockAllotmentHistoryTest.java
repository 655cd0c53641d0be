/*
 * Opens the allotment history with no dates typed, and at that point the no-record layout shows.
 * It then types a from date and a to date and checks the cards of the allotments still in range.
 * Each card shows a status, a driver and vehicle, and numbered cylinder type and quantity rows.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hp.GodownTestCase;
import com.nd.hp.Harness;
import com.nd.hp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Allotment history: the godown's allotments over a typed date range, each with its items and status. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownStockAllotmentHistoryTest extends GodownTestCase {

    @Test
    public void listsTheAllotmentsOfTheTypedDates() throws Exception {
        NdGodownStockAllotmentHistory screen = Robolectric.buildActivity(NdGodownStockAllotmentHistory.class).setup().get();
        // Waiting until allotment 802's two item rows are stored locally gives the typed filters
        // both allotments and their items to show.
        Harness.waitFor(() -> database.getGodownStockAllotmentHistoryItems("802").size() == 2);
        RecyclerView list = screen.findViewById(R.id.stockAllotmentHistoryRecyclerView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noRecordLayout).getVisibility());

        // The from date alone keeps both allotments; card 1 is the pending one, and its second
        // item row is 35 KG.
        type(screen, R.id.fromDate, "15-12-2026");
        assertEquals(2, list.getAdapter().getItemCount());
        View card = card(list, 1);
        assertEquals("SA0802", text(card, R.id.allotmentNo));
        assertEquals("Pending", text(card, R.id.status));
        assertEquals("Suresh Kumar", text(card, R.id.driverName));
        assertEquals("MH 14 AB 1234", text(card, R.id.vehicleNo));
        assertEquals("35 KG", text(card, R.id.cylinderType2));
        assertEquals("2", text(card, R.id.filledQuantity2));

        // Setting the to date to the same day as the from date narrows the list to the accepted
        // allotment alone.
        type(screen, R.id.toDate, "15-12-2026");
        assertEquals(1, list.getAdapter().getItemCount());
        card = card(list, 0);
        assertEquals("SA0801", text(card, R.id.allotmentNo));
        assertEquals("Accepted", text(card, R.id.status));
        // The date text keeps a leading space, and the assertion includes it.
        assertEquals(" 15-12-2026", text(card, R.id.allotmentDate));
        assertEquals("19 KG", text(card, R.id.cylinderType1));
        assertEquals("6", text(card, R.id.filledQuantity1));
    }
}
