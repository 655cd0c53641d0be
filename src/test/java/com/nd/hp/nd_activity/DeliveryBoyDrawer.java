package com.nd.hp.nd_activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_database.NdDatabaseAdapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The delivery boy's way to his screens: signed in as suresh, his drawer opens on the Quick View, which saves his
 *  cylinder types and current stock; then he taps a drawer row. */
final class DeliveryBoyDrawer {

    private DeliveryBoyDrawer() {
    }

    /** The drawer that openRow opened last. */
    private static ActivityController<NdDeliveryBoyNavigationDrawerActivity> controller;

    /** The intent that the drawer's row starts, once the Quick View has saved suresh's stock. */
    static Intent openRow(BackendServer backend, int row) throws Exception {
        Harness.signIn(backend, "suresh");
        controller = Robolectric.buildActivity(NdDeliveryBoyNavigationDrawerActivity.class).setup();
        NdDeliveryBoyNavigationDrawerActivity drawer = controller.get();
        NdDatabaseAdapter db = new NdDatabaseAdapter(drawer);
        Harness.waitFor(() -> db.getCylinderItemId("19 KG").equals("2")
                && "10".equals(db.getAllottedCylinderQuantity("19 KG").getFilledQuantity()));
        runStartedServices();
        ListView rows = drawer.findViewById(R.id.listViewDrawer);
        rows.performItemClick(rows.getChildAt(row), row, row);
        return shadowOf(drawer).getNextStartedActivity();
    }

    /** Back on the drawer from the screen its row opened: the drawer restarts and lays out its new dashboard, then the
     *  services it started run. */
    static void comeBack() throws Exception {
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        runStartedServices();
    }

    /** Runs, as the host does, every service start that the app requested, until there is none: the services are
     *  created, then each handles its intent in turn, on its own, before the main thread takes any answer. */
    private static void runStartedServices() throws Exception {
        Map<IntentService, Intent> services = new LinkedHashMap<>();
        for (Intent service; (service = shadowOf(Harness.context()).getNextStartedService()) != null; ) {
            Class<? extends IntentService> type =
                    Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class);
            services.put(Robolectric.buildIntentService(type, service).create().get(), service);
        }
        for (Map.Entry<IntentService, Intent> service : services.entrySet()) {
            ReflectionHelpers.callInstanceMethod(service.getKey(), "onHandleIntent",
                    ReflectionHelpers.ClassParameter.from(Intent.class, service.getValue()));
        }
    }
}
