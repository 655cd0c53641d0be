/*
 * Shows godown stock allotment history for a from/to date range, with both dates defaulting to
 * today. On creation it requests the history from a web service when the network is available. The
 * response's allotment and item arrays go to the database adapter's insert methods. Then rows for
 * the typed date range are read back from that adapter and shown in a RecyclerView, or a no-record
 * panel is shown instead. When offline, or on a non-network error, the server step is skipped and
 * only the local query runs. Each date field auto-inserts dashes and re-runs the local query once
 * it holds a complete valid date.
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
import com.nd.hp.nd_adapter.NdGodownStockAllotmentHistoryAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdGodownStockAllotmentHistoryItemModel;
import com.nd.hp.nd_model.NdGodownStockAllotmentHistoryModel;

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
 * Holds the views, date formatters and request queue that init, the download and the two text
 * watchers share, so init has to run before any of them.
 */
public class NdGodownStockAllotmentHistory extends AppCompatActivity {

    LinearLayout llToolbarBack, noRecordLayout, recyclerViewLayout;
    /**
     * The RecyclerView and its adapter are static, so they are shared across instances; onDestroy
     * clears them only when they still belong to this instance.
     */
    public static RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;
    public static NdGodownStockAllotmentHistoryAdapter dataAdapter;

    Typeface objTypefaceRegular;
    TextView txt_toolbar_title, fromDateView, toDateView;
    EditText txtInvoiceFromDate, txtInvoiceToDate;
    Calendar calendar;

    private SimpleDateFormat dateFormatter;
    SimpleDateFormat dateFormat_ddMMyy;

