package com.nd.hp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.backend.BackendServer;
import com.nd.hp.nd_activity.NdGodownKeeperNavigationDrawerActivity;
import com.nd.hp.nd_database.NdDatabaseAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The godown keeper's tests: a fresh stand-in with ramesh (201) signed in, and the ways his screens are driven. */
public abstract class GodownTestCase {

    protected BackendServer backend;
    protected NdDatabaseAdapter database;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
        Harness.signIn(backend, "ramesh");
        database = new NdDatabaseAdapter(Harness.context());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the drawer on its dashboard, whose Quick View downloads the cylinder types, the godown's stock, the
     *  delivery boys and the vehicles that the other screens choose from. */
    protected NdGodownKeeperNavigationDrawerActivity openDashboard() throws Exception {
        NdGodownKeeperNavigationDrawerActivity drawer =
                Robolectric.buildActivity(NdGodownKeeperNavigationDrawerActivity.class).setup().get();
        Harness.waitFor(() -> database.getVehicleNoList().size() == 2 && database.getAllStockDetails().size() == 4);
        return drawer;
    }

    /** The godown's stock of one item in the stand-in: Filled or Empty. */
    protected int stock(String itemId, String column) throws Exception {
        return backend.state.stock("godownStock", "GodownKeeperId", "201", itemId).getInt(column);
    }

    protected JSONObject row(String table, String key, String value) {
        return backend.state.find(table, key, value);
    }

    protected static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(text)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String dialogTitle() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        return title == null ? "" : title.getText().toString();
    }

    /** Presses the latest dialog's OK/Submit button. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's rows as laid out on the screen. */
    protected static View card(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
