/*
 * Shows a delivery person's completed orders for a date range typed into two dd-MM-yyyy fields. On
 * start it fetches order details from a web service with Volley, parses them and stores them
 * through NdDatabaseAdapter, then reads back the orders between the two dates to fill a
 * RecyclerView, or shows a no-record layout when none match. When there is no network, or the
 * request fails with an error other than a timeout or no connection, it skips the download and
 * queries the local database directly. Each date field's TextWatcher inserts dashes during typing
 * and, once ten characters pass the checks, runs the same range query. init() must run before the
 * download because the offline and fallback paths read the date fields and formatters it creates.
 */
package com.nd.hp.nd_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Cache;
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
import com.nd.hp.nd_adapter.NdDeliveryBoyOrderHistoryAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdConsumerOrderInfoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NdDeliveryBoyOrderHistoryDetails extends AppCompatActivity {
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    ProgressDialog progressDialog;
    TextView txt_toolbar_title, fromDateView, toDateView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so both fields outlive this instance; onDestroy nulls them only while they still
     * point at this activity's view.
     */
    public static RecyclerView recyclerView;
    public static NdDeliveryBoyOrderHistoryAdapter dataAdapter;
    LinearLayout llToolbarBack, noRecordLayout, recyclerViewLayout;
    private SimpleDateFormat dateFormatter;
    SimpleDateFormat dateFormat_ddMMyy;
    Calendar calendar;
    /**
     * Parsed bounds of the last range check: the start of the from day and the end of the to day.
     */
    Date toDate, fromDate;
    EditText txtInvoiceFromDate, txtInvoiceToDate;
    /**
     * allOrderList collects orders parsed from the server and is cleared on each response;
     * orderHistoryList holds the rows read back from the database for the current range.
     */
    ArrayList<NdConsumerOrderInfoModel> orderHistoryList,allOrderList;
    NdDatabaseAdapter adapter;
    String distributorId,deliveryBoyId;
    /**
     * Created anew by each online download and stopped in onDestroy.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_order_history_details);
        context = NdDeliveryBoyOrderHistoryDetails.this;
        adapter = new NdDatabaseAdapter(context);
        distributorId = new NdSharedValues(context).sharedPref_distributorId();
        deliveryBoyId = new NdSharedValues(context).sharedPref_uniqueId();
        // init() must come first: it finds the views and builds the formatters that the
        // RecyclerView setup, the watchers and the download all use.
        init();

        recyclerView = (RecyclerView) findViewById(R.id.completedDeliveryDetails);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Runs after the layout manager is set because the result path calls populateViewWithData,
        // which sets an adapter on this RecyclerView.
        downloadOrderHistoryDetails();

        txtInvoiceFromDate.addTextChangedListener(new TextWatcher() {
            // Text length before each edit, so onTextChanged can tell typing forward from
            // deleting.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String str = txtInvoiceFromDate.getText().toString();
                len = str.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.length() == 10) {
                    return;
                }

                // insert the dd-MM-yyyy separators while the user is typing forward
                if (str.length() == 2 || str.length() == 5)
                    if (len < str.length()) {
                        // append re-enters this watcher; typing a second digit takes the length
                        // from 1 to 2 and gives "12-", and the nested call sees length 3, so no
                        // second dash is added. When deleting back to length 5, len is 6, so no
                        // dash is re-added.
                        txtInvoiceFromDate.append("-");
                    }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String year = "";
                String enteredDate = "";
                String enteredToDate = "";

                String text = s.toString();
                // Only a full ten-character dd-MM-yyyy entry triggers validation and a query;
                // shorter text is left alone.
                if (s.toString().length() == 10) {
                    year = text.substring(text.length() - 4);
                    if (!NdConstants.isValidDate(s.toString())) {
                        txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                    } else if (year.equalsIgnoreCase("0000")) {
                        txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                    } else {
                        // Hides the soft keyboard once a complete date has been accepted.
                        View view1 = getCurrentFocus();
                        if (view1 != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                        }
                        try {
                            // Both fields are re-read because the query needs the full range; each
                            // dd-MM-yyyy value is rewritten as yyyy-MM-dd, with 00:00:00 added to
                            // the from day and 23:59:59 to the to day.
                            enteredDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                            enteredDate = enteredDate + " " + "00:00:00";
                            enteredToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
                            enteredToDate = enteredToDate + " " + "23:59:59";
                        } catch (ParseException e) {
                            e.printStackTrace();
                            // The error mark is put on the to-date field, and no query runs.
                            txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                            return;
                        }

                        try {
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            fromDate = format1.parse(enteredDate);
                            toDate = format1.parse(enteredToDate);

                            // Using <= 0 lets a single day pass: the same date gives 00:00:00
                            // against 23:59:59, a negative result, so that day's orders are shown;
                            // a later from date opens the invalid-dates dialog instead.
                            int compareResult = fromDate.compareTo(toDate);
                            if (compareResult <= 0) {
                                // The bound strings, not the parsed Dates, go to the database
                                // query.
                                populateViewWithData(enteredDate, enteredToDate);
                            } else {
                                showDialog(NdConstants.strSelectValidDate, NdConstants.invalidDates, false);
                            }
                        } catch (Exception e) {
                            // Any failure here is only printed; the list on screen stays as it
                            // was.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Mirrors the from-date watcher for the to field: same dash insertion, same checks and the
        // same range query. On a parse failure it marks the from-date field instead.
        txtInvoiceToDate.addTextChangedListener(new TextWatcher() {
            // Length before the edit, used as in the from-date watcher to add dashes only when
            // typing forward.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String str = txtInvoiceToDate.getText().toString();
                len = str.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.length() == 10) {
                    return;
                }

                if (str.length() == 2 || str.length() == 5)
                    if (len < str.length()) {
                        txtInvoiceToDate.append("-");
                    }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String year = "";
                String enteredDate = "";
                String enteredToDate = "";

                String text = s.toString();
                if (s.toString().length() == 10) {
                    year = text.substring(text.length() - 4);
                    if (!NdConstants.isValidDate(s.toString())) {
                        txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                    } else if (year.equalsIgnoreCase("0000")) {
                        txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                    } else {
                        View view1 = getCurrentFocus();
                        if (view1 != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                        }
                        try {
                            enteredDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                            enteredDate = enteredDate + " " + "00:00:00";
                            enteredToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
                            enteredToDate = enteredToDate + " " + "23:59:59";
                        } catch (ParseException e) {
                            e.printStackTrace();
                            // The error mark goes on the from-date field, and no query runs.
                            txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                            return;
                        }

                        try {
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            fromDate = format1.parse(enteredDate);
                            toDate = format1.parse(enteredToDate);

                            int compareResult = fromDate.compareTo(toDate);
                            if (compareResult <= 0) {
                                populateViewWithData(enteredDate, enteredToDate);
                            } else {
                                showDialog(NdConstants.strSelectValidDate, NdConstants.invalidDates, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }



    @Override
    protected void onDestroy() {
        // Stops the queue created by the last download so it no longer dispatches requests after
        // the activity is gone.
        if (queue != null) {
            queue.stop();
        }
        // The static fields are cleared only if they still hold this activity's view, so a newer
        // instance that has replaced them keeps its own.
        if (recyclerView == findViewById(R.id.completedDeliveryDetails)) {
            recyclerView = null;
            dataAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Finds the views, builds both date formatters and the progress dialog, styles the text, and
     * fills both date fields with today, so the first query covers today only.
     */
    public void init() {
        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
        allOrderList = new ArrayList<NdConsumerOrderInfoModel>();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable; it stays up until GetResponse or GetError dismisses it.
        progressDialog.setCancelable(false);

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        // Text size is in pixels: the stored screen width times a scale constant. If WIDTH was
        // never stored, the default 0 gives a size of 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(NdConstants.COMPLETED_ORDER_SUMMARY);

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fromDateView = (TextView) findViewById(R.id.fromDateView);
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = (TextView) findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
        toDateView.setTypeface(objTypefaceRegular);

        txtInvoiceFromDate = (EditText) findViewById(R.id.fromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        // Set before onCreate adds the watchers, so this initial text does not trigger a query.
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtInvoiceToDate = (EditText) findViewById(R.id.toDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt(NdConstants.WIDTH,0) * NdConstants.textSize045));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

    }

    /**
     * Online, it builds a new queue, clears its cache so the answer comes from the network, and
     * shows the progress dialog until a callback dismisses it. Offline, it goes straight to the
     * local database for the current range.
     */
    public void downloadOrderHistoryDetails(){
        if(NdConstants.isNetworkAvailable(context)) {
            queue = Volley.newRequestQueue(NdDeliveryBoyOrderHistoryDetails.this);
            Cache cache = queue.getCache();
            cache.clear();
            progressDialog.show();
            String url_history = NdConstants.url("https://service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/OrderDetails");
            StringRequest loginRequest = new StringRequest(Request.Method.GET, url_history, new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The distributor and delivery person ids read in onCreate are sent under the
                    // key names from NdConstants.
                    Map<String, String> params = new HashMap<>();
                    params.put(NdConstants.DistId, distributorId);
                    params.put(NdConstants.DeliveryBoyId, deliveryBoyId);
                    return params;
                }
            };
            queue.add(loginRequest);
        }else{
            setHistoryDataForFirstTime();
        }

    }

    /**
     * Runs the range query for whatever the two fields hold, which is today on first load, and is
     * reached when offline, after a server response, or after a non-timeout error.
     */
    public void setHistoryDataForFirstTime(){
        String enteredFromDate = "";
        String enteredToDate = "";
        try {
            enteredFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
            enteredFromDate = enteredFromDate + " " + "00:00:00";
            enteredToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
            enteredToDate = enteredToDate + " " + "23:59:59";
        } catch (ParseException e) {
            // On a parse failure both strings stay empty, so format1.parse throws below, the
            // exception is caught, and nothing is displayed.
            e.printStackTrace();
        }

        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            fromDate = format1.parse(enteredFromDate);
            toDate = format1.parse(enteredToDate);

            int compareResult = fromDate.compareTo(toDate);
            if (compareResult <= 0) {
                populateViewWithData(enteredFromDate, enteredToDate);
            } else {
                // This path uses strAlert as the dialog title, while the two watchers use
                // invalidDates.
                showDialog(NdConstants.strSelectValidDate, NdConstants.strAlert, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the database with the two bound strings and builds a fresh adapter on each call, or
     * swaps to the no-record layout when the result is empty.
     */
    public void populateViewWithData(String fromDate, String toDate) {
        orderHistoryList = adapter.getOrderHistory(fromDate, toDate);
        if (orderHistoryList.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            dataAdapter = new NdDeliveryBoyOrderHistoryAdapter(context, orderHistoryList);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the message first and the title second; status picks the success or alert icon. The OK
     * button has an empty handler and only closes the dialog.
     */
    private void showDialog(String message, final String title, boolean status) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setIcon(status ? R.drawable.alert_success: R.drawable.alert_circle_48);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Takes the title first and the message second, the reverse of showDialog, and always uses the
     * alert icon.
     */
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setIcon(R.drawable.alert_circle_48);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //------------------------------>>> When got data from Volley <<<------------------------------//
    class GetResponse implements Response.Listener<String> {
        /**
         * Parses the response into allOrderList, saves it to the database, then always dismisses
         * the progress dialog and shows the current range from the database rather than from the
         * parsed list.
         */
        @Override
        public void onResponse(String response) {
            // Drops orders left from an earlier response so they are not inserted again.
            if (allOrderList.size() > 0) {
                allOrderList.clear();
            }
            System.out.println("DataRequest response = " + response);
            try {
                JSONObject jsonObj_main = new JSONObject(response);
                JSONObject jsonObj_orderDetails = jsonObj_main.getJSONObject(NdConstants.OrderDetailsResult);
                String status = jsonObj_orderDetails.getString(NdConstants.Status);
                // Orders are read only when the status equals Success, ignoring case; any other
                // status inserts nothing but still falls through to the local query below.
                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray jsonObj_orderDetailsArray = jsonObj_orderDetails.getJSONArray(NdConstants.OrderDetails);
                    // A missing key in any entry makes getString throw and jumps to the catch, so
                    // the insert below is skipped even for orders already parsed.
                    for (int i = 0; i < jsonObj_orderDetailsArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonObj_orderDetailsArray.get(i);
                        NdConsumerOrderInfoModel model = new NdConsumerOrderInfoModel();
                        model.setOrderId(jsonObj.getString(NdConstants.OrderId));
                        model.setConsumerName(jsonObj.getString(NdConstants.ConsumerName));
                        model.setDeliveryAddress(jsonObj.getString(NdConstants.DelieveryAddress));
                        model.setOrderQuantity(jsonObj.getString(NdConstants.OrderQuantity));
                        model.setTotalPrice(jsonObj.getString(NdConstants.TotalPrice));
                        model.setDeliveryDate(NdConstants.get_12_To_24_Date(jsonObj.getString(NdConstants.DeliveryDate)));
                        // The time is the second space-separated token of the raw DeliveryDate, so
                        // "a b c" gives "b"; an empty value or the literal "null" gives "". A
                        // value with no space makes index 1 throw, which aborts the whole parse.
                        if(!(jsonObj.getString(NdConstants.DeliveryDate).equalsIgnoreCase("") || jsonObj.getString(NdConstants.DeliveryDate).equalsIgnoreCase("null"))){
                            String[] scheduleTime = jsonObj.getString(NdConstants.DeliveryDate).split(" ");
                            model.setDeliveryTime(scheduleTime[1]);
                        }
                        else{
                            model.setDeliveryTime("");
                        }
                        model.setOrderStatus(jsonObj.getString(NdConstants.OrderStatus));
                        model.setIsAccepted(jsonObj.getString(NdConstants.IsAccepted));
                        model.setOrderNo(jsonObj.getString(NdConstants.OrderNo));
                        model.setOrderDate(jsonObj.getString(NdConstants.OrderDate));
                        model.setDelBoyExpDelDate(jsonObj.getString(NdConstants.DeliveryBoyExpectedDeliDate));
                        model.setItemDescrition(jsonObj.getString(NdConstants.ItemDescription));
                        model.setConsumerExpDelDate(jsonObj.getString(NdConstants.ConsExpectedDeliveryDate));
                        model.setCylinderImbalance(jsonObj.getString(NdConstants.ConsCylImbalance));
                        model.setOrderCylinderImbalance(jsonObj.getString(NdConstants.CylinderImbal));
                        model.setAmountImbalance(jsonObj.getString(NdConstants.DuesImBal));
                        model.setPaidAmount(jsonObj.getString(NdConstants.PaidAmount));
                        model.setPaymentType(jsonObj.getString(NdConstants.PaymentType));
                        model.setEmptyReceived(jsonObj.getString(NdConstants.EmptyReceived));
                        model.setFilledDelivered(jsonObj.getString(NdConstants.FilledDelivered));
                        allOrderList.add(model);
                    }

                    if(allOrderList.size()>0){
                        // Orders are written to the database only when at least one was parsed.
                        adapter.insertOrderDetails(allOrderList);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            progressDialog.dismiss();
            // Runs after success and after any parse failure, so the screen shows whatever the
            // database holds for the current range.
            setHistoryDataForFirstTime();

        }
    }

    class GetError implements Response.ErrorListener {
        /**
         * A timeout or no-connection error only shows a retry dialog and runs no local query, so
         * the list stays as it was. Any other error shows an alert and then falls back to the
         * database.
         */
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            System.out.println("Error in volley -- " + volleyError.toString());
            progressDialog.dismiss();
            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle(NdConstants.request_timeout);
                alertDialogBuilder.setMessage(NdConstants.please_try_again);
                alertDialogBuilder.setIcon(R.drawable.alert_circle_48);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                // please_check_network goes in as the title and please_try_again as the message,
                // following showAlertDialog's order.
                showAlertDialog(NdConstants.please_check_network, NdConstants.please_try_again);
                setHistoryDataForFirstTime();
            }
        }
    }


}
