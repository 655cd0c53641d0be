/*
 * Checks the item return history screen against the backend's returns. A return dated at the
 * moment of the test is the only one listed when the screen opens. Typing a from date widens the
 * list to three, and then typing a to date narrows it to two. With the network off, a freshly
 * built screen still lists that day's return from the local database.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.backend.State;
import com.nd.hp.GodownTestCase;
import com.nd.hp.Harness;
import com.nd.hp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Item return history: the returns to the plant with their items, over a typed date range, and offline from the
 *  local copy. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownItemReturnHistoryTest extends GodownTestCase {

    @Test
    public void listsTheReturnsOfTheTypedDatesAndTodaysOffline() throws Exception {
        // State.now() gives the return the current date and time, so it falls in the screen's
        // opening range and is the one row seen before any date is typed.
        backend.state.add("returns", new JSONObject("{ItemReturnRefNo: 'IR0003', GodownKeeperId: '201', DriverId: '302',"
                + " VehicleNo: 'MH 12 PQ 3333', ReturnDate: '" + State.now() + "',"
                + " Items: [{ItemId: '4', EmptyQty: 1, DefectiveQty: 0}]}"));
        NdGodownItemReturnHistory screen = Robolectric.buildActivity(NdGodownItemReturnHistory.class).setup().get();
        // The offline screen at the end reads the local copy, so the return's items must already
        // be stored there.
        Harness.waitFor(() -> database.getItemReturnItemDetails("IR0003").size() == 1);
        RecyclerView list = screen.findViewById(R.id.itemReturnHistoryRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        type(screen, R.id.fromDate, "12-12-2026");
        assertEquals(3, list.getAdapter().getItemCount());
        type(screen, R.id.toDate, "15-12-2026");
        assertEquals(2, list.getAdapter().getItemCount());
        // Card 1 is the second return still in range; the numbered field ids hold each item row,
        // and the 35 KG entry is its second row.
        View card = card(list, 1);
        assertEquals("Suresh Kumar", text(card, R.id.driverName));
        assertEquals("15-12-2026", text(card, R.id.returnDate));
        assertEquals("35 KG", text(card, R.id.cylinderType2));
        assertEquals("2", text(card, R.id.emptyQuantity2));
        assertEquals("1", text(card, R.id.defectiveQuantity2));

        // The screen is rebuilt after cutting the network, so its load goes to the local copy and
        // not the backend.
        Harness.setNetwork(false);
        screen = Robolectric.buildActivity(NdGodownItemReturnHistory.class).setup().get();
        list = screen.findViewById(R.id.itemReturnHistoryRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("MH 12 PQ 3333", text(card(list, 0), R.id.vehicleNo));
    }
}
