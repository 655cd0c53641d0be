/*
 * Shows a list of item returns for a chosen date range, downloading the history from a web service
 * into the local database and then reading the range back from that database. onCreate runs init,
 * starts the download and attaches a watcher to each date field. Every download path (success,
 * error, offline) ends in setHistoryDataForFirstTime, which reads both fields and calls
 * populateViewWithData. The watchers insert dashes while typing and, once a field holds ten
 * characters, rebuild the range and query again. Range bounds travel as "yyyy-MM-dd HH:mm:ss"
 * strings, starting at midnight and ending at 23:59:59.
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
import com.nd.hp.nd_adapter.NdGodownItemReturnHistoryAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdItemReturnItemDetailsModel;
import com.nd.hp.nd_model.NdItemReturnModel;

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

import static com.nd.hp.nd_constants.NdConstants.*;

public class NdGodownItemReturnHistory extends AppCompatActivity {

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so the adapter and list outlive this instance; onDestroy nulls both only when they
     * still belong to this activity.
     */
    public static NdGodownItemReturnHistoryAdapter dataAdapter;
    public static RecyclerView recyclerView;
    /**
     * Parses and formats the text the user types in the date fields, e.g. "05-03-2021".
     */
    SimpleDateFormat dateFormat_ddMMyy;
    /**
     * Writes the date part of the range strings handed to the database query, e.g. "2021-03-05".
     */
    private SimpleDateFormat dateFormatter;
    Calendar calendar;
    Context context;
    TextView toDateView, fromDateView;
    EditText txtInvoiceToDate, txtInvoiceFromDate;
    /**
     * Last parsed bounds, overwritten by each watcher and by setHistoryDataForFirstTime.
     */
    Date fromDate, toDate;
    TextView txt_toolbar_title;
    LinearLayout llToolbarBack;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    ProgressDialog progressDialog;
    NdDatabaseAdapter adapter;
    /**
     * Both lists are refilled from each successful response before being written to the database.
     */
    ArrayList<NdItemReturnModel> itemReturnHistoryList = new ArrayList<NdItemReturnModel>();
    ArrayList<NdItemReturnItemDetailsModel> itemReturnItemDetailsList = new ArrayList<NdItemReturnItemDetailsModel>();
    LinearLayout noRecordLayout, recyclerViewLayout;
    /**
     * Created lazily on the first online download and reused by later retries.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_godown_item_return_history);

        context = NdGodownItemReturnHistory.this;

        adapter=new NdDatabaseAdapter(context);

        // init fills both date fields with today before the watchers are added below, so that
        // initial setText does not trigger a query.
        init();
        recyclerView = (RecyclerView) findViewById(R.id.itemReturnHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(NdGodownItemReturnHistory.this);
        recyclerView.setLayoutManager(layoutManager);
        // Runs before the watchers exist; its callbacks, or the offline branch, show today's
        // returns.
        downloadItemReturnHistory();

        txtInvoiceFromDate.addTextChangedListener(new TextWatcher() {
            // Text length before the current edit, so onTextChanged can tell typing from deleting.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String str = txtInvoiceFromDate.getText().toString();
                len = str.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString();
                // A full dd-MM-yyyy date gets no further dash.
                if (str.length() == 10)
                    return;
                // Typing "1","2" grows the length from 1 to 2, so "-" is appended giving "12-";
                // deleting back from "12-" to "12" has len 3, so no dash comes back and backspace
                // works. The append re-enters this watcher, but the new length 3 matches neither
                // case.
                if (str.length() == 2 || str.length() == 5) {
                    if (len < str.length())
                        txtInvoiceFromDate.append("-");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                View view;
                String fromDateString = null, toDateString = null;
                String edtext = s.toString();

                // Acts only on a full ten-character date; shorter text is still being typed.
                if (s.toString().length() == 10) {

                    int lastChars = 4;
                    // Takes the last four characters as the year, e.g. "2021" from "05-03-2021".
                    String year = edtext.substring(edtext.length() - lastChars);

                    // A year of "0000" is rejected separately from the isValidDate check.
                    if (!isValidDate(s.toString())) {
                        txtInvoiceFromDate.setError(strInvalidDate);
                    } else if (year.equalsIgnoreCase("0000"))
                        txtInvoiceFromDate.setError(strInvalidDate);
                    else {
                        // Hides the keyboard once a full date is accepted.
                        view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) NdGodownItemReturnHistory.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        try {
                            // Both fields are read, not only this one, so the range always pairs
                            // the current from and to values; "05-03-2021" becomes "2021-03-05
                            // 00:00:00" and the to date gets " 23:59:59".
                            fromDateString = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()))
                                    + " 00:00:00";
                            toDateString = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()))
                                    + " 23:59:59";
                        } catch (ParseException e) {
                            e.printStackTrace();
                            txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                            return;
                        }
                        // These parsers use the default locale, unlike the two ENGLISH formatters
                        // made in init.
                        SimpleDateFormat fromDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat toDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            fromDate = fromDateFormat.parse(fromDateString);
                            toDate = toDateFormat.parse(toDateString);
                            // The test is <= 0, so one day is valid: from and to both today give
                            // 00:00:00 against 23:59:59 and the list is queried.
                            if (fromDate.compareTo(toDate) <= 0)
                                populateViewWithData(fromDateString, toDateString);
                            else
                                showDialog(please_select_valid_dates,
                                        invalidDates, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Works the same way as the from-date watcher, so editing either field re-runs the query
        // over both.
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
                if (str.length() == 10)
                    return;
                if (str.length() == 2 || str.length() == 5) {
                    if (len < str.length())
                        txtInvoiceToDate.append("-");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                View view;
                String fromDateString = null, toDateString = null;
                String edtext = s.toString();

                if (s.toString().length() == 10) {

                    int lastChars = 4;
                    String year = edtext.substring(edtext.length() - lastChars);

                    if (!isValidDate(s.toString())) {
                        txtInvoiceToDate.setError(strInvalidDate);
                    } else if (year.equalsIgnoreCase("0000"))
                        txtInvoiceToDate.setError(strInvalidDate);
                    else {
                        view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) NdGodownItemReturnHistory.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        // Reads both fields again, so a change here is combined with the current
                        // from date.
                        try {
                            fromDateString = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()))
                                    + " 00:00:00";
                            toDateString = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()))
                                    + " 23:59:59";
                        } catch (ParseException e) {
                            e.printStackTrace();
                            txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                            return;
                        }
                        SimpleDateFormat fromDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat toDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            fromDate = fromDateFormat.parse(fromDateString);
                            toDate = toDateFormat.parse(toDateString);
                            if (fromDate.compareTo(toDate) <= 0)
                                populateViewWithData(fromDateString, toDateString);
                            else
                                showDialog(please_select_valid_dates,
                                        invalidDates, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    //initialization of variables
    public void init() {

        // Not cancelable, so it stays up until GetResponse or GetError dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(NdGodownItemReturnHistory.this.getResources().getString(R.string.please_wait));
        progressDialog.setMessage(NdGodownItemReturnHistory.this.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        // Private preferences file; WIDTH read from it scales every text size below.
        sharedPreferences = context.getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), FONT_REGULAR);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);

        // The size is in raw pixels and scales with the stored WIDTH
        // value, and if WIDTH was never saved the text size is 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(NdConstants.ITEM_RETURN_HISTORY);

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
        // The labels and date fields use the smaller textSize045 factor, also multiplied by the
        // stored WIDTH.
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * textSize045));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = (TextView) findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * textSize045));
        toDateView.setTypeface(objTypefaceRegular);

        txtInvoiceFromDate = (EditText) findViewById(R.id.fromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * textSize045));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        // Both fields start at today's date, so the first list shown covers only today.
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtInvoiceToDate = (EditText) findViewById(R.id.toDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * textSize045));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
    }

    /*Download item return history*/
    public void downloadItemReturnHistory() {

        // Offline, the list is built straight from what the database already holds.
        if (isNetworkAvailable(context)) {

            // Both ids come from stored values and are sent as request parameters.
            final String strDistributorId = new NdSharedValues(context).sharedPref_distributorId();
            final String strGodownkeeperId = new NdSharedValues(context).sharedPref_uniqueId();
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(NdGodownItemReturnHistory.this);
            // Clears cached responses so each download asks the server again.
            requestQueue.getCache().clear();
            // Shown before the request is queued; both listeners dismiss it.
            progressDialog.show();
            // GetResponse stores the result in the database and GetError handles failures; both
            // end by redrawing from the database.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ItemReturnHistory"), new NdGodownItemReturnHistory.GetResponse(), new NdGodownItemReturnHistory.GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The parameter names come from NdConstants keys DistId and GodownkeeperId.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(DistId, strDistributorId);
                    params.put(GodownkeeperId, strGodownkeeperId);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        } else {

            setHistoryDataForFirstTime();
        }
    }

    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Dismisses the progress dialog and shows database data before deciding which alert to
            // raise, so the list is filled even when the download fails.
            progressDialog.dismiss();
            setHistoryDataForFirstTime();
            // Timeouts and missing connections get a retry alert whose OK runs
            // downloadItemReturnHistory again, showing the progress dialog once more.
            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                android.support.v7.app.AlertDialog.Builder alertbox = new android.support.v7.app.AlertDialog.Builder(context);
                alertbox.setTitle("Request time out / Network issue.");
                alertbox.setMessage(please_try_again);
                alertbox.setIcon(R.drawable.alert_circle_48);
                alertbox.setCancelable(false);
                alertbox.setPositiveButton(OK,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                downloadItemReturnHistory();
                            }

                        });

                alertbox.show();
            } else {

                // Any other error only shows an alert, with no retry.
                showDialog(please_check_network, something_went_wrong, false);
                setHistoryDataForFirstTime();
            }
        }
    }

    /*download item return response*/
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println("ItemReturnResponse=" + response);
            // Cleared first so a retry does not add the same returns twice.
            itemReturnHistoryList.clear();
            try {
                String strStatus;
                JSONObject jsonObject = new JSONObject(response);
                // getJSONObject throws when the result key is missing; the catch below logs it and
                // the method still goes on to redraw.
                JSONObject jsonObject_Result = jsonObject.getJSONObject(ItemReturnHistoryResult);

                strStatus = jsonObject_Result.getString(Status);

                // Status is compared without case; any other status stores nothing.
                if (strStatus.equalsIgnoreCase(Success)) {

                    // optJSONArray gives null when a key is absent, which the null checks below
                    // rely on.
                    JSONArray jsonArrayItemReturnDetails = jsonObject_Result.optJSONArray(ItemReturnDetails);
                    JSONArray jsonArrayItemDetails = jsonObject_Result.optJSONArray(ItemDetails);

                    // Nothing is written to the database unless at least one return header came
                    // back.
                    if (jsonArrayItemReturnDetails != null && jsonArrayItemReturnDetails.length() >= 1) {

                        for (int i = 0; i < jsonArrayItemReturnDetails.length(); i++) {
                            NdItemReturnModel itemReturnModel=new NdItemReturnModel();
                            JSONObject nestedObj = jsonArrayItemReturnDetails.getJSONObject(i);
                            itemReturnModel.setDistributorId(nestedObj.getString(DistributorId));
                            itemReturnModel.setDriverName(nestedObj.getString(DriverName));
                            itemReturnModel.setReturnId(nestedObj.getString(ItemReturnRefNo));
                            // The date is run through get_12_To_24_Date before being stored.
                            itemReturnModel.setReturnDate(get_12_To_24_Date(nestedObj.getString(ReturnDate)));
                            itemReturnModel.setVehicleNo(nestedObj.getString(VehicleNo));
                            itemReturnHistoryList.add(itemReturnModel);
                        }

                        if (jsonArrayItemDetails != null && jsonArrayItemDetails.length() >= 1) {

                            itemReturnItemDetailsList.clear();
                            for (int i = 0; i < jsonArrayItemDetails.length(); i++) {

                                NdItemReturnItemDetailsModel nestedItemReturnItemDetailsModel=new NdItemReturnItemDetailsModel();
                                JSONObject nestedObj = jsonArrayItemDetails.getJSONObject(i);
                                // Each item row carries the return reference number, which ties it
                                // to a return header.
                                nestedItemReturnItemDetailsModel.setReturnId(nestedObj.getString(ItemReturnRefNo));
                                nestedItemReturnItemDetailsModel.setDefectiveQuantity(nestedObj.getString(DefectiveQty));
                                nestedItemReturnItemDetailsModel.setEmptyQuantity(nestedObj.getString(EmptyQty));
                                nestedItemReturnItemDetailsModel.setShortDescription(nestedObj.getString(ItemShortDescription));
                                itemReturnItemDetailsList.add(nestedItemReturnItemDetailsModel);
                            }
                        }
                        // Headers and item rows are written here; populateViewWithData later
                        // queries the headers by date.
                        adapter.insertGodownItemReturnDetails(itemReturnHistoryList);
                        adapter.insertGodownItemReturnItemDetails(itemReturnItemDetailsList);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after success and after a JSON error alike, so the dialog is always closed and
            // the list always redrawn.
            progressDialog.dismiss();
            setHistoryDataForFirstTime();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the screen closes.
        if (requestQueue != null)
            requestQueue.stop();
        // Another instance may have replaced the static fields; they are nulled only if they still
        // hold this activity's view.
        if (recyclerView == findViewById(R.id.itemReturnHistoryRecyclerView)) {
            recyclerView = null;
            dataAdapter = null;
        }
        super.onDestroy();
    }

    //display Item return history for todays date
    public void setHistoryDataForFirstTime() {

        String fromDateString = null, toDateString = null;

        try {
            // If a field does not parse, its string stays null, the parse below throws, the catch
            // logs it and the list is left unchanged.
            fromDateString = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()))
                    + " 00:00:00";
            toDateString = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()))
                    + " 23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat fromDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat toDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            fromDate = fromDateFormat.parse(fromDateString);
            toDate = toDateFormat.parse(toDateString);
            // Uses strSelectValidDate and strAlert, not the strings shown by the watchers.
            if (fromDate.compareTo(toDate) <= 0)
                populateViewWithData(fromDateString, toDateString);
            else
                showDialog(strSelectValidDate, strAlert, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to populate the view with data of Item return details
    public void populateViewWithData(String fromDate, String toDate) {

        // Queries the database with the bound strings, e.g. "2021-03-05 00:00:00" to "2021-03-05
        // 23:59:59".
        ArrayList<NdItemReturnModel> arrayListGodownGoodsReturnDetails=adapter.getItemReturnDetails(fromDate, toDate);
        // An empty result hides the list and shows the no-record layout instead.
        if (arrayListGodownGoodsReturnDetails.size()>0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            // A new adapter is built on each query and stored in the static field.
            dataAdapter = new NdGodownItemReturnHistoryAdapter(context, arrayListGodownGoodsReturnDetails);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the message before the title; isSuccess only picks the icon, and every call here
     * passes false.
     */
    private void showDialog(String message, String title, boolean isSuccess) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (isSuccess)
            builder.setIcon(R.drawable.alert_success);
        else
            builder.setIcon(R.drawable.alert_circle_48);
        builder.setCancelable(false);
        // The OK button does nothing extra; pressing it just closes the dialog.
        builder.setPositiveButton(OK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.show();
    }
}
