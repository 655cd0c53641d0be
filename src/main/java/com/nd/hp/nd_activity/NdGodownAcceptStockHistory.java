/*
 * Shows the godown keeper's accepted stock transfers whose dates fall in a from/to range typed as
 * dd-MM-yyyy. onCreate sets up the views through init, then downloadGodownAcceptedStockHistory
 * either fetches transfers and their items over Volley and stores them through NdDatabaseAdapter,
 * or, with no network, goes straight to the local data. When a request ends, except on a timeout
 * or lost connection, setHistoryDataForFirstTime turns the two fields into a range covering whole
 * days. populateViewWithData then reads that range from the database into the RecyclerView or the
 * empty-state layout. Later edits to either date field repeat the same range check and reload.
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
import com.nd.hp.nd_adapter.NdGodownStockAcceptHistoryAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdItemModel;
import com.nd.hp.nd_model.NdStockAcceptModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both date watchers write fromDate and toDate and read both EditTexts, so each reload rebuilds
 * the range from the current text of both fields, not only from the field being edited.
 */
public class NdGodownAcceptStockHistory extends AppCompatActivity {

    ProgressDialog progressDialog;
    Context context;
    TextView fromDateView, toDateView, txt_toolbar_title;
    EditText txtInvoiceFromDate, txtInvoiceToDate;
    NdDatabaseAdapter adapter;
    /**
     * Refilled from each successful server reply and handed to the database; the screen itself is
     * filled from database queries, not from this list.
     */
    ArrayList<NdStockAcceptModel> arrListStockAccept = new ArrayList<>();
    /**
     * Item rows of the same reply, linked to transfers by StockTransferId; cleared only when a
     * reply contains at least one item.
     */
    ArrayList<NdItemModel> arrListItem = new ArrayList<>();
    /**
     * Static, so shared by every instance of this activity; onDestroy nulls it together with
     * recyclerView so neither keeps the finished activity's views reachable.
     */
    public static NdGodownStockAcceptHistoryAdapter dataAdapter;
    /**
     * Query-side day format; the watchers append a time of day to its output to form the range
     * bounds.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Parses the on-screen dd-MM-yyyy text of both date fields.
     */
    SimpleDateFormat dateFormat_ddMMyy;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    LinearLayout noRecordLayout, llToolbarBack, recyclerViewLayout;
    Calendar calendar;
    Typeface objTypefaceRegular;
    private RecyclerView.LayoutManager layoutManager;
    public static RecyclerView recyclerView;
    /**
     * Parsed bounds of the last checked range, used only to reject a from date later than the to
     * date.
     */
    Date fromDate, toDate;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_godown_accept_stock_history);
        context = this;
        adapter = new NdDatabaseAdapter(context);

        recyclerView = (RecyclerView) findViewById(R.id.godownStockAcceptHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // init must run first: it creates the formatters and finds the date fields that the
        // offline path of the download reads straight away.
        init();
        // The watchers below are attached after this call and after init has set both fields to
        // today, so that setText does not trigger a reload of its own.
        downloadGodownAcceptedStockHistory();

        // Inserts '-' separators while typing a dd-MM-yyyy date and reloads the list once complete
        txtInvoiceFromDate.addTextChangedListener(new TextWatcher() {
            // Length of the field just before each change; comparing it with the new length tells
            // typing apart from deleting.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                String str = txtInvoiceFromDate.getText().toString();
                len = str.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = s.toString();
                // Example: typing the second digit takes the length from 1 to 2, so "-" is
                // appended; deleting that dash takes it from 3 back to 2, len is larger, and no
                // dash is added again. The same happens at length 5 for the month separator, and a
                // full 10-character entry is left alone.
                if (str.length() == 10) {
                    return;
                } else if (str.length() == 2) {
                    if (len < str.length()) {
                        txtInvoiceFromDate.append("-");
                    }
                } else if (str.length() == 5) {
                    if (len < str.length()) {
                        txtInvoiceFromDate.append("-");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = s.toString();
                if (s.toString().length() == 10) {
                    // The last four characters are the year part of dd-MM-yyyy.
                    String year = str.substring(str.length() - 4);
                    if (!NdConstants.isValidDate(s.toString())) {
                        txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                    } else {
                        // A year of 0000 is rejected here, separately from
                        // NdConstants.isValidDate, before any query is built.
                        if (year.equalsIgnoreCase("0000")) {
                            txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                        } else {

                            String date1 = null, date2 = null;

                            // close keyboard
                            View currentFocus = NdGodownAcceptStockHistory.this.getCurrentFocus();
                            // The keyboard is hidden only when some view has focus, since the
                            // window token comes from that view.
                            if (currentFocus != null) {
                                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            }

                            // Both fields become query bounds: text of the form DD-MM-YYYY becomes
                            // YYYY-MM-DD 00:00:00 for the start and YYYY-MM-DD 23:59:59 for the
                            // end, so the to date covers its whole day.
                            try {
                                date1 = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " 00:00:00";
                                date2 = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " 23:59:59";
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // The failure is marked on the to-date field, the one this watcher
                                // has not checked, and no query runs.
                                txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                                return;
                            }

                            try {
                                fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date1);
                                toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date2);

                                // Equal days pass because the same day gives 00:00:00 against
                                // 23:59:59; a from date after the to date shows a dialog and
                                // leaves the current list in place.
                                if (fromDate.compareTo(toDate) <= 0) {
                                    populateViewWithData(date1, date2);
                                } else {
                                    showDialog(NdConstants.please_select_valid_dates,
                                            NdConstants.invalidDates, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // Mirrors the from-date watcher: the same dash insertion and checks, and it also rebuilds
        // the range from both fields.
        txtInvoiceToDate.addTextChangedListener(new TextWatcher() {
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                String str = txtInvoiceToDate.getText().toString();
                len = str.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                String str = s.toString();

                if (str.length() == 10) {
                    return;
                } else if (str.length() == 2) {
                    if (len < str.length()) {
                        txtInvoiceToDate.append("-");
                    }
                } else if (str.length() == 5) {
                    if (len < str.length()) {
                        txtInvoiceToDate.append("-");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (s.toString().length() == 10) {
                    String year = str.substring(str.length() - 4);
                    if (!NdConstants.isValidDate(s.toString())) {
                        txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                    } else {
                        if (year.equalsIgnoreCase("0000")) {
                            txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                        } else {

                            String date1 = null, date2 = null;

                            // close keyboard
                            View currentFocus = NdGodownAcceptStockHistory.this.getCurrentFocus();
                            if (currentFocus != null) {
                                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            }

                            try {
                                date1 = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " 00:00:00";
                                date2 = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " 23:59:59";
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // A parse failure is marked on the from-date field, the one this
                                // watcher has not checked, and no query runs.
                                txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                                return;
                            }

                            try {
                                fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date1);
                                toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date2);

                                if (fromDate.compareTo(toDate) <= 0) {
                                    populateViewWithData(date1, date2);
                                } else {
                                    showDialog(NdConstants.please_select_valid_dates,
                                            NdConstants.invalidDates, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
            }
        });


    }

    /**
     * Creates the two date formats, the progress dialog and the typeface, sizes text from the
     * stored screen width, and fills both date fields with today's date; the range-building
     * methods read all of these.
     */
    public void init() {
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so it closes only through the dismiss calls in GetResponse and GetError.
        progressDialog.setCancelable(false);

        // Font
        objTypefaceRegular = Typeface.createFromAsset(getAssets(), NdConstants.FONT_REGULAR);

        // Shared Pref
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Toolbar Title
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(NdConstants.ACCEPTED_STOCK_HISTORY);
        // Text size in pixels is the stored WIDTH preference times a constant factor; with no
        // stored WIDTH the default 0 gives size 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        // Toolbar Back Button
        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // noRecordLayout
        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);

        // recyclerViewLayout
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);

        // Labels
        fromDateView = (TextView) findViewById(R.id.fromDateView);
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = (TextView) findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        toDateView.setTypeface(objTypefaceRegular);

        txtInvoiceFromDate = (EditText) findViewById(R.id.fromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        // Both fields start at today, so the first range runs from today 00:00:00 to today
        // 23:59:59.
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtInvoiceToDate = (EditText) findViewById(R.id.toDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

    }


    /**
     * Fetches the pending-accept transfers when NdConstants reports a network, otherwise falls
     * back to stored data for the current range. It is also the retry action of the timeout
     * dialog, so it can run more than once per activity.
     */
    public void downloadGodownAcceptedStockHistory() {
        if (NdConstants.isNetworkAvailable(context)) {

            final String strDistributorId = new NdSharedValues(context).sharedPref_distributorId();
            final String strGodownkeeperId = new NdSharedValues(context).sharedPref_uniqueId();

            // The queue is created once and reused across retries, and its cache is cleared below
            // so a retry is not answered from a stored response; onDestroy stops it and sets it
            // back to null.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }

            //clear volley cache
            requestQueue.getCache().clear();

            // Dismissed by GetResponse or GetError, whichever Volley calls for this request.
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    NdConstants.url("https://service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/PendingAcceptStock"),
                    new GetResponse(), new GetError()) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    // Both ids are read into final locals when the request is built, so getParams
                    // sends the values of that moment.
                    params.put(NdConstants.DistId, strDistributorId);
                    params.put(NdConstants.GodownkeeperId, strGodownkeeperId);
                    return params;
                }
            };

            requestQueue.add(stringRequest);
        } else {
            // Offline, the list shows only what earlier downloads stored.
            setHistoryDataForFirstTime();
        }
    }

    /**
     * Builds the same whole-day range as the watchers from both fields and shows it. If either
     * field fails to parse, its bound stays null, the second parse throws, and the general catch
     * ends the call without changing the list. Its invalid-range dialog uses different constants
     * from the watchers.
     */
    public void setHistoryDataForFirstTime() {
        String date1 = null, date2 = null;
        try {
            date1 = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " 00:00:00";
            date2 = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " 23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date1);
            toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date2);

            if (fromDate.compareTo(toDate) <= 0) {
                populateViewWithData(date1, date2);
            } else {
                showDialog(NdConstants.strSelectValidDate,
                        NdConstants.strAlert, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the JSON reply and stores it. After the try block, whether parsing worked, the status
     * was not Success, or a JSONException was thrown, it dismisses the progress dialog and shows
     * the local data for the current range.
     */
    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            System.out.println("PendingAcceptStockResponse=" + response);
            // Cleared on each reply so a retry does not keep transfers from an earlier reply.
            arrListStockAccept.clear();
            JSONObject accStockObj;
            try {
                JSONObject jsonObject = new JSONObject(response);
                accStockObj = jsonObject.getJSONObject(NdConstants.PendingAcceptStockResult);
                String status = accStockObj.getString(NdConstants.Status);
                // The status is compared ignoring case; any other value skips every database
                // write.
                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray arrStockTrans = accStockObj.getJSONArray(NdConstants.AccpetStockTransDetail);
                    JSONArray arrStockTransItem = accStockObj.getJSONArray(NdConstants.ItemDetails);
                    // Nothing is written unless the reply has at least one transfer, so an empty
                    // reply leaves the stored history as it was.
                    if (arrStockTrans.length() >= 1) {
                        for (int i = 0; i < arrStockTrans.length(); i++) {
                            // Fields this screen does not receive are passed as empty strings;
                            // AcceptedDatetime goes through NdConstants.get_12_To_24_Date before
                            // storing, while TransferDate is stored as received.
                            NdStockAcceptModel objStockAccept = new NdStockAcceptModel(
                                    arrStockTrans.getJSONObject(i).getString(NdConstants.StockTransferId),
                                    "",
                                    arrStockTrans.getJSONObject(i).getString(NdConstants.IsAccepted),
                                    NdConstants.get_12_To_24_Date(arrStockTrans.getJSONObject(i).getString(NdConstants.AcceptedDatetime)),
                                    arrStockTrans.getJSONObject(i).getString(NdConstants.DeliveryBoyName),
                                    "",
                                    "",
                                    "",
                                    arrStockTrans.getJSONObject(i).getString(NdConstants.TransferDate),
                                    arrStockTrans.getJSONObject(i).getString(NdConstants.VehicleNo));
                            arrListStockAccept.add(objStockAccept);
                        }

                        if (arrStockTransItem.length() >= 1) {
                            arrListItem.clear();
                            for (int i = 0; i < arrStockTransItem.length(); i++) {
                                NdItemModel objStockAcceptItem = new NdItemModel(
                                        arrStockTransItem.getJSONObject(i).getString(NdConstants.StockTransferId),
                                        arrStockTransItem.getJSONObject(i).getString(NdConstants.ItemId),
                                        arrStockTransItem.getJSONObject(i).getString(NdConstants.ItemShortDescription),
                                        arrStockTransItem.getJSONObject(i).getString(NdConstants.FilledQty),
                                        arrStockTransItem.getJSONObject(i).getString(NdConstants.EmptyQty));
                                arrListItem.add(objStockAcceptItem);
                            }
                        }

                        // Transfers are inserted first; deleteStockAcceptItem runs before the new
                        // items are inserted, so it cannot remove rows added from this reply.
                        adapter.insertGodownStockAccept(arrListStockAccept);
                        adapter.deleteStockAcceptItem();
                        adapter.insertGodownStockAcceptItem(arrListItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
            setHistoryDataForFirstTime();
        }
    }

    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            progressDialog.dismiss();

            // A timeout or lost connection only offers a retry: OK calls
            // downloadGodownAcceptedStockHistory again, and nothing is loaded from the database in
            // this branch. Other errors show a message and fall back to the stored data.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        downloadGodownAcceptedStockHistory();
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
     * Queries the database for transfers between the two bounds, which every caller builds as
     * yyyy-MM-dd HH:mm:ss strings, and shows either the list or the empty-state layout. A new
     * adapter is created on each call, so a reload replaces the previous list instead of adding to
     * it.
     */
    private void populateViewWithData(String date1, String date2) {
        ArrayList<NdStockAcceptModel> alAcceptHistoryData = adapter.getGodownAcceptStockHistoryData(date1, date2);

        if (alAcceptHistoryData.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);

            //Setting the data Adapter into Recycler View
            dataAdapter = new NdGodownStockAcceptHistoryAdapter(context, alAcceptHistoryData);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops and drops the request queue and clears the static view references held by the class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        recyclerView = null;
        dataAdapter = null;
    }

    /**
     * Takes the message before the title. A flag of true picks the success icon and false the
     * alert icon; every caller here passes false. The dialog cannot be cancelled, so the OK
     * button, which does nothing else, is the only way to close it.
     */
    private void showDialog(String strMessage, String strTitle,
                            boolean flag) {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(
                context);
        alert.setTitle(strTitle);
        alert.setMessage(strMessage);

        if (flag) {
            alert.setIcon(R.drawable.alert_success);
        } else {
            alert.setIcon(R.drawable.alert_circle_48);
        }

        alert.setCancelable(false);
        alert.setPositiveButton(NdConstants.OK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        alert.show();

    }


}
