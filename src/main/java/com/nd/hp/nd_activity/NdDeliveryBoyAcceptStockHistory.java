/*
 * Shows a delivery boy's accepted-stock history for a chosen date range, read from a local
 * database. On creation it fetches allotments and their item lines from the web service using the
 * stored distributor and delivery boy ids, and writes them to the database through
 * NdDatabaseAdapter. After that, whether the fetch succeeded, failed or was skipped for lack of
 * network, it reads the rows for the range from that database into the RecyclerView. Both date
 * fields start at the current day, and finishing either one as a full dd-MM-yyyy value re-runs the
 * query once the range checks pass.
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
import com.nd.hp.nd_adapter.NdDelBoyAcceptedStockHistoryAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdAcceptStockItemDetailsModel;
import com.nd.hp.nd_model.NdDeliveryBoyAcceptStockModel;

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

public class NdDeliveryBoyAcceptStockHistory extends AppCompatActivity {

    Context context;
    LinearLayout llToolbarBack, noRecordLayout, recyclerViewLayout;
    /**
     * Turns a parsed date into the yyyy-MM-dd text used to build the range bounds for the database
     * query.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Parses the dd-MM-yyyy text typed into the two date fields; its Locale.ENGLISH set in init
     * keeps digits and parsing independent of the device language.
     */
    SimpleDateFormat dateFormat_ddMMyy;
    Calendar calendar;
    ProgressDialog progressDialog;
    Typeface objTypefaceRegular;
    TextView txt_toolbar_title, fromDateView, toDateView;
    EditText txtInvoiceFromDate, txtInvoiceToDate;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    NdDatabaseAdapter adapter;
    String distributorId, deliveryBoyId;
    /**
     * Filled from the service response and inserted into the database; it is cleared at the start
     * of each response so rows from an earlier response are not inserted again.
     */
    ArrayList<NdDeliveryBoyAcceptStockModel> acceptStockList;
    ArrayList<NdAcceptStockItemDetailsModel> itemDetailsList;
    /**
     * Static, so it is shared by every instance of this screen; onDestroy clears it only when it
     * still points at this instance's own view.
     */
    public static RecyclerView recyclerView;
    RequestQueue requestQueue;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Parsed forms of the current range bounds, used only to check that the start is not after the
     * end before querying.
     */
    Date fromDate, toDate;
    /**
     * Replaced with a new adapter each time a non-empty result is shown, and cleared together with
     * recyclerView in onDestroy.
     */
    public static NdDelBoyAcceptedStockHistoryAdapter dataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_delivery_boy_accept_stock_history);
        context = this;
        adapter = new NdDatabaseAdapter(context);
        // Must run before the listeners below are attached: init sets both date fields to today,
        // and doing so afterwards would fire the watchers and run a query before the download
        // finishes.
        init();
        distributorId = new NdSharedValues(context).sharedPref_distributorId();
        deliveryBoyId = new NdSharedValues(context).sharedPref_uniqueId();
        recyclerView = (RecyclerView) findViewById(R.id.acceptStockHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        acceptStockList = new ArrayList<NdDeliveryBoyAcceptStockModel>();
        itemDetailsList = new ArrayList<NdAcceptStockItemDetailsModel>();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Starts the network refresh; the list is first filled when its response or error arrives,
        // or at once when offline.
        downloadStockHistorykData();

        txtInvoiceFromDate.addTextChangedListener(new TextWatcher() {

            // Length of the text just before each edit, so onTextChanged can tell typing forward
            // from deleting.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                len = txtInvoiceFromDate.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // A full dd-MM-yyyy value is exactly 10 characters, so no separator is added at
                // that length.
                if (str.length() == 10) return;
                // Insert the dd-MM-yyyy separators while typing forward
                if (str.length() == 2 || str.length() == 5) {
                    // Only adds a dash when the text grew. Typing the second digit takes the
                    // length from 1 to 2 and appends "-", giving 3 characters. Deleting back from
                    // 3 to 2 leaves len at 3, so no dash is re-added and the user can erase it.
                    // The append re-enters this watcher at length 3 or 6, which is neither 2 nor
                    // 5, so it does not recurse further.
                    if (len < str.length()) {
                        txtInvoiceFromDate.append("-");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (s.toString().length() == 10) {
                    // The last four characters are the year; "0000" is rejected separately below
                    // even when isValidDate accepts the text.
                    String year = str.substring(str.length() - 4);
                    if (!NdConstants.isValidDate(s.toString())) {
                        txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                    } else {
                        if (year.equalsIgnoreCase("0000")) {
                            txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                        } else {
                            // Hides the keyboard once a complete, accepted date has been entered.
                            View view = getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            String fromDate = null;
                            String toDate = null;

                            try {
                                // Both bounds are rebuilt from the two fields, not just the edited
                                // one. The start gets 00:00:00 and the end 23:59:59, so a one-day
                                // range covers that whole day in the database query.
                                fromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " 00:00:00";
                                toDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " 23:59:59";
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // This field has just passed the checks above, so a parse failure
                                // is flagged on the to-date field and no query runs.
                                txtInvoiceToDate.setError(NdConstants.strInvalidDate);
                                return;
                            }

                            try {
                                NdDeliveryBoyAcceptStockHistory.this.fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fromDate);
                                NdDeliveryBoyAcceptStockHistory.this.toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(toDate);
                                // Equal dates pass, because the same day still yields a start
                                // earlier than the end; a start after the end shows the
                                // invalid-dates dialog instead of querying.
                                if (NdDeliveryBoyAcceptStockHistory.this.fromDate.compareTo(NdDeliveryBoyAcceptStockHistory.this.toDate) <= 0) {
                                    populateViewWithData(fromDate, toDate);
                                } else {
                                    showDialog(NdConstants.strSelectValidDate, NdConstants.invalidDates, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        // Same separator and range logic as the from-date watcher, applied to the to-date field.
        txtInvoiceToDate.addTextChangedListener(new TextWatcher() {

            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                len = txtInvoiceToDate.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.length() == 10) return;
                // Insert the dd-MM-yyyy separators while typing forward
                if (str.length() == 2 || str.length() == 5) {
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
                            View view = getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            String fromDate = null;
                            String toDate = null;

                            try {
                                fromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " 00:00:00";
                                toDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " 23:59:59";
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // Mirrors the from-date watcher: the failure is flagged on the
                                // other field, and the method returns before any query.
                                txtInvoiceFromDate.setError(NdConstants.strInvalidDate);
                                return;
                            }

                            try {
                                NdDeliveryBoyAcceptStockHistory.this.fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fromDate);
                                NdDeliveryBoyAcceptStockHistory.this.toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(toDate);
                                if (NdDeliveryBoyAcceptStockHistory.this.fromDate.compareTo(NdDeliveryBoyAcceptStockHistory.this.toDate) <= 0) {
                                    populateViewWithData(fromDate, toDate);
                                } else {
                                    showDialog(NdConstants.strSelectValidDate, NdConstants.invalidDates, false);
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

    @Override
    protected void onDestroy() {
        // Stops any pending request so its listeners do not run against a destroyed screen.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        // The static view is only cleared if it still belongs to this instance; a newer instance
        // that has already stored its own view keeps it.
        if (recyclerView == findViewById(R.id.acceptStockHistoryRecyclerView)) {
            recyclerView = null;
            dataAdapter = null;
        }
        super.onDestroy();
    }

    public void init() {
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        // Text sizes are the screen width saved under NdConstants.WIDTH times a factor; if no
        // width was saved, the default 0 gives a size of 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(NdConstants.ACCEPT_STOCK_HISTORY);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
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
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = (TextView) findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        toDateView.setTypeface(objTypefaceRegular);

        txtInvoiceFromDate = (EditText) findViewById(R.id.fromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        // Both fields start at the current day, so the first load lists only records inside today.
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtInvoiceToDate = (EditText) findViewById(R.id.toDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
    }

    private void downloadStockHistorykData() {
        if (NdConstants.isNetworkAvailable(context)) {
            // The address is passed through NdConstants.url before use.
            String url = NdConstants.url("https://stock-service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/StockAllotedDetails");
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            // Clears cached responses so each load is fetched from the service rather than served
            // from Volley's cache.
            requestQueue.getCache().clear();
            progressDialog.show();
            // Both outcomes run on this screen: GetResponse stores the data and GetError reports
            // the failure, and each then shows the local records.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Sends the distributor id and delivery boy id read from shared values in
                    // onCreate.
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put(NdConstants.DistId, distributorId);
                    parameters.put(NdConstants.DeliveryBoyId, deliveryBoyId);
                    return parameters;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            // Without a network the screen shows whatever the database already holds for the
            // range.
            setHistoryDataForFirstTime();
        }
    }

    class GetResponse implements Response.Listener<String> {

        /**
         * Parses the response, saves it to the database, and then always shows the local records
         * for the current range, whatever the outcome.
         */
        @Override
        public void onResponse(String response) {
            if (acceptStockList.size() > 0)
                acceptStockList.clear();
            if (itemDetailsList.size() > 0)
                itemDetailsList.clear();
            try {
                JSONObject mainObj = new JSONObject(response);
                JSONObject resultObj = mainObj.getJSONObject(NdConstants.StockAllotedDetailsResult);
                // Only a status equal to NdConstants.Success, compared ignoring case, is stored;
                // any other status just closes the progress dialog.
                String status = resultObj.getString(NdConstants.Status);

                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray jsonArray = resultObj.getJSONArray(NdConstants.StockAltDetails);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataObj = (JSONObject) jsonArray.get(i);
                        NdDeliveryBoyAcceptStockModel acceptStockModel = new NdDeliveryBoyAcceptStockModel();
                        // The allotment time is passed through NdConstants.get_12_To_24_Date
                        // before it is stored.
                        acceptStockModel.setAllotmentDateTime(NdConstants.get_12_To_24_Date(dataObj.getString(NdConstants.AllotmentDatetime)));
                        acceptStockModel.setAllotmentId(dataObj.getString(NdConstants.StockAllotmentId));
                        acceptStockModel.setGodownKeeperName(dataObj.getString(NdConstants.GodownkeeperName));
                        acceptStockModel.setVehicleNumber(dataObj.getString(NdConstants.vehicleNumber));
                        acceptStockModel.setIsAccepted(dataObj.getString(NdConstants.IsAccepted));
                        acceptStockModel.setAcceptedDate(dataObj.getString(NdConstants.AcceptedDate));
                        acceptStockModel.setQuantity(dataObj.getString(NdConstants.Quantity));
                        acceptStockModel.setReason(dataObj.getString(NdConstants.Reason));
                        acceptStockList.add(acceptStockModel);
                    }

                    // Item lines come as a separate array, linked to their allotment by the
                    // allotment id on each entry.
                    JSONArray itemDetailsArray = resultObj.getJSONArray(NdConstants.ItemDetails);
                    for (int i = 0; i < itemDetailsArray.length(); i++) {
                        JSONObject innerObj = itemDetailsArray.getJSONObject(i);
                        NdAcceptStockItemDetailsModel stockItemDetailsModel = new NdAcceptStockItemDetailsModel();
                        stockItemDetailsModel.setAllotmentId(innerObj.getString(NdConstants.StockAllotmentId));
                        stockItemDetailsModel.setItemDescription(innerObj.getString(NdConstants.ItemDescription));
                        stockItemDetailsModel.setShortDescription(innerObj.getString(NdConstants.ItemShortDescription));
                        stockItemDetailsModel.setItemQuantity(innerObj.getString(NdConstants.Quantity));
                        itemDetailsList.add(stockItemDetailsModel);
                    }
                    // Database writes happen only after both arrays parse fully, so a missing key
                    // in any entry throws into the catch below and nothing from this response is
                    // inserted.
                    if (acceptStockList.size() > 0)
                        adapter.insertAcceptStock(acceptStockList);

                    if (itemDetailsList.size() > 0)
                        adapter.insertAcceptStockItemDetails(itemDetailsList);
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
            // Reached on success, on a non-success status and after a parse error, so the list
            // always reflects what the database holds.
            setHistoryDataForFirstTime();
        }
    }

    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Only timeouts and lost connections get a dialog; other errors are just logged before
            // the local data is shown.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
            System.out.println("Error in volley -- " + error.toString());
            progressDialog.dismiss();
            setHistoryDataForFirstTime();
        }
    }

    /**
     * Runs the same bound-building and ordering check as the date watchers, using the current
     * field text, and is the path used after every download attempt and when offline.
     */
    public void setHistoryDataForFirstTime() {
        String fromDate = null;
        String toDate = null;

        try {
            fromDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString())) + " 00:00:00";
            toDate = dateFormatter.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString())) + " 23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            this.fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fromDate);
            this.toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(toDate);
            // A start after the end shows the dialog with the strAlert title, where the watchers
            // use invalidDates.
            if (this.fromDate.compareTo(this.toDate) <= 0) {
                populateViewWithData(fromDate, toDate);
            } else {
                // All callers in this class pass false, so the alert icon is shown; the OK button
                // has no action beyond closing the dialog.
                showDialog(NdConstants.strSelectValidDate, NdConstants.strAlert, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog(String message, String title, boolean success) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(success ? R.drawable.alert_success : R.drawable.alert_circle_48);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    private void populateViewWithData(String fromDate, String toDate) {
        // The bounds are yyyy-MM-dd HH:mm:ss strings, from 00:00:00 on the start day to 23:59:59
        // on the end day.
        ArrayList<NdDeliveryBoyAcceptStockModel> acceptedStockList = adapter.getAcceptedStockHistory(fromDate, toDate);
        // Switches which layout is visible so that only the list or the no-record view is shown,
        // never both.
        if (acceptedStockList.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            // A fresh adapter is built for each query result, replacing the static one so other
            // code reading dataAdapter sees the current list.
            dataAdapter = new NdDelBoyAcceptedStockHistoryAdapter(context, acceptedStockList);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }
}
