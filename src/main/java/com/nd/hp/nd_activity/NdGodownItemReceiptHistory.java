/*
 * Shows godown item receipt history for a date range typed into two dd-MM-yyyy fields. onCreate
 * runs init, wires the list, and calls getItemReceiptHistory. When a network is available, that
 * method sends a Volley request; GetResponse parses the reply into models, stores them through
 * NdDatabaseAdapter, then redraws from the database through setHistoryDataForFirstTime and
 * populateViewWithData. Without a network it reads the database directly. The two text watchers
 * add dashes while the user types and re-query the database once a field holds a full date. The
 * public static list and adapter are cleared in onDestroy.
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
import com.nd.hp.nd_adapter.NdGodownItemReceiptHistoryAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdGodownItemReceiptHistoryModel;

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

public class NdGodownItemReceiptHistory extends AppCompatActivity implements View.OnClickListener {
    Context context;
    /**
     * Static, so it outlives this activity instance; onDestroy nulls it together with dataAdapter
     * only when it still points at this instance's view.
     */
    public static RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    public static NdGodownItemReceiptHistoryAdapter dataAdapter = null;
    LinearLayout noRecordLayout, recyclerViewLayout, llToolbarBack;
    TextView txt_toolbar_title;
    TextView fromDateView;
    TextView toDateView;
    EditText txtInvoiceFromDate;
    EditText txtInvoiceToDate;
    SimpleDateFormat dateFormat_ddMMyy;
    private SimpleDateFormat dateFormatter;
    Calendar calendar;
    Typeface objTypefaceRegular;
    /**
     * fromDate and toDate hold the bounds from the most recent range check and are overwritten by
     * every watcher or reload pass.
     */
    Date fromDate;
    Date toDate;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    NdDatabaseAdapter ndDatabaseAdapter;
    ProgressDialog progressDialog;
    /**
     * Created lazily by getItemReceiptHistory and reused across retries; onDestroy stops it so
     * pending callbacks do not reach a finished activity.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        // A newer instance may already have replaced the static view and adapter, so they are
        // cleared only if the static view is this activity's own, still reachable here because
        // super.onDestroy has not run yet.
        if (recyclerView == findViewById(R.id.itemReceiptHistoryRecyclerView)) {
            recyclerView = null;
            dataAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_godown_item_receipt_history);

        context = this;

        // Must run before getItemReceiptHistory, since it creates the progress dialog, the date
        // formats and the database adapter, and fills the date fields that the first reload reads.
        init();

        recyclerView = (RecyclerView) findViewById(R.id.itemReceiptHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Both date fields start at today, so the first list shown covers only today's receipts.
        getItemReceiptHistory();

        txtInvoiceFromDate.addTextChangedListener(new TextWatcher() {
            // Length of the text before each edit; comparing it with the new length tells typing
            // apart from deleting.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                len = txtInvoiceFromDate.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str1 = s.toString();

                // Ten characters is a complete dd-MM-yyyy value, so no dash is added.
                if (str1.length() == 10) {
                    return;
                }
                // Typing the second digit takes the length from 1 to 2, so "12" becomes "12-", and
                // "12-05" becomes "12-05-". Backspacing from "12-05-" to "12-05" gives len 6 > 5,
                // so no dash is re-added and the user can delete. The append re-enters this
                // watcher at length 3 or 6, where nothing happens.
                if (str1.length() == 2 || str1.length() == 5) {
                    if (len < str1.length()) {
                        txtInvoiceFromDate.append("-");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str1 = s.toString();

                // Validation and reloading happen only once the field holds a full ten-character
                // date.
                if (s.toString().length() == 10) {
                    // The last four characters are the year, because the field is in dd-MM-yyyy
                    // form.
                    String year = str1.substring(str1.length() - 4);
                    boolean validDate = NdConstants.isValidDate(s.toString());
                    if (validDate == false) {
                        txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                    } else {
                        // A year of "0000" is rejected here as well, after isValidDate has already
                        // accepted the text.
                        if (year.equalsIgnoreCase("0000")) {
                            txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                        } else {
                            View view = getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }

                            // Both fields are read again, so the range always pairs this field's
                            // new date with the other field's current text. A parse failure puts
                            // the error on the other field, since this one passed the checks
                            // above, and leaves the list unchanged.
                            String strFromDate = null, strToDate = null;
                            try {
                                Date date = dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString());
                                // The start gets 00:00:00 and the end 23:59:59, so the range
                                // covers whole days. The same day in both fields yields that day's
                                // 00:00:00 through 23:59:59.
                                strFromDate = dateFormatter.format(date) + " 00:00:00";
                                Date date2 = dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString());
                                strToDate = dateFormatter.format(date2) + " 23:59:59";
                            } catch (ParseException e) {
                                e.printStackTrace();
                                txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                                return;
                            }

                            try {
                                // The strings are parsed back into Date objects only to compare
                                // them. Equal bounds give compareTo 0 and still load, while a
                                // start after the end shows the invalid-dates alert.
                                fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strFromDate);
                                toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strToDate);
                                if (fromDate.compareTo(toDate) <= 0)
                                    populateViewWithData(strFromDate, strToDate);
                                else
                                    showDialog(NdConstants.please_select_valid_dates, NdConstants.invalidDates, false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        // Mirrors the from-date watcher with the roles of the fields swapped; len is a field of
        // this anonymous class, so declaring it below onTextChanged changes nothing.
        txtInvoiceToDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str1 = s.toString();

                if (str1.length() == 10) {
                    return;
                }
                if (str1.length() == 2 || str1.length() == 5) {
                    if (len < str1.length()) {
                        txtInvoiceToDate.append("-");
                    }
                }
            }

            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                len = txtInvoiceToDate.getText().toString().length();
            }


            @Override
            public void afterTextChanged(Editable s) {
                String str1 = s.toString();

                if (s.toString().length() == 10) {
                    // Last four characters of the dd-MM-yyyy text, checked below for "0000".
                    String year = str1.substring(str1.length() - 4);

                    boolean validDate = NdConstants.isValidDate(s.toString());

                    if (validDate == false) {
                        txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                    } else {
                        if (year.equalsIgnoreCase("0000")) {
                            txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                        } else {
                            View view = getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }

                            // Rebuilds the whole-day range from both fields as in the from-date
                            // watcher; a parse failure here marks the from-date field instead.
                            String strFromDate = null, strToDate = null;
                            try {
                                Date date = dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString());
                                strFromDate = dateFormatter.format(date) + " 00:00:00";
                                Date date2 = dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString());
                                strToDate = dateFormatter.format(date2) + " 23:59:59";
                            } catch (ParseException e) {
                                e.printStackTrace();
                                txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                                return;
                            }

                            try {
                                fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strFromDate);
                                toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strToDate);
                                // Same inclusive comparison as the from-date watcher: equal days
                                // load, and a reversed range shows the invalid-dates alert.
                                if (fromDate.compareTo(toDate) <= 0)
                                    populateViewWithData(strFromDate, strToDate);
                                else
                                    showDialog(NdConstants.please_select_valid_dates, NdConstants.invalidDates, false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the date formats, progress dialog and database adapter, sizes text from the stored
     * screen width, and fills both date fields with today's date.
     */
    private void init() {
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        objTypefaceRegular = Typeface.createFromAsset(getAssets(), NdConstants.FONT_REGULAR);
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        // Text size in pixels is the stored WIDTH times a fixed factor; if WIDTH was never stored,
        // the default 0 gives a size of 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(NdConstants.ITEM_RECEIPT_HISTORY);

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        fromDateView = (TextView) findViewById(R.id.fromDateView);
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = (TextView) findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        toDateView.setTypeface(objTypefaceRegular);

        txtInvoiceFromDate = (EditText) findViewById(R.id.txtInvoiceFromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        // This runs before onCreate attaches the text watchers, so filling the fields here does
        // not trigger a query.
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtInvoiceToDate = (EditText) findViewById(R.id.txtInvoiceToDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
    }

    // get item receipt history details from the web service and store in data base
    private void getItemReceiptHistory() {
        // Offline, the list is built only from rows already in the local database.
        if (NdConstants.isNetworkAvailable(context)) {
            // The distributor and godown-keeper ids come from shared preferences and are supplied
            // as the request parameters in getParams.
            final String strDistributorId = new NdSharedValues(context).sharedPref_distributorId();
            final String strGodownkeeperId = new NdSharedValues(context).sharedPref_uniqueId();
            String url = NdConstants.url("https://service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ItemReceiptHistory");
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(this);
            // The cache is cleared so that each call, including a retry from the timeout dialog,
            // does not reuse a stored response.
            requestQueue.getCache().clear();
            // The dialog cannot be cancelled; GetResponse or GetError must dismiss it.
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(NdConstants.DistId, strDistributorId);
                    params.put(NdConstants.GodownkeeperId, strGodownkeeperId);
                    return params;
                }
            };

            requestQueue.add(stringRequest);
        } else
            setHistoryDataForFirstTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Builds the whole-day range from the two fields and loads it, or shows an alert if the start
     * is after the end. If either field fails to parse, its string stays null, the later parse
     * throws, the catch absorbs it, and the list is left as it was.
     */
    public void setHistoryDataForFirstTime() {
        String strFromDate = null, strToDate = null;
        try {
            Date date = dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString());
            strFromDate = dateFormatter.format(date) + " 00:00:00";
            Date date2 = dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString());
            strToDate = dateFormatter.format(date2) + " 23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strFromDate);
            toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strToDate);
            if (fromDate.compareTo(toDate) <= 0)
                populateViewWithData(strFromDate, strToDate);
            else
                showDialog(NdConstants.strSelectValidDate, NdConstants.strAlert, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // show the stored receipt history between the given dates
    public void populateViewWithData(String strFromDate, String strToDate) {
        ArrayList<NdGodownItemReceiptHistoryModel> historyList = new ArrayList<>();
        // The database is queried with bounds in yyyy-MM-dd HH:mm:ss form. An empty result hides
        // the list and shows the no-record layout.
        historyList = ndDatabaseAdapter.getItemReceiptHistory(strFromDate, strToDate);

        if (historyList.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            // A new adapter is built on every reload and replaces the static one.
            dataAdapter = new NdGodownItemReceiptHistoryAdapter(context, historyList);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    // custom dialog for alerting user for some action
    private void showDialog(String message, String alert, boolean success) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(alert);
        builder.setMessage(message);
        // The flag only selects the icon; every call in this class passes false.
        builder.setIcon(success ? R.drawable.alert_success : R.drawable.alert_circle_48);
        builder.setCancelable(false);
        // The button has no action of its own; pressing it just closes the dialog.
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    // method to handle Response
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println("ItemReceiptHistoryResponse = " + response);
            ArrayList<NdGodownItemReceiptHistoryModel> itemReceiptHistoryList = new ArrayList<>();

            JSONObject res_Jsonobj = null;
            JSONArray itemReceiptDetailsArray = null;

            try {
                res_Jsonobj = new JSONObject(response);
                // Expects an object under the ItemReceiptHistoryResult key holding an
                // ItemReceiptDetails array. A missing key or bad JSON throws JSONException, which
                // is caught, so the dialog is still dismissed and the local data is still shown.
                JSONObject jsonobjdata = res_Jsonobj.getJSONObject(NdConstants.ItemReceiptHistoryResult);
                itemReceiptDetailsArray = jsonobjdata.getJSONArray(NdConstants.ItemReceiptDetails);

                // An empty array stores nothing, but the list is still redrawn from the database
                // below.
                if (itemReceiptDetailsArray.length() >= 1) {
                    itemReceiptHistoryList.clear();

                    for (int i = 0; i < itemReceiptDetailsArray.length(); i++) {
                        // Only the invoice date goes through NdConstants.get_12_To_24_Date before
                        // storing; the other five fields are stored as received.
                        String strInvoiceDate_to_24_Hours_Format = NdConstants.get_12_To_24_Date(itemReceiptDetailsArray.getJSONObject(i).getString(NdConstants.InvoiceDate));

                        itemReceiptHistoryList.add(new NdGodownItemReceiptHistoryModel(
                                strInvoiceDate_to_24_Hours_Format,
                                itemReceiptDetailsArray.getJSONObject(i).getString(NdConstants.ReceiptDate),
                                itemReceiptDetailsArray.getJSONObject(i).getString(NdConstants.InvoiceNo),
                                itemReceiptDetailsArray.getJSONObject(i).getString(NdConstants.InvoiceQty),
                                itemReceiptDetailsArray.getJSONObject(i).getString(NdConstants.ItemShortDescription),
                                itemReceiptDetailsArray.getJSONObject(i).getString(NdConstants.VehicleNo)
                        ));
                    }
                    System.out.println("itemReceiptHistoryList =" + itemReceiptHistoryList);
                    // The parsed list is written only when at least one record arrived.
                    ndDatabaseAdapter.insertGodownItemReceiptHistory(itemReceiptHistoryList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
            // Reads the date fields as they are now, so dates the user changed while the request
            // was running are the ones shown.
            setHistoryDataForFirstTime();
        }
    }

    // method to handle GetError
    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            // For timeouts and lost connections, OK retries through getItemReceiptHistory, which
            // checks the network again and falls back to local data if it is still missing.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getItemReceiptHistory();
                    }
                });
                builder.show();
            } else {
                // For any other error, an alert is shown and the list is filled from whatever the
                // database already holds.
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
                setHistoryDataForFirstTime();
            }
        }
    }
}
