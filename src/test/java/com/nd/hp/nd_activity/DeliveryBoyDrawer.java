package com.nd.hp.nd_activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_database.NdDatabaseAdapter;

import org.robolectric.Robolectric;

/** The delivery boy's way to his screens: signed in as suresh, his drawer opens on the Quick View, which saves his
 *  cylinder types and current stock; then he taps a drawer row. */
final class DeliveryBoyDrawer {

    private DeliveryBoyDrawer() {
    }

    /** The intent that the drawer's row starts, once the Quick View has saved suresh's stock. */
    static Intent openRow(BackendServer backend, int row) throws Exception {
        Harness.signIn(backend, "suresh");
        NdDeliveryBoyNavigationDrawerActivity drawer =
                Robolectric.buildActivity(NdDeliveryBoyNavigationDrawerActivity.class).setup().get();
        NdDatabaseAdapter db = new NdDatabaseAdapter(drawer);
        Harness.waitFor(() -> db.getCylinderItemId("19 KG").equals("2")
                && "10".equals(db.getAllottedCylinderQuantity("19 KG").getFilledQuantity()));
        ListView rows = drawer.findViewById(R.id.listViewDrawer);
        rows.performItemClick(rows.getChildAt(row), row, row);
        return shadowOf(drawer).getNextStartedActivity();
    }
}
