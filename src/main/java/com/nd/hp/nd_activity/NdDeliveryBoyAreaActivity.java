/*
 * Shows one delivery area's outline on a map page inside a WebView and lets the user edit and
 * upload it. onCreate starts two Volley downloads whose listeners store area details and area
 * coordinates through SdsDatabaseAdapter, then loads the bundled edit_area.html page. onResume
 * installs, through display(), a WebViewClient that reads the stored coordinates with
 * buildJsonString and passes them to the page's EditMap function each time a page load finishes.
 * The page calls back through the object registered as "Android"; showToast turns the edited
 * points into upload rows and saveAllCoordinates sends them as a SOAP request. The static
 * areaRefNo and distributorId are filled only by buildJsonString, so an upload uses whatever
 * values the last page load left behind.
 */
package com.nd.hp.nd_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.SdsDatabaseAdapter;
import com.nd.hp.nd_model.NdAreaCoordinatesModel;
import com.nd.hp.nd_model.NdDistributorAreaModel;
import com.nd.hp.nd_service.NdUploadEditedCoordinates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdDeliveryBoyAreaActivity extends AppCompatActivity {

    WebView mapView;
    Context context;
    /**
     * dashboardDialog belongs to the area-details request and progressDialog to the coordinates
     * request; each is dismissed only by its own request's listeners.
     */
    ProgressDialog dashboardDialog, progressDialog;
    /**
     * Filled from the first stored coordinate row in buildJsonString and read by showToast to tag
     * every uploaded point; they stay null until a page load has run buildJsonString.
     */
    static String areaRefNo, distributorId;

    SdsDatabaseAdapter adapter;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_boy_area);

        context = this;
        adapter = new SdsDatabaseAdapter(context);
        mapView = (WebView) findViewById(R.id.mapView);
        dashboardDialog = new ProgressDialog(this);
        dashboardDialog.setTitle("Please Wait");
        dashboardDialog.setMessage("Loading....");
        dashboardDialog.setCancelable(false);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);

        //Enable support for javascript//
        mapView.getSettings().setJavaScriptEnabled(true);
        // The page's script reaches showToast under the name given here.
        mapView.addJavascriptInterface(new JavaScriptInterface(context), "Android");

        // The queue has to exist before the two download calls below, which both add requests to
        // it.
        requestQueue = Volley.newRequestQueue(context);
        //Download distributor area details//
        downloadDistributorAreaDetails();
        //Download area coordinates//
        downloadAreaCoordinates();
        // This load injects nothing by itself; the data comes from the WebViewClient that
        // display() sets in onResume, and the coordinates response reloads the page once new rows
        // are stored.
        mapView.loadUrl("file:///android_asset/edit_area.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        display();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue keeps it from processing queued requests after the activity is
            // destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    //Download distributor area details//
    public void downloadDistributorAreaDetails() {
        // When offline, nothing is requested and no dialog appears, so the map shows whatever
        // coordinates the database already holds.
        if (NdConstants.isNetworkAvailable(context)) {
            // Clearing the cache makes the request fetch a fresh response rather than reuse a
            // stored one.
            requestQueue.getCache().clear();
            dashboardDialog.show();

            // The reply goes to GetResponse and a network or server failure goes to GetError; both
            // close dashboardDialog.
            StringRequest request = new StringRequest(Request.Method.GET, NdConstants.url("http://sds-service.example/SDSService/SDSAppWebService.svc/GetDistributorArea"), new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("DeliveryboyId", "1141419300000007");
                    return map;
                }
            };
            requestQueue.add(request);
        }
    }

    //Distributor area response//
    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            System.out.println("Response " + response);
            try {
                // The expected reply is an object whose GetDistributorAreaResult member holds a
                // status and an AreaList array. A missing key anywhere throws before the insert,
                // so a single bad entry means no area is stored.
                JSONObject object = new JSONObject(response);
                JSONObject object1 = object.getJSONObject("GetDistributorAreaResult");
                if (object1.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success)) {
                    //Get areaList//
                    JSONArray array = object1.getJSONArray("AreaList");
                    ArrayList<NdDistributorAreaModel> areaList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        NdDistributorAreaModel model = new NdDistributorAreaModel();
                        model.setAreaName(array.getJSONObject(i).getString("AreaName"));
                        model.setAreaRefNo(array.getJSONObject(i).getString("AreaRefNo"));
                        model.setDeliveryBoyName(array.getJSONObject(i).getString(NdConstants.DeliveryBoyName));
                        model.setDeliveryBoyRefNo(array.getJSONObject(i).getString("DeliverybOYRefNo"));
                        model.setMappingList(array.getJSONObject(i).getString("MappingList"));
                        model.setMappingList2(array.getJSONObject(i).getString("MappingList2"));

                        areaList.add(model);
                    }
                    //Insert areaList to DB
                    if (areaList.size() > 0) {
                        adapter.insertDistributorsArea(areaList);
                    }
                }
                // The dialog closes whether or not the status matched Success.
                dashboardDialog.dismiss();
            } catch (Exception e) {
                dashboardDialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    //Distributor area error//
    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println("Dashboard service error.");
            dashboardDialog.dismiss();
        }
    }

    //Download area coordinates//
    public void downloadAreaCoordinates() {
        if (NdConstants.isNetworkAvailable(context)) {
            requestQueue.getCache().clear();
            progressDialog.show();

            StringRequest request = new StringRequest(Request.Method.GET, NdConstants.url("http://sds-service.example/SDSService/SDSAppWebService.svc/GetAreaCoordinate"), new GetResponseCoordinates(), new GetErrorCoordinates()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(NdConstants.DeliveryBoyId, "1");
                    map.put("AreaRefNo", "1141419300000009");
                    return map;
                }
            };
            requestQueue.add(request);
        }
    }

    //Area coordinates response//
    class GetResponseCoordinates implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            System.out.println("Response " + response);
            try {
                JSONObject object = new JSONObject(response);
                // Same structure as the area reply, under GetAreaCoordinateResult with a location
                // array. Each entry must carry all twelve keys, or the whole batch is dropped by
                // the catch below.
                JSONObject object1 = object.getJSONObject("GetAreaCoordinateResult");
                if (object1.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success)) {
                    //Get location list//
                    JSONArray locationArray = object1.getJSONArray("location");
                    ArrayList<NdAreaCoordinatesModel> areaCoordinates = new ArrayList<>();
                    for (int i = 0; i < locationArray.length(); i++) {
                        NdAreaCoordinatesModel model = new NdAreaCoordinatesModel();
                        model.setDistributorId(locationArray.getJSONObject(i).getString(NdConstants.DistributorId));
                        model.setArea(locationArray.getJSONObject(i).getString("Area"));
                        model.setAreaCode(locationArray.getJSONObject(i).getString("AreaCode"));
                        model.setAreaName(locationArray.getJSONObject(i).getString("AreaName"));
                        model.setAreaRefNo(locationArray.getJSONObject(i).getString("AreaRefNo"));
                        model.setMajorArea(locationArray.getJSONObject(i).getString("MajorArea"));
                        model.setPosition(locationArray.getJSONObject(i).getString("Position"));
                        model.setCoordinates(locationArray.getJSONObject(i).getString("coordinates"));
                        model.setLat(locationArray.getJSONObject(i).getString("lat"));
                        model.setLatitude(locationArray.getJSONObject(i).getString("latitude"));
                        model.setLng(locationArray.getJSONObject(i).getString("lng"));
                        model.setLongitude(locationArray.getJSONObject(i).getString("longitude"));

                        areaCoordinates.add(model);
                    }
                    System.out.println("Array List coordinates " + areaCoordinates.toString());
                    //Insert coordinates to DB
                    if (areaCoordinates.size() > 0) {
                        adapter.insertLocationCoordinates(areaCoordinates);
                        // Reloading the page fires onPageFinished again, so buildJsonString
                        // rereads the database and the map shows the rows just inserted; with no
                        // rows, no reload happens.
                        mapView.loadUrl("file:///android_asset/edit_area.html");
                    }
                }
                progressDialog.dismiss();
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    class GetErrorCoordinates implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println("Dashboard service error.");
            progressDialog.dismiss();
        }
    }

    //Save edited area coordinates
    public void saveAllCoordinates(String arrayItems) {

        // The whole edited outline travels as one AllCoordinate field that holds the JSON array
        // text built in showToast.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("AllCoordinate", arrayItems);

        NdUploadEditedCoordinates uploadEditedCoordinates = new NdUploadEditedCoordinates();
        String result = uploadEditedCoordinates.getSoapRequest(context,
                NdDeliveryBoyAreaActivity.this, "http://tempuri.org/",
                "SaveDeliveryBoyArea", NdConstants.url("http://sds-service.example/SDSService/SDSWebService.asmx"),
                "http://tempuri.org/SaveDeliveryBoyArea", hashMap);

        // Any result other than "Fail", compared case-insensitively, is treated as success.
        if (!result.equalsIgnoreCase("Fail")) {
            // On success, the dialog's OK button also closes this activity; see showAlertDialog.
            showAlertDialog("Success", "Area edited successfully", true);
        } else {
            showAlertDialog("Fail", "Area editing failed", false);
        }
    }

    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showToast(String coordinates) {
            System.out.println("Javascript message " + coordinates);
            try {
                ArrayList<NdAreaCoordinatesModel> model = new ArrayList<>();
                // Malformed text or a point without lat or lng ends in the JSONException catch, so
                // nothing is uploaded.
                JSONArray array = new JSONArray(coordinates);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    NdAreaCoordinatesModel newModel = new NdAreaCoordinatesModel();
                    newModel.setLatitude(obj.getString("lat"));
                    newModel.setLongitude(obj.getString("lng"));
                    model.add(newModel);
                }
                System.out.println("ArrayList" + model.toString());

                JSONArray jsonArray = null;
                if (model.size() > 0) {
                    jsonArray = new JSONArray();
                    for (NdAreaCoordinatesModel newModel : model) {
                        JSONObject obj = new JSONObject();
                        obj.put(NdConstants.DistributorId, distributorId);
                        obj.put("AreaRefNo", areaRefNo);
                        obj.put("latitude", newModel.getLatitude());
                        obj.put("longitude", newModel.getLongitude());
                        jsonArray.put(obj);
                    }
                }
                // An empty array from the page leaves jsonArray null, so no upload and no dialog
                // follow.
                if (jsonArray != null) {
                    saveAllCoordinates(jsonArray.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //build json string for webview//
    public String buildJsonString() {

        // Only the first row supplies the area reference and distributor id; with no rows, the
        // static fields keep their earlier values and the page receives an empty location list.
        ArrayList<NdAreaCoordinatesModel> areaList = adapter.getAreaCoordinates();
        if (areaList.size() > 0) {
            areaRefNo = areaList.get(0).getAreaRefNo();
            distributorId = areaList.get(0).getDistributorId();
        }
        JSONArray locationArray = new JSONArray();
        try {
            for (NdAreaCoordinatesModel model : areaList) {
                JSONObject locationObject = new JSONObject();
                locationObject.put("lat", model.getLatitude());
                locationObject.put("lng", model.getLongitude());

                locationArray.put(locationObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Build parent json string//
        Map<String, JSONArray> map = new HashMap<String, JSONArray>();
        // The key carries its own quote marks so that map.toString() writes it as "location".
        map.put("\"location\"", locationArray);

        String locationString = map.toString();
        // With one point, map.toString() gives {"location"=[{"lat":"12.9","lng":"77.6"}]};
        // replacing "=" with ":" turns that into JSON object text.
        locationString = locationString.replace("=", ":");
        // Quoting wraps the JSON text in a JavaScript string literal with escaped inner quotes, so
        // EditMap receives a string rather than an object.
        locationString = JSONObject.quote(locationString);
        System.out.println("Json===== " + locationString);
        return locationString;
    }

    public void display() {
        // Each onResume replaces the client, so exactly one onPageFinished hook is active at a
        // time.
        mapView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    String editMap = "EditMap(" + buildJsonString() + ")";
                    // evaluateJavascript exists only from KitKat on; older versions run the same
                    // call through a javascript: URL.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mapView.evaluateJavascript(editMap, null);
                    } else {
                        mapView.loadUrl("javascript:" + editMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //show alert dialog//
    public void showAlertDialog(String title, String message, final boolean successFail) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        int icon = (successFail ? R.drawable.alert_success : R.drawable.alert_circle_48);
        alert.setIcon(icon);
        // Because the dialog cannot be cancelled, only OK closes it.
        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a successful save leaves the screen; after a failure the user stays on the
                // map and can edit and send again.
                if (successFail) {
                    finish();
                }
            }
        });
        alert.show();
    }
}
