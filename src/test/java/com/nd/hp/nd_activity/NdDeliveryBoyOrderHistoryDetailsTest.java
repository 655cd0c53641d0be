/*
 * Checks the completed-order history screen reached through the order list's history option,
 * online and offline. openHistory opens the order list against a fresh backend, sets the network,
 * taps the history option and builds the activity that tap started. shown types a date range and
 * reads each visible card as "customer quantity". The online test narrows the range step by step
 * until nothing is left. The offline test reads the same screen with the network down, so its
 * cards can come only from what the device already has.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The completed order history (from the order list's history option): the delivered orders in a date range. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NdDeliveryBoyOrderHistoryDetailsTest {

    /**
     * A new backend starts before each test and stops after it, so no test sees changes made by
     * another.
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

    /** The history screen the order list's history option opens, with the network up or down. */
    private NdDeliveryBoyOrderHistoryDetails openHistory(boolean online) throws Exception {
        RecyclerView orders = NdCustOrderInfoActivityTest.openOrderList(backend);
        // The network state is set after the order list has loaded but before the history screen
        // opens, so only the history screen runs with it.
        Harness.setNetwork(online);
        ((View) orders.getRootView().findViewById(R.id.historyOption)).performClick();
        // The history option starts its screen through an intent rather than showing it directly,
        // so the intent is read from the order list's activity and built here.
        Intent intent = shadowOf((android.app.Activity) orders.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(NdDeliveryBoyOrderHistoryDetails.class, intent).setup().get();
    }

    /** Types the range and returns the customer names of the cards shown. */
    private List<String> shown(NdDeliveryBoyOrderHistoryDetails screen, String from, String to) throws Exception {
        ((EditText) screen.findViewById(R.id.toDate)).setText(to);
        ((EditText) screen.findViewById(R.id.fromDate)).setText(from);
        // An empty list means the recycler view's layout was not visible, which is how the screen
        // shows that no orders fall in the range.
        List<String> names = new ArrayList<String>();
        if (screen.findViewById(R.id.recyclerViewLayout).getVisibility() == View.VISIBLE) {
            RecyclerView list = screen.findViewById(R.id.completedDeliveryDetails);
            // Runs before any child is read, so the loop below sees the cards the adapter has
            // bound.
            NdCustOrderInfoActivityTest.cards(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each entry joins the name and the delivered quantity, for example "Hotel Sagar
                // 2".
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.customerName)).getText() + " "
                        + ((TextView) list.getChildAt(i).findViewById(R.id.deliveredQuantity)).getText());
            }
        }
        return names;
    }

    @Test
    public void showsTheDeliveredOrdersOfTheRange() throws Exception {
        NdDeliveryBoyOrderHistoryDetails screen = openHistory(true);
        // Online, the screen downloads with a progress dialog, so dates are typed only after that
        // dialog has closed.
        Harness.waitFor(() -> !screen.progressDialog.isShowing());
        // The widest range shows both orders, 12 to 13 December drops Hotel Sagar, and 14 to 16
        // December shows nothing.
        assertEquals("[Hotel Sagar 2, Annapurna Caterers 2]", shown(screen, "10-12-2026", "31-12-2026").toString());
        assertEquals("[Annapurna Caterers 2]", shown(screen, "12-12-2026", "13-12-2026").toString());
        assertEquals("[]", shown(screen, "14-12-2026", "16-12-2026").toString());
    }

    @Test
    public void offlineShowsWhatTheOrderListSaved() throws Exception {
        NdDeliveryBoyOrderHistoryDetails screen = openHistory(false);
        // With the network down, 11 to 13 December still lists both orders, so the saved copy is
        // filtered by the typed dates too.
        assertEquals("[Hotel Sagar 2, Annapurna Caterers 2]", shown(screen, "11-12-2026", "13-12-2026").toString());
    }
}
