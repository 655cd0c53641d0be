/*
 * Drives the stock transfer screen opened from drawer row 4 and checks its effects on the
 * backend's transfer rows and stock. The helpers set a row's cylinder type and its filled and
 * empty quantities, add a row, submit, and accept the success dialog. The first test sends one
 * transfer to the godown keeper and one to another delivery boy, then reads both back in the
 * history screen. The second queues a transfer while offline and lets the upload path send it. The
 * third checks that each validation stops a bad entry before anything reaches the backend.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Stock transfer (drawer row 4) to the godown keeper or to another delivery boy, online and offline, and its history. */
@RunWith(RobolectricTestRunner.class)
public class NdDeliveryBoyStockTransferActivityTest {

    private BackendServer backend;
    /**
     * The local database that holds offline transfers until they are uploaded.
     */
    private NdDatabaseAdapter db;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
        db = new NdDatabaseAdapter(Harness.context());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static NdDeliveryBoyStockTransferActivity open(Intent intent) {
        return Robolectric.buildActivity(NdDeliveryBoyStockTransferActivity.class, intent).setup().get();
    }

    private static void select(Spinner spinner, String item) {
        // Selects the last item whose text matches, and selects nothing if none does. The looper
        // then runs for 50 ms so the spinner's selection handlers can fill in their fields.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static EditText field(View view, int id) {
        return view.findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** One row's type and quantities (the fixed row or an added one). */
    private static void row(View row, int spinner, int filled, int empty, String type, String filledQty, String emptyQty) {
        // The type is selected first, because choosing a type can rewrite the quantity fields.
        // Typing after the selection keeps the test's values.
        select((Spinner) row.findViewById(spinner), type);
        field(row, filled).setText(filledQty);
        field(row, empty).setText(emptyQty);
    }

    private static void fixedRow(Activity screen, String type, String filledQty, String emptyQty) {
        // Searches from the decor view so the fixed row's ids are found across the whole window.
        row(screen.getWindow().getDecorView(), R.id.cylinderTypeSpinnerStockTransfer, R.id.filledQuantityEditText,
                R.id.emptyQuantityEditText, type, filledQty, emptyQty);
    }

    private static View addedRow(Activity screen) {
        screen.findViewById(R.id.addCylinderTypeImageStockTransfer).performClick();
        // Child 0 of the parent layout is the fixed row, so child 1 is the first row added.
        // Calling this twice would still return that first added row.
        return ((ViewGroup) screen.findViewById(R.id.parentLayoutStockTransfer)).getChildAt(1);
    }

    private static void submitAndConfirm(Activity screen) throws Exception {
        screen.findViewById(R.id.btnSubmitStockTransfer).performClick();
        // Waits for the success text, then takes the positive button. After the looper idles, the
        // screen must be finishing, which proves it closes on that button.
        Harness.waitFor(() -> "Stock transferred successfully".equals(Harness.dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    private String stock(String boyId, String itemId) throws Exception {
        JSONObject stock = backend.state.stock("deliveryBoyStock", "DeliveryBoyId", boyId, itemId);
        // Reads a delivery boy's stock of one item as "Filled/Empty", for example "10/3".
        return stock.getInt("Filled") + "/" + stock.getInt("Empty");
    }

    private JSONObject lastTransfer() {
        // The newest transfer is the last row the backend appended.
        return backend.state.rows("transfers").get(backend.state.rows("transfers").size() - 1);
    }

    @Test
    public void transfersToTheGodownKeeperAndToAnotherDeliveryBoyThenShowsThemInTheHistory() throws Exception {
        Intent intent = DeliveryBoyDrawer.openRow(backend, 4);
        NdDeliveryBoyStockTransferActivity screen = open(intent);
        View content = screen.getWindow().getDecorView();
        // The vehicle number is filled in from the delivery boy's data, not typed.
        assertEquals("MH 14 AB 1234", text(content, R.id.vehicleNoTextView));
        select((Spinner) screen.findViewById(R.id.cylinderTypeSpinnerStockTransfer), "19 KG");
        // Choosing 19 KG fills both fields with the stock on hand, 10 filled and 3 empty.
        assertEquals("10/3", text(content, R.id.filledQuantityEditText) + "/" + text(content, R.id.emptyQuantityEditText));
        fixedRow(screen, "19 KG", "4", "2");
        submitAndConfirm(screen);
        // A transfer to the godown keeper is recorded with target G and id 201, and IsAccepted
        // left null until the keeper decides.
        assertEquals("G 201 true", lastTransfer().getString("TransferedTo") + " " + lastTransfer().getString("TransferedToID")
                + " " + lastTransfer().isNull("IsAccepted"));
        // The stock is taken off at once: 10 − 4 = 6 filled and 3 − 2 = 1 empty.
        assertEquals("6/1", stock("301", "2"));

        // The same intent opens a new screen for the second transfer.
        screen = open(intent);
        screen.findViewById(R.id.radioButtonDeliveryBoyStocktransfer).performClick();
        select((Spinner) screen.findViewById(R.id.deliveryBoySpinnerStockTransfer), "Mahesh Jadhav");
        fixedRow(screen, "5 KG", "2", "1");
        row(addedRow(screen), R.id.spinnerDynamicStock, R.id.filledQuantityDynamicStock, R.id.emptyQuantityDynamicStock, "19 KG", "1", "0");
        submitAndConfirm(screen);
        // A transfer to another delivery boy is accepted straight away, with target D, id 302 and
        // IsAccepted "Y".
        assertEquals("D 302 Y", lastTransfer().getString("TransferedTo") + " " + lastTransfer().getString("TransferedToID")
                + " " + lastTransfer().getString("IsAccepted"));
        // Delivery boy 301's 19 KG stock goes from 6/1 to 5/1 because of the added row's 1 filled.
        // His 5 KG stock is 4/1 after giving away 2/1.
        assertEquals("4/1 5/1 2/1 9/1", stock("301", "1") + " " + stock("301", "2") + " " + stock("302", "1") + " "
                + stock("302", "2"));

        screen.findViewById(R.id.historyOption).performClick();
        NdDeliveryBoyStockTransferHistory history = Robolectric.buildActivity(NdDeliveryBoyStockTransferHistory.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Harness.waitForDownloads();
        RecyclerView list = history.findViewById(R.id.stockTransferHistoryRecyclerView);
        // Both transfers are listed, and card 0 is the pending godown transfer.
        assertTrue(NdDeliveryBoyAcceptStockTest.shows(list, 2));
        View card = list.getChildAt(0);
        assertEquals("Godown Keeper Ramesh Patil Pending 19 KG 4 2", text(card, R.id.transferTo) + " "
                + text(card, R.id.name) + " " + text(card, R.id.status) + " " + text(card, R.id.cylinderType1) + " "
                + text(card, R.id.filledQuantity1) + " " + text(card, R.id.emptyQuantity1));
        field(list.getRootView(), R.id.fromDate).setText("01-01-2020");
        field(list.getRootView(), R.id.toDate).setText("31-12-2020");
        // No transfer falls in 2020, so the no-record layout shows.
        assertEquals(View.VISIBLE, history.findViewById(R.id.noRecordLayout).getVisibility());
        field(list.getRootView(), R.id.fromDate).setText("01-01-2021");
        // A from-date in 2021 is later than the to-date in 2020, so the range is refused with a
        // message.
        assertEquals(NdConstants.enter_valid_from_to_date, Harness.dialogMessage());
    }

    @Test
    public void offlineTransferIsQueuedAndSentByTheUploadService() throws Exception {
        Intent intent = DeliveryBoyDrawer.openRow(backend, 4);
        // The network goes down only after the drawer has loaded, so only the submit runs offline.
        Harness.setNetwork(false);
        NdDeliveryBoyStockTransferActivity screen = open(intent);
        fixedRow(screen, "5 KG", "1", "0");
        submitAndConfirm(screen);
        assertEquals(1, db.getStockTransferDetOffline().size());
        // The one transfer already on the backend is the seeded row. The new one is only in the
        // local queue.
        assertEquals(1, backend.state.rows("transfers").size());

        Harness.setNetwork(true);
        // The upload runs once the app comes back to the drawer with the network up. The test then
        // waits until the local queue is empty.
        DeliveryBoyDrawer.comeBack();
        Harness.waitFor(() -> db.getStockTransferDetOffline().isEmpty());
        Harness.waitForDownloads();
        assertEquals(2, backend.state.rows("transfers").size());
        assertEquals("G 301", lastTransfer().getString("TransferedTo") + " " + lastTransfer().getString("DeliveryBoyId"));
        // Only 1 filled cylinder was sent, so 5 KG stock goes from 6/2 to 5/2.
        assertEquals("5/2", stock("301", "1"));
    }

    @Test
    public void validationsStopABadEntry() throws Exception {
        NdDeliveryBoyStockTransferActivity screen = open(DeliveryBoyDrawer.openRow(backend, 4));
        View content = screen.getWindow().getDecorView();
        screen.findViewById(R.id.btnSubmitStockTransfer).performClick();
        // With no type chosen, submitting asks for a valid cylinder type.
        assertEquals(NdConstants.select_valid_cylinder_type, Harness.dialogMessage());

        fixedRow(screen, "19 KG", "0", "0");
        screen.findViewById(R.id.btnSubmitStockTransfer).performClick();
        // Zero filled and zero empty is refused, and the error is shown on the filled field.
        assertEquals("Either of the field must be non zero", field(content, R.id.filledQuantityEditText).getError().toString());

        fixedRow(screen, "19 KG", "11", "0");
        screen.findViewById(R.id.btnSubmitStockTransfer).performClick();
        // 11 filled is more than the 10 on hand.
        assertEquals("You can not transfer more than available cylinders",
                field(content, R.id.filledQuantityEditText).getError().toString());

        fixedRow(screen, "19 KG", "1", "0");
        // The added row picks the same type as the fixed row. That duplicate type is refused with
        // the same message as a missing type.
        select((Spinner) addedRow(screen).findViewById(R.id.spinnerDynamicStock), "19 KG");
        screen.findViewById(R.id.btnSubmitStockTransfer).performClick();
        assertEquals(NdConstants.select_valid_cylinder_type, Harness.dialogMessage());
        // None of the refused entries reached the backend. There is still only the seeded transfer
        // row, and stock stays at 10/3.
        assertEquals(1, backend.state.rows("transfers").size());
        assertEquals("10/3", stock("301", "2"));
    }
}
