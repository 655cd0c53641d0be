/*
 * Tests the delivery boy's instant sale screen, opened through drawer row 3. A backend is started
 * before each test and stopped after it. In the first test, a registered consumer is found by a
 * name search, and the sale is confirmed and read back from the backend's last order and the
 * delivery boy's stock. In the second, a sale to an unregistered person is refused for a
 * nine-digit mobile number and recorded with a ten-digit one. In the third, the same sale made
 * offline is kept locally and sent only when the drawer comes back with the network on, creating
 * the person once.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_database.NdDatabaseAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Instant sale (drawer row 3): cylinders handed over on the spot to a registered consumer or to a new person. */
@RunWith(RobolectricTestRunner.class)
public class NdInstantSaleTest {

    /**
     * Started fresh in setUp for every test and stopped in tearDown, so no test sees another
     * test's orders or stock.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private NdInstantSale open() throws Exception {
        // The screen is built with the intent that drawer row 3 gives for this backend.
        Intent intent = DeliveryBoyDrawer.openRow(backend, 3);
        return Robolectric.buildActivity(NdInstantSale.class, intent).setup().get();
    }

    private static void type(NdInstantSale screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Picks the spinner entry equal to item, then idles the main looper so the selection listener
     * runs before the next step; if no entry matches, the test fails with the option named.
     */
    private static void choose(NdInstantSale screen, int spinnerId, String item) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                // Without idling, the posted selection callback would not have run when the
                // following field is typed.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** The order the stand-in recorded last: an instant sale is recorded as a delivered order. */
    private JSONObject lastOrder() {
        // The last row is taken as the newest order, so this relies on orders being kept in the
        // order they were recorded.
        List<JSONObject> orders = backend.state.rows("orders");
        return orders.get(orders.size() - 1);
    }

    @Test
    public void sellsToARegisteredConsumerFoundBySearch() throws Exception {
        NdInstantSale screen = open();
        EditText search = screen.findViewById(R.id.userNameEditTextReg);
        search.setText("Nobody");
        screen.findViewById(R.id.searchImageView).performClick();
        // The search answers asynchronously; an unknown name ends with an error set on the search
        // field.
        Harness.waitFor(() -> search.getError() != null);
        assertEquals("No such consumer found", search.getError().toString());

        search.setText("sagar");
        screen.findViewById(R.id.searchImageView).performClick();
        ListView found = screen.findViewById(R.id.consumerListView);
        Harness.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals("9800000004 Hotel Sagar", found.getAdapter().getItem(0));
        // A null view is enough for this click, because the position selects the single result.
        found.performItemClick(null, 0, 0);
        choose(screen, R.id.cylinderTypeSpinnerReg, "19 KG");
        type(screen, R.id.filledQuantityEditTextReg, "2");
        type(screen, R.id.emptyQuantityEditTextReg, "1");
        choose(screen, R.id.paymentTypeSpinnerReg, "CASH");
        type(screen, R.id.amountReceivedEditTextReg, "3300");
        screen.findViewById(R.id.submitOrderInstantSale).performClick();
        // A confirmation dialog comes before the sale is sent; its positive button is pressed on
        // the next line.
        assertEquals("Quantity = 1", Harness.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Harness.waitFor(() -> Harness.dialogMessage().equals("Order delivered successfully"));
        JSONObject sale = lastOrder();
        StringBuilder recorded = new StringBuilder();
        for (String key : new String[] {"UniqueConsumerId", "ItemId", "OrderStatus", "FilledDelivered", "EmptyReceived",
                "PaidAmount", "PaymentType"}) {
            recorded.append(sale.getString(key)).append(' ');
        }
        // Each value is followed by a space, so the expected string ends with one; 2 is the 19 KG
        // item chosen.
        assertEquals("401 2 DELIVERED 2 1 3300 CASH ", recorded.toString());
        JSONObject stock = backend.state.stock("deliveryBoyStock", "DeliveryBoyId", "301", "2");
        // Giving 2 filled and taking 1 empty leaves 8 filled and 4 empty, so the delivery boy held
        // 10 and 3 before.
        assertEquals("8 4", stock.getInt("Filled") + " " + stock.getInt("Empty"));
    }

    /** Fills the unregistered person's sale of one 5 KG by cheque and submits it. */
    private static void sellToNewPerson(NdInstantSale screen, String mobileNo) {
        // Switching to the unregistered form makes the name, mobile and address fields below the
        // ones in use.
        screen.findViewById(R.id.radioButtonUnRegistered).performClick();
        type(screen, R.id.userNameEditText, "Ravi Joshi");
        type(screen, R.id.mobileNoEditText, mobileNo);
        type(screen, R.id.addressEditText, "3 JM Road, Pune");
        choose(screen, R.id.cylinderTypeSpinnerStockTransfer, "5 KG");
        type(screen, R.id.filledQuantityEditText, "1");
        type(screen, R.id.emptyQuantityEditText, "0");
        choose(screen, R.id.paymentTypeSpinner, "CHEQUE");
        screen.findViewById(R.id.submitOrderInstantSale).performClick();
    }

    @Test
    public void sellsToANewPersonWithATenDigitMobileOnline() throws Exception {
        NdInstantSale screen = open();
        // Nine digits: the sale is stopped with an error on the mobile field.
        sellToNewPerson(screen, "980000009");
        assertEquals("Please enter valid mobile number",
                ((EditText) screen.findViewById(R.id.mobileNoEditText)).getError().toString());
        sellToNewPerson(screen, "9800000099");
        Harness.waitFor(() -> Harness.dialogMessage().equals("Order delivered successfully"));
        JSONObject person = backend.state.find("consumers", "MobileNo", "9800000099");
        assertEquals("Ravi Joshi", person.getString("Name"));
        JSONObject sale = lastOrder();
        // The order carries the id the backend gave the new person.
        assertEquals(person.getString("UniqueConsumerId"), sale.getString("UniqueConsumerId"));
        assertEquals("1 CHEQUE", sale.getString("FilledDelivered") + " " + sale.getString("PaymentType"));
        // Item 1 is the 5 KG type; selling one leaves 5 filled.
        assertEquals(5, backend.state.stock("deliveryBoyStock", "DeliveryBoyId", "301", "1").getInt("Filled"));
    }

    @Test
    public void saleToANewPersonOfflineIsQueuedThenSent() throws Exception {
        NdInstantSale screen = open();
        Harness.setNetwork(false);
        sellToNewPerson(screen, "9800000099");
        // Offline, the screen reports success at once, and the local 5 KG stock already counts the
        // one sold.
        assertEquals("Order delivered successfully", Harness.dialogMessage());
        NdDatabaseAdapter db = new NdDatabaseAdapter(Harness.context());
        assertEquals("5", db.getAllottedCylinderQuantity("5 KG").getFilledQuantity());
        // No consumer exists on the backend until the queued sale is sent.
        assertNull(backend.state.find("consumers", "MobileNo", "9800000099"));

        Harness.setNetwork(true);
        // Coming back to the drawer with the network on sends the queued sale, after which the
        // local queue is empty.
        DeliveryBoyDrawer.comeBack();
        Harness.waitFor(() -> db.getOfflineInstantSaleUnRegString().isEmpty());
        Harness.waitForDownloads();
        // Exactly one row shows that the queued person was created once.
        assertEquals(1, backend.state.where("consumers", "MobileNo", "9800000099").size());
        assertEquals("Ravi Joshi", backend.state.find("consumers", "MobileNo", "9800000099").getString("Name"));
        assertEquals(5, backend.state.stock("deliveryBoyStock", "DeliveryBoyId", "301", "1").getInt("Filled"));
    }
}
