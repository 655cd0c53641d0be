/*
 * Shows a delivery boy's stock transfer history for a chosen range of days. The rows come from the
 * local database, which is refreshed from a web service when the device is online. On start the
 * activity puts today in both date fields and asks the service for the history of the stored
 * distributor and delivery boy ids. It stores the parsed transfers and their item lines through
 * NdDatabaseAdapter, then reads back the rows within the field range and shows them. With no
 * network, or after a non-timeout error, it reads the database directly. Typing a complete date in
 * either field reruns only the database query for the whole range and starts no new download.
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
import com.nd.hp.nd_adapter.NdStockTransHistoryAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdDeliveryBoyStockTransferModel;
import com.nd.hp.nd_model.NdStockTransHistoryItemModel;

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

public class NdDeliveryBoyStockTransferHistory extends AppCompatActivity {

    TextView txt_toolbar_title, fromDateView, toDateView;
    LinearLayout llToolbarBack, noRecordLayout, recyclerViewLayout;
    Typeface objTypefaceRegular;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    Context context;
    Calendar calendar;
    EditText txtInvoiceFromDate, txtInvoiceToDate;
    ProgressDialog progressDialog;
    private SimpleDateFormat dateFormatter;
    SimpleDateFormat dateFormat_ddMMyy;

    /**
     * These are static, so they outlive this instance; onDestroy clears them only when the view
     * belongs to this activity.
     */
    public static RecyclerView recyclerView;
    public static NdStockTransHistoryAdapter dataAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Buffers for a single server response: each response clears them, fills them from its two
     * JSON arrays, then writes them to the database.
     */
    ArrayList<NdDeliveryBoyStockTransferModel> transferredStockList;
    ArrayList<NdStockTransHistoryItemModel> transferredItemsList;

    NdDatabaseAdapter adapter;
    String distributorId, deliveryBoyId;
    RequestQueue queue;

    /**
     * Bounds from the last parse of the two fields, set by both text watchers and by
     * setHistoryDataForFirstTime.
     */
    Date fromDate, toDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_delivery_boy_stock_transfer_history);
        context = this;

        adapter = new NdDatabaseAdapter(context);

        // init must run before the download: it builds the date formatters and fills both fields
        // with today, and both the load path and the watchers read these.
        init();

        NdSharedValues sharedValues = new NdSharedValues(context);
        // These two ids are sent with the history request and decide whose transfers the service
        // returns.
        distributorId = sharedValues.sharedPref_distributorId();
        deliveryBoyId = sharedValues.sharedPref_uniqueId();

        recyclerView = (RecyclerView) findViewById(R.id.stockTransferHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        transferredStockList = new ArrayList<NdDeliveryBoyStockTransferModel>();
        transferredItemsList = new ArrayList<NdStockTransHistoryItemModel>();

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // This runs before the watchers are attached, so neither init's setText calls nor this
        // first load trigger them. The list is shown by setHistoryDataForFirstTime, either at once
        // when offline or from the response and error handlers.
        downloadStockTransferHistoryData();

        txtInvoiceFromDate.addTextChangedListener(new TextWatcher() {
            // Holds the text length before each edit, so a dash is added only when the text grows
            // and never while the user deletes.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                len = txtInvoiceFromDate.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                String tempString = s.toString();

                // Inserts separators for dd-MM-yyyy. When a keystroke grows the text to 2 or 5
                // characters a dash is appended, so typing the second day digit turns "12" into
                // "12-". Deleting back to 2 or 5 characters adds nothing because len is then
                // larger. The append re-enters this watcher at length 3 or 6, which matches no
                // branch.
                if (tempString.length() == 10) {
                    return;
                } else if (tempString.length() == 2 || tempString.length() == 5) {
                    if (len < tempString.length()) {
                        txtInvoiceFromDate.append("-");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable et) {
                String tempString = et.toString();

                // Acts only on a complete 10-character date; partial input is left alone.
                if (et.toString().length() == 10) {
                    String lastFourChar = tempString.substring(tempString.length() - 4);

                    boolean isValid = NdConstants.isValidDate(et.toString());
                    if (!isValid) {
                        txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                    } else if (lastFourChar.equalsIgnoreCase("0000")) {
                        txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                    } else {
                        String invoiceFromDate = null, invoiceToDate = null;

                        // hides the soft keyboard
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        try {
                            // Both fields are reread, because editing either one changes the
                            // range. Each is reformatted to yyyy-MM-dd, the start gets 00:00:00
                            // and the end 23:59:59, so the query covers every second of the last
                            // day.
                            invoiceFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " " + "00:00:00";
                            invoiceToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " " + "23:59:59";

                        } catch (ParseException e) {
                            e.printStackTrace();
                            // If either field fails to parse, the error is shown on the to-date
                            // field and no query runs.
                            txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                            return;
                        }
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        try {

                            fromDate = simpleDateFormat.parse(invoiceFromDate);
                            toDate = simpleDateFormat.parse(invoiceToDate);

                            // A one-day range passes because its start is midnight and its end is
                            // 23:59:59 of the same day. Only a from day later than the to day
                            // shows the dialog.
                            if (fromDate.compareTo(toDate) <= 0) {
                                populateViewWithData(invoiceFromDate, invoiceToDate);
                            } else {
                                showDialog(NdConstants.enter_valid_from_to_date, NdConstants.invalidDates, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Same separator insertion and range handling as the from-date watcher, applied to the
        // to-date field.
        txtInvoiceToDate.addTextChangedListener(new TextWatcher() {
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                len = txtInvoiceToDate.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                String tempString = s.toString();

                if (tempString.length() == 10) {
                    return;
                } else if (tempString.length() == 2 || tempString.length() == 5) {
                    if (len < tempString.length()) {
                        txtInvoiceToDate.append("-");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable et) {
                String tempString = et.toString();

                if (et.toString().length() == 10) {
                    String lastFourChar = tempString.substring(tempString.length() - 4);

                    boolean isValid = NdConstants.isValidDate(et.toString());
                    if (!isValid) {
                        txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                    } else if (lastFourChar.equalsIgnoreCase("0000")) {
                        txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                    } else {
                        String invoiceFromDate = null, invoiceToDate = null;

                        // hides the soft keyboard
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        try {
                            invoiceFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " " + "00:00:00";
                            invoiceToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " " + "23:59:59";

                        } catch (ParseException e) {
                            e.printStackTrace();
                            // In this watcher a parse failure is flagged on the from-date field.
                            txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                            return;
                        }
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        try {

                            fromDate = simpleDateFormat.parse(invoiceFromDate);
                            toDate = simpleDateFormat.parse(invoiceToDate);

                            if (fromDate.compareTo(toDate) <= 0) {
                                populateViewWithData(invoiceFromDate, invoiceToDate);
                            } else {
                                showDialog(NdConstants.enter_valid_from_to_date, NdConstants.invalidDates, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the two formats that translate between the dd-MM-yyyy fields and the yyyy-MM-dd query
     * strings, styles the views, and fills both fields with today, so the first load covers only
     * the current day.
     */
    public void init() {

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        calendar = Calendar.getInstance();

        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        // The text size in pixels is the stored screen width times a scale constant; if WIDTH was
        // never stored, the size becomes 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(NdConstants.STOCK_TRANSFER_HISTORY);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so it stays up until a response or error handler dismisses it.
        progressDialog.setCancelable(false);

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);

        fromDateView = (TextView) findViewById(R.id.fromDateView);
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = (TextView) findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        toDateView.setTypeface(objTypefaceRegular);

        txtInvoiceFromDate = (EditText) findViewById(R.id.fromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtInvoiceToDate = (EditText) findViewById(R.id.toDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
    }

    private void downloadStockTransferHistoryData() {
        // When online, a fresh queue with a cleared cache is used, so the data comes from the
        // server rather than an earlier cached reply. The progress dialog is shown before the
        // request is queued and is dismissed by GetResponse or GetError. When offline, the stored
        // history is shown at once.
        if (NdConstants.isNetworkAvailable(context)) {
            queue = Volley.newRequestQueue(this);
            queue.getCache().clear();

            StringRequest sr = new StringRequest(Request.Method.GET, NdConstants.url("https://stock-service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/StockTransHistory"),
                    new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    // Keys come from NdConstants, values from the shared preferences read in
                    // onCreate.
                    params.put(NdConstants.DistId, distributorId);
                    params.put(NdConstants.DeliveryBoyId, deliveryBoyId);

                    return params;
                }
            };
            progressDialog.show();
            queue.add(sr);
        } else {
            // The offline path skips the server and shows whatever the database already holds for
            // today.
            setHistoryDataForFirstTime();
        }
    }

    /**
     * Reads the current field range and shows the matching database rows. It is called after every
     * download attempt and when offline. If a field fails to parse, its string stays null, the
     * following parse throws, and the catch leaves the screen as it was.
     */
    public void setHistoryDataForFirstTime() {

        String invoiceFromDate = null, invoiceToDate = null;
        try {
            invoiceFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " " + "00:00:00";
            invoiceToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " " + "23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // These parses only turn the built strings into Date values for comparison; the
            // strings themselves are what populateViewWithData gets.
            fromDate = simpleDateFormat.parse(invoiceFromDate);
            toDate = simpleDateFormat.parse(invoiceToDate);

            if (fromDate.compareTo(toDate) <= 0) {
                populateViewWithData(invoiceFromDate, invoiceToDate);
            } else {
                // On this path a reversed range shows a different message and title than the
                // watchers use.
                showDialog(NdConstants.strSelectValidDate, NdConstants.strAlert, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateViewWithData(String fromDate, String toDate) {
        // Both bounds are yyyy-MM-dd HH:mm:ss strings built by the callers, with the to bound at
        // 23:59:59.
        ArrayList<NdDeliveryBoyStockTransferModel> stockTransferModelList = adapter.getStockTransferHistory(fromDate, toDate);

        // An empty result hides the list and shows the no-record layout; a non-empty one does the
        // opposite.
        if (stockTransferModelList.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            // A new adapter is built for every query, replacing the previous list entirely.
            dataAdapter = new NdStockTransHistoryAdapter(context, stockTransferModelList);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a download was started, so offline sessions skip this.
        if (queue != null) {
            queue.stop();
        }
        // Clears the static view and adapter only when this activity created them, so the view of
        // another instance is left alone.
        if (recyclerView != null && recyclerView.getContext() == this) {
            recyclerView = null;
            dataAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Handles a successful HTTP reply: parses it, stores it, then always shows the database rows
     * for the current range.
     */
    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            // Clearing first keeps rows from an earlier response from being inserted again.
            if (transferredStockList.size() > 0) {
                transferredStockList.clear();
            }
            if (transferredItemsList.size() > 0) {
                transferredItemsList.clear();
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject mainJson = jsonObject.getJSONObject(NdConstants.StockTransHistoryResult);
                String status = mainJson.getString(NdConstants.Status);
                // Any status other than Success stores nothing, but the stored history is still
                // shown below.
                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray transferStockArray = mainJson.getJSONArray(NdConstants.StockTransDetails);
                    for (int i = 0; i < transferStockArray.length(); i++) {
                        // A non-object entry fails this cast; the catch below handles it like any
                        // malformed reply.
                        JSONObject transferObj = (JSONObject) transferStockArray.get(i);
                        NdDeliveryBoyStockTransferModel model = new NdDeliveryBoyStockTransferModel();

                        model.setStockTransferId(transferObj.getString(NdConstants.StockTransferId));
                        model.setStockTransferNo(transferObj.getString(NdConstants.StockTransferNo));
                        // The transfer date passes through NdConstants.get_12_To_24_Date before it
                        // is stored.
                        model.setStockTransferDate(NdConstants.get_12_To_24_Date(transferObj.getString(NdConstants.TransDate)));
                        model.setVehicleNo(transferObj.getString(NdConstants.VehicleNo));
                        model.setTransferTo(transferObj.getString(NdConstants.TransferedTo));
                        model.setName(transferObj.getString(NdConstants.godownkeeperName));
                        model.setTotalQuantity(transferObj.getString(NdConstants.Total));
                        model.setIsAccepted(transferObj.getString(NdConstants.IsAccepted));

                        transferredStockList.add(model);
                    }

                    JSONArray itemStockArray = mainJson.getJSONArray(NdConstants.ItemDetails);
                    for (int i = 0; i < itemStockArray.length(); i++) {
                        JSONObject itemObj = itemStockArray.getJSONObject(i);
                        NdStockTransHistoryItemModel model = new NdStockTransHistoryItemModel();

                        // Each item line carries the id of its transfer, which links it to a row
                        // from the first array.
                        model.setStockTransferId(itemObj.getString(NdConstants.StockTransId));
                        model.setItemShortDescription(itemObj.getString(NdConstants.ItemShortDescription));
                        model.setItemId(itemObj.getString(NdConstants.ItemId));
                        model.setFilledQuantity(itemObj.getString(NdConstants.FilledQuantity));
                        model.setEmptyQuantity(itemObj.getString(NdConstants.EmptyQuantity));

                        transferredItemsList.add(model);

                    }

                    // The database is written only when an array had entries, so an empty array
                    // leaves stored history untouched.
                    if (transferredStockList.size() > 0) {
                        adapter.insertStockTransferHistory(transferredStockList);
                    }

                    if (transferredItemsList.size() > 0) {
                        adapter.insertStockTransferHistoryItemDetails(transferredItemsList);
                    }

                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                // A malformed reply, such as one missing a key, lands here; only the progress
                // dialog is dismissed.
                e.printStackTrace();
                progressDialog.dismiss();
            }
            // Runs on every path through this handler, so after each download attempt the screen
            // shows what the database holds for the current range.
            setHistoryDataForFirstTime();
        }
    }

    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The progress dialog is dismissed first on every error path.
            progressDialog.dismiss();
            // A timeout or a failed connection only shows a retry message, and this branch does
            // not reload the list. Other errors show a generic alert and then fall back to stored
            // history.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.show();
            } else {
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
                setHistoryDataForFirstTime();
            }


        }
    }

    /**
     * Shows a non-cancelable alert with one OK button; its listener is empty because pressing the
     * button closes the dialog. isSuccess picks the icon, and every caller here passes false.
     */
    private void showDialog(String message, String title, boolean isSuccess) {
        //show alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (isSuccess) {
            builder.setIcon(R.drawable.alert_success);
        } else {
            builder.setIcon(R.drawable.alert_circle_48);
        }
        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }
}
