/*
 * Shows the item imbalance history for the distributor and delivery id held in shared values, over
 * a date range typed into two DD-MM-YYYY fields. On start it lays out the screen and fills both
 * fields with today. It then either fetches the history over HTTP with Volley or, when offline,
 * goes straight to the local lookup. A successful response is parsed into models and handed to the
 * database adapter, and both the response and error paths end in setHistoryDataForFirstTime. That
 * method turns the field text into a range covering whole days, and populateViewWithData queries
 * the database adapter to fill the RecyclerView or show the empty layout. Editing either field to
 * a full ten-character date re-runs the same query.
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
import android.widget.Toast;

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
import com.nd.hp.nd_adapter.NdItemImbalanceHistoryAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdItemImbalanceHistoryModel;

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

public class NdItemImbalanceHistory extends AppCompatActivity {

    LinearLayout llToolbarBack;
    Typeface objTypefaceRegular;
    TextView txt_toolbar_title, fromDateView, toDateView;
    EditText fromDateEditText, toDateEdittext;
    /**
     * Storage pattern yyyy-MM-dd used to build the range strings passed to the database query; the
     * time suffixes " 00:00:00" and " 23:59:59" are appended separately.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Parses the text of both date fields with pattern dd-MM-yyyy, matching the dashes the
     * watchers insert while typing.
     */
    SimpleDateFormat dateFormat_ddMMyy;
    LinearLayout noRecordLayout,recyclerViewLayout;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;
    /**
     * Parsed bounds of the current range, rewritten by both watchers and by
     * setHistoryDataForFirstTime; here they are used only for the from-not-after-to check.
     */
    Date fromDate, toDate;
    Calendar calendar;

    Context context;
    String distributorId,deliveryBoyId;
    NdDatabaseAdapter adapter;
    RequestQueue queue;

    /**
     * Static so other classes can reach the list and its adapter; onDestroy clears them only when
     * they still belong to this instance.
     */
    public static RecyclerView recyclerView;
    public static NdItemImbalanceHistoryAdapter dataAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Buffer for rows parsed from the server; it is cleared at the start of each response so rows
     * never pile up across requests.
     */
    ArrayList<NdItemImbalanceHistoryModel> itemHistoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_item_imbalance_history);

        context = this;
        adapter = new NdDatabaseAdapter(context);
        NdSharedValues ndSharedValues = new NdSharedValues(context);
        distributorId = ndSharedValues.sharedPref_distributorId();
        deliveryBoyId = ndSharedValues.sharedPref_uniqueId();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so the dialog stays up until the response or error listener dismisses
        // it.
        progressDialog.setCancelable(false);

        recyclerView = (RecyclerView) findViewById(R.id.itemImbalanceHistoryRecycleView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // init must run first because the offline path and both listeners read the formatters and
        // date fields it sets up. It also fills the fields with today's date before the watchers
        // are attached, so that setText does not trigger a query.
        init();
        downloadItemImbalanceHistory();

        fromDateEditText.addTextChangedListener(new TextWatcher() {
            // Text length just before each edit, compared in onTextChanged to tell typing apart
            // from deleting.
            int len=0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String str = fromDateEditText.getText().toString();
                len = str.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // A complete dd-MM-yyyy string is ten characters, so no separator is added once
                // that length is reached.
                if (str.length() == 10)
                {
                    return;
                }
                // Typing "1" then "2" gives length 2 with len 1, so "-" is appended and the text
                // becomes "12-". That append re-enters this watcher at length 3, where nothing
                // more happens. When deleting back to length 2 or 5, len is larger, so no dash is
                // re-added.
                if ((str.length() == 2 || str.length() == 5) && len < str.length())
                {
                    fromDateEditText.append("-");
                };
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                String substr = null;
                // Validation and querying start only at full length, so partial input is left
                // alone while the user types.
                if (s.toString().length()==10) {
                    substr = str.substring(str.length() - 4);
                    if (!NdConstants.isValidDate(s.toString())) {
                        fromDateEditText.setError(NdConstants.strInvalidDate);
                    }
                    else if (substr.equalsIgnoreCase("0000")) {
                        fromDateEditText.setError(NdConstants.strInvalidDate);
                    }
                    else {
                        View viewFocus = getCurrentFocus();
                        if (viewFocus != null) {
                            // hide virtual keyboard because the specified date is valid
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
                        }

                        // Both fields are re-read because the range needs the other field too.
                        // From gets the start of its day and to gets the end, so equal dates still
                        // cover that whole day.
                        String fromDate_str = null, toDate_str = null;
                        try {
                            fromDate_str = dateFormatter.format(dateFormat_ddMMyy.parse(fromDateEditText.getText().toString())) + " 00:00:00";
                            toDate_str = dateFormatter.format(dateFormat_ddMMyy.parse(toDateEdittext.getText().toString())) + " 23:59:59";
                        } catch (ParseException e) {
                            e.printStackTrace();
                            // The error goes on the to field, the one this watcher did not just
                            // check.
                            toDateEdittext.setError(NdConstants.strInvalidDate);
                            return;
                        }

                        //comparing the fromDate and toDate
                        try {
                            fromDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(fromDate_str);
                            toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(toDate_str);
                            // compareTo <= 0 accepts equal bounds; a from date later than the to
                            // date only shows a toast and leaves the list as it was.
                            if(fromDate.compareTo(toDate) <= 0) {
                                populateViewWithData(fromDate_str, toDate_str);
                            } else {
                                Toast.makeText(context,NdConstants.invalidDates,Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Same auto-dash, validation and range logic as the from field; only the field that
        // receives the error on a parse failure is swapped.
        toDateEdittext.addTextChangedListener(new TextWatcher() {
            int len=0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String str = toDateEdittext.getText().toString();
                len = str.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.length() == 10)
                {
                    return;
                }
                if ((str.length() == 2 || str.length() == 5) && len < str.length())
                {
                    toDateEdittext.append("-");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                String substr = null;
                if (s.toString().length()==10) {
                    substr = str.substring(str.length() - 4);
                    if (!NdConstants.isValidDate(s.toString())) {
                        toDateEdittext.setError(NdConstants.strInvalidDate);
                    }
                    else if (substr.equalsIgnoreCase("0000")) {
                        toDateEdittext.setError(NdConstants.strInvalidDate);
                    }
                    else {
                        View viewFocus = getCurrentFocus();
                        if (viewFocus != null) {
                            // hide virtual keyboard because the specified date is valid
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
                        }

                        String fromDate_str = null, toDate_str = null;
                        try {
                            fromDate_str = dateFormatter.format(dateFormat_ddMMyy.parse(fromDateEditText.getText().toString())) + " 00:00:00";
                            toDate_str = dateFormatter.format(dateFormat_ddMMyy.parse(toDateEdittext.getText().toString())) + " 23:59:59";
                        } catch (ParseException e) {
                            e.printStackTrace();
                            // The error goes on the from field, the one this watcher did not just
                            // check.
                            fromDateEditText.setError(NdConstants.strInvalidDate);
                            return;
                        }

                        //comparing the fromDate and toDate
                        try {
                            fromDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(fromDate_str);
                            toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(toDate_str);
                            if(fromDate.compareTo(toDate) <= 0) {
                                populateViewWithData(fromDate_str, toDate_str);
                            } else {
                                Toast.makeText(context,NdConstants.invalidDates,Toast.LENGTH_SHORT).show();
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
     * Binds the views, builds both formatters and sizes text from the device width saved in
     * MyPrefs under NdConstants.WIDTH.
     */
    public void init() {
        noRecordLayout = (LinearLayout)findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout)findViewById(R.id.recyclerViewLayout);

        //initialization of formatters
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        //getting typeFace object from assets
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        //here getting device width from Shared Preferences
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(NdConstants.Item_Imbalance_History);
        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fromDateView = (TextView)findViewById(R.id.fromDateView);
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        fromDateView.setTypeface(objTypefaceRegular);
        toDateView = (TextView)findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        toDateView.setTypeface(objTypefaceRegular);

        fromDateEditText = (EditText)findViewById(R.id.fromDate);
        fromDateEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        fromDateEditText.setTypeface(objTypefaceRegular);
        // Both fields start at today's date, so the first query covers today from 00:00:00 to
        // 23:59:59.
        fromDateEditText.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        toDateEdittext = (EditText)findViewById(R.id.toDate);
        toDateEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        toDateEdittext.setTypeface(objTypefaceRegular);
        toDateEdittext.setText(dateFormat_ddMMyy.format(calendar.getTime()));
    }

    /**
     * Sends a request only when a network is available; otherwise it skips the request and shows
     * what the local database already has for the current range.
     */
    public void downloadItemImbalanceHistory() {
        if(NdConstants.isNetworkAvailable(context))
        {
            // A new queue is made on each call and kept in a field so onDestroy can stop it.
            queue = Volley.newRequestQueue(NdItemImbalanceHistory.this);
            // Clearing the cache makes the GET fetch a fresh response instead of a stored copy.
            queue.getCache().clear();

            // Shown before the request is queued and dismissed on every path through GetResponse
            // and GetError.
            progressDialog.show();
            StringRequest myReq = new StringRequest(Request.Method.GET, NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ItemImbalanceHistory"),
                    new GetResponse(), new GetError()) {

                // Supplies the distributor id and delivery id read in onCreate as the request
                // parameters.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> getParams = new HashMap<String, String>();
                    getParams.put(NdConstants.DistId, distributorId);
                    getParams.put(NdConstants.DeliveryBoyId, deliveryBoyId);
                    return getParams;
                }
            };
            queue.add(myReq);
        }
        else {
            setHistoryDataForFirstTime();
        }
    }

    /**
     * Handles a successful request: it parses the JSON body, hands the rows to the database
     * adapter, then refreshes the view from the local query.
     */
    class GetResponse implements Response.Listener<String>{

        @Override
        public void onResponse(String result) {

            if (itemHistoryList.size() > 0) {
                itemHistoryList.clear();
            }

            try {
                JSONArray ImbalanceHistoryArray;

                // The body is expected to be an object whose ItemImbalanceHistoryResult member
                // holds a Status string and, on success, an ImbalanceHistory array of row objects.
                // Any missing key throws, and the catch below shows the exception text in a toast.
                JSONObject resultObj = new JSONObject(result);
                JSONObject objData = resultObj.getJSONObject(NdConstants.ItemImbalanceHistoryResult);
                if (objData.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success)) {
                    ImbalanceHistoryArray = objData.getJSONArray(NdConstants.ImbalanceHistory);
                    for (int i=0; i < ImbalanceHistoryArray.length(); i++) {
                        JSONObject obj = (JSONObject)ImbalanceHistoryArray.get(i);
                        NdItemImbalanceHistoryModel model = new NdItemImbalanceHistoryModel();
                        model.setConsumerName(obj.getString(NdConstants.ConsumerName));
                        model.setConsumerNumber(obj.getString(NdConstants.ConsumerNo));
                        model.setDeliveredDate(obj.getString(NdConstants.DeliveredDate));
                        // Only the delivery date goes through get_12_To_24_Date; the delivered
                        // date is stored exactly as received.
                        model.setDeliveryDate(NdConstants.get_12_To_24_Date(obj.getString(NdConstants.DeliveryDate)));
                        model.setEmptyImbalance(obj.getString(NdConstants.EmptyImbalance));
                        model.setEmptyQuantity(obj.getString(NdConstants.EmptyQuantity));
                        model.setFilledImbalance(obj.getString(NdConstants.FilledImbalance));
                        model.setFilledQuantity(obj.getString(NdConstants.FilledQuantity));
                        model.setItemId(obj.getString(NdConstants.ItemID));
                        model.setItemName(obj.getString(NdConstants.ItemName));
                        model.setOrderQuantity(obj.getString(NdConstants.OrderQuantity));
                        model.setStaffName(obj.getString(NdConstants.StaffName));
                        itemHistoryList.add(model);
                    }

                    // An empty array or a non-success status writes nothing, so the view then
                    // shows only rows stored earlier.
                    if (itemHistoryList.size() > 0) {
                        adapter.insertItemImbalanceHistory(itemHistoryList);
                    }
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
            // Runs after every outcome, parse failures included, so the screen is always filled
            // from the local database rather than directly from the response.
            setHistoryDataForFirstTime();
        }
    }

    /**
     * Only timeout and no-connection errors get a user dialog; every error dismisses the progress
     * dialog and falls back to the local data.
     */
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NdItemImbalanceHistory.this.context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                // The OK handler is empty, but the button still closes the dialog, which matters
                // because the dialog is not cancelable.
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
     * Builds the range from the current field text and runs the local query, showing an alert
     * instead of a toast when the from date is after the to date.
     */
    public void setHistoryDataForFirstTime() {
        String fromDate_str = null, toDate_str = null;
        try {
            fromDate_str = dateFormatter.format(dateFormat_ddMMyy.parse(fromDateEditText.getText().toString())) + " 00:00:00";
            toDate_str = dateFormatter.format(dateFormat_ddMMyy.parse(toDateEdittext.getText().toString())) + " 23:59:59";
        } catch (ParseException e) {
            // If either field fails to parse, at least one string stays null; parsing null in the
            // next block throws, and the generic catch ends the call without updating the view.
            e.printStackTrace();
        }

        //comparing the fromDate and toDate
        try {
            fromDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(fromDate_str);
            toDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(toDate_str);
            if(fromDate.compareTo(toDate) <= 0) {
                populateViewWithData(fromDate_str, toDate_str);
            } else {
                showDialog(NdConstants.strSelectValidDate,NdConstants.strAlert,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the database adapter with "yyyy-MM-dd HH:mm:ss" bounds and switches between the list
     * and the empty-state layout. A new adapter is created on each call instead of updating the
     * old one.
     */
    public void populateViewWithData(String fromDate_str, String toDate_str) {

        ArrayList<NdItemImbalanceHistoryModel> dataList = adapter.getItemImbalanceHistory(fromDate_str, toDate_str);
        if (dataList.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            dataAdapter = new NdItemImbalanceHistoryAdapter(context, dataList);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        // Clears the static references only if they still point at this activity's view, so a
        // newer instance that already replaced them keeps its own.
        if (recyclerView == findViewById(R.id.itemImbalanceHistoryRecycleView)) {
            recyclerView = null;
            dataAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * isSuccess only picks the icon; the dialog is not cancelable and closes through its OK
     * button.
     */
    private void showDialog(String message, String title, boolean isSuccess) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        if (isSuccess == true) {
            builder.setIcon(R.drawable.alert_success);
        } else {
            builder.setIcon(R.drawable.alert_circle_48);
        }
        builder.setCancelable(false);

        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
