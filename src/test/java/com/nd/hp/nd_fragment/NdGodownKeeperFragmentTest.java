/*
 * Extends GodownTestCase, which supplies the backend, openDashboard, text and dialogTitle. The
 * test sets the server version above the app's, opens the godown keeper's dashboard and waits for
 * the stock grid's four cells, then checks the second cell. It then waits for the update prompt
 * and checks that three upload services were started, in a fixed order.
 */
package com.nd.hp.nd_fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.nd.hp.GodownTestCase;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_activity.NdGodownKeeperNavigationDrawerActivity;
import com.nd.hp.nd_service.NdGodownAcceptCancelStockService;
import com.nd.hp.nd_service.NdGodownInvoiceService;
import com.nd.hp.nd_service.NdGodownStockAllotService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quick View: the godown's stock per cylinder type from the stand-in, and the prompt for a newer version. */
@RunWith(RobolectricTestRunner.class)
public class NdGodownKeeperFragmentTest extends GodownTestCase {

    @Test
    public void showsTheGodownStockAndOffersANewerVersion() throws Exception {
        backend.state.root.put("appVersion", "2.0");
        NdGodownKeeperNavigationDrawerActivity drawer = openDashboard();
        GridView grid = drawer.findViewById(R.id.gridViewGodownKeeper);
        // The grid's adapter is set only once the download answers, so the test waits for it and
        // for all four cells.
        Harness.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("19 KG", text(cell, R.id.cylinderTypeViewGrid));
        assertEquals("60", text(cell, R.id.availableStockFilled));
        assertEquals("25", text(cell, R.id.availableStockEmpty));
        Harness.waitFor(() -> dialogTitle().equals("A New Update is Available"));
        // it starts the uploads of what was queued offline
        for (Class<?> service : new Class<?>[] {NdGodownStockAllotService.class, NdGodownInvoiceService.class,
                NdGodownAcceptCancelStockService.class}) {
            // getNextStartedService returns starts in the order they happened, so this loop
            // asserts the order as well as the services.
            assertEquals(service.getName(), shadowOf(Harness.context()).getNextStartedService().getComponent().getClassName());
        }
    }
}
