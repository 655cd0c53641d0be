/*
 * Checks the godown's item receipt history, where each card is one cylinder-type line of a
 * received invoice, filtered by a typed invoice-date range. The test waits for the download to
 * store three December lines locally, then narrows the range and reads the one card left.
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

/** Item receipt history: the invoices received, one line per cylinder type, over a typed invoice-date range. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownItemReceiptHistoryTest extends GodownTestCase {

    @Test
    public void listsTheInvoicesOfTheTypedDates() throws Exception {
        NdGodownItemReceiptHistory screen = Robolectric.buildActivity(NdGodownItemReceiptHistory.class).setup().get();
        // The local query takes full timestamps, while the screen's date fields take dd-MM-yyyy.
        // Three lines in December show that the download has been stored.
        Harness.waitFor(() -> database.getItemReceiptHistory("2026-12-01 00:00:00", "2026-12-31 23:59:59").size() == 3);
        RecyclerView list = screen.findViewById(R.id.itemReceiptHistoryRecyclerView);
        // Before any date is typed the list shows no record.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noRecordLayout).getVisibility());

        type(screen, R.id.txtInvoiceFromDate, "10-12-2026");
        // From 10 December, all three lines are listed.
        assertEquals(3, list.getAdapter().getItemCount());
        type(screen, R.id.txtInvoiceToDate, "12-12-2026");
        // A to-date of 12 December leaves one line.
        assertEquals(1, list.getAdapter().getItemCount());
        View card = card(list, 0);
        assertEquals("INV-6001", text(card, R.id.invoiceNo));
        assertEquals("10-12-2026", text(card, R.id.invoiceDate));
        // Invoice INV-6001 is dated 10 December but was received on 11 December. Both dates are
        // shown on the card.
        assertEquals("11-12-2026", text(card, R.id.receiptDate));
        assertEquals("19 KG", text(card, R.id.itemDescription));
        assertEquals("40", text(card, R.id.invoiceQuantity));
        assertEquals("MH 12 PQ 1111", text(card, R.id.vehicleNo));
    }
}
