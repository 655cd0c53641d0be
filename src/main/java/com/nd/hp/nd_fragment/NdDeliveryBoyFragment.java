/*
 * Shows a delivery person's dashboard: grids of current stock, grids of pending versus delivered
 * cylinders per item, a list of pending orders, and a prompt when a newer app version exists.
 * onCreateView reads the ids, saves the screen size, builds three progress dialogs, wires the
 * views and reads the installed version. onStart then either fires three GET requests on one
 * shared queue or redraws from the local database. Each success handler parses a JSON result
 * object and writes the rows through NdDatabaseAdapter, then redraws from stored rows. So the
 * grids and the order list are always drawn from the database, not from the parsed lists.
 */
package com.nd.hp.nd_fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nd.hp.R;
import com.nd.hp.nd_activity.NdCustOrderInfoActivity;
import com.nd.hp.nd_adapter.NdDeliveryBoyGridAdapter;
import com.nd.hp.nd_adapter.NdDeliveryBoyPendingDeliveredGridViewAdapter;
import com.nd.hp.nd_adapter.NdDeliveryBoyPendingDeliveredSingleGridAdapter;
import com.nd.hp.nd_adapter.NdDeliveryBoyPendingOrderAdapter;
import com.nd.hp.nd_adapter.NdDeliveryBoySingleGridViewAdapterCurrent;
import com.nd.hp.nd_constants.ExpandableHeightGridView;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdConsumerOrderInfoModel;
import com.nd.hp.nd_model.NdCurrentPendingStockModel;
import com.nd.hp.nd_model.NdCylinderDtlModel;
import com.nd.hp.nd_model.NdCylinderItemIdModel;
import com.nd.hp.nd_model.NdDeliveryBoyDetailsModel;
import com.nd.hp.nd_model.NdVehicleDetailsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NdDeliveryBoyFragment extends Fragment
{
    /**
     * Inflated layout. Every findViewById in allInitialization goes through it, so it must be set
     * before that method runs.
     */
    View rootView;
    /**
     * Host activity, kept for the database adapter, preferences, dialogs and the network callbacks
     * that run later.
     */
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Heading and column labels. Their pixel text size is derived from the saved screen width.
     */
    TextView cylinderTypeView, quantityView, nameView, orderDateView, pendingOrdersTextView, txtCurrentStock, txtOrderStatus;
    /**
     * currentStockList, pendingStockList and deliveredOrdersList are refilled by the dashboard
     * response before being written to the database. availableStockDetailsList is what the
     * current-stock grids show and also drives the pending grids.
     */
    ArrayList<NdCurrentPendingStockModel> currentStockList, availableStockDetailsList, pendingStockList, deliveredOrdersList;
    /**
     * playStoreVersion is filled from the configuration response. currentVersion is copied from
     * finalAppVersion just before the two are compared.
     */
    String deliveryBoyId, distributorId, currentVersion="", playStoreVersion="";
    ListView pendingOrdersListView;
    /**
     * pendingOrders is the list behind the order list adapter and is indexed by the clicked row
     * position. allOrderList collects rows parsed from each order-details response.
     */
    ArrayList<NdConsumerOrderInfoModel> pendingOrders, allOrderList;
    NdDeliveryBoyPendingOrderAdapter pendingOrderAdapter;
    LinearLayout pendingOrderLayout;
    /**
     * One dialog per request type, so each handler dismisses only its own spinner: progressDialog
     * for configuration, progressDialog2 for order details, dashboardDialog for the dashboard.
     */
    ProgressDialog progressDialog, progressDialog2, dashboardDialog;
    NdDatabaseAdapter adapter;
    /**
     * Per-item imbalance rows from the dashboard response. If this list is empty after parsing,
     * the stored imbalance is cleared rather than inserted.
     */
    ArrayList<NdCylinderDtlModel> itemImbalanceList;
    /**
     * Holds the update dialog once shown.
     */
    Dialog dialog;
    /**
     * Created lazily by getRequestQueue and shared by all three downloads. onDestroy stops it and
     * sets it to null.
     */
    RequestQueue requestQueue;
    /**
     * Static, so one value is shared by every instance. It is set in getCurrentVersion, sent with
     * the configuration request, and compared in updatePlayStore.
     */
    static String finalAppVersion;
    SimpleDateFormat dateFormatter;

    /**
     * Grids come in pairs: the first of each pair holds a multi-item layout and the second a
     * single item. Together they split lists of three or five items.
     */
    ExpandableHeightGridView deliveryBoyGridViewCurrent, deliveryBoyGridViewCurrent2,
            deliveryBoyGridViewPending, deliveryBoyGridViewPending2;

    Typeface objTypefaceRegular;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts dispatch of queued requests. Setting the field to null lets
        // getRequestQueue build a new queue if a download is started again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_nd_delivery_boy, container, false);

        context= getActivity();
        adapter = new NdDatabaseAdapter(context);
        allOrderList  = new ArrayList<>();

        // Both ids are read once here and reused in every request's parameters.
        distributorId = new NdSharedValues(context).sharedPref_distributorId();
        deliveryBoyId = new NdSharedValues(context).sharedPref_uniqueId();

        // This preference file stores the screen size. allInitialization reads the width back from
        // it to compute text sizes.
        sharedPreferences = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);

        // The screen size is measured in raw pixels. commit writes synchronously, so WIDTH is
        // readable when allInitialization runs a few lines later.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        editor.putInt(NdConstants.WIDTH, width);
        editor.putInt(NdConstants.HEIGHT, height);
        editor.commit();

        currentStockList = new ArrayList<>();
        pendingStockList = new ArrayList<>();

        deliveredOrdersList = new ArrayList<>();

        itemImbalanceList = new ArrayList<>();

        // All three dialogs are non-cancelable, so the user cannot close one while its request is
        // pending. Only the matching response or error handler dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        progressDialog2 = new ProgressDialog(context);
        progressDialog2.setTitle(getResources().getString(R.string.please_wait));
        progressDialog2.setMessage(getResources().getString(R.string.loading));
        progressDialog2.setCancelable(false);

        dashboardDialog = new ProgressDialog(context);
        dashboardDialog.setTitle(getResources().getString(R.string.please_wait));
        dashboardDialog.setMessage(getResources().getString(R.string.loading));
        dashboardDialog.setCancelable(false);

        // This must run after rootView, sharedPreferences and the typeface are set, since it uses
        // all three.
        allInitialization();

        // Runs before onStart, so finalAppVersion is set before downloadVehicleDeliveryBoyDetails
        // puts it into the request parameters.
        getCurrentVersion();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Online, three independent requests are fired on a shared queue, each with its own dialog, and
        // their responses may arrive in any order. Offline, the same screens are rebuilt from the
        // local database.
        if(NdConstants.isNetworkAvailable(context))
        {
            downloadDashboardDetails();
            downloadAllocatedDeliveries();
            downloadVehicleDeliveryBoyDetails();
        }
        else
        {
            populateAvailableStockData();
            populatePendingOrdersData();

            // set data to adapter to show orders
            setDataToAdapter();
        }
    }

    /**
     * Binds the grids, the order list and the labels from rootView. Label text size is the saved
     * width times a factor from NdConstants, applied in raw pixels. The method also installs the
     * click handler that opens one order's details.
     */
    public void allInitialization()
    {
        pendingOrderLayout = (LinearLayout) rootView.findViewById(R.id.pendingOrderLayout);
        pendingOrdersListView = (ListView) rootView.findViewById(R.id.pendingOrderListView);

        deliveryBoyGridViewCurrent = (ExpandableHeightGridView) rootView.findViewById(R.id.gridViewDeliveryBoyCurrentStock);
        deliveryBoyGridViewCurrent.setExpanded(true);
        deliveryBoyGridViewCurrent2 = (ExpandableHeightGridView) rootView.findViewById(R.id.gridViewDeliveryBoyCurrentStock2);
        deliveryBoyGridViewCurrent2.setExpanded(true);

        deliveryBoyGridViewPending = (ExpandableHeightGridView) rootView.findViewById(R.id.gridViewDeliveryBoyPendingStock);
        deliveryBoyGridViewPending.setExpanded(true);
        deliveryBoyGridViewPending2 = (ExpandableHeightGridView) rootView.findViewById(R.id.gridViewDeliveryBoyPendingStock2);
        deliveryBoyGridViewPending2.setExpanded(true);

        pendingOrdersTextView = (TextView) rootView.findViewById(R.id.pendingOrdersView);
        // Width is cast to double, multiplied by the factor and truncated to int. If WIDTH was
        // never saved, the default 0 gives a text size of 0.
        pendingOrdersTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((double)(sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize050));
        pendingOrdersTextView.setTypeface(objTypefaceRegular);

        txtCurrentStock = (TextView) rootView.findViewById(R.id.txtCurrentStock);
        txtCurrentStock.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((double)(sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize050));
        txtCurrentStock.setTypeface(objTypefaceRegular);

        txtOrderStatus = (TextView) rootView.findViewById(R.id.txtOrderStatus);
        txtOrderStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((double)(sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize050));
        txtOrderStatus.setTypeface(objTypefaceRegular);

        orderDateView = (TextView) rootView.findViewById(R.id.orderDateView);
        // The column labels use the textSize045 factor, while the three headings above use
        // textSize050.
        orderDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((double)(sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        orderDateView.setTypeface(objTypefaceRegular);

        nameView = (TextView) rootView.findViewById(R.id.customerNameView);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((double)(sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        nameView.setTypeface(objTypefaceRegular);

        cylinderTypeView = (TextView) rootView.findViewById(R.id.cylinderTypeView);
        cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((double)(sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        cylinderTypeView.setTypeface(objTypefaceRegular);

        quantityView = (TextView) rootView.findViewById(R.id.quantityView);
        quantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((double)(sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        quantityView.setTypeface(objTypefaceRegular);

        // The clicked position indexes pendingOrders. That list and the adapter are replaced
        // together in setDataToAdapter, so positions match the rows on screen.
        pendingOrdersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Only the clicked order is wrapped in a one-element list. The receiving activity
                // must read the list under key "ARRAYLIST" inside the bundle stored as extra
                // "orderList".
                ArrayList<NdConsumerOrderInfoModel> detailsList = new ArrayList<>();
                detailsList.add(pendingOrders.get(position));

                Intent i = new Intent(context, NdCustOrderInfoActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("ARRAYLIST", detailsList);
                // setFlags(0) replaces any flags with none, so the details screen opens with
                // default task behaviour.
                i.setFlags(0);
                i.putExtra("orderList", b);
                startActivity(i);
            }
        });
    }

    // Services to  get data for vehicles and delivery boy and other details
    public void downloadVehicleDeliveryBoyDetails() {
        // The shared queue is reused, and its cache is cleared so no earlier stored
        // response is reused.
        RequestQueue queue = getRequestQueue();
        queue.getCache().clear();
        progressDialog.show();
        // The response goes to GetResponse and failures to GetError. The parameters map is built
        // by getParams when the request is sent, so it holds the ids and the version name current
        // at that moment.
        StringRequest request = new StringRequest(Request.Method.GET, NdConstants.url("https://lpg-service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/DeliveryBoyConfiguration"), new GetResponse(), new GetError()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put(NdConstants.DistId, distributorId);
                map.put(NdConstants.DeliveryBoyId, deliveryBoyId);
                // The mobile number comes from the same shared values store as the two ids.
                map.put(NdConstants.MobileNo, new NdSharedValues(context).sharedPref_MobileNo());
                map.put(NdConstants.VersionNo, finalAppVersion);
                return map;
            }
        };
        // progressDialog was shown above and stays up until GetResponse or GetError dismisses it.
        queue.add(request);
    }

    /**
     * Repeats the network check made in onStart, so a direct call while offline still redraws the
     * grids from stored rows instead of sending a request.
     */
    public void downloadDashboardDetails() {
        if (NdConstants.isNetworkAvailable(context)) {
            RequestQueue queue = getRequestQueue();
            queue.getCache().clear();
            dashboardDialog.show();
            // Dashboard data arrives in GetResponseDashboard. Failures go to GetErrorDashboard,
            // which only logs and closes the dialog.
            StringRequest request = new StringRequest(Request.Method.GET, NdConstants.url("https://lpg-service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/DeliveryBoyDashboard"), new GetResponseDashboard(), new GetErrorDashboard()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put(NdConstants.DistId, distributorId);
                    map.put(NdConstants.DeliveryBoyId, deliveryBoyId);
                    return map;
                }
            };
            queue.add(request);
        } else {
            populateAvailableStockData();
            populatePendingOrdersData();
        }
    }

    /**
     * Parses the dashboard result: current stock, pending orders, today's delivered orders and
     * per-item imbalance. It stores them in the database and redraws both grid pairs from it. If
     * any array or key is missing, parsing throws before any insert, so nothing is written and
     * only the dialog is closed.
     */
    class GetResponseDashboard implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            // All four lists are cleared first, so a second response replaces the earlier rows
            // instead of appending to them.
            if (currentStockList.size() > 0) {
                currentStockList.clear();
            }

            if (pendingStockList.size() > 0) {
                pendingStockList.clear();
            }

            if (deliveredOrdersList.size() > 0) {
                deliveredOrdersList.clear();
            }

            if (itemImbalanceList.size() > 0) {
                itemImbalanceList.clear();
            }
            try {
                // Expected shape: a result object holding a Status string and four arrays. A
                // missing key throws a JSON exception, which the catch below handles.
                JSONObject mainObject = new JSONObject(response).getJSONObject(NdConstants.DeliveryBoyDashboardResult);
                String status = mainObject.getString(NdConstants.Status);

                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    // Each stock row keeps every value as a string. Numbers are parsed later, for
                    // example in checkActiveStatusOfStock.
                    JSONArray array = mainObject.getJSONArray(NdConstants.CurrentStock);
                    for (int i = 0; i < array.length(); i++) {
                        NdCurrentPendingStockModel model = new NdCurrentPendingStockModel();
                        model.setItemId(array.getJSONObject(i).getString(NdConstants.ItemId));
                        model.setItemDescription(array.getJSONObject(i).getString(NdConstants.ItemDescription));
                        model.setEmptyQuantity(array.getJSONObject(i).getString(NdConstants.EmptyQuantity));
                        model.setFilledQuantity(array.getJSONObject(i).getString(NdConstants.FilledQuantity));
                        model.setItemShortDescription(array.getJSONObject(i).getString(NdConstants.ItemShortDescription));
                        model.setOrderQuantity(array.getJSONObject(i).getString(NdConstants.OrderQty));
                        currentStockList.add(model);
                    }

                    JSONArray array1 = mainObject.getJSONArray(NdConstants.PendingOrders);
                    for (int i = 0; i < array1.length(); i++) {
                        NdCurrentPendingStockModel model = new NdCurrentPendingStockModel();
                        model.setItemId(array1.getJSONObject(i).getString(NdConstants.ItemId));
                        model.setItemDescription(array1.getJSONObject(i).getString(NdConstants.ItemDescription));
                        model.setEmptyQuantity(array1.getJSONObject(i).getString(NdConstants.EmptyQuantity));
                        model.setFilledQuantity(array1.getJSONObject(i).getString(NdConstants.FilledQuantity));
                        model.setItemShortDescription(array1.getJSONObject(i).getString(NdConstants.ItemShortDescription));
                        model.setOrderQuantity(array1.getJSONObject(i).getString(NdConstants.OrderQty));
                        pendingStockList.add(model);
                    }

                    JSONArray array2 = mainObject.getJSONArray(NdConstants.TodaysDeliveredOrders);
                    for (int i = 0; i < array2.length(); i++) {
                        NdCurrentPendingStockModel model = new NdCurrentPendingStockModel();
                        model.setItemId(array2.getJSONObject(i).getString(NdConstants.ItemId));
                        model.setItemDescription(array2.getJSONObject(i).getString(NdConstants.ItemDescription));
                        model.setEmptyQuantity(array2.getJSONObject(i).getString(NdConstants.EmptyQuantity));
                        model.setFilledQuantity(array2.getJSONObject(i).getString(NdConstants.FilledQuantity));
                        model.setItemShortDescription(array2.getJSONObject(i).getString(NdConstants.ItemShortDescription));
                        model.setOrderQuantity(array2.getJSONObject(i).getString(NdConstants.OrderQty));
                        // Delivered rows carry one extra field, the delivered quantity. The
                        // current and pending rows never set it.
                        model.setDeliveredQuantity(array2.getJSONObject(i).getString(NdConstants.DeliveredQty));
                        deliveredOrdersList.add(model);
                    }

                    JSONArray array3 = mainObject.getJSONArray(NdConstants.Imbalance);
                    for (int i = 0; i < array3.length(); i++) {
                        NdCylinderDtlModel model = new NdCylinderDtlModel();
                        // Imbalance rows reuse NdCylinderDtlModel. The item description is filled
                        // from the short-description key, and the imbalance from the imbalance
                        // quantity.
                        model.setItemDescription(array3.getJSONObject(i).getString(NdConstants.ItemShortDescription));
                        model.setStockImbalance(array3.getJSONObject(i).getString(NdConstants.ImbalanceQty));
                        itemImbalanceList.add(model);
                    }


                    // Each category is inserted only when it has rows. For an empty array no
                    // insert is called for it, unlike the imbalance list below.
                    if (currentStockList.size() > 0) {
                        adapter.insertCurrentStockRecords(currentStockList);
                    }

                    if (pendingStockList.size() > 0) {
                        adapter.insertPendingStockRecords(pendingStockList);
                    }

                    if (deliveredOrdersList.size() > 0) {
                        adapter.insertDeliveredOrdersRecords(deliveredOrdersList);
                    }

                    if (itemImbalanceList.size() > 0) {
                        adapter.insertDelBoyDailyImbalance(itemImbalanceList);
                    } else {
                        adapter.clearPreviousCylImbalance();
                    }

                    // The dialog is closed before redrawing. Both populate methods read back the
                    // rows just inserted, so the grid contents come from the database.
                    dashboardDialog.dismiss();

                    populateAvailableStockData();
                    populatePendingOrdersData();
                } else {
                    dashboardDialog.dismiss();
                }

            } catch (Exception e) {
                // All inserts sit after all parsing, so an exception in any array leaves the
                // database as it was, while the in-memory lists may be partly filled.
                dashboardDialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    class GetErrorDashboard implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Unlike the other two error handlers, this one shows no alert, even for timeouts.
            System.out.println("Dashboard service error.");
            dashboardDialog.dismiss();
        }
    }

    /**
     * Loads current stock from the database and drops inactive sizes that have no stock. It then
     * splits the items across the two current-stock grids by count. Example: three items put the
     * first two in the multi-item grid and the third in the single grid. An empty list leaves the
     * heading and both grids unchanged.
     */
    public void populateAvailableStockData()
    {
        if(availableStockDetailsList!=null && availableStockDetailsList.size() > 0)
        {
            availableStockDetailsList.clear();
        }

        // The field is replaced with the database result. populatePendingOrdersData depends on
        // this list, so this method must run before it.
        availableStockDetailsList = adapter.getCurrentStockDetails();

        availableStockDetailsList = checkActiveStatusOfStock(availableStockDetailsList);

        try
        {
            if(availableStockDetailsList.size()>0)
            {
                txtCurrentStock.setVisibility(View.VISIBLE);
                int size = availableStockDetailsList.size();

                // Split rule: one item goes to the single grid. Two or four items go to the
                // multi-item grid. Three items become two plus one. Any other count puts items 0
                // to 3 in the multi-item grid and item 4 in the single grid.
                if(size==1 || size==2 || size==4)
                {
                    if(size==1)
                    {
                        deliveryBoyGridViewCurrent2.setAdapter(new NdDeliveryBoySingleGridViewAdapterCurrent(context, availableStockDetailsList));
                        // The unused grid is cleared so items from an earlier, different count do
                        // not stay visible.
                        deliveryBoyGridViewCurrent.setAdapter(null);
                    }
                    else
                    {
                        deliveryBoyGridViewCurrent.setAdapter(new NdDeliveryBoyGridAdapter(context, availableStockDetailsList));
                        deliveryBoyGridViewCurrent2.setAdapter(null);
                    }
                }
                else if(size==3)
                {
                    ArrayList<NdCurrentPendingStockModel> stockModels = new ArrayList<>();
                    ArrayList<NdCurrentPendingStockModel> stockModels2 = new ArrayList<>();

                    for(int i =0; i < 2; i++)
                    {
                        stockModels.add(availableStockDetailsList.get(i));
                    }

                    stockModels2.add(availableStockDetailsList.get(2));

                    deliveryBoyGridViewCurrent.setAdapter(new NdDeliveryBoyGridAdapter(context, stockModels));
                    deliveryBoyGridViewCurrent2.setAdapter(new NdDeliveryBoySingleGridViewAdapterCurrent(context, stockModels2));
                }
                else
                {
                    ArrayList<NdCurrentPendingStockModel> stockModels = new ArrayList<>();
                    ArrayList<NdCurrentPendingStockModel> stockModels2 = new ArrayList<>();

                    for(int i =0; i < 4; i++)
                    {
                        stockModels.add(availableStockDetailsList.get(i));
                    }

                    stockModels2.add(availableStockDetailsList.get(4));

                    deliveryBoyGridViewCurrent.setAdapter(new NdDeliveryBoyGridAdapter(context, stockModels));
                    deliveryBoyGridViewCurrent2.setAdapter(new NdDeliveryBoySingleGridViewAdapterCurrent(context, stockModels2));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds pending and delivered rows for each item in availableStockDetailsList by looking them
     * up by short description. Both grids therefore show the same items, in the same order, as the
     * current stock. It returns early when populateAvailableStockData has not yet filled that
     * list.
     */
    public void populatePendingOrdersData()
    {
        ArrayList<NdCurrentPendingStockModel> pendingOrderList = new ArrayList<>();
        ArrayList<NdCurrentPendingStockModel> deliveredOrderList = new ArrayList<>();

        if(availableStockDetailsList == null)
        {
            return;
        }

        // get the data for pending orders
        for(int i=0;i<availableStockDetailsList.size();i++)
        {
            // Index i of pendingOrderList and deliveredOrderList refers to the same stock item.
            // The adapters rely on this pairing to show both counts side by side.
            pendingOrderList.add(adapter.getPendingOrder(availableStockDetailsList.get(i).getItemShortDescription()));
        }

        // get the data for delivered cylinders
        for(int i=0;i<availableStockDetailsList.size();i++)
        {
            deliveredOrderList.add(adapter.getDeliveredOrder(availableStockDetailsList.get(i).getItemShortDescription()));
        }

        // check if we have data for pending orders
        if(pendingOrderList.size() > 0 || deliveredOrderList.size() > 0)
        {
            ArrayList<NdCurrentPendingStockModel> pendingOrder = new ArrayList<>();
            ArrayList<NdCurrentPendingStockModel> deliveredOrder = new ArrayList<>();

            // get the pending and delivered orders into array list
            for(int i=0;i<pendingOrderList.size();i++)
            {
                pendingOrder.add(pendingOrderList.get(i));
                deliveredOrder.add(deliveredOrderList.get(i));
            }

            // The split below follows the same rule as the current stock grids. Example: five
            // items put indices 0 to 3 with their delivered counterparts in the first grid and
            // index 4 in the second.
            int size = pendingOrder.size();

            // show the order status heading
            if(size>0)
            {
                // The status heading is only ever made visible here, never hidden.
                txtOrderStatus.setVisibility(View.VISIBLE);
            }

            if(size==1 || size==2 || size==4)
            {
                if(size==1)
                {
                    deliveryBoyGridViewPending2.setAdapter(new NdDeliveryBoyPendingDeliveredSingleGridAdapter(context, pendingOrder, deliveredOrder));
                    // Clearing the multi-item grid stops pairs drawn for an earlier, larger count
                    // from staying on screen.
                    deliveryBoyGridViewPending.setAdapter(null);
                }
                else
                {
                    deliveryBoyGridViewPending.setAdapter(new NdDeliveryBoyPendingDeliveredGridViewAdapter(context, pendingOrder, deliveredOrder));
                    deliveryBoyGridViewPending2.setAdapter(null);
                }
            }
            else if(size==3)
            {
                ArrayList<NdCurrentPendingStockModel> pendingOrder1 = new ArrayList<>();
                ArrayList<NdCurrentPendingStockModel> pendingOrder2 = new ArrayList<>();

                ArrayList<NdCurrentPendingStockModel> deliveredOrder1 = new ArrayList<>();
                ArrayList<NdCurrentPendingStockModel> deliveredOrder2 = new ArrayList<>();

                for(int i =0; i < 2; i++)
                {
                    pendingOrder1.add(pendingOrder.get(i));
                    deliveredOrder1.add(deliveredOrder.get(i));
                }

                // The third pending and delivered rows are paired by index and go together to the
                // single grid.
                pendingOrder2.add(pendingOrder.get(2));

                deliveredOrder2.add(deliveredOrder.get(2));

                deliveryBoyGridViewPending.setAdapter(new NdDeliveryBoyPendingDeliveredGridViewAdapter(context, pendingOrder1,  deliveredOrder1));

                deliveryBoyGridViewPending2.setAdapter(new NdDeliveryBoyPendingDeliveredSingleGridAdapter(context, pendingOrder2, deliveredOrder2));
            }
            else
            {
                ArrayList<NdCurrentPendingStockModel> pendingOrder1 = new ArrayList<>();
                ArrayList<NdCurrentPendingStockModel> pendingOrder2 = new ArrayList<>();

                ArrayList<NdCurrentPendingStockModel> deliveredOrder1 = new ArrayList<>();
                ArrayList<NdCurrentPendingStockModel> deliveredOrder2 = new ArrayList<>();

                for(int i =0; i < 4; i++)
                {
                    pendingOrder1.add(pendingOrder.get(i));
                    deliveredOrder1.add(deliveredOrder.get(i));
                }

                pendingOrder2.add(pendingOrder.get(4));
                deliveredOrder2.add(deliveredOrder.get(4));

                deliveryBoyGridViewPending.setAdapter(new NdDeliveryBoyPendingDeliveredGridViewAdapter(context, pendingOrder1, deliveredOrder1));

                deliveryBoyGridViewPending2.setAdapter(new NdDeliveryBoyPendingDeliveredSingleGridAdapter(context, pendingOrder2, deliveredOrder2));
            }
        }
    }

    /**
     * Requests order details for this distributor and delivery person. The response is handled in
     * GetResponsePendingOrder and failures in GetErrorPendingOrder. Offline, the order list is
     * redrawn from stored orders without a request.
     */
    public void downloadAllocatedDeliveries()
    {
        if(NdConstants.isNetworkAvailable(context))
        {
            StringRequest request = new StringRequest(Request.Method.GET, NdConstants.url("https://lpg-service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/OrderDetails"), new GetResponsePendingOrder(), new GetErrorPendingOrder())
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError
                {
                    Map<String, String> map = new HashMap<>();
                    map.put(NdConstants.DistId, distributorId);
                    map.put(NdConstants.DeliveryBoyId, deliveryBoyId);
                    return map;
                }
            };

            RequestQueue queue = getRequestQueue();
            // Clearing the shared queue's cache keeps an earlier stored response from being
            // returned for this request.
            queue.getCache().clear();
            // progressDialog2 is shown just before the request is queued and is dismissed only by
            // this request's handlers.
            progressDialog2.show();
            queue.add(request);
        }
        else
        {
            // if there is no efficient network connectivity then get the previously available data for processed orders
            setDataToAdapter();
        }
    }

    /**
     * Replaces pendingOrders with every pending order stored in the database and builds a new
     * adapter over it. The order section is shown when there is at least one order and hidden
     * otherwise.
     */
    public void setDataToAdapter()
    {
        pendingOrders = adapter.getAllPendingOrders();

        if(pendingOrders.size()>0)
        {
            pendingOrderLayout.setVisibility(View.VISIBLE);

            // A new adapter is created each time, so the click handler's position always indexes
            // the list that was just loaded.
            pendingOrderAdapter = new NdDeliveryBoyPendingOrderAdapter(getActivity(), pendingOrders);
            pendingOrdersListView.setAdapter(pendingOrderAdapter);
            pendingOrderAdapter.notifyDataSetChanged();

            // This runs after setAdapter so it works on the rows of the new adapter.
            NdConstants.setListViewHeightBasedOnChildren(pendingOrdersListView);
        }
        else
        {
            // With no stored orders the whole section is hidden, not just emptied.
            pendingOrderLayout.setVisibility(View.GONE);
        }
    }

    class GetErrorPendingOrder implements Response.ErrorListener
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // Every error closes the dialog. Only timeout and no-connection errors show the retry
            // alert. Other errors are just logged, and the order list is not redrawn.
            System.out.println("Error in volley -- "+error.toString());
            progressDialog2.dismiss();

            if (error instanceof TimeoutError || error instanceof NoConnectionError)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(true);
                // The positive button has no action; choosing it simply closes the alert.
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing but close the dialog
                    }
                });

                builder.show();
            }
        }
    }

    /**
     * Parses the order-details result into consumer order models and stores them. Whether parsing
     * succeeds, fails or the status is not success, control reaches the final dismiss and
     * setDataToAdapter, so the list is always redrawn from stored orders.
     */
    class GetResponsePendingOrder implements Response.Listener<String>
    {
        @Override
        public void onResponse(String response)
        {
            // Cleared first so each response starts from an empty list rather than adding to the
            // previous response's orders.
            if(allOrderList.size()>0)
            {
                allOrderList.clear();
            }

            System.out.println("DataRequest response = " + response);

            try
            {
                JSONObject object = new JSONObject(response);
                JSONObject object2  = object.getJSONObject(NdConstants.OrderDetailsResult);

                String status = object2.getString(NdConstants.Status);

                if(status.equalsIgnoreCase(NdConstants.Success))
                {
                    JSONArray array = object2.getJSONArray(NdConstants.OrderDetails);

                    for(int i=0;i<array.length();i++)
                    {
                        JSONObject object1 = (JSONObject) array.get(i);
                        NdConsumerOrderInfoModel model = new NdConsumerOrderInfoModel();

                        model.setOrderId(object1.getString(NdConstants.OrderId));
                        model.setConsumerName(object1.getString(NdConstants.ConsumerName));
                        model.setDeliveryAddress(object1.getString(NdConstants.DelieveryAddress));
                        model.setOrderQuantity(object1.getString(NdConstants.OrderQuantity));
                        model.setTotalPrice(object1.getString(NdConstants.TotalPrice));
                        // The stored delivery date goes through an NdConstants conversion. The raw
                        // string is reused below to extract the time.
                        model.setDeliveryDate(NdConstants.get_12_To_24_Date(object1.getString(NdConstants.DeliveryDate)));

                        // get the delivery time
                        if(!object1.getString(NdConstants.DeliveryDate).equalsIgnoreCase("") && !object1.getString(NdConstants.DeliveryDate).equalsIgnoreCase("null"))
                        {
                            String time = object1.getString(NdConstants.DeliveryDate);
                            time = time.split(" ")[1];

                            model.setDeliveryTime(time);
                        }
                        else
                        {
                            model.setDeliveryTime("");
                        }

                        model.setOrderStatus(object1.getString(NdConstants.OrderStatus));
                        model.setIsAccepted(object1.getString(NdConstants.IsAccepted));
                        model.setOrderNo(object1.getString(NdConstants.OrderNo));
                        model.setOrderDate(object1.getString(NdConstants.OrderDate));

                        model.setDelBoyExpDelDate(object1.getString(NdConstants.DeliveryBoyExpectedDeliDate));
                        model.setItemDescrition(object1.getString(NdConstants.ItemDescription));
                        model.setConsumerExpDelDate(object1.getString(NdConstants.ConsExpectedDeliveryDate));
                        model.setOrderCylinderImbalance(object1.getString(NdConstants.CylinderImbal));

                        // Besides the order's own imbalance, the consumer's cylinder imbalance,
                        // dues and payment fields are copied as strings.
                        model.setCylinderImbalance(object1.getString(NdConstants.ConsCylImbalance));
                        model.setAmountImbalance(object1.getString(NdConstants.DuesImBal));
                        model.setPaidAmount(object1.getString(NdConstants.PaidAmount));
                        model.setPaymentType(object1.getString(NdConstants.PaymentType));
                        model.setEmptyReceived(object1.getString(NdConstants.EmptyReceived));
                        model.setFilledDelivered(object1.getString(NdConstants.FilledDelivered));

                        allOrderList.add(model);
                    }

                    // insert data into database
                    if(allOrderList.size()>0)
                    {
                        // Orders are inserted only when the response held at least one. No insert
                        // is made for an empty array.
                        adapter.insertOrderDetails(allOrderList);
                    }
                }
            }
            catch (Exception e)
            {
                // On a parse failure the dialog is closed here, and again after the block, before
                // the redraw from stored orders.
                progressDialog2.dismiss();
                e.printStackTrace();
            }

            progressDialog2.dismiss();

            // set array adapter with data
            setDataToAdapter();
        }
    }

    // Service to get the vehicle id for delivery boy allocation
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            progressDialog.dismiss();
            System.out.println("volley error " + volleyError);

            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(true);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing but close the dialog
                    }
                });

                builder.show();
            }
        }
    }

    /**
     * Parses the configuration result: cylinder items, delivery person details, vehicles and the
     * vehicle assigned to this delivery person. It saves the assigned vehicle's id and number to
     * shared values, inserts the three lists and then checks for a newer app version. Every step
     * after parsing runs only if all four parts parsed, since any missing key throws into the
     * catch.
     */
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            // The dialog is closed before parsing, so a later update dialog is not hidden behind
            // the spinner.
            progressDialog.dismiss();

            try {
                JSONObject object = new JSONObject(response);
                JSONObject object1 = object.getJSONObject(NdConstants.DeliveryBoyConfigurationResult);

                String status = object1.getString(NdConstants.Status);

                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray array1 = object1.getJSONArray(NdConstants.CylindersDetails);
                    ArrayList<NdCylinderItemIdModel> cylinderItemIdModels = new ArrayList<>();

                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject object2 = array1.getJSONObject(i);
                        NdCylinderItemIdModel model = new NdCylinderItemIdModel();

                        model.setItemId(object2.getString(NdConstants.ItemId));
                        model.setItemDescription(object2.getString(NdConstants.ItemDescription));
                        // Short description comes from the ItemSrtDescription key here, not
                        // ItemShortDescription as in the dashboard parser.
                        model.setItemShortDescription(object2.getString(NdConstants.ItemSrtDescription));
                        model.setItemPrice(object2.getString(NdConstants.ItemPrice));
                        // Holding quantity is set to an empty string for every item.
                        model.setHoldingQuantity("");   // no holding quantity yet
                        cylinderItemIdModels.add(model);
                    }

                    // after adding cylinder model insert details of delivery boy
                    JSONArray array2 = object1.getJSONArray(NdConstants.DeliveryBoyDetails);
                    ArrayList<NdDeliveryBoyDetailsModel> deliveryBoyDetailsModels = new ArrayList<>();

                    for (int i = 0; i < array2.length(); i++) {
                        JSONObject object2 = array2.getJSONObject(i);
                        NdDeliveryBoyDetailsModel deliveryBoyDetailsModel = new NdDeliveryBoyDetailsModel();

                        deliveryBoyDetailsModel.setDeliveryBoyId(object2.getString(NdConstants.DeliveryBoyId));
                        deliveryBoyDetailsModel.setDeliveryBoyName(object2.getString(NdConstants.DeliveryBoyName));
                        deliveryBoyDetailsModel.setDeliveryBoyActiveStatus(object2.getString(NdConstants.ActiveStatus));

                        deliveryBoyDetailsModels.add(deliveryBoyDetailsModel);
                    }

                    // after adding delivery boy details insert the vehicle details
                    JSONArray array3 = object1.getJSONArray(NdConstants.VehicleDetails);
                    ArrayList<NdVehicleDetailsModel> vehicleDetailsModels = new ArrayList<>();

                    for (int i = 0; i < array3.length(); i++) {
                        JSONObject object2 = array3.getJSONObject(i);
                        NdVehicleDetailsModel vehicleDetailsModel = new NdVehicleDetailsModel();

                        vehicleDetailsModel.setVehicleId(object2.getString(NdConstants.VehicleId));
                        vehicleDetailsModel.setVehicleNo(object2.getString(NdConstants.VehicleNo));
                        vehicleDetailsModel.setVehicleCapacity(object2.getString(NdConstants.VehicleCapacity));
                        vehicleDetailsModel.setDistributorId(object2.getString(NdConstants.DistributorId));

                        vehicleDetailsModels.add(vehicleDetailsModel);
                    }

                    // get the id of vehicle which is assigned to a particular delivery boy
                    JSONObject object3 = object1.getJSONObject(NdConstants.deliveryBoyVehicle);

                    // The assigned vehicle is saved to shared values before the list inserts, so
                    // it is kept even if an insert throws.
                    new NdSharedValues(context).saveSharedPreference(NdConstants.VehicleId, object3.getString(NdConstants.VehicleId));
                    new NdSharedValues(context).saveSharedPreference(NdConstants.VehicleNo, object3.getString(NdConstants.VehicleNo));

                    // Each list is inserted only when non-empty.
                    if (cylinderItemIdModels.size() > 0)
                        adapter.insertCylinderIds(cylinderItemIdModels);

                    if (deliveryBoyDetailsModels.size() > 0)
                        adapter.insertDeliveryBoyDetails(deliveryBoyDetailsModels);

                    if (vehicleDetailsModels.size() > 0)
                        adapter.insertVehicleDetails(vehicleDetailsModels);

                    // The version key is read after the inserts. If it is missing, the database is
                    // already updated but the version check is skipped.
                    playStoreVersion = object1.getString(NdConstants.PlayStoreVersion);
                    updatePlayStore();
                }
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the one queue shared by all downloads, creating it on first use. Creation also
     * happens again after onDestroy has set the field to null.
     */
    private RequestQueue getRequestQueue()
    {
        if (requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    /**
     * Reads the installed package's version name into the static finalAppVersion. The
     * configuration request and the update check both use that value.
     */
    private void getCurrentVersion()
    {
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = null;

        try
        {
            pInfo = pm.getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        finalAppVersion = pInfo.versionName;
    }

    private void updatePlayStore()
    {
        // Example: installed "1.2" with server "1.3" shows the dialog; "1.3" against "1.3" does
        // not. Any difference, in either direction, triggers it.
        currentVersion = finalAppVersion;

        if ((playStoreVersion != null) && (currentVersion != null) && (!currentVersion.equalsIgnoreCase(playStoreVersion)))

        {
            // Show dialog for app update
            showUpdateDialog();
        }
    }

    /**
     * Builds a non-cancelable dialog whose only button opens the store page for a fixed package id
     * through a market URI. Back cannot dismiss it, and it is kept in the dialog field.
     */
    private void showUpdateDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("A New Update is Available");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.nd.hpgas")));
                dialog.dismiss();
            }
        });

        builder.setCancelable(false);
        dialog = builder.show();
    }

    /**
     * Filters stock for five fixed size labels. When a size's saved active flag is "No", an item
     * with filled and empty quantities both at or below zero is removed. Otherwise the flag is
     * stored as "Yes". Example: flag "No", filled 0, empty 2 keeps the item and stores "Yes". The
     * list is changed in place, and any exception, such as a non-numeric quantity, returns null.
     */
    public ArrayList<NdCurrentPendingStockModel> checkActiveStatusOfStock(ArrayList<NdCurrentPendingStockModel> availableStockList)
    {
        try
        {
            NdSharedValues values = new NdSharedValues(context);

            Iterator<NdCurrentPendingStockModel> iterator = availableStockList.iterator();

            // Removal goes through the iterator, which lets items be dropped during the loop
            // without a concurrent modification error.
            while (iterator.hasNext())
            {
                NdCurrentPendingStockModel model = iterator.next();

                // check for 5 KG stock
                if(model.getItemShortDescription().equalsIgnoreCase("5 KG"))
                {
                    // A flag other than "No" keeps the item whatever its quantities.
                    if (values.sharedPref_5KG_Active().equalsIgnoreCase("No"))
                    {
                        if((Integer.parseInt(model.getFilledQuantity()) <= 0) && (Integer.parseInt(model.getEmptyQuantity()) <= 0))
                        {
                            iterator.remove();
                        }
                        else
                        {
                            // The flag is written under the plain label as key, so later calls for
                            // this size skip the removal check.
                            values.saveSharedPreference("5 KG", "Yes"); // if stock is available for previously assigned delivery boy
                        }
                    }
                }

                // check for 19 KG stock
                if(model.getItemShortDescription().equalsIgnoreCase("19 KG"))
                {
                    // Same rule as for 5 KG: removal only when the flag is "No" and both
                    // quantities are zero or less.
                    if (values.sharedPref_19KG_Active().equalsIgnoreCase("No"))
                    {
                        if((Integer.parseInt(model.getFilledQuantity()) <= 0) && (Integer.parseInt(model.getEmptyQuantity()) <= 0))
                        {
                            iterator.remove();
                        }
                        else
                        {
                            values.saveSharedPreference("19 KG", "Yes"); // if stock is available for previously assigned delivery boy
                        }
                    }
                }

                // check for 35 KG stock
                if(model.getItemShortDescription().equalsIgnoreCase("35 KG"))
                {
                    if (values.sharedPref_35KG_Active().equalsIgnoreCase("No"))
                    {
                        if((Integer.parseInt(model.getFilledQuantity()) <= 0) && (Integer.parseInt(model.getEmptyQuantity()) <= 0))
                        {
                            iterator.remove();
                        }
                        else
                        {
                            values.saveSharedPreference("35 KG", "Yes"); // if stock is available for previously assigned delivery boy
                        }
                    }
                }

                // check for 47.5 KG stock
                if(model.getItemShortDescription().equalsIgnoreCase("47.5 KG"))
                {
                    // The 47.5 KG label is checked against the flag read by
                    // sharedPref_47KG_Active.
                    if (values.sharedPref_47KG_Active().equalsIgnoreCase("No"))
                    {
                        if((Integer.parseInt(model.getFilledQuantity()) <= 0) && (Integer.parseInt(model.getEmptyQuantity()) <= 0))
                        {
                            iterator.remove();
                        }
                        else
                        {
                            values.saveSharedPreference("47.5 KG", "Yes"); // if stock is available for previously assigned delivery boy
                        }
                    }
                }

                // check for 425 KG stock
                if(model.getItemShortDescription().equalsIgnoreCase("425 KG"))
                {
                    // Labels outside these five sizes are never removed or flagged.
                    if (values.sharedPref_425KG_Active().equalsIgnoreCase("No"))
                    {
                        if((Integer.parseInt(model.getFilledQuantity()) <= 0) && (Integer.parseInt(model.getEmptyQuantity()) <= 0))
                        {
                            iterator.remove();
                        }
                        else
                        {
                            values.saveSharedPreference("425 KG", "Yes"); // if stock is available for previously assigned delivery boy
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        return availableStockList;
    }
}
