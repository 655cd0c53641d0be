/*
 * Runs the stock accept screen with two pending transfers: 901 from the seed and 902 added by
 * openWithTwoTransfers. The first card is accepted, and the second is cancelled once a remark is
 * given. The test then checks the backend's transfers, the godown stock and the delivery boy's
 * stock. The same decisions run online and offline; offline they wait in the local accepted list
 * until the accept/cancel service runs with the network back on.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.nd.hp.GodownTestCase;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_service.NdGodownAcceptCancelStockService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Accepting stock that delivery boys transferred to the godown, or cancelling it with a remark. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownStockAcceptActivityTest extends GodownTestCase {

    /** Opens the screen with the seed's pending transfer 901 (from Mahesh) and a second one, 902, from Suresh. */
    private RecyclerView openWithTwoTransfers() throws Exception {
        // IsAccepted is null, which keeps 902 pending, so it is listed alongside 901.
        backend.state.add("transfers", new JSONObject("{StockTransferId: '902', DeliveryBoyId: '301', TransferedTo: 'G',"
                + " TransferedToID: '201', VehicleId: '501', TransDate: '16-12-2026 07:30 PM', IsAccepted: null,"
                + " AcceptedDatetime: null, Items: [{ItemId: '1', FilledQty: 2, EmptyQty: 4}]}"));
        NdGodownStockAcceptActivity screen = Robolectric.buildActivity(NdGodownStockAcceptActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.stock_accept_recycler_view);
        // The adapter can still be null while the transfers load, so it is checked before the
        // count.
        Harness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return list;
    }

    private void acceptFirstAndCancelSecond(RecyclerView list) throws Exception {
        View card = card(list, 0);
        assertEquals("901", text(card, R.id.stockTransferId));
        assertEquals("Mahesh Jadhav", text(card, R.id.deliveryBoy));
        assertEquals("19 KG", text(card, R.id.cylinderType1));
        assertEquals("3", text(card, R.id.emptyQuantity1));
        card.findViewById(R.id.acceptStock).performClick();
        Harness.waitFor(() -> Harness.dialogMessage().equals("Stock accepted successfully"));
        // Closes the success dialog so that the next clicks reach the list.
        confirm();
        // After the accept, 902 moves up to position 0, so the card is looked up again rather than
        // reused.
        card = card(list, 0);
        assertEquals("902", text(card, R.id.stockTransferId));
        // The first cancel with an empty remark only sets an error on the field; the second, after
        // the remark is typed, goes on to a confirm dialog.
        card.findViewById(R.id.cancelStock).performClick();
        EditText remark = card.findViewById(R.id.remarkEditText);
        assertEquals("Please enter remark here", remark.getError().toString());
        remark.setText("Wrong cylinders");
        card.findViewById(R.id.cancelStock).performClick();
        confirm();
        // The list empties once both transfers are decided.
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /** 901 came into the godown's stock, 902 went back to Suresh with its remark. */
    private void assertDecided() throws Exception {
        assertEquals("Y", row("transfers", "StockTransferId", "901").getString("IsAccepted"));
        // Accepting 901 adds its items to the godown's item 2; the card showed 3 empties, which
        // are part of the rise to 28.
        assertEquals(61, stock("2", "Filled"));
        assertEquals(28, stock("2", "Empty"));
        JSONObject cancelled = row("transfers", "StockTransferId", "902");
        assertEquals("N", cancelled.getString("IsAccepted"));
        assertEquals("Wrong cylinders", cancelled.getString("Remark"));
        // Cancelling leaves the godown's item 1 at 40 filled; the 2 filled and 4 empty from 902 go
        // back into delivery boy 301's own item 1 stock, giving 8 and 6.
        assertEquals(40, stock("1", "Filled"));
        JSONObject suresh = backend.state.stock("deliveryBoyStock", "DeliveryBoyId", "301", "1");
        assertEquals(8, suresh.getInt("Filled"));
        assertEquals(6, suresh.getInt("Empty"));
    }

    @Test
    public void acceptsOneTransferAndCancelsAnotherWithARemark() throws Exception {
        acceptFirstAndCancelSecond(openWithTwoTransfers());
        assertDecided();
    }

    @Test
    public void decisionsTakenOfflineAreSentWhenBackOnline() throws Exception {
        // Loading both transfers online first gives the offline screen built next its two cards.
        openWithTwoTransfers();
        Harness.setNetwork(false);
        NdGodownStockAcceptActivity screen = Robolectric.buildActivity(NdGodownStockAcceptActivity.class).setup().get();
        acceptFirstAndCancelSecond(screen.findViewById(R.id.stock_accept_recycler_view));
        // Both decisions are queued locally, and the backend row for 901 is still undecided.
        assertEquals(2, database.getAcceptedList().size());
        assertTrue(row("transfers", "StockTransferId", "901").isNull("IsAccepted"));
        Harness.setNetwork(true);
        // The service is run by hand through its intent handler; the local list empties once the
        // queue is sent.
        Robolectric.buildIntentService(NdGodownAcceptCancelStockService.class, new Intent()).create().handleIntent();
        Harness.waitFor(() -> database.getAcceptedList().isEmpty());
        assertDecided();
    }
}
