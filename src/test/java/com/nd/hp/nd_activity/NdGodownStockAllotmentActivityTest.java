/*
 * Drives the stock allotment screen through the screen field. fill rebuilds the screen each time,
 * and submit and addRow act on it, so fill must run first. One test allots two types online, then
 * allots one type offline, which waits in the local database until the allotment service sends it.
 * The other test walks through each validation message in turn and ends with a duplicate cylinder
 * type row. After each step the test reads backend rows and godown stock back to show what reached
 * the server.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.nd.hp.GodownTestCase;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_service.NdGodownStockAllotService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Stock allotment: filled cylinders of one or more types go from the godown to a delivery boy and his vehicle. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownStockAllotmentActivityTest extends GodownTestCase {

    /**
     * Set by fill; submit and addRow dereference it, so they fail with a NullPointerException
     * until fill has run.
     */
    private NdGodownStockAllotmentActivity screen;

    private void submit() {
        screen.findViewById(R.id.btnSubmitStockAllotment).performClick();
    }

    /** Opens the screen and chooses the delivery boy, the vehicle and a first type and quantity. */
    private void fill(String deliveryBoy, String vehicleNo, String type, String quantity) {
        screen = Robolectric.buildActivity(NdGodownStockAllotmentActivity.class).setup().get();
        select(screen.findViewById(R.id.spinnerDeliveryBoy), deliveryBoy);
        select(screen.findViewById(R.id.spinnerVehicleNo), vehicleNo);
        select(screen.findViewById(R.id.spinCylinderType), type);
        type(screen, R.id.etCylinderQty, quantity);
    }

    private void addRow(String type, String quantity) {
        screen.findViewById(R.id.imgAddView).performClick();
        LinearLayout rows = screen.findViewById(R.id.llViewParent);
        // The add button appends a new row, so the last child of the parent layout is the row just
        // added.
        LinearLayout row = (LinearLayout) rows.getChildAt(rows.getChildCount() - 1);
        select((Spinner) row.findViewById(R.id.rowSpinnerType), type);
        ((android.widget.EditText) row.findViewById(R.id.etRowQty)).setText(quantity);
    }

    @Test
    public void allotsTwoTypesOnlineAndQueuesThemOffline() throws Exception {
        openDashboard();
        fill("Suresh Kumar", "MH 14 AB 1234", "19 KG", "5");
        addRow("5 KG", "3");
        submit();
        // This confirm answers the question asked before sending. The confirm after the success
        // message closes that dialog, and closing it finishes the screen.
        confirm();
        Harness.waitFor(() -> Harness.dialogMessage().equals("Stock allotted successfully"));
        JSONObject allotment = row("allotments", "StockAllotmentId", "803");
        assertEquals("301", allotment.getString("DeliveryBoyId"));
        assertEquals("501", allotment.getString("VehicleId"));
        // Items keep the order they were entered: first the 19 KG type as item 2, then the added 5
        // KG row as item 1.
        assertEquals("[{\"ItemId\":\"2\",\"Quantity\":5},{\"ItemId\":\"1\",\"Quantity\":3}]",
                allotment.getJSONArray("Items").toString());
        // Godown filled stock falls by what was allotted: item 2 drops by 5 to 55, and item 1
        // drops by 3 to 37.
        assertEquals(55, stock("2", "Filled"));
        assertEquals(37, stock("1", "Filled"));
        confirm();
        assertTrue(screen.isFinishing());

        Harness.setNetwork(false);
        fill("Mahesh Jadhav", "MH 14 CD 5678", "35 KG", "4");
        submit();
        confirm();
        // Offline, the allotment stays in the local list, and backend row 804 does not exist yet.
        assertEquals("Offline Stock Allotted", dialogTitle());
        assertEquals(1, database.getStockAllotedList().size());
        assertNull(row("allotments", "StockAllotmentId", "804"));
        Harness.setNetwork(true);
        // The service is run by hand; the local list empties once the allotment has been sent.
        Robolectric.buildIntentService(NdGodownStockAllotService.class, new Intent()).create().handleIntent();
        Harness.waitFor(() -> database.getStockAllotedList().isEmpty());
        assertEquals("302", row("allotments", "StockAllotmentId", "804").getString("DeliveryBoyId"));
        // Item 3, the 35 KG type here, drops by the 4 allotted to 11.
        assertEquals(11, stock("3", "Filled"));
    }

    @Test
    public void aBadEntryIsStoppedWithItsMessage() throws Exception {
        openDashboard();
        // With Select on every spinner and an empty quantity, every check fails, so the checks can
        // be passed one at a time in the order the screen applies them.
        fill("Select", "Select", "Select", "");
        submit();
        assertEquals(NdConstants.strSelectDeliveryBoy, Harness.dialogMessage());
        select(screen.findViewById(R.id.spinnerDeliveryBoy), "Suresh Kumar");
        submit();
        assertEquals(NdConstants.strSelectVehicleNo, Harness.dialogMessage());
        select(screen.findViewById(R.id.spinnerVehicleNo), "MH 14 AB 1234");
        submit();
        assertEquals(NdConstants.strSelectCylinderType, Harness.dialogMessage());
        select(screen.findViewById(R.id.spinCylinderType), "35 KG");
        // A quantity of 0 gets the same message as an empty one.
        type(screen, R.id.etCylinderQty, "0");
        submit();
        assertEquals(NdConstants.strEnterCylinderQty, Harness.dialogMessage());
        type(screen, R.id.etCylinderQty, "16");
        submit();
        // 16 is refused and 15 later passes this check, so the godown holds 15 filled 35 KG
        // cylinders.
        assertEquals("Stock not available", Harness.dialogMessage());
        type(screen, R.id.etCylinderQty, "15");
        addRow("35 KG", "1");
        submit();
        // The duplicate-type check comes only after the confirmation dialog, so confirm runs
        // before its title is read.
        confirm();
        assertEquals(NdConstants.invalid_cylinder_type, dialogTitle());
        assertEquals(NdConstants.select_valid_cylinder_type, Harness.dialogMessage());
        // Still only the two seeded allotments, so none of the refused entries reached the
        // backend.
        assertEquals(2, backend.state.table("allotments").length());
    }
}
