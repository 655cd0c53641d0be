/*
 * Shows a delivery person's daily summary in four sections: cylinders accepted today by weight
 * class, orders delivered today, stock transferred today, and per-item imbalance. Each of the
 * first three sections follows the same path: a Volley GET request fetches records, its response
 * listener parses the JSON and writes the rows into the local database through NdDatabaseAdapter,
 * and then the section is redrawn by querying that database for the current day. When the device
 * is offline, or the request fails, the section is drawn from whatever the database already holds.
 * All three requests share one lazily created request queue, and each has its own progress dialog.
 * The view-initialisation methods must run before any download or redraw, because they look up
 * every widget and create the calendar and date formats that the redraw methods read, while the
 * imbalance section is drawn only once, when the view is created.
 */
package com.nd.hp.nd_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nd.hp.R;
import com.nd.hp.nd_adapter.NdDeliveryBoyDeliveredOrderSummaryAdapter;
import com.nd.hp.nd_adapter.NdDeliveryStockReturnTransferSummaryAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdAcceptStockItemDetailsModel;
import com.nd.hp.nd_model.NdConsumerOrderInfoModel;
import com.nd.hp.nd_model.NdCylinderDtlModel;
import com.nd.hp.nd_model.NdDeliveryBoyAcceptStockModel;
import com.nd.hp.nd_model.NdDeliveryBoyStockTransferModel;
import com.nd.hp.nd_model.NdStockTransHistoryItemModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Everything here depends on the hosting activity: context is taken from getActivity() in
 * onCreateView, and every dialog, preference read, database adapter and request queue is built
 * from it, so none of them exist before onCreateView runs.
 */
public class NdDeliveryBoySummaryFragment extends Fragment {

    View rootView, divider1, divider2, divider3, divider4, dividerAcceptedStock, deliveredOrderDivider, dividerImbalance;
    LinearLayout acceptedStockLayout, labelLayout, layout1, layout2, layout3, layout4, layout5, deliveredOrderLayout, transferredStockLayout;
    /**
     * Column headings and cells for the first three sections. The numbered cylinderType and
     * quantity pairs are the five fixed rows of the accepted-stock table, while the views with the
     * D and SR suffixes only receive a text size and font and serve as headings above the
     * delivered-order and transfer list views.
     */
    TextView acceptedStockSummaryView, timeView, cylinderType1, cylinderType2, cylinderType3, cylinderType4, cylinderType5, quantity1, quantity2, quantity3, quantity4, quantity5,
            cylinderTypeView, quantityView, deliveredOrderView, deliveredDateView, cylinderTypeViewD, quantityViewD, consumerNameView, transferredStockView, transferToView,
            cylinderTypeViewSR, userNameView, filledQuantityView, emptyQuantityView;
    /**
     * fromDate and toDate are overwritten by each of the three redraw methods with its own day
     * range before it queries, so their values are meaningful only right after one of those calls.
     * distributorId and deliveryBoyId are read once in onCreateView and used by the
     * delivered-order and transfer requests.
     */
    String fromDate, toDate, distributorId, deliveryBoyId;
    Typeface objTypefaceRegular;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * dateFormat_ddMMyy and dateFormatDDMMYY share the same day-month-year pattern, so formatting
     * a date parsed by one with the other gives back the same text; dateFormatter produces the
     * year-first form used by two of the database queries. All three are created in
     * acceptedStockViewsInitialisation, not at declaration.
     */
    SimpleDateFormat dateFormat_ddMMyy, dateFormatDDMMYY;
    private SimpleDateFormat dateFormatter;
    /**
     * One dialog per download, so each response or error listener dismisses only the dialog its
     * own request showed. All three are set non-cancelable, so they stay up until the matching
     * listener runs.
     */
    ProgressDialog progressDialog, progressDialogAcceptedStock, progressDialogStockTransHistory;
    ListView deliveredOrderListView, transferStockListView;

    NdDatabaseAdapter adapter;

    /**
     * Scratch lists filled by the response listeners. Each listener clears its own lists before
     * parsing, so a second refresh does not insert the rows of the previous response again.
     */
    ArrayList<NdDeliveryBoyAcceptStockModel> acceptStockList;
    ArrayList<NdAcceptStockItemDetailsModel> itemDetailsList;
    ArrayList<NdDeliveryBoyStockTransferModel> transferredStockList;
    ArrayList<NdStockTransHistoryItemModel> transferredItemsList;
    /**
     * orderHistoryList holds the last database read for today and is handed to the delivered-order
     * list adapter; allOrderList is the download scratch list.
     */
    ArrayList<NdConsumerOrderInfoModel> orderHistoryList, allOrderList;

    /**
     * Set once when the views are initialised and never moved forward. Every redraw formats
     * calendar.getTime(), so today means the day the view was created, even for a swipe-refresh
     * made later.
     */
    Calendar calendar;
    Context context;
    SwipeRefreshLayout swipe_refresh_layout;

    /**
     * Running totals for the five weight classes, reset to zero at the start of each
     * setAcceptedStockSummary call.
     */
    int count5kg, count19kg, count35kg, count47kg, count425kg;

