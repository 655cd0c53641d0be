package com.nd.hp.nd_fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.nd.backend.State;
import com.nd.hp.GodownTestCase;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_activity.NdGodownItemReturnHistory;
import com.nd.hp.nd_activity.NdGodownKeeperNavigationDrawerActivity;
import com.nd.hp.nd_activity.NdGodownStockAllotmentHistory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's Summary tab: the godown keeper's records of today, as the history screens last fetched them. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownKeeperSummaryFragmentTest extends GodownTestCase {

    @Test
    public void showsTodaysRecordsOnly() throws Exception {
        backend.state.add("allotments", new JSONObject("{StockAllotmentId: '803', StockAllotmentNo: 'SA0803',"
                + " GodownKeeperId: '201', DeliveryBoyId: '302', VehicleId: '502', AllotmentDatetime: '" + State.now()
                + "', IsAccepted: null, AcceptedDate: null, Items: [{ItemId: '1', Quantity: 2}]}"));
        backend.state.add("returns", new JSONObject("{ItemReturnRefNo: 'IR0003', GodownKeeperId: '201', DriverId: '302',"
                + " VehicleNo: 'MH 12 PQ 3333', ReturnDate: '" + State.now() + "', Items: []}"));
        Robolectric.buildActivity(NdGodownStockAllotmentHistory.class).setup();
        Harness.waitFor(() -> database.getGodownStockAllotmentHistoryItems("803").size() == 1);
        Robolectric.buildActivity(NdGodownItemReturnHistory.class).setup();
        Harness.waitFor(() -> database.getItemReturnItemDetails("IR0002").size() == 2);

        Harness.setNetwork(false);
        NdGodownKeeperNavigationDrawerActivity drawer =
                Robolectric.buildActivity(NdGodownKeeperNavigationDrawerActivity.class).setup().get();
        assertEquals("Stock allotted today : 1", text(drawer, R.id.stockAllotmentSummaryView));
        assertEquals("Stock accepted today : 0", text(drawer, R.id.acceptedStockSummaryView));
        assertEquals("Item receipts today : 0", text(drawer, R.id.itemReceiptSummaryView));
        assertEquals("Item returns today : 1", text(drawer, R.id.itemReturnSummaryView));
        assertEquals("SA0803", text(card((RecyclerView) drawer.findViewById(R.id.stockAllotmentSummaryRecyclerView), 0),
                R.id.allotmentNo));
    }
}
