/*
 * Performs one allotment, one transfer acceptance, one item receipt and one item return on their
 * own screens. It then opens a new godown keeper drawer and waits for its Summary tab to count
 * each at 1 for today. Helpers such as select, type, confirm, card and text come from
 * GodownTestCase. A last drawer is built offline to show that the same counts come from the local
 * database.
 */
package com.nd.hp.nd_fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.hp.GodownTestCase;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_activity.NdGodownItemReceiptActivity;
import com.nd.hp.nd_activity.NdGodownKeeperItemReturn;
import com.nd.hp.nd_activity.NdGodownKeeperNavigationDrawerActivity;
import com.nd.hp.nd_activity.NdGodownStockAcceptActivity;
import com.nd.hp.nd_activity.NdGodownStockAllotmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The dashboard's Summary tab: the godown keeper's records of today, downloaded when the tab starts. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownKeeperSummaryFragmentTest extends GodownTestCase {

    /**
     * Joins the four summary texts with " | ", the form the expected string uses.
     */
    private static String summary(NdGodownKeeperNavigationDrawerActivity drawer) {
        return text(drawer, R.id.stockAllotmentSummaryView) + " | " + text(drawer, R.id.acceptedStockSummaryView) + " | "
                + text(drawer, R.id.itemReceiptSummaryView) + " | " + text(drawer, R.id.itemReturnSummaryView);
    }

    @Test
    public void countsTodaysWorkDoneOnTheScreensWithoutOpeningTheHistories() throws Exception {
        openDashboard();
        NdGodownStockAllotmentActivity allotment =
                Robolectric.buildActivity(NdGodownStockAllotmentActivity.class).setup().get();
        select(allotment.findViewById(R.id.spinnerDeliveryBoy), "Suresh Kumar");
        select(allotment.findViewById(R.id.spinnerVehicleNo), "MH 14 AB 1234");
        select(allotment.findViewById(R.id.spinCylinderType), "19 KG");
        type(allotment, R.id.etCylinderQty, "2");
        allotment.findViewById(R.id.btnSubmitStockAllotment).performClick();
        // Submitting asks for confirmation; only after the positive answer does the success
        // message appear.
        confirm();
        Harness.waitFor(() -> Harness.dialogMessage().equals("Stock allotted successfully"));

        RecyclerView transfers = Robolectric.buildActivity(NdGodownStockAcceptActivity.class).setup().get()
                .findViewById(R.id.stock_accept_recycler_view);
        // Waits until the allotment just made shows up as the single transfer to accept.
        Harness.waitFor(() -> transfers.getAdapter() != null && transfers.getAdapter().getItemCount() == 1);
        card(transfers, 0).findViewById(R.id.acceptStock).performClick();
        Harness.waitFor(() -> Harness.dialogMessage().equals("Stock accepted successfully"));

        NdGodownItemReceiptActivity receipt = Robolectric.buildActivity(NdGodownItemReceiptActivity.class).setup().get();
        type(receipt, R.id.etInvoiceNo, "INV-7001");
        type(receipt, R.id.etVehicleNo, "MH 12 XY 4321");
        ((TextView) receipt.findViewById(R.id.txtInvoiceDate))
                .setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
        select(receipt.findViewById(R.id.spinCylinderType), "19 KG");
        type(receipt, R.id.etReceivedQty, "20");
        receipt.findViewById(R.id.btnSubmitInvoice).performClick();
        confirm();
        Harness.waitFor(() -> Harness.dialogMessage().equals("Invoice created successfully"));

        NdGodownKeeperItemReturn itemReturn = Robolectric.buildActivity(NdGodownKeeperItemReturn.class).setup().get();
        select(itemReturn.findViewById(R.id.vehicleDriverSpinner), "Mahesh Jadhav");
        type(itemReturn, R.id.vehicleNoEditTextItemReturn, "MH 12 PQ 4444");
        select(itemReturn.findViewById(R.id.cylinderTypeSpinnerItemReturn), "19 KG");
        type(itemReturn, R.id.emptyQuantityEditText, "5");
        type(itemReturn, R.id.defectiveQuantityEditText, "0");
        // Unlike allotment and receipt, the item return is not confirmed before its success
        // message is awaited.
        itemReturn.findViewById(R.id.btnSubmitItemReturn).performClick();
        Harness.waitFor(() -> Harness.dialogMessage().equals("Defective / empty stock returned successfully"));

        String counted = "Stock allotted today : 1 | Stock accepted today : 1 | Item receipts today : 1"
                + " | Item returns today : 1";
        // The drawer is built only after all four screens finished, so the Summary tab downloads
        // them when it starts.
        NdGodownKeeperNavigationDrawerActivity drawer =
                Robolectric.buildActivity(NdGodownKeeperNavigationDrawerActivity.class).setup().get();
        Harness.waitFor(() -> summary(drawer).equals(counted));
        // The first card of the allotment summary must be the allotment just made.
        assertEquals("SA0803", text(card((RecyclerView) drawer.findViewById(R.id.stockAllotmentSummaryRecyclerView), 0),
                R.id.allotmentNo));

        // Offline, the tab shows what the database holds.
        Harness.setNetwork(false);
        // No wait is used here, so the counts must already be on screen right after setup, read
        // from the database.
        assertEquals(counted, summary(Robolectric.buildActivity(NdGodownKeeperNavigationDrawerActivity.class).setup().get()));
    }
}