    View divider1Imb, divider2Imb, divider3Imb, divider4Imb;
    LinearLayout itemImbalanceLayout, labelLayoutImb, layout1Imb, layout2Imb, layout3Imb, layout4Imb, layout5Imb;
    /**
     * The five imbalance rows are filled in list order by setItemImbalanceSummary, not by weight
     * class as in the accepted-stock table.
     */
    TextView itemImbalanceSummaryView, cylinderType1Imb, cylinderType2Imb, cylinderType3Imb, cylinderType4Imb, cylinderType5Imb,
            quantity1Imb, quantity2Imb, quantity3Imb, quantity4Imb, quantity5Imb,
            cylinderTypeViewImb, quantityViewImb;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.nd_delivery_boy_summary_fragment, container, false);

        context = getActivity();
        adapter = new NdDatabaseAdapter(context);

        // The dialogs are created before the downloads below, which call show() on them as soon as
        // the network check passes.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        progressDialogAcceptedStock = new ProgressDialog(context);
        progressDialogAcceptedStock.setTitle(getResources().getString(R.string.please_wait));
        progressDialogAcceptedStock.setMessage(getResources().getString(R.string.loading));
        progressDialogAcceptedStock.setCancelable(false);

        progressDialogStockTransHistory = new ProgressDialog(context);
        progressDialogStockTransHistory.setTitle(getResources().getString(R.string.please_wait));
        progressDialogStockTransHistory.setMessage(getResources().getString(R.string.loading));
        progressDialogStockTransHistory.setCancelable(false);

        // These preferences hold the stored screen width that every initialisation method reads to
        // size its text.
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Must be loaded before the initialisation methods, which apply this typeface to each text
        // view.
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);

        acceptStockList = new ArrayList<>();
        itemDetailsList = new ArrayList<>();
        transferredStockList = new ArrayList<>();
        transferredItemsList = new ArrayList<>();
        allOrderList = new ArrayList<>();

        // Read once here; downloadAcceptedStockHistoryData reads the same values again into locals
        // on every call instead of using these fields.
        distributorId = new NdSharedValues(context).sharedPref_distributorId();
        deliveryBoyId = new NdSharedValues(context).sharedPref_uniqueId();

        // Order matters: acceptedStockViewsInitialisation also creates calendar and the date
        // formats, and all four initialisation calls must finish before the downloads and redraws
        // below, whose listeners and queries touch these widgets and fields.
        acceptedStockViewsInitialisation();

        deliveredOrderViewsInitialisation();

        stockReturnViewsInitialisation();

        initialiseItemImbalanceViews();

        // Twelve-hour clock with an AM/PM marker in the default locale, taken once when the view
        // is created; the label is padded with two leading spaces and is not updated on refresh.
        SimpleDateFormat s = new SimpleDateFormat("hh:mm aa");
        String timeStr = s.format(new Date(System.currentTimeMillis()));
        timeView.setText("  " + timeStr);

        // The downloads only queue requests and return at once, so the four redraw calls below run
        // first and show whatever the database already holds; each response listener later redraws
        // its own section with fresh data.
        downloadAcceptedStockHistoryData();

        downloadStockTransferHistoryData();

        downloadDeliveredOrderHistoryDetails();

        setAcceptedStockSummary();

        setDeliveredOrderListView();

        setTransferStockSummary();

        // This is the only call to the imbalance redraw, so neither swipe-refresh nor any response
        // listener updates that section.
        setItemImbalanceSummary();

        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Looked up in onStart rather than onCreateView, so the listener is set again each time
        // the fragment starts; each set replaces the previous listener.
        swipe_refresh_layout = rootView.findViewById(R.id.swipe_refresh_layout);

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh repeats the three downloads but not the imbalance redraw; each download
                // redraws its section when its response or error arrives.
                downloadAcceptedStockHistoryData();

                downloadStockTransferHistoryData();

                downloadDeliveredOrderHistoryDetails();

                shuffle();
                // Called right after the requests are queued, so the swipe spinner disappears
                // before any response arrives; the progress dialogs cover the wait.
                swipe_refresh_layout.setRefreshing(false);
            }

            private void shuffle() {
                // Seeded with the current time, so each refresh gives a different order of
                // swifeArrayList.
                long seed = System.currentTimeMillis();
                Collections.shuffle(swifeArrayList, new Random(seed));
            }
        });
    }

    ArrayList<String> swifeArrayList = new ArrayList<>();

    private RequestQueue requestQueue;

    /**
     * Created lazily on first use and shared by all three downloads; after onDestroy sets it to
     * null, the next call builds a fresh queue from context.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not sent
        // after the fragment is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Besides looking up the accepted-stock widgets, this creates calendar and the three date
     * formats, so it must run before any redraw. Each text size is the stored width times
     * NdConstants.textSize045, truncated to whole pixels; when no width has been stored, getInt
     * returns 0 and the text size becomes 0.
     */
    private void acceptedStockViewsInitialisation() {

        // Locale.ENGLISH fixes the digits and symbols used in the range strings, whatever language
        // the device is set to.
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormatDDMMYY = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        // The section layout and its five rows are only ever switched on by
        // setAcceptedStockSummary; their starting visibility comes from the layout file.
        acceptedStockLayout = rootView.findViewById(R.id.parentLayoutAcceptStock);
        labelLayout = rootView.findViewById(R.id.labelLayout);
        layout1 = rootView.findViewById(R.id.cylinderTypeLayout1);
        layout2 = rootView.findViewById(R.id.cylinderTypeLayout2);
        layout3 = rootView.findViewById(R.id.cylinderTypeLayout3);
        layout4 = rootView.findViewById(R.id.cylinderTypeLayout4);
        layout5 = rootView.findViewById(R.id.cylinderTypeLayout5);

        // setAcceptedStockSummary shows divider1 with row two through divider4 with row five; row
        // one has no divider of its own, and dividerAcceptedStock goes with the whole section.
        dividerAcceptedStock = rootView.findViewById(R.id.dividerAcceptedStock);
        divider1 = rootView.findViewById(R.id.divider1);
        divider2 = rootView.findViewById(R.id.divider2);
        divider3 = rootView.findViewById(R.id.divider3);
        divider4 = rootView.findViewById(R.id.divider4);

        // text sizes are scaled from the stored screen width
        acceptedStockSummaryView = rootView.findViewById(R.id.acceptedStockSummaryView);
        acceptedStockSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        acceptedStockSummaryView.setTypeface(objTypefaceRegular);

        timeView = rootView.findViewById(R.id.timeView);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        timeView.setTypeface(objTypefaceRegular);

        cylinderTypeView = rootView.findViewById(R.id.cylinderTypeView);
        cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderTypeView.setTypeface(objTypefaceRegular);

        quantityView = rootView.findViewById(R.id.quantityView);
        quantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantityView.setTypeface(objTypefaceRegular);

        cylinderType1 = rootView.findViewById(R.id.cylinderType1);
        cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderType1.setTypeface(objTypefaceRegular);

        quantity1 = rootView.findViewById(R.id.filledQuantity1);
        quantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantity1.setTypeface(objTypefaceRegular);

        cylinderType2 = rootView.findViewById(R.id.cylinderType2);
        cylinderType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderType2.setTypeface(objTypefaceRegular);

        quantity2 = rootView.findViewById(R.id.filledQuantity2);
        quantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantity2.setTypeface(objTypefaceRegular);

        cylinderType3 = rootView.findViewById(R.id.cylinderType3);
        cylinderType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderType3.setTypeface(objTypefaceRegular);

        quantity3 = rootView.findViewById(R.id.filledQuantity3);
        quantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantity3.setTypeface(objTypefaceRegular);

        cylinderType4 = rootView.findViewById(R.id.cylinderType4);
        cylinderType4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderType4.setTypeface(objTypefaceRegular);

        quantity4 = rootView.findViewById(R.id.filledQuantity4);
        quantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantity4.setTypeface(objTypefaceRegular);

        cylinderType5 = rootView.findViewById(R.id.cylinderType5);
        cylinderType5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderType5.setTypeface(objTypefaceRegular);

        quantity5 = rootView.findViewById(R.id.filledQuantity5);
        quantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantity5.setTypeface(objTypefaceRegular);

    }// end of method

    /**
     * Only the section heading, column labels and list view are set up here; the rows themselves
     * are built by NdDeliveryBoyDeliveredOrderSummaryAdapter in setDeliveredOrderListView.
     */
    public void deliveredOrderViewsInitialisation() {

        deliveredOrderLayout = rootView.findViewById(R.id.deliveredOrderLayout);
        deliveredOrderListView = rootView.findViewById(R.id.deliveredOrderListView);
        deliveredOrderDivider = rootView.findViewById(R.id.dividerDeliveredOrders);

        deliveredOrderView = rootView.findViewById(R.id.deliveredOrdersView);
        deliveredOrderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        deliveredOrderView.setTypeface(objTypefaceRegular);

        deliveredDateView = rootView.findViewById(R.id.deliveredDateView);
        deliveredDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        deliveredDateView.setTypeface(objTypefaceRegular);

        consumerNameView = rootView.findViewById(R.id.customerNameView);
        consumerNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        consumerNameView.setTypeface(objTypefaceRegular);

        cylinderTypeViewD = rootView.findViewById(R.id.cylinderTypeViewD);
        cylinderTypeViewD.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderTypeViewD.setTypeface(objTypefaceRegular);

        quantityViewD = rootView.findViewById(R.id.quantityViewD);
        quantityViewD.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantityViewD.setTypeface(objTypefaceRegular);

    }// end of method

    /**
     * The transfer section has no divider field, so setTransferStockSummary toggles only its
     * layout; the labels here only get a size and font.
     */
    public void stockReturnViewsInitialisation() {
        transferredStockLayout = rootView.findViewById(R.id.stockReturnTransferLayout);
        transferStockListView = rootView.findViewById(R.id.stockReturnListView);

        transferredStockView = rootView.findViewById(R.id.itemReturnView);
        transferredStockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        transferredStockView.setTypeface(objTypefaceRegular);

        transferToView = rootView.findViewById(R.id.deliveredToView);
        transferToView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        transferToView.setTypeface(objTypefaceRegular);

        userNameView = rootView.findViewById(R.id.userNameView);
        userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        userNameView.setTypeface(objTypefaceRegular);

        cylinderTypeViewSR = rootView.findViewById(R.id.cylinderTypeSR);
        cylinderTypeViewSR.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderTypeViewSR.setTypeface(objTypefaceRegular);

        filledQuantityView = rootView.findViewById(R.id.filledQuantityView);
        filledQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        filledQuantityView.setTypeface(objTypefaceRegular);

        emptyQuantityView = rootView.findViewById(R.id.emptyQuantityView);
        emptyQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        emptyQuantityView.setTypeface(objTypefaceRegular);
    }//end of method

    /**
     * dividerImbalance belongs to the whole section and is shown together with row one, while
     * divider1Imb to divider4Imb go with rows two to five.
     */
    public void initialiseItemImbalanceViews(){
        itemImbalanceLayout = rootView.findViewById(R.id.itemImbalanceLayout);
        labelLayoutImb = rootView.findViewById(R.id.labelLayoutImbalance);
        layout1Imb = rootView.findViewById(R.id.cylinderTypeLayout1Imb);
        layout2Imb = rootView.findViewById(R.id.cylinderTypeLayout2Imb);
        layout3Imb = rootView.findViewById(R.id.cylinderTypeLayout3Imb);
        layout4Imb = rootView.findViewById(R.id.cylinderTypeLayout4Imb);
        layout5Imb = rootView.findViewById(R.id.cylinderTypeLayout5Imb);

        divider1Imb = rootView.findViewById(R.id.divider1Imb);
        divider2Imb = rootView.findViewById(R.id.divider2Imb);
        divider3Imb = rootView.findViewById(R.id.divider3Imb);
        divider4Imb = rootView.findViewById(R.id.divider4Imb);
        dividerImbalance = rootView.findViewById(R.id.dividerImbalance);

        itemImbalanceSummaryView = rootView.findViewById(R.id.itemImbalanceSummaryView);
        itemImbalanceSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        itemImbalanceSummaryView.setTypeface(objTypefaceRegular);

        cylinderTypeViewImb = rootView.findViewById(R.id.cylinderTypeViewImb);
        cylinderTypeViewImb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderTypeViewImb.setTypeface(objTypefaceRegular);

        quantityViewImb = rootView.findViewById(R.id.quantityViewImb);
        quantityViewImb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantityViewImb.setTypeface(objTypefaceRegular);

        cylinderType1Imb = rootView.findViewById(R.id.cylinderType1Imb);
        cylinderType1Imb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderType1Imb.setTypeface(objTypefaceRegular);

        quantity1Imb = rootView.findViewById(R.id.filledQuantity1Imb);
        quantity1Imb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantity1Imb.setTypeface(objTypefaceRegular);

        cylinderType2Imb = rootView.findViewById(R.id.cylinderType2Imb);
        cylinderType2Imb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderType2Imb.setTypeface(objTypefaceRegular);

        quantity2Imb = rootView.findViewById(R.id.filledQuantity2Imb);
        quantity2Imb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantity2Imb.setTypeface(objTypefaceRegular);

        cylinderType3Imb = rootView.findViewById(R.id.cylinderType3Imb);
        cylinderType3Imb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderType3Imb.setTypeface(objTypefaceRegular);

        quantity3Imb = rootView.findViewById(R.id.filledQuantity3Imb);
        quantity3Imb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantity3Imb.setTypeface(objTypefaceRegular);

        cylinderType4Imb = rootView.findViewById(R.id.cylinderType4Imb);
        cylinderType4Imb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderType4Imb.setTypeface(objTypefaceRegular);

        quantity4Imb = rootView.findViewById(R.id.filledQuantity4Imb);
        quantity4Imb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantity4Imb.setTypeface(objTypefaceRegular);

        cylinderType5Imb = rootView.findViewById(R.id.cylinderType5Imb);
        cylinderType5Imb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderType5Imb.setTypeface(objTypefaceRegular);

        quantity5Imb = rootView.findViewById(R.id.filledQuantity5Imb);
        quantity5Imb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        quantity5Imb.setTypeface(objTypefaceRegular);

    }//end of method

    /**
     * Totals today's accepted cylinders per weight class from the local database. The day range
     * keeps the day-month-year form, whereas the other two redraw methods switch to
     * year-month-day. For each allotment found, its item rows are loaded by allotment id and each
     * quantity is added to the counter chosen by the item's short description.
     */
    public void setAcceptedStockSummary() {

        // The counters are fields, so without this reset a second call, after a download or an
        // error, would add today's quantities on top of the earlier totals.
        count5kg = 0;
        count19kg = 0;
        count35kg = 0;
        count47kg = 0;
        count425kg = 0;

        fromDate = dateFormat_ddMMyy.format(calendar.getTime());
        toDate = dateFormat_ddMMyy.format(calendar.getTime());

        try {
            // Parsing and formatting with the same pattern returns the text unchanged, so in
            // effect this only appends the start and end times, giving a range of dd-MM-yyyy
            // 00:00:00 to dd-MM-yyyy 23:59:59 that covers the whole day down to the second.
            fromDate = dateFormatDDMMYY.format(dateFormat_ddMMyy.parse(fromDate)) + " 00:00:00";
            toDate = dateFormatDDMMYY.format(dateFormat_ddMMyy.parse(toDate)) + " 23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This local list shadows the field of the same name; it holds the database result, not
        // the download scratch list.
        ArrayList<NdDeliveryBoyAcceptStockModel> acceptStockList = adapter.getTodaysAcceptedStockList(fromDate, toDate);

        if (acceptStockList.size() > 0) {

            for (NdDeliveryBoyAcceptStockModel acceptStock : acceptStockList) {
                // Each allotment costs one more database query for its items, so the number of
                // queries grows with the number of allotments accepted today.
                ArrayList<NdAcceptStockItemDetailsModel> acceptItemDetailsList = adapter.getItemDetailsAcceptStock(acceptStock.getAllotmentId());

                for (NdAcceptStockItemDetailsModel itemDetails : acceptItemDetailsList) {
                    // Matching is exact apart from letter case: 19 kg counts as 19 KG, but 19KG or
                    // any other description is skipped. Quantities must be integer strings, since
                    // Integer.parseInt throws NumberFormatException otherwise. Example: items 19
                    // KG with quantity 3 and 19 kg with quantity 4 give count19kg = 7.
                    if (itemDetails.getShortDescription().equalsIgnoreCase("5 KG")) {
                        count5kg += Integer.parseInt(itemDetails.getItemQuantity());

                    } else if (itemDetails.getShortDescription().equalsIgnoreCase("19 KG")) {
                        count19kg += Integer.parseInt(itemDetails.getItemQuantity());

                    } else if (itemDetails.getShortDescription().equalsIgnoreCase("35 KG")) {
                        count35kg += Integer.parseInt(itemDetails.getItemQuantity());

                    } else if (itemDetails.getShortDescription().equalsIgnoreCase("47.5 KG")) {
                        count47kg += Integer.parseInt(itemDetails.getItemQuantity());

                    } else if (itemDetails.getShortDescription().equalsIgnoreCase("425 KG")) {
                        count425kg += Integer.parseInt(itemDetails.getItemQuantity());
                    }
                }
            }

            // Shown as soon as today has any allotment, even when none of its items matched a
            // known class; in that case labelLayout stays as the layout file sets it and only the
            // heading appears.
            acceptedStockLayout.setVisibility(View.VISIBLE);
            dividerAcceptedStock.setVisibility(View.VISIBLE);

            // Each weight class maps to its own fixed row, so rows appear in weight order whatever
            // the order the items arrive in; labelLayout is shown by whichever branch runs first.
            if (count5kg > 0) {
                labelLayout.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.VISIBLE);
                cylinderType1.setText("5 KG");
                quantity1.setText(String.valueOf(count5kg));
            }

            if (count19kg > 0) {
                labelLayout.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
                divider1.setVisibility(View.VISIBLE);
                cylinderType2.setText("19 KG");
                quantity2.setText(String.valueOf(count19kg));
            }

            if (count35kg > 0) {
                labelLayout.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
                cylinderType3.setText("35 KG");
                quantity3.setText(String.valueOf(count35kg));
            }

            if (count47kg > 0) {
                labelLayout.setVisibility(View.VISIBLE);
                layout4.setVisibility(View.VISIBLE);
                divider3.setVisibility(View.VISIBLE);
                cylinderType4.setText("47.5 KG");
                quantity4.setText(String.valueOf(count47kg));
            }

            if (count425kg > 0) {
                labelLayout.setVisibility(View.VISIBLE);
                layout5.setVisibility(View.VISIBLE);
                divider4.setVisibility(View.VISIBLE);
                cylinderType5.setText("425 KG");
                quantity5.setText(String.valueOf(count425kg));
            }
        }

    }//end of method

    /**
     * Offline, the list is drawn straight from the database. Otherwise the dialog is shown and the
     * request is queued; both GetResponseDeliveredOrder and GetErrorDeliveredOrder end by drawing
     * the list, so the section is redrawn on either path.
     */
    public void downloadDeliveredOrderHistoryDetails() {

        if (NdConstants.isNetworkAvailable(context)) {

            RequestQueue DataRequestQueue = getRequestQueue();
            // Clears the cache of the shared queue, so responses stored by earlier requests are
            // discarded before this one is sent.
            DataRequestQueue.getCache().clear();
            progressDialog.show();

            StringRequest DataRequest = new StringRequest(Request.Method.GET, NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/OrderDetails"),
                    new GetResponseDeliveredOrder(), new GetErrorDeliveredOrder()) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Returns the distributor and delivery person ids read into fields in
                    // onCreateView.
                    Map<String, String> params = new HashMap<String, String>();

                    params.put(NdConstants.DistId, distributorId);
                    params.put(NdConstants.DeliveryBoyId, deliveryBoyId);

                    return params;
                }
            };
            DataRequestQueue.add(DataRequest);

        } else {
            setDeliveredOrderListView();
        }

    }//end of method

    /**
     * Runs on the main thread with the raw response body. It expects an object whose
     * OrderDetailsResult child holds Status and an OrderDetails array; when Status is not Success
     * nothing is parsed or stored, yet the list is still redrawn from the database.
     */
    class GetResponseDeliveredOrder implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {

            // Cleared first so orders from an earlier response are not inserted a second time.
            if (allOrderList.size() > 0)
                allOrderList.clear();
            // Prints the whole response to standard output, which Android routes to the log.
            System.out.println("DataRequest response = " + response);
            try {
                JSONObject mainJsonObject = new JSONObject(response);
                JSONObject childJsonObject = mainJsonObject.getJSONObject(NdConstants.OrderDetailsResult);
                String status = childJsonObject.getString(NdConstants.Status);

                if (status.equalsIgnoreCase(NdConstants.Success)) {

                    JSONArray orderDetailsJsonArray = childJsonObject.getJSONArray(NdConstants.OrderDetails);

                    for (int e = 0; e < orderDetailsJsonArray.length(); e++) {

                        JSONObject orderDetailsJsonObject = (JSONObject) orderDetailsJsonArray.get(e);

                        NdConsumerOrderInfoModel consumerOrderInfoModel = new NdConsumerOrderInfoModel();
                        consumerOrderInfoModel.setOrderId(orderDetailsJsonObject.getString(NdConstants.OrderId));
                        consumerOrderInfoModel.setConsumerName(orderDetailsJsonObject.getString(NdConstants.ConsumerName));
                        consumerOrderInfoModel.setDeliveryAddress(orderDetailsJsonObject.getString(NdConstants.DelieveryAddress));
                        consumerOrderInfoModel.setOrderQuantity(orderDetailsJsonObject.getString(NdConstants.OrderQuantity));
                        consumerOrderInfoModel.setTotalPrice(orderDetailsJsonObject.getString(NdConstants.TotalPrice));
                        // The stored delivery date goes through NdConstants.get_12_To_24_Date,
                        // while the delivery time below is cut from the server string as received.
                        consumerOrderInfoModel.setDeliveryDate(NdConstants.get_12_To_24_Date(orderDetailsJsonObject.getString(NdConstants.DeliveryDate)));

                        // An empty or literal null date gives an empty time. Otherwise the second
                        // space-separated token is kept: a value shaped like <date> 10:30:00 AM
                        // gives 10:30:00. A date with no space makes split return a single
                        // element, the index access throws, and the catch below abandons the whole
                        // response.
                        if (orderDetailsJsonObject.getString(NdConstants.DeliveryDate).equalsIgnoreCase("") || orderDetailsJsonObject.getString(NdConstants.DeliveryDate).equalsIgnoreCase("null")) {
                            consumerOrderInfoModel.setDeliveryTime("");
                        } else {
                            String deliveryDateTime = orderDetailsJsonObject.getString(NdConstants.DeliveryDate);
                            String deliveryTime = deliveryDateTime.split(" ")[1];
                            consumerOrderInfoModel.setDeliveryTime(deliveryTime);
                        }

                        consumerOrderInfoModel.setOrderStatus(orderDetailsJsonObject.getString(NdConstants.OrderStatus));
                        consumerOrderInfoModel.setIsAccepted(orderDetailsJsonObject.getString(NdConstants.IsAccepted));
                        consumerOrderInfoModel.setOrderNo(orderDetailsJsonObject.getString(NdConstants.OrderNo));
                        consumerOrderInfoModel.setOrderDate(orderDetailsJsonObject.getString(NdConstants.OrderDate));
                        consumerOrderInfoModel.setDelBoyExpDelDate(orderDetailsJsonObject.getString(NdConstants.DeliveryBoyExpectedDeliDate));
                        consumerOrderInfoModel.setItemDescrition(orderDetailsJsonObject.getString(NdConstants.ItemDescription));
                        consumerOrderInfoModel.setConsumerExpDelDate(orderDetailsJsonObject.getString(NdConstants.ConsExpectedDeliveryDate));
                        consumerOrderInfoModel.setCylinderImbalance(orderDetailsJsonObject.getString(NdConstants.ConsCylImbalance));
                        consumerOrderInfoModel.setOrderCylinderImbalance(orderDetailsJsonObject.getString(NdConstants.CylinderImbal));
                        consumerOrderInfoModel.setAmountImbalance(orderDetailsJsonObject.getString(NdConstants.DuesImBal));
                        consumerOrderInfoModel.setPaidAmount(orderDetailsJsonObject.getString(NdConstants.PaidAmount));
                        consumerOrderInfoModel.setPaymentType(orderDetailsJsonObject.getString(NdConstants.PaymentType));
                        consumerOrderInfoModel.setEmptyReceived(orderDetailsJsonObject.getString(NdConstants.EmptyReceived));
                        consumerOrderInfoModel.setFilledDelivered(orderDetailsJsonObject.getString(NdConstants.FilledDelivered));

                        allOrderList.add(consumerOrderInfoModel);

                    }//end of loop

                    // Insertion happens only after every order has been parsed, so any parsing
                    // failure leaves the database untouched for this response.
                    if (allOrderList.size() > 0) {
                        adapter.insertOrderDetails(allOrderList);
                    }
                }
                // Sits outside the status check, so a non-Success reply also dismisses the dialog.
                progressDialog.dismiss();

            } catch (Exception e) {
                // Reached on any JSONException, cast failure or index error; the dialog is
                // dismissed and the list falls back to what the database holds.
                progressDialog.dismiss();
                e.printStackTrace();
            }

            // Runs after success, a non-Success status or an exception alike, so the section
            // always shows the database contents once a response has been handled.
            setDeliveredOrderListView();
        }
    }//end of innerclass

    /**
     * Network or server failure: the dialog is dismissed and the list is drawn from the database,
     * so orders stored earlier still show.
     */
    class GetErrorDeliveredOrder implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println("Error in volley -- " + error.toString());
            progressDialog.dismiss();
            setDeliveredOrderListView();
        }
    }//end of innerclass

    /**
     * Loads today's orders from the database using a year-month-day range and either binds them to
     * the list or hides the section and its divider, so an empty query result hides this section
     * again.
     */
    public void setDeliveredOrderListView() {

        fromDate = dateFormat_ddMMyy.format(calendar.getTime());
        toDate = dateFormat_ddMMyy.format(calendar.getTime());

        try {
            // The day is turned from dd-MM-yyyy into yyyy-MM-dd and the range becomes yyyy-MM-dd
            // 00:00:00 to yyyy-MM-dd 23:59:59, covering the whole day.
            fromDate = dateFormatter.format(dateFormat_ddMMyy.parse(fromDate)) + " 00:00:00";
            toDate = dateFormatter.format(dateFormat_ddMMyy.parse(toDate)) + " 23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        orderHistoryList = adapter.getOrderHistory(fromDate, toDate);

        if (orderHistoryList.size() > 0) {
            deliveredOrderLayout.setVisibility(View.VISIBLE);
            deliveredOrderDivider.setVisibility(View.VISIBLE);

            // This local adapter shadows the NdDatabaseAdapter field, so inside this block adapter
            // means the list adapter; a new one is built on every call.
            NdDeliveryBoyDeliveredOrderSummaryAdapter adapter = new NdDeliveryBoyDeliveredOrderSummaryAdapter(getActivity(), orderHistoryList);
            deliveredOrderListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            NdConstants.setListViewHeightBasedOnChildren(deliveredOrderListView);

        } else {
            deliveredOrderLayout.setVisibility(View.GONE);
            deliveredOrderDivider.setVisibility(View.GONE);
        }

    }//end of method

    /**
     * Reads the ids from NdSharedValues into locals that shadow the fields; the anonymous request
     * captures these locals. Offline, the summary is computed from the database alone.
     */
    private void downloadAcceptedStockHistoryData() {

        String distId = new NdSharedValues(context).sharedPref_distributorId();
        String deliveryBoyId = new NdSharedValues(context).sharedPref_uniqueId();

        if (NdConstants.isNetworkAvailable(context)) {

            // The local is named RequestQueue, hiding the type name within this method, but it is
            // the shared queue.
            RequestQueue RequestQueue = getRequestQueue();
            RequestQueue.getCache().clear();
            progressDialogAcceptedStock.show();

            StringRequest myRequest = new StringRequest(Request.Method.GET, NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/StockAllotedDetails"),
                    new GetResponse(), new GetError()) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put(NdConstants.DistId, distId);
                    params.put(NdConstants.DeliveryBoyId, deliveryBoyId);

                    return params;
                }
            };
            RequestQueue.add(myRequest);
        } else {
            setAcceptedStockSummary();
        }
    }//end of method


    /**
     * Parses a StockAllotedDetailsResult object holding two separate arrays: StockAltDetails with
     * one entry per allotment and ItemDetails with one entry per item line, each tied to its
     * allotment by StockAllotmentId. Both are stored, and setAcceptedStockSummary joins them again
     * by that id.
     */
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {

            // Both scratch lists are cleared so a repeated refresh does not insert rows from the
            // earlier response again.
            if (acceptStockList.size() > 0)
                acceptStockList.clear();

            if (itemDetailsList.size() > 0)
                itemDetailsList.clear();

            try {
                JSONObject mainJsonObject = new JSONObject(response);
                JSONObject childJsonObject = mainJsonObject.getJSONObject(NdConstants.StockAllotedDetailsResult);
                String status = childJsonObject.getString(NdConstants.Status);

                if (status.equalsIgnoreCase(NdConstants.Success)) {

                    JSONArray stockAltDetailsJsonArray = childJsonObject.getJSONArray(NdConstants.StockAltDetails);

                    for (int e = 0; e < stockAltDetailsJsonArray.length(); e++) {

                        JSONObject stockAltDetailsJsonObject = (JSONObject) stockAltDetailsJsonArray.get(e);

                        NdDeliveryBoyAcceptStockModel acceptStock = new NdDeliveryBoyAcceptStockModel();
                        acceptStock.setAllotmentDateTime(NdConstants.get_12_To_24_Date(stockAltDetailsJsonObject.getString(NdConstants.AllotmentDatetime)));
                        acceptStock.setAllotmentId(stockAltDetailsJsonObject.getString((NdConstants.StockAllotmentId)));
                        acceptStock.setGodownKeeperName(stockAltDetailsJsonObject.getString(NdConstants.GodownkeeperName));
                        acceptStock.setVehicleNumber(stockAltDetailsJsonObject.getString(NdConstants.vehicleNumber));
                        acceptStock.setIsAccepted(stockAltDetailsJsonObject.getString(NdConstants.IsAccepted));
                        acceptStock.setAcceptedDate(stockAltDetailsJsonObject.getString(NdConstants.AcceptedDate));
                        acceptStock.setQuantity(stockAltDetailsJsonObject.getString(NdConstants.Quantity));
                        acceptStock.setReason(stockAltDetailsJsonObject.getString(NdConstants.Reason));
                        acceptStockList.add(acceptStock);

                    }//end of loop

                    // Items come as a flat array rather than nested in each allotment, so an item
                    // is counted by setAcceptedStockSummary only when an allotment with its id is
                    // among today's accepted stock in the database.
                    JSONArray itemDetailsJsonArray = childJsonObject.getJSONArray(NdConstants.ItemDetails);

                    for (int f = 0; f < itemDetailsJsonArray.length(); f++) {

                        JSONObject itemDetailsJsonObject = itemDetailsJsonArray.getJSONObject(f);

                        NdAcceptStockItemDetailsModel itemDetails = new NdAcceptStockItemDetailsModel();
                        itemDetails.setAllotmentId(itemDetailsJsonObject.getString(NdConstants.StockAllotmentId));
                        itemDetails.setItemDescription(itemDetailsJsonObject.getString(NdConstants.ItemDescription));
                        itemDetails.setShortDescription(itemDetailsJsonObject.getString(NdConstants.ItemShortDescription));
                        itemDetails.setItemQuantity(itemDetailsJsonObject.getString(NdConstants.Quantity));
                        itemDetailsList.add(itemDetails);

                    }//end of loop

                    // Both inserts come after both loops, so a missing key in either array aborts
                    // the response without storing either list.
                    if (acceptStockList.size() > 0) {
                        adapter.insertAcceptStock(acceptStockList);
                    }

                    if (itemDetailsList.size() > 0) {
                        adapter.insertAcceptStockItemDetails(itemDetailsList);
                    }

                    progressDialogAcceptedStock.dismiss();

                } else {
                    progressDialogAcceptedStock.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
                progressDialogAcceptedStock.dismiss();
            }

            // Recomputed whatever the outcome above, so the counters reflect the database after
            // every response.
            setAcceptedStockSummary();
        }
    }//end of innerclass

    /**
     * On failure the dialog is dismissed and the totals are computed from data already stored.
     */
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialogAcceptedStock.dismiss();
            setAcceptedStockSummary();
        }
    }//end of innerclass

    /**
     * Follows the same pattern as the delivered-order download, using the id fields; offline, the
     * transfer section is drawn from the database.
     */
    private void downloadStockTransferHistoryData() {

        if (NdConstants.isNetworkAvailable(context)) {

            RequestQueue DataRequestQueue = getRequestQueue();
            DataRequestQueue.getCache().clear();
            progressDialogStockTransHistory.show();

            StringRequest DataRequest = new StringRequest(Request.Method.GET, NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/StockTransHistory"),
                    new GetResponseStockTransfer(), new GetErrorStockTransfer()) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put(NdConstants.DistId, distributorId);
                    params.put(NdConstants.DeliveryBoyId, deliveryBoyId);

                    return params;
                }
            };
            DataRequestQueue.add(DataRequest);

        } else {
            setTransferStockSummary();
        }

    }//end of method

    /**
     * Expects a StockTransHistoryResult object with a StockTransDetails array of transfer headers
     * and an ItemDetails array of item lines with filled and empty counts. Item lines carry their
     * transfer id under the StockTransId key, while headers use StockTransferId.
     */
    class GetResponseStockTransfer implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {

            if (transferredStockList.size() > 0)
                transferredStockList.clear();
            if (transferredItemsList.size() > 0)
                transferredItemsList.clear();

            try {
                JSONObject mainJsonObject = new JSONObject(response);
                JSONObject childJsonObject = mainJsonObject.getJSONObject(NdConstants.StockTransHistoryResult);
                String status = childJsonObject.getString(NdConstants.Status);

                if (status.equalsIgnoreCase(NdConstants.Success)) {

                    // code for stockTransDetails list
                    JSONArray stockTransDetailsJsonArray = childJsonObject.getJSONArray(NdConstants.StockTransDetails);

                    for (int e = 0; e < stockTransDetailsJsonArray.length(); e++) {

                        JSONObject stockTransDetailsJsonObject = (JSONObject) stockTransDetailsJsonArray.get(e);

                        NdDeliveryBoyStockTransferModel stockTransfer = new NdDeliveryBoyStockTransferModel();

                        stockTransfer.setStockTransferId(stockTransDetailsJsonObject.getString((NdConstants.StockTransferId)));
                        stockTransfer.setStockTransferNo(stockTransDetailsJsonObject.getString(NdConstants.StockTransferNo));
                        // Only the transfer date is passed through NdConstants.get_12_To_24_Date;
                        // the other fields are stored as received.
                        stockTransfer.setStockTransferDate(NdConstants.get_12_To_24_Date(stockTransDetailsJsonObject.getString(NdConstants.TransDate)));
                        stockTransfer.setVehicleNo(stockTransDetailsJsonObject.getString(NdConstants.VehicleNo));
                        stockTransfer.setTransferTo(stockTransDetailsJsonObject.getString(NdConstants.TransferedTo));
                        stockTransfer.setName(stockTransDetailsJsonObject.getString(NdConstants.godownkeeperName));
                        stockTransfer.setTotalQuantity(stockTransDetailsJsonObject.getString(NdConstants.Total));
                        stockTransfer.setIsAccepted(stockTransDetailsJsonObject.getString(NdConstants.IsAccepted));

                        transferredStockList.add(stockTransfer);

                    }//end of loop

                    // code for itemDetails list
                    JSONArray itemDetailsJsonArray = childJsonObject.getJSONArray(NdConstants.ItemDetails);

                    for (int f = 0; f < itemDetailsJsonArray.length(); f++) {

                        JSONObject itemDetailsJsonObject = itemDetailsJsonArray.getJSONObject(f);

                        NdStockTransHistoryItemModel transferredItem = new NdStockTransHistoryItemModel();
                        transferredItem.setStockTransferId(itemDetailsJsonObject.getString(NdConstants.StockTransId));
                        transferredItem.setItemShortDescription(itemDetailsJsonObject.getString(NdConstants.ItemShortDescription));
                        transferredItem.setItemId(itemDetailsJsonObject.getString(NdConstants.ItemId));
                        transferredItem.setFilledQuantity(itemDetailsJsonObject.getString(NdConstants.FilledQuantity));
                        transferredItem.setEmptyQuantity(itemDetailsJsonObject.getString(NdConstants.EmptyQuantity));

                        transferredItemsList.add(transferredItem);

                    }//end of loop

                    // As with the accepted stock, both lists are stored only after both arrays
                    // parsed without error.
                    if (transferredStockList.size() > 0) {
                        adapter.insertStockTransferHistory(transferredStockList);
                    }

                    if (transferredItemsList.size() > 0) {
                        adapter.insertStockTransferHistoryItemDetails(transferredItemsList);
                    }

                    progressDialogStockTransHistory.dismiss();

                } else {
                    progressDialogStockTransHistory.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
                progressDialogStockTransHistory.dismiss();
            }

            // Redraws from the database after success, a non-Success status or an exception.
            setTransferStockSummary();

        }
    }//end of innerclass

    /**
     * On failure the dialog is dismissed and the section is drawn from data already stored.
     */
    class GetErrorStockTransfer implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialogStockTransHistory.dismiss();
            setTransferStockSummary();
        }
    }//end of innerclass

    /**
     * Uses the same whole-day, year-month-day range as setDeliveredOrderListView and shows the
     * section only when the database has transfers for today. Only transfer headers are read here
     * and passed to NdDeliveryStockReturnTransferSummaryAdapter.
     */
    private void setTransferStockSummary() {

        fromDate = dateFormat_ddMMyy.format(calendar.getTime());
        toDate = dateFormat_ddMMyy.format(calendar.getTime());

        try {
            fromDate = dateFormatter.format(dateFormat_ddMMyy.parse(fromDate)) + " 00:00:00";
            toDate = dateFormatter.format(dateFormat_ddMMyy.parse(toDate)) + " 23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ArrayList<NdDeliveryBoyStockTransferModel> transferHistory = adapter.getStockTransferHistory(fromDate, toDate);

        if (transferHistory.size() > 0) {
            transferredStockLayout.setVisibility(View.VISIBLE);
            // Shadows the NdDatabaseAdapter field within this block, as in
            // setDeliveredOrderListView.
            NdDeliveryStockReturnTransferSummaryAdapter adapter = new NdDeliveryStockReturnTransferSummaryAdapter(getActivity(), transferHistory);
            transferStockListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            NdConstants.setListViewHeightBasedOnChildren(transferStockListView);
        } else {
            transferredStockLayout.setVisibility(View.GONE);

        }
    }//end of method

    /**
     * Reads the imbalance list from the database with no date range and copies the first five
     * entries into the five fixed rows, in the order the database returns them. Rows are
     * cumulative: with three entries, rows one to three are shown along with dividerImbalance,
     * divider1Imb and divider2Imb, while rows four and five keep their layout-file state. Entries
     * after the fifth are not shown, and an empty list leaves the section as the layout file
     * defines it.
     */
    public void setItemImbalanceSummary(){
        ArrayList<NdCylinderDtlModel> itemImbalanceList = adapter.getDelBoyItemImbalance();

        if (itemImbalanceList.size() > 0){
            int totalItems = itemImbalanceList.size();
            itemImbalanceLayout.setVisibility(View.VISIBLE);

            if (totalItems >= 1){
                labelLayoutImb.setVisibility(View.VISIBLE);
                layout1Imb.setVisibility(View.VISIBLE);
                dividerImbalance.setVisibility(View.VISIBLE);

                cylinderType1Imb.setText(itemImbalanceList.get(0).getItemDescription());
                // The imbalance value is shown as the text the model returns, without parsing or
                // formatting.
                quantity1Imb.setText(itemImbalanceList.get(0).getStockImbalance());
            }

            if (totalItems >= 2){
                layout2Imb.setVisibility(View.VISIBLE);
                divider1Imb.setVisibility(View.VISIBLE);

                cylinderType2Imb.setText(itemImbalanceList.get(1).getItemDescription());
                quantity2Imb.setText(itemImbalanceList.get(1).getStockImbalance());
            }

            if (totalItems >= 3){
                layout3Imb.setVisibility(View.VISIBLE);
                divider2Imb.setVisibility(View.VISIBLE);

                cylinderType3Imb.setText(itemImbalanceList.get(2).getItemDescription());
                quantity3Imb.setText(itemImbalanceList.get(2).getStockImbalance());
            }

            if (totalItems >= 4){
                layout4Imb.setVisibility(View.VISIBLE);
                divider3Imb.setVisibility(View.VISIBLE);

                cylinderType4Imb.setText(itemImbalanceList.get(3).getItemDescription());
                quantity4Imb.setText(itemImbalanceList.get(3).getStockImbalance());
            }

            if (totalItems >= 5){
                layout5Imb.setVisibility(View.VISIBLE);
                divider4Imb.setVisibility(View.VISIBLE);

                cylinderType5Imb.setText(itemImbalanceList.get(4).getItemDescription());
                quantity5Imb.setText(itemImbalanceList.get(4).getStockImbalance());
            }
        }
    }//end of method
}// end of main class
