/*
 * Tests the delivery area screen's round trip with its map page: the screen stores the area's
 * points locally, and once the page reports loaded it evaluates an EditMap call carrying them. The
 * page's edits are simulated by calling the Android bridge object's showToast with a JSON array of
 * points, which the screen sends to the backend before showing a success or failure message.
 */
package com.nd.hp.nd_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;
import com.nd.hp.R;
import com.nd.hp.nd_database.SdsDatabaseAdapter;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The delivery area screen (started by the host): the area's polygon goes to the page, and the page's edited points
 *  come back through its Android.showToast bridge and are saved by SOAP. */
@RunWith(RobolectricTestRunner.class)
public class NdDeliveryBoyAreaActivityTest {

    /**
     * Four points as a JSON array, written with single quotes that replace() turns into the double
     * quotes JSON requires.
     */
    private static final String EDITED = ("[{'lat':'18.5074','lng':'73.8077'},{'lat':'18.5150','lng':'73.8120'},"
            + "{'lat':'18.5120','lng':'73.8250'},{'lat':'18.5030','lng':'73.8210'}]").replace('\'', '"');

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the screen, waits for the area's points, and lets the page finish loading as a WebView would. */
    private ShadowWebView openPage() throws Exception {
        NdDeliveryBoyAreaActivity screen = Robolectric.buildActivity(NdDeliveryBoyAreaActivity.class).setup().get();
        SdsDatabaseAdapter sds = new SdsDatabaseAdapter(screen);
        // Waits for the three stored points so the script evaluated when the page finishes can
        // include them.
        Harness.waitFor(() -> sds.getAreaCoordinates().size() == 3);
        WebView page = screen.findViewById(R.id.mapView);
        ShadowWebView shadow = shadowOf(page);
        // Robolectric's WebView does not load the asset, so the client's onPageFinished is called
        // by hand.
        shadow.getWebViewClient().onPageFinished(page, "file:///android_asset/edit_area.html");
        return shadow;
    }

    private static void saveFromPage(ShadowWebView page, String points) {
        ((NdDeliveryBoyAreaActivity.JavaScriptInterface) page.getJavascriptInterface("Android")).showToast(points);
    }

    @Test
    public void handsTheAreaToThePageAndSavesTheEditedPoints() throws Exception {
        ShadowWebView page = openPage();
        // The script must be an EditMap call whose string argument mentions location and the
        // stored coordinates in this order; the script itself serves as the failure message.
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript()
                .matches("EditMap\\(\".*location.*18\\.5074.*73\\.8077.*18\\.5120.*18\\.5030.*\"\\)"));

        saveFromPage(page, EDITED);
        assertEquals("Area edited successfully", Harness.dialogMessage());
        JSONArray saved = backend.state.find("areas", "AreaRefNo", "1141419300000009").getJSONArray("Coordinates");
        // All four edited points are saved in order, so index 1 is the second point.
        assertEquals(4, saved.length());
        assertEquals("18.5150 73.8120", saved.getJSONObject(1).getString("lat") + " "
                + saved.getJSONObject(1).getString("lng"));
    }

    @Test
    public void aSaveThatDoesNotReachTheServiceSaysItFailed() throws Exception {
        ShadowWebView page = openPage();
        // With the backend stopped the save cannot reach the service, and the failure message is
        // shown.
        backend.stop();
        saveFromPage(page, EDITED);
        assertEquals("Area editing failed", Harness.dialogMessage());
    }
}
