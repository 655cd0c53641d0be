/*
 * Checks the godown keeper's item receipt screen, which records an invoice of filled cylinders and
 * adds its quantities to godown stock. fill opens a fresh screen and enters the invoice header and
 * first row, addRow appends one more type row, and submit taps the submit button. One test sends
 * an online invoice of two types, queues an offline one and uploads it through the invoice
 * service, and shows an offline invoice with a row left on Select being refused. The other test
 * checks the vehicle-number and row-type validations.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.hp.GodownTestCase;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_service.NdGodownInvoiceService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Item receipt: an invoice of filled cylinders received from the plant goes into the godown's stock. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownItemReceiptActivityTest extends GodownTestCase {

    /**
     * Set by fill and used by addRow and submit, so fill must come first.
     */
    private NdGodownItemReceiptActivity screen;

    private void fill(String invoiceNo, String vehicleNo, String type, String quantity) {
        // Each call builds a new activity, so no entry carries over from the previous invoice.
        screen = Robolectric.buildActivity(NdGodownItemReceiptActivity.class).setup().get();
        type(screen, R.id.etInvoiceNo, invoiceNo);
        type(screen, R.id.etVehicleNo, vehicleNo);
        ((TextView) screen.findViewById(R.id.txtInvoiceDate)).setText("15-12-2026");
        select(screen.findViewById(R.id.spinCylinderType), type);
        type(screen, R.id.etReceivedQty, quantity);
    }

    private void addRow(String type, String quantity) {
        screen.findViewById(R.id.imgAddInvoiceView).performClick();
        LinearLayout rows = screen.findViewById(R.id.llViewParent);
        // The new row is the last child of the row parent.
        LinearLayout row = (LinearLayout) rows.getChildAt(rows.getChildCount() - 1);
        select((Spinner) row.findViewById(R.id.rowSpinnerType), type);
        ((EditText) row.findViewById(R.id.etRowQty)).setText(quantity);
    }

    private void submit() {
        screen.findViewById(R.id.btnSubmitInvoice).performClick();
    }

    @Test
    public void receivesAnInvoiceOfTwoTypesOnlineAndQueuesOneOffline() throws Exception {
        openDashboard();
        fill("INV-7001", "MH 12 XY 4321", "19 KG", "20");
        addRow("47.5 KG", "5");
        submit();
        confirm();
        Harness.waitFor(() -> Harness.dialogMessage().equals("Invoice created successfully"));
        JSONObject receipt = row("receipts", "InvoiceNo", "INV-7001");
        // The typed date is sent with a midnight time added.
        assertEquals("15-12-2026 12:00 AM", receipt.getString("InvoiceDate"));
        assertEquals("MH 12 XY 4321", receipt.getString("VehicleNo"));
        // 19 KG rises by the 20 received and 47.5 KG by the 5 received, to 80 and 15.
        assertEquals(80, stock("2", "Filled"));
        assertEquals(15, stock("4", "Filled"));

        Harness.setNetwork(false);
        fill("INV-7002", "MH 12 XY 4321", "5 KG", "10");
        submit();
        confirm();
        assertEquals("Offline Invoice Created", dialogTitle());
        // Offline, the invoice is kept in the local list and a dialog titled as an offline invoice
        // is shown.
        assertEquals(1, database.getInvoiceList().size());
        Harness.setNetwork(true);
        // The invoice service is run directly once the network is back up, and the test waits
        // until the local list is empty.
        Robolectric.buildIntentService(NdGodownInvoiceService.class, new Intent()).create().handleIntent();
        Harness.waitFor(() -> database.getInvoiceList().isEmpty());
        // The uploaded invoice holds one line: 10 of item 1, the 5 KG type.
        assertEquals("[{\"ItemId\":\"1\",\"Quantity\":10}]",
                row("receipts", "InvoiceNo", "INV-7002").getJSONArray("Items").toString());
        assertEquals(50, stock("1", "Filled"));

        // Offline too, a row left on Select is stopped with its message and nothing is queued.
        Harness.setNetwork(false);
        fill("INV-7004", "MH 12 XY 4321", "5 KG", "10");
        addRow("Select", "3");
        submit();
        confirm();
        assertEquals(NdConstants.invalid_cylinder_type, dialogTitle());
        // The local list was emptied by the upload above, so a count of 0 means the bad invoice
        // was not queued.
        assertEquals(0, database.getInvoiceList().size());
    }

    @Test
    public void aBadVehicleNumberOrARowLeftOnSelectIsStoppedWithItsMessage() throws Exception {
        openDashboard();
        fill("INV-7003", "MH 12 XY 432", "19 KG", "20");
        submit();
        // "MH 12 XY 432" has only three digits at the end, so the format check refuses it.
        assertEquals("Please enter valid vehicle no format. eg.( MH 01 AB 1111 ) ", Harness.dialogMessage());
        type(screen, R.id.etVehicleNo, "MH 12 XY 4321");
        addRow("Select", "5");
        submit();
        confirm();
        assertEquals(NdConstants.invalid_cylinder_type, dialogTitle());
        assertEquals(NdConstants.select_valid_cylinder_type, Harness.dialogMessage());
        // The receipts table still has 2 rows, so INV-7003 was never sent.
        assertEquals(2, backend.state.table("receipts").length());
    }
}