    /**
     * Set on each query to the parsed start and end of the range, and used only for the
     * from-before-to check.
     */
    Date fromDate, toDate;
    NdDatabaseAdapter adapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Created on the first download, reused by the retry from the error dialog, and stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_godown_stock_allotment_history);

        context = this;
        adapter = new NdDatabaseAdapter(context);
        // init fills both date fields before the watchers below are attached, so those default
        // texts do not trigger a query of their own.
        init();

        recyclerView = (RecyclerView) findViewById(R.id.stockAllotmentHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Runs before the watchers exist, so the first list shown comes from this download (or its
        // offline fallback), not from typing.
        downloadStockAllotmentHistory();

        txtInvoiceFromDate.addTextChangedListener(new TextWatcher() {
            // Field length captured before each edit, so onTextChanged can tell added characters
            // from deletions.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String str = txtInvoiceFromDate.getText().toString();
                len = str.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Ten characters is a full dd-MM-yyyy value, so no further dash is added.
                if (str.length() == 10) {
                    return;
                } else if (str.length() == 2 || str.length() == 5) {
                    if (len < str.length()) {
                        txtInvoiceFromDate.append("-");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Holds the whole text until it is cut down to the last four characters, the year.
                String lastfour = s.toString();

                if (s.toString().length() == 10) {
                    lastfour = lastfour.substring(lastfour.length() - 4);
                    // A year of "0000" is rejected separately, after NdConstants.isValidDate has
                    // passed the text.
                    if (!NdConstants.isValidDate(s.toString())) {
                        txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                    } else if (lastfour.equalsIgnoreCase("0000"))
                        txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                    else {
                        // The keyboard is hidden once a full, accepted date is in the field.
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        String mInvoiceFromDate = null, mInvoiceToDate = null;
                        try {
                            // Both fields are re-read, so editing either one re-queries the whole
                            // range. A dd-MM-yyyy entry is rewritten as yyyy-MM-dd with "
                            // 00:00:00" for the start and " 23:59:59" for the end.
                            mInvoiceFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " 00:00:00";
                            mInvoiceToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " 23:59:59";

                        } catch (final ParseException e) {
                            e.printStackTrace();
                            // Reached when the other field is not yet a parseable date, such as
                            // while it is still being typed.
                            showDialog("Please enter valid from and to dates", "Invalid dates", false);
                            return;
                        }
                        try {
                            // The strings are parsed back into Date objects only to order them.
                            // The same day in both fields gives 00:00:00 against 23:59:59, which
                            // passes the check.
                            fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mInvoiceFromDate);
                            toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mInvoiceToDate);

                            if (fromDate.compareTo(toDate) <= 0)
                                populateViewWithData(mInvoiceFromDate, mInvoiceToDate);
                            else
                                showDialog("Please enter valid from and to dates", "Invalid dates", false);

                        } catch (final Exception e) {
                            // Any failure here is only printed; no dialog is shown and the list
                            // stays as it was.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Mirrors the from-date watcher but edits and flags the to-date field; the query it
        // triggers still reads both fields.
        txtInvoiceToDate.addTextChangedListener(new TextWatcher() {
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
                } else if (str.length() == 2 || str.length() == 5) {
                    // Same dash rule as the from field: append only at lengths 2 or 5 and only
                    // while the text is growing.
                    if (len < str.length()) {
                        txtInvoiceToDate.append("-");
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                String lastfour = s.toString();

                if (s.toString().length() == 10) {
                    // The last four characters are the year, and "0000" is flagged even when
                    // isValidDate accepts the date.
                    lastfour = lastfour.substring(lastfour.length() - 4);
                    if (!NdConstants.isValidDate(s.toString())) {
                        txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                    } else if (lastfour.equalsIgnoreCase("0000"))
                        txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                    else {
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        String mInvoiceFromDate = null, mInvoiceToDate = null;
                        try {
                            // Builds the same start-of-day and end-of-day strings from both fields
                            // as the from-date watcher does.
                            mInvoiceFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " 00:00:00";
                            mInvoiceToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " 23:59:59";

                        } catch (final ParseException e) {
                            e.printStackTrace();
                            showDialog("Please enter valid from and to dates", "Invalid dates", false);
                            return;
                        }
                        try {
                            fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mInvoiceFromDate);
                            toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mInvoiceToDate);

                            // The query runs only if the from date does not come after the to
                            // date; otherwise an "Invalid dates" dialog appears.
                            if (fromDate.compareTo(toDate) <= 0)
                                populateViewWithData(mInvoiceFromDate, mInvoiceToDate);
                            else
                                showDialog("Please enter valid from and to dates", "Invalid dates", false);

                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void init() {
        // dateFormat_ddMMyy matches what the user sees and types, and dateFormatter yields the
        // yyyy-MM-dd form passed to the database query. Both use Locale.ENGLISH so digits and
        // parsing do not depend on the device locale.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Cannot be dismissed by the user; only the response or error listener closes it.
        progressDialog.setCancelable(false);

        objTypefaceRegular = Typeface.createFromAsset(getAssets(), NdConstants.FONT_REGULAR);

        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(NdConstants.STOCK_ALLOTMENT_HISTORY);
        // Text size in pixels is the stored WIDTH preference times a constant factor; if WIDTH was
        // never saved, getInt returns 0 and the size is 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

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
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = (TextView) findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        toDateView.setTypeface(objTypefaceRegular);

        txtInvoiceFromDate = (EditText) findViewById(R.id.fromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        // Both fields start at the current day, so the first query covers today only.
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtInvoiceToDate = (EditText) findViewById(R.id.toDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
    }

    public void downloadStockAllotmentHistory() {
        // With no network the request is skipped and the local data is queried directly.
        if (NdConstants.isNetworkAvailable(context)) {
            final String strDistributorId = new NdSharedValues(context).sharedPref_distributorId();
            final String strGodownkeeperId = new NdSharedValues(context).sharedPref_uniqueId();

            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(this);
            // Clearing the cache before each call keeps Volley from answering from a stored copy
            // of an earlier response.
            requestQueue.getCache().clear();
            progressDialog.show();

            StringRequest strReq;
            // The request carries the distributor id and the godown keeper id read from
            // NdSharedValues. Success is handled by GetResponse and failure by GetError.
            strReq = new StringRequest(Request.Method.GET, NdConstants.url("https://service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/StockAllotmentHistory"), new GetResponse(), new GetError()) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put(NdConstants.DistId, strDistributorId);
                    params.put(NdConstants.GodownkeeperId, strGodownkeeperId);
                    return params;
                }
            };

            requestQueue.add(strReq);
        } else {
            // Offline fallback: shows whatever rows the local database already holds for the range
            // in the fields.
            setHistoryDataForFirstTime();
        }
    }

    public void setHistoryDataForFirstTime() {
        // If a field fails to parse, its string stays null, the next parse throws, the catch below
        // only prints, and the view is left unchanged.
        String mInvoiceFromDate = null, mInvoiceToDate = null;
        try {
            mInvoiceFromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " 00:00:00";
            mInvoiceToDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " 23:59:59";

        } catch (final ParseException e) {
            e.printStackTrace();
        }
        try {
            fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mInvoiceFromDate);
            toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mInvoiceToDate);

            // Uses NdConstants messages, unlike the watchers, which use literal "Invalid dates"
            // text.
            if (fromDate.compareTo(toDate) <= 0)
                populateViewWithData(mInvoiceFromDate, mInvoiceToDate);
            else
                showDialog(NdConstants.strSelectValidDate, NdConstants.strAlert, false);

        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    public void populateViewWithData(String mInvoiceFromDate, String mInvoiceToDate) {
        // The range strings are in yyyy-MM-dd HH:mm:ss form, the start at 00:00:00 and the end at
        // 23:59:59.
        ArrayList<NdGodownStockAllotmentHistoryModel> mList = adapter.getGodownStockAllotmentHistory(mInvoiceFromDate, mInvoiceToDate);
        System.out.println("StockAllottedHistoryList = " + mList);

        // A non-empty result swaps the no-record panel for the list. An empty one does the
        // reverse, leaving the previous adapter attached but hidden.
        if (mList.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            // A new adapter is built for every query instead of updating the existing one, and it
            // also becomes the shared static reference.
            dataAdapter = new NdGodownStockAllotmentHistoryAdapter(context, mList);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The body is a JSON object whose result object holds two arrays, one of allotment headers and
     * one of item lines. The lines link to the headers by StockAllotmentId.
     */
    class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            System.out.println("StockAllotmentHistoryResponse = " + response);

            ArrayList<NdGodownStockAllotmentHistoryModel> mList = new ArrayList<NdGodownStockAllotmentHistoryModel>();
            ArrayList<NdGodownStockAllotmentHistoryItemModel> mItemList = new ArrayList<NdGodownStockAllotmentHistoryItemModel>();

            try {
                JSONObject mainObject = new JSONObject(response);
                JSONObject jsonObject = mainObject.getJSONObject(NdConstants.StockAllotmentHistoryResult);

                JSONArray jsonArray = jsonObject.getJSONArray(NdConstants.StockAllotmentHistory);

                // Only a non-empty array reaches the insert call, so an empty server list leaves
                // local rows untouched.
                if (jsonArray.length() > 0) {
                    mList.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        NdGodownStockAllotmentHistoryModel mModel = new NdGodownStockAllotmentHistoryModel();

                        JSONObject cn = jsonArray.getJSONObject(i);
                        mModel.setAcceptedDate(cn.getString(NdConstants.AcceptedDatetime));
                        // The allotment date is run through NdConstants.get_12_To_24_Date before
                        // it is stored; the other fields are stored as the server sent them.
                        mModel.setAllotmentDate(NdConstants.get_12_To_24_Date(cn.getString(NdConstants.AllotmentDate)));
                        mModel.setDeliveryBoyName(cn.getString(NdConstants.DeliveryBoyName));
                        mModel.setDistributorId(cn.getString(NdConstants.DistributorId));
                        mModel.setIsAccepted(cn.getString(NdConstants.IsAccepted));
                        mModel.setStockAllotmentId(cn.getString(NdConstants.StockAllotmentId));
                        mModel.setAllotmentNo(cn.getString(NdConstants.StockAllotmentNo));
                        mModel.setVehicleNo(cn.getString(NdConstants.VehicleNo));

                        mList.add(mModel);
                    }

                    System.out.println("itemReceiptHistoryList =" + mList);
                    // Headers are passed on in one call after the loop, so a JSONException partway
                    // through the array means none of them are inserted.
                    adapter.insertGodownStockAllotmentHistory(mList);
                }


                // Item details are read even when the header array was empty. A missing key throws
                // JSONException, which skips the rest, but headers already inserted stay.
                JSONArray jsonItemArray = jsonObject.getJSONArray(NdConstants.ItemDetails);

                if (jsonItemArray.length() > 0) {
                    mItemList.clear();
                    for (int j = 0; j < jsonItemArray.length(); j++) {
                        NdGodownStockAllotmentHistoryItemModel mModel = new NdGodownStockAllotmentHistoryItemModel();

                        JSONObject obj = jsonItemArray.getJSONObject(j);
                        mModel.setItemDescription(obj.getString(NdConstants.ItemDescription));
                        mModel.setItemShortDescription(obj.getString(NdConstants.ItemShortDescription));
                        mModel.setItemId(obj.getString(NdConstants.ItemId));
                        mModel.setQuantity(obj.getString(NdConstants.Quantity));
                        mModel.setStockAllotmentId(obj.getString(NdConstants.StockAllotmentId));

                        mItemList.add(mModel);
                    }

                    // Item lines are inserted as a batch, keyed by their StockAllotmentId values.
                    adapter.insertGodownStockAllotmentHistoryItems(mItemList);
                }

            } catch (final JSONException e) {
                e.printStackTrace();
            }
            // Whether parsing succeeded or failed, the progress dialog is closed and the list is
            // rebuilt from the local database for the current field range.
            progressDialog.dismiss();
            setHistoryDataForFirstTime();
        }
    }

    /**
     * Timeouts and lost connections get a dialog whose OK button retries the download. Any other
     * error shows a message and falls back to local data straight away.
     */
    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(final VolleyError error) {
            progressDialog.dismiss();

            if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The retry goes through the same request queue and shows the progress
                        // dialog again.
                        downloadStockAllotmentHistory();
                    }
                });
                builder.show();
            } else {
                // Shown together with the local fallback on the next line, so the user sees the
                // message over any cached rows.
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
                setHistoryDataForFirstTime();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts pending network dispatch once the screen is going away.
        if (requestQueue != null)
            requestQueue.stop();
        // The static fields are cleared only when they still refer to this instance's view, so a
        // newer instance that has set them keeps its references.
        if (recyclerView == findViewById(R.id.stockAllotmentHistoryRecyclerView)) {
            recyclerView = null;
            dataAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * status picks the success icon when true and the alert icon when false. The dialog cannot be
     * cancelled, and OK only closes it.
     */
    private void showDialog(String message, String title, boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (status)
            builder.setIcon(R.drawable.alert_success);
        else
            builder.setIcon(R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }
}
