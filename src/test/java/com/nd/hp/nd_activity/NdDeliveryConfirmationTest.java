/*
 * Checks delivery confirmation for accepted orders, opened from each order's Confirm Delivery
 * button in the order list. setUp marks orders 702 and 705 as accepted with an expected delivery
 * date, so both show that button. confirmationOf opens the screen. deliver types the quantities,
 * confirms, accepts the first dialog and returns the payment dialog. The tests cover a cash
 * delivery and the stock it uses, a delivery the backend refuses, and a credit delivery queued
 * offline and sent later by the two upload services.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_service.NdConfirmOrderOfflineService;
import com.nd.hp.nd_service.NdOfflinePaymentConService;

import java.util.HashSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** Confirming an accepted order's delivery from the order list, with its payment in cash or on credit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NdDeliveryConfirmationTest {

    private BackendServer backend;
    /**
     * Kept so a test can destroy the activity and check what it releases.
     */
    private ActivityController<NdDeliveryConfirmation> controller;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
        // Both orders get IsAccepted "Y" and an expected delivery date before any screen loads
        // them, so the list shows them as ready to deliver.
        for (String orderId : new String[] {"702", "705"}) {
            backend.state.find("orders", "OrderId", orderId).put("IsAccepted", "Y")
                    .put("DeliveryBoyExpectedDeliDate", "18-12-2026 11:00 AM");
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps the order's Confirm Delivery in the order list and opens the confirmation screen it starts. */
    private NdDeliveryConfirmation confirmationOf(String orderId) throws Exception {
        RecyclerView list = NdCustOrderInfoActivityTest.openOrderList(backend);
        NdCustOrderInfoActivityTest.card(list, orderId).findViewById(R.id.acceptButton).performClick();
        Intent intent = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        // The order id travels to the confirmation screen as an intent extra.
        assertEquals(orderId, intent.getStringExtra(NdConstants.orderId));
        controller = Robolectric.buildActivity(NdDeliveryConfirmation.class, intent).setup();
        return controller.get();
    }

    /** Types the quantities, confirms, and takes the imbalance dialog's OK; returns the payment dialog. */
    private Dialog deliver(NdDeliveryConfirmation screen, String filled, String empty) {
        ((EditText) screen.findViewById(R.id.filledDeliveredEditText)).setText(filled);
        ((EditText) screen.findViewById(R.id.emptyReceivedEditText)).setText(empty);
        screen.findViewById(R.id.confirmOrder).performClick();
        // The first dialog after confirming is an AlertDialog, and its positive button is taken.
        // After the looper idles, the latest dialog is the payment dialog.
        AlertDialog imbalance = (AlertDialog) ShadowDialog.getLatestDialog();
        imbalance.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cashDeliveryIsRecordedWithItsPaymentAndTakenFromStock() throws Exception {
        // Of a type he holds none of (35 KG), the delivery is refused on the screen.
        String before = backend.state.find("orders", "OrderId", "702").put("ItemId", "3").toString();
        NdDeliveryConfirmation screen = confirmationOf("702");
        ((EditText) screen.findViewById(R.id.filledDeliveredEditText)).setText("1");
        ((EditText) screen.findViewById(R.id.emptyReceivedEditText)).setText("0");
        screen.findViewById(R.id.confirmOrder).performClick();
        assertEquals("Insufficient cylinder stock", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The refused delivery left the backend order exactly as it was.
        assertEquals(before, backend.state.find("orders", "OrderId", "702").toString());

        screen = confirmationOf("705");
        assertEquals("19 KG", ((EditText) screen.findViewById(R.id.cylinderTypeEdittext)).getText().toString());
        // Confirming with the filled field empty puts an error on that field.
        screen.findViewById(R.id.confirmOrder).performClick();
        assertEquals(NdConstants.this_field_should_not_be_empty,
                ((EditText) screen.findViewById(R.id.filledDeliveredEditText)).getError());

        Dialog payment = deliver(screen, "4", "3");
        ((EditText) payment.findViewById(R.id.receivedAmount)).setText("6000");
        ((Spinner) payment.findViewById(R.id.paymentModeSpinner)).setSelection(1);
        payment.findViewById(R.id.orderDone).performClick();

        JSONObject order = backend.state.find("orders", "OrderId", "705");
        // The order is read before the wait. The assertions after it check the same JSON object
        // after the upload has finished.
        Harness.waitFor(() -> NdConstants.order_completed_successfully.equals(Harness.dialogMessage()));
        assertEquals("DELIVERED", order.getString("OrderStatus"));
        assertEquals("6000", order.getString("PaidAmount"));
        assertEquals("CASH", order.getString("PaymentType"));
        assertEquals("4", order.getString("FilledDelivered"));
        assertEquals("3", order.getString("EmptyReceived"));
        JSONObject stock = backend.state.stock("deliveryBoyStock", "DeliveryBoyId", "301", "2");
        // Stock of 19 KG was 10/3. Delivering 4 filled and taking back 3 empty leaves 10 − 4 = 6
        // filled and 3 + 3 = 6 empty.
        assertEquals(6, stock.getInt("Filled"));
        assertEquals(6, stock.getInt("Empty"));
    }

    @Test
    public void deliveryRefusedAfterItsPaymentIsNotShownAsDone() throws Exception {
        NdDeliveryConfirmation screen = confirmationOf("705");
        // The backend already marks the order delivered, so its confirmation is refused after the
        // payment has been entered.
        backend.state.find("orders", "OrderId", "705").put("OrderStatus", "DELIVERED");
        Dialog payment = deliver(screen, "4", "3");
        payment.findViewById(R.id.radioButtonCreditSale).performClick();
        payment.findViewById(R.id.orderDone).performClick();
        Harness.waitFor(() -> "Delivery confirmation failed.".equals(Harness.dialogMessage()));
        // No shown dialog may carry the success text. Dialogs without a message view are skipped.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(shown.findViewById(android.R.id.message) == null || !NdConstants.order_completed_successfully
                    .equals(((TextView) shown.findViewById(android.R.id.message)).getText().toString()));
        }
        NdDatabaseAdapter db = new NdDatabaseAdapter(Harness.context());
        // The local copy of the order stays PENDING after the refusal.
        assertEquals("PENDING", db.getSingleOrderInfo("705").getOrderStatus());

        // Confirming again keeps one location listener, and closing the screen removes it.
        screen.findViewById(R.id.confirmOrder).performClick();
        ShadowLocationManager locations = shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE));
        // Confirming again adds no second listener: the HashSet removes repeats, and one distinct
        // listener remains.
        assertEquals(1, new HashSet<>(locations.getLocationUpdateListeners()).size());
        controller.destroy();
        // Destroying the activity removes every location listener.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void creditDeliveryOfflineIsQueuedThenSent() throws Exception {
        NdDeliveryConfirmation screen = confirmationOf("702");
        // The network goes down after the screen has loaded, so only the confirmation and payment
        // run offline.
        Harness.setNetwork(false);
        Dialog payment = deliver(screen, "3", "0");
        payment.findViewById(R.id.radioButtonCreditSale).performClick();
        payment.findViewById(R.id.orderDone).performClick();
        assertEquals(NdConstants.order_completed_successfully, Harness.dialogMessage());
        NdDatabaseAdapter db = new NdDatabaseAdapter(Harness.context());
        // The local 5 KG stock drops from 6 filled to 3 as soon as the offline delivery of 3 is
        // saved.
        assertEquals("3", db.getAllottedCylinderQuantity("5 KG").getFilledQuantity());
        assertEquals(1, db.getOfflineConfirmedOrders().size());
        // One delivery and one payment wait in the local queues, and the backend order is still
        // PENDING.
        assertEquals(1, db.getOfflinePaymentDetails().size());
        JSONObject order = backend.state.find("orders", "OrderId", "702");
        assertEquals("PENDING", order.getString("OrderStatus"));

        Harness.setNetwork(true);
        Intent delivery = new Intent(Harness.context(), NdConfirmOrderOfflineService.class);
        // Each upload service is run directly, once the network is back up.
        Robolectric.buildIntentService(NdConfirmOrderOfflineService.class, delivery).create().handleIntent();
        Intent paymentUpload = new Intent(Harness.context(), NdOfflinePaymentConService.class);
        Robolectric.buildIntentService(NdOfflinePaymentConService.class, paymentUpload).create().handleIntent();
        // Both local queues must be empty, which means both uploads were accepted.
        Harness.waitFor(() -> db.getOfflineConfirmedOrders().isEmpty() && db.getOfflinePaymentDetails().isEmpty());
        assertEquals("DELIVERED", order.getString("OrderStatus"));
        assertEquals("CREDIT", order.getString("PaymentType"));
        assertEquals("0", order.getString("PaidAmount"));
        // The backend stock of 5 KG gets the same 6 − 3 = 3 that the local stock showed.
        assertEquals(3, backend.state.stock("deliveryBoyStock", "DeliveryBoyId", "301", "1").getInt("Filled"));
        assertTrue(order.getString("DeliveryDate").length() > 0);
    }
}
