/*
 * Checks the godown keeper's history of transfers he accepted or rejected, filtered by a typed
 * date range. The test marks seeded transfer 901 as accepted on 16 December and adds transfer 902,
 * rejected on 14 December. It waits for the screen's download to store 902 locally, then narrows
 * the range by typing the from-date and then the to-date. It checks which cards remain and what
 * they show.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hp.GodownTestCase;
import com.nd.hp.Harness;
import com.nd.hp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Accepted stock history: the transfers the godown keeper accepted or cancelled, over a typed date range. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownAcceptStockHistoryTest extends GodownTestCase {

    @Test
    public void listsTheDecisionsOfTheTypedDates() throws Exception {
        row("transfers", "StockTransferId", "901").put("IsAccepted", "Y").put("AcceptedDatetime", "16-12-2026 07:00 PM");
        // Transfer 902 was made on 13 December and rejected ("N") on 14 December, with one 5 KG
        // line of 2 filled and 4 empty.
        backend.state.add("transfers", new JSONObject("{StockTransferId: '902', DeliveryBoyId: '301', TransferedTo: 'G',"
                + " TransferedToID: '201', VehicleId: '501', TransDate: '13-12-2026 06:00 PM', IsAccepted: 'N',"
                + " AcceptedDatetime: '14-12-2026 10:00 AM', Items: [{ItemId: '1', FilledQty: 2, EmptyQty: 4}]}"));
        NdGodownAcceptStockHistory screen = Robolectric.buildActivity(NdGodownAcceptStockHistory.class).setup().get();
        // Waiting for 902's single item in the local database shows the screen's download has
        // finished.
        Harness.waitFor(() -> database.getStockAcceptItem("902").size() == 1);
        RecyclerView list = screen.findViewById(R.id.godownStockAcceptHistoryRecyclerView);
        // Before any date is typed the list shows no record.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noRecordLayout).getVisibility());

        type(screen, R.id.fromDate, "14-12-2026");
        // A from-date of 14 December keeps 902 even though it was transferred on the 13th, so the
        // range applies to the accepted-or-rejected date.
        assertEquals(2, list.getAdapter().getItemCount());
        // Card 0 is 901, the later decision on 16 December.
        View card = card(list, 0);
        assertEquals("Accepted", text(card, R.id.status));
        assertEquals("Mahesh Jadhav", text(card, R.id.driverName));
        assertEquals("16-12-2026 07:00 PM", text(card, R.id.acceptedDate));

        type(screen, R.id.toDate, "15-12-2026");
        // A to-date of 15 December drops 901, which was decided on the 16th.
        assertEquals(1, list.getAdapter().getItemCount());
        card = card(list, 0);
        assertEquals("Rejected", text(card, R.id.status));
        assertEquals("Suresh Kumar", text(card, R.id.driverName));
        assertEquals("MH 14 AB 1234", text(card, R.id.vehicleNo));
        // The transferred date shows only its date part, after a leading space.
        assertEquals(" 13-12-2026", text(card, R.id.transferredDate));
        assertEquals("5 KG", text(card, R.id.cylinderType1));
        assertEquals("2", text(card, R.id.filledQuantity1));
        assertEquals("4", text(card, R.id.emptyQuantity1));
    }
}
