/*
 * Drives the item return screen through two stock checks before a return is accepted. The first
 * attempt asks for more empty 19 KG cylinders than the godown holds and is refused. A second
 * attempt adds a 35 KG row that asks for more empties than the godown holds, and it is refused
 * with a stock-not-available title. Once both rows fit, the return reaches the backend and the
 * godown stock falls.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.hp.GodownTestCase;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Item return: empty and defective cylinders go back to the plant with a driver and a vehicle. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownKeeperItemReturnTest extends GodownTestCase {

    @Test
    public void returnsEmptyAndDefectiveCylindersWithinTheStock() throws Exception {
        openDashboard();
        NdGodownKeeperItemReturn screen = Robolectric.buildActivity(NdGodownKeeperItemReturn.class).setup().get();
        select(screen.findViewById(R.id.vehicleDriverSpinner), "Mahesh Jadhav");
        type(screen, R.id.vehicleNoEditTextItemReturn, "MH 12 PQ 4444");
        select(screen.findViewById(R.id.cylinderTypeSpinnerItemReturn), "19 KG");
        type(screen, R.id.emptyQuantityEditText, "26");
        type(screen, R.id.defectiveQuantityEditText, "2");
        View submit = screen.findViewById(R.id.btnSubmitItemReturn);
        submit.performClick();
        // The submit view is kept and clicked again for each attempt; only the typed quantities
        // change between attempts.
        assertEquals("You dont have sufficient cylinder stock", Harness.dialogMessage());

        type(screen, R.id.emptyQuantityEditText, "10");
        screen.findViewById(R.id.addCylinderTypeImageItemReturn).performClick();
        ViewGroup rows = screen.findViewById(R.id.parentLayoutItemReturn);
        // The add button appends a new row to the parent layout, so the last child is the row just
        // added.
        View row = rows.getChildAt(rows.getChildCount() - 1);
        select(row.findViewById(R.id.cylinderSpinnerDynamicItem), "35 KG");
        ((EditText) row.findViewById(R.id.emptyQuantityDynamicItem)).setText("7");
        submit.performClick();
        assertEquals(NdConstants.stock_not_available, dialogTitle());
        assertEquals("You can not transfer more than available empty stock.", Harness.dialogMessage());
        // The table still holds only its two seeded returns, so neither refused submit was
        // recorded on the backend.
        assertEquals(2, backend.state.table("returns").length());

        ((EditText) row.findViewById(R.id.emptyQuantityDynamicItem)).setText("3");
        submit.performClick();
        Harness.waitFor(() -> Harness.dialogMessage().equals("Defective / empty stock returned successfully"));
        // The new return takes the reference after the two seeded rows.
        JSONObject returned = row("returns", "ItemReturnRefNo", "IR0003");
        assertEquals("302", returned.getString("DriverId"));
        assertEquals("MH 12 PQ 4444", returned.getString("VehicleNo"));
        // For type 2, 26 empties was refused and returning 10 leaves 15, so the godown held 25
        // before.
        assertEquals(15, stock("2", "Empty"));
        assertEquals(58, stock("2", "Filled"));
        // For type 3, 7 empties was refused and returning 3 leaves 3, so the godown held 6 before.
        assertEquals(3, stock("3", "Empty"));
    }
}
