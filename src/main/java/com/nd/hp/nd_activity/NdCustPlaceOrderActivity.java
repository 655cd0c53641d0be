/*
 * Screen for placing an order for one cylinder type. onStart fills the type spinner from the local
 * database. The spinner listener and the quantity watcher keep the displayed total (price times
 * quantity) up to date, and the date and time pickers set the expected delivery moment. On submit,
 * onClick captures the location, checks the type, the quantity and that the chosen moment is not
 * before the current minute, and asks for confirmation. submitData then builds one-element item
 * and order JSON arrays. With a network it sends them through Volley, and GetResponse or GetError
 * handles the reply; without one it stores the order in the local database and closes the screen.
 */
package com.nd.hp.nd_activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdGpsTracker;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCustPlaceOrderModel;
import com.nd.hp.nd_model.NdCylinderItemIdModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdCustPlaceOrderActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Non-cancelable while the order request is in flight; shown in submitData and dismissed by
     * GetResponse or GetError.
     */
    ProgressDialog progressDialog;
    LinearLayout historyOptions;
    Typeface objTypefaceRegular;
    LinearLayout llToolbarBack;
    /**
     * Rebuilt on every onStart from the cylinder list in the local database.
     */
    ArrayAdapter adapter;
    EditText etOrderQty;
    Context context;
    RequestQueue requestQueue = null;
    Button btnSubmitOrder;
    Button llHistory;
    /**
     * JSON array strings built by submitData. getParams reads them when Volley builds the request,
     * so they must be set before the request is added to the queue.
     */
    String strOrderDetails = "", strItemDetails = "";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ImageView imgToolbarBack;
    /**
     * Refilled from NdSharedValues at each submitData call and copied into the order JSON.
     */
    String strUniqueConsumerId = "", strDistributorId = "", strConsumerAddress = "";
    Spinner spinCylinderType;
    TextView txtExpectedDate, txtQuantity, txtExpectedTime, txtAddress, txtOsBalance, txtStockImbalance,
            txtCustomerTotalAmt, txtCylinderHolding, txtType, tvStockImbalance, tvAddress, tvCustomerTotalAmt,
            tvCylinderHolding, tvExpectedDate, tvOsBalance, tvExpectedTime;
    TextView txt_toolbar_title;

    LinearLayout llViewParent;
    /**
     * Quantity times unit price, computed in submitData and sent as the item's TotalPrice.
     */
    float floatTotalCylAmt = 0;
    /**
     * Loaded in onStart. Spinner position i+1 holds the description of element i, because position
     * 0 is the "Select" placeholder.
     */
    ArrayList<NdCylinderItemIdModel> arrListCylType = new ArrayList<>();
    /**
     * Full 12-hour date-time pattern used to stamp strOrderDate when the user confirms the order.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Supplies the date picker's initial date. Opening the time picker replaces it with a fresh
     * instance, so later date pickers start from that moment.
     */
    Calendar calendar;
    private int CalendarHour, CalendarMinute;
    /**
     * AM/PM suffix chosen by the time picker callback.
     */
    String format;
    /**
     * Set only in the confirm dialog's Submit handler, right before submitData, so it records the
     * confirmation moment.
     */
    String strOrderDate;
    NdGpsTracker gps;
    /**
     * Filled by getLocation. They stay 0.0 until a location is obtained, and afterwards keep the
     * last obtained values when a new one can't be read.
     */
    double latitude, longitude;
    /**
     * floatPrice is the unit price of the selected type from the database; totalAmount is the
     * value shown in txtCustomerTotalAmt.
     */
    float floatPrice = 0, totalAmount = 0;
    NdDatabaseAdapter ndDatabaseAdapter = null;
    long intCylTypeSize = 0;
    /**
     * Date-only pattern for the expected-date text. Joined with the "hh:mm aa" time text, it must
     * match the "dd-MM-yyyy hh:mm a" pattern that onClick parses.
     */
    SimpleDateFormat formatForDate;
    /**
     * Per-type values from the database, shown as "0" when null or empty.
     */
    String strStockImbalance, strAccountImbalance;
    /**
     * Compared during submit validation; the delivery moment must not be earlier than the current
     * minute.
     */
    Date selectedDateTime, currentDateTime;

    /**
     * Everything init and its listeners rely on (preferences, formatters, progress dialog,
     * database adapter) is created before init runs. init formats the default date with
     * formatForDate right away.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_place_order_activity);
        context = NdCustPlaceOrderActivity.this;
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Stopped in onDestroy so queued requests are not left running after the screen closes.
        requestQueue = Volley.newRequestQueue(this);
        calendar = Calendar.getInstance();
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
        formatForDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        progressDialog = new ProgressDialog(NdCustPlaceOrderActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.loading));
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        init();
    }

    /**
     * Stops the queue and releases the GPS tracker that getLocation may have started, then calls
     * super.
     */
    @Override
    protected void onDestroy() {
        requestQueue.stop();
        if (gps != null) {
            gps.stopUsingGPS();
        }
        super.onDestroy();
    }

    /**
     * Reloads the cylinder types on every start, so the list reflects the database each time the
     * screen comes back into view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        arrListCylType = ndDatabaseAdapter.getRspData();
        List<String> cylinders = new ArrayList<String>();
        cylinders.clear();
        // Placeholder at position 0; the spinner listener, the quantity watcher and submit
        // validation all treat position 0 or the text "Select" as no type chosen.
        cylinders.add("Select");
        // For example, stored types A and B give the spinner entries [Select, A, B].
        for (int i = 0; i < arrListCylType.size(); i++) {
            String cylinderName = arrListCylType.get(i).getItemShortDescription();
            cylinders.add(cylinderName);
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cylinders);
        adapter.setDropDownViewResource(R.layout.nd_row_spinner);
        spinCylinderType.setAdapter(adapter);
        intCylTypeSize = ndDatabaseAdapter.getCylTypeSize();
    }

    /**
     * Finds every view, applies the regular typeface and sets text sizes in pixels as the stored
     * screen WIDTH preference times a size factor. A missing WIDTH preference defaults to 0 and
     * gives size 0.
     */
    private void init() {
        objTypefaceRegular = Typeface.createFromAsset(getAssets(), NdConstants.FONT_REGULAR);

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(NdConstants.PLACE_ORDER);
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize050)));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        historyOptions = (LinearLayout) findViewById(R.id.historyOption);
        // Opens the order history directly, without the CLEAR_TOP flag that the llHistory button
        // uses.
        historyOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NdOrderHistoryActivity.class);
                startActivity(intent);
            }
        });

        txtStockImbalance = (TextView) findViewById(R.id.txtStockImbalance);
        txtStockImbalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        txtStockImbalance.setTypeface(objTypefaceRegular);

        txtOsBalance = (TextView) findViewById(R.id.txtOsBalance);
        txtOsBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        txtOsBalance.setTypeface(objTypefaceRegular);

        imgToolbarBack = (ImageView) findViewById(R.id.imgToolbarBack);
        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(this);

        llHistory = (Button) findViewById(R.id.llHistory);
        llHistory.setOnClickListener(this);

        txtType = (TextView) findViewById(R.id.txtType);
        txtType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        txtType.setTypeface(objTypefaceRegular);

        txtQuantity = (TextView) findViewById(R.id.txtQuantity);
        txtQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        txtQuantity.setTypeface(objTypefaceRegular);

        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        tvAddress.setTypeface(objTypefaceRegular);

        tvCylinderHolding = (TextView) findViewById(R.id.tvCylinderHolding);
        tvCylinderHolding.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        tvCylinderHolding.setTypeface(objTypefaceRegular);

        tvExpectedDate = (TextView) findViewById(R.id.tvExpectedDate);
        tvExpectedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        tvExpectedDate.setTypeface(objTypefaceRegular);

        tvExpectedTime = (TextView) findViewById(R.id.tvExpectedTime);
        tvExpectedTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        tvExpectedTime.setTypeface(objTypefaceRegular);

        tvStockImbalance = (TextView) findViewById(R.id.tvStockImbalance);
        tvStockImbalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        tvStockImbalance.setTypeface(objTypefaceRegular);

        tvOsBalance = (TextView) findViewById(R.id.tvOsBalance);
        tvOsBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        tvOsBalance.setTypeface(objTypefaceRegular);

        tvCustomerTotalAmt = (TextView) findViewById(R.id.tvCustomerTotalAmt);
        tvCustomerTotalAmt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        tvCustomerTotalAmt.setTypeface(objTypefaceRegular);

        spinCylinderType = (Spinner) findViewById(R.id.spinCylinderType);
        // Looks up the price and the imbalance values only for a real type (position above 0). It
        // then recomputes the total whenever a quantity is already typed, so changing the type
        // updates the total without editing the quantity.
        spinCylinderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String strCylinderType = parent.getItemAtPosition(position).toString();
                System.out.println("strCylinderType@@@@" + strCylinderType);
                if (parent.getSelectedItemPosition() > 0) {
                    // A database lookup by the displayed description, so descriptions are expected
                    // to identify a type.
                    floatPrice = ndDatabaseAdapter.getCylinderPrice(strCylinderType);
                    strStockImbalance = ndDatabaseAdapter.getStockImbalance(strCylinderType);
                    strAccountImbalance = ndDatabaseAdapter.getAccountImbalance(strCylinderType);
                    if (strStockImbalance != null && !strStockImbalance.equalsIgnoreCase("")) {
                        txtStockImbalance.setText(strStockImbalance);
                    } else {
                        txtStockImbalance.setText("0");
                    }
                    if (strAccountImbalance != null && !strAccountImbalance.equalsIgnoreCase("")) {
                        txtOsBalance.setText(strAccountImbalance);
                    } else {
                        txtOsBalance.setText("0");
                    }
                }

                // Uses the current floatPrice; for example, price 500 and quantity 3 show
                // "1500.0", because a float concatenated to a string keeps its decimal part.
                if (etOrderQty.getText().toString().length() > 0) {
                    String value = etOrderQty.getText().toString();
                    int qty = Integer.parseInt(value);
                    totalAmount = floatPrice * qty;
                    txtCustomerTotalAmt.setText("" + totalAmount);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        txtAddress.setTypeface(objTypefaceRegular);

        // The capitalised address is shown on screen only. submitData reads the address again from
        // shared values, so the order carries the stored text.
        String strConsumerAddress = new NdSharedValues(context).sharedPref_consumerAddress();
        // The length check keeps substring away from an empty address; for example, "main road" is
        // shown as "Main road".
        if (strConsumerAddress.length() >= 1) {
            strConsumerAddress = strConsumerAddress.substring(0, 1).toUpperCase() + strConsumerAddress.substring(1);
            txtAddress.setText(strConsumerAddress);
        } else {
            txtAddress.setText(strConsumerAddress);
        }

        txtCylinderHolding = (TextView) findViewById(R.id.txtCylinderHolding);
        txtCylinderHolding.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        txtCylinderHolding.setTypeface(objTypefaceRegular);

        String strCylinderHolding = new NdSharedValues(context).sharedPref_cylinderHolding();
        // Holding count comes straight from shared values with no formatting.
        txtCylinderHolding.setText(strCylinderHolding);

        txtExpectedDate = (TextView) findViewById(R.id.txtExpectedDate);
        txtExpectedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        txtExpectedDate.setTypeface(objTypefaceRegular);
        txtExpectedDate.setOnClickListener(this);
        // Expected date defaults to today.
        txtExpectedDate.setText(formatForDate.format(calendar.getTime()));

        txtExpectedTime = (TextView) findViewById(R.id.txtExpectedTime);
        txtExpectedTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        txtExpectedTime.setTypeface(objTypefaceRegular);
        txtExpectedTime.setOnClickListener(this);

        // Expected time defaults to the current time, such as "02:05 PM". Together with the date
        // text it forms the string the submit validation parses.
        SimpleDateFormat format_time = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        Date d1 = new Date();
        long milliseconds = d1.getTime();
        String time = format_time.format(milliseconds);
        txtExpectedTime.setText(time);

        txtCustomerTotalAmt = (TextView) findViewById(R.id.txtCustomerTotalAmt);
        txtCustomerTotalAmt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        txtCustomerTotalAmt.setTypeface(objTypefaceRegular);
        txtCustomerTotalAmt.setOnClickListener(this);

        llViewParent = (LinearLayout) findViewById(R.id.llViewParent);

        etOrderQty = (EditText) findViewById(R.id.etOrderQty);
        // Recomputes the total on each edit, but only when a real type is selected. The price is
        // re-read from the database on every change.
        etOrderQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (spinCylinderType.getSelectedItemPosition() != 0) {
                    String strCylinderType = spinCylinderType.getSelectedItem().toString();
                    floatPrice = ndDatabaseAdapter.getCylinderPrice(strCylinderType);
                    System.out.println("Price@@@@" + floatPrice);
                    // Empty text resets the total to "0". A quantity of 0 leaves the previous
                    // total shown, because only positive values recompute it.
                    if (s.length() > 0) {
                        int qty = Integer.parseInt(etOrderQty.getText().toString());
                        if (qty > 0) {
                            String value = s.toString();
                            int qty1 = Integer.parseInt(value);
                            // For example, price 250.5 and quantity 4 give 1002.0.
                            totalAmount = floatPrice * qty1;
                            txtCustomerTotalAmt.setText("" + totalAmount);
                        }
                    } else {
                        txtCustomerTotalAmt.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strCylindertype = spinCylinderType.getSelectedItem().toString();
                if (strCylindertype.equalsIgnoreCase("Select")) {

                }
            }
        });

        btnSubmitOrder = (Button) findViewById(R.id.btnSubmitOrder);
        btnSubmitOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize050)));
        btnSubmitOrder.setTypeface(objTypefaceRegular);
        btnSubmitOrder.setOnClickListener(this);
    }

    /**
     * Dispatches clicks on the views registered with this listener in init, by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llToolbarBack:
                finish();
                break;

            case R.id.txtExpectedDate:

                // The picker opens on the date held in calendar. Its result is written as
                // dd-MM-yyyy, and only that date part is used later.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        txtExpectedDate.setText(formatForDate.format(newDate.getTime()));
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Minimum date is now, so days before today can't be picked; the time part is
                // still checked at submit.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.show();

                break;

            case R.id.txtExpectedTime:
                // A fresh calendar makes the picker open at the current hour and minute; the false
                // argument asks for the 12-hour picker layout.
                calendar = Calendar.getInstance();
                CalendarHour = calendar.get(Calendar.HOUR_OF_DAY);
                CalendarMinute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Convert the 24-hour value to 12-hour display with AM/PM
                        if (hourOfDay == 0) {
                            hourOfDay += 12;
                            format = "AM";
                        } else if (hourOfDay == 12) {
                            format = "PM";
                        } else if (hourOfDay > 12) {
                            hourOfDay -= 12;
                            format = "PM";
                        } else {
                            format = "AM";
                        }
                        txtExpectedTime.setText(String.format("%02d:%02d", hourOfDay, minute) + " " + format);
                    }
                }, CalendarHour, CalendarMinute, false);
                timePickerDialog.show();
                break;

            case R.id.llHistory:
                Intent intent = new Intent(context, NdOrderHistoryActivity.class);
                // If the history screen is already in the back stack, the screens above it are
                // cleared and that instance comes forward instead of a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.btnSubmitOrder:
                // The location is read before validation, so coordinates are refreshed on every
                // submit tap even when validation then fails.
                getLocation();
                String date = txtExpectedDate.getText().toString();
                String time = txtExpectedTime.getText().toString();
                String dateTime = date + " " + time;
                System.out.println("dateTime = " + dateTime);
                try {
                    // Parses the displayed date and time back into a Date. The current time is
                    // formatted and parsed again so both values are cut to the minute.
                    selectedDateTime = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).parse(dateTime);
                    String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(new Date());
                    // For example, at 10:30:45 on the same day a chosen 10:30 AM equals the
                    // truncated current time and passes the >= 0 check.
                    currentDateTime = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).parse(currentDateTimeString);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Exception@@@" + e);
                }

                // Checks run in order: type chosen, quantity non-empty and nonzero, quantity
                // positive, delivery moment not in the past. Each failure shows its own
                // non-cancelable alert.
                if (!spinCylinderType.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    if (!etOrderQty.getText().toString().equalsIgnoreCase("") && Integer.parseInt(etOrderQty.getText().toString()) != 0) {
                        if (Integer.parseInt(etOrderQty.getText().toString()) > 0) {
                            if (selectedDateTime.compareTo(currentDateTime) >= 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("Place Order");
                                builder.setMessage("Do you want to submit order ?");
                                builder.setCancelable(false);
                                // Only the Submit button leads to submitData; Cancel just
                                // dismisses, and the dialog can't be cancelled by tapping outside.
                                builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        strOrderDate = dateFormatter.format(new Date());

                                        submitData();
                                    }
                                });

                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.show();
                            } else {
                                alertDialog(NdConstants.strSelectValidDateTime, NdConstants.strAlert, false);
                            }
                        } else {
                            alertDialog(NdConstants.strEnterValidQuantity, NdConstants.strAlert, false);
                        }
                    } else {
                        alertDialog(NdConstants.strEnterCylinderQty, NdConstants.strAlert, false);
                    }
                } else {
                    alertDialog(NdConstants.strSelectCylinderType, NdConstants.strAlert, false);
                }
                break;
        }
    }

    /**
     * Builds the item details and the order details as one-element JSON arrays. It then sends them
     * when a network is available and otherwise stores them locally. It relies on strOrderDate
     * being set by the confirm dialog and on coordinates from getLocation.
     */
    private void submitData() {
        strUniqueConsumerId = new NdSharedValues(context).sharedPref_uniqueId();
        strDistributorId = new NdSharedValues(context).sharedPref_distributorId();
        strConsumerAddress = new NdSharedValues(context).sharedPref_consumerAddress();

        JSONArray itemDetailJsonArray1 = new JSONArray();
        JSONObject itemDetailJsonObject1 = new JSONObject();

        String strCylinderType = spinCylinderType.getSelectedItem().toString();
        // The database returns the item id as text, which is parsed to an int for the JSON.
        int itemID = Integer.parseInt(ndDatabaseAdapter.getCylinderItemId(strCylinderType));
        float cylinderPrice = ndDatabaseAdapter.getCylinderPrice(strCylinderType);
        floatTotalCylAmt = Integer.parseInt(etOrderQty.getText().toString()) * cylinderPrice;

        try {
            itemDetailJsonObject1.put(NdConstants.ItemId, itemID);
            itemDetailJsonObject1.put(NdConstants.ItemDesc, strCylinderType);
            // Quantity goes in as the raw EditText string, while Price and TotalPrice go in as
            // numbers.
            itemDetailJsonObject1.put(NdConstants.CylinderQty, etOrderQty.getText().toString());
            itemDetailJsonObject1.put(NdConstants.Price, cylinderPrice);
            itemDetailJsonObject1.put(NdConstants.TotalPrice, floatTotalCylAmt);
            itemDetailJsonArray1.put(itemDetailJsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        strItemDetails = itemDetailJsonArray1.toString();
        System.out.println("strItemDetails 2" + strItemDetails);

        String exDate = txtExpectedDate.getText().toString();
        String exTime = txtExpectedTime.getText().toString();
        // Expected delivery is sent in the same "dd-MM-yyyy hh:mm a" text form the validation
        // parsed.
        String strDateTime = exDate + " " + exTime;

        System.out.println("strDateTime " + strDateTime);
        System.out.println("exTime " + exTime);
        JSONObject orderDetailJsonObject = new JSONObject();
        JSONArray orderDetailJsonArray = new JSONArray();
        try {
            orderDetailJsonObject.put(NdConstants.UniqueConsumerId, strUniqueConsumerId);
            orderDetailJsonObject.put(NdConstants.DistributorId, strDistributorId);
            orderDetailJsonObject.put(NdConstants.DelieveryAddress, strConsumerAddress);
            orderDetailJsonObject.put(NdConstants.ExpectedDeliveryDate, strDateTime);
            orderDetailJsonObject.put(NdConstants.OrderDate, strOrderDate);
            // Coordinates are 0.0 when no location has been obtained since the screen opened.
            orderDetailJsonObject.put(NdConstants.Latitude, latitude);
            orderDetailJsonObject.put(NdConstants.Longitude, longitude);
            orderDetailJsonArray.put(orderDetailJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        strOrderDetails = orderDetailJsonArray.toString();

        System.out.println("strOrderDetails@@@ " + strOrderDetails);
        if (NdConstants.isNetworkAvailable(NdCustPlaceOrderActivity.this)) {
            // Clearing the cache keeps Volley from answering this request from a stored response.
            requestQueue.getCache().clear();

            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    NdConstants.url("https://orders.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/PlaceOrder"),
                    new GetResponse(), new GetError()) {
                // Called by Volley when it builds the request, so it reads the strOrderDetails and
                // strItemDetails set above. MobOrderId is always "0" here.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(NdConstants.MobOrderId, "0");
                    params.put(NdConstants.OrderDetails, strOrderDetails);
                    params.put(NdConstants.ItemDetails, strItemDetails);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            // No network: keep the order locally
            ArrayList<NdCustPlaceOrderModel> placeOrderModelArrayList = new ArrayList<>();
            NdCustPlaceOrderModel placeOrderModel = new NdCustPlaceOrderModel();
            placeOrderModel.setOrderDetail(strOrderDetails);
            placeOrderModel.setItemDetail(strItemDetails);
            placeOrderModel.setDate(strOrderDate);
            placeOrderModel.setInternet("0");
            placeOrderModelArrayList.add(placeOrderModel);
            ndDatabaseAdapter.insertOrder(placeOrderModelArrayList);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("Offline Order Placed");
            alertDialogBuilder.setMessage(NdConstants.offline_order_message);
            alertDialogBuilder.setIcon(R.drawable.alert_success);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closes the screen once the user acknowledges the offline order.
                    finish();
                }
            });
            alertDialogBuilder.show();
        }
    }

    /**
     * Shows a non-cancelable message whose OK button only closes the dialog. status picks the
     * success icon or the alert icon.
     */
    private void alertDialog(String strMessage, String strTitle, boolean status) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(strTitle);
        alertDialogBuilder.setMessage(strMessage);
        alertDialogBuilder.setIcon(status ? R.drawable.alert_success : R.drawable.alert_circle_48);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Stops any earlier tracker before creating a new one, so at most one is active. When no
     * location can be read it shows the settings alert and leaves latitude and longitude
     * unchanged.
     */
    public void getLocation() {
        if (gps != null) {
            gps.stopUsingGPS();
        }
        gps = new NdGpsTracker(NdCustPlaceOrderActivity.this);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            gps.showSettingsAlert();
        }
    }

    /**
     * Handles a failed order request. Timeouts and lost connections keep the screen open so the
     * user can submit again. Any other error shows a toast and closes the screen, and in neither
     * case is the order stored locally.
     */
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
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
                alertDialogBuilder.show();
            } else {
                Toast.makeText(context, NdConstants.Something_went_wrong, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Expects a JSON object whose PlaceOrderResult object carries Status and IsPriceChange. A
     * missing key throws JSONException, which is caught and shown as a toast.
     */
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println("NDPlaceOrderResponse - " + response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject result = jsonObject.getJSONObject(NdConstants.PlaceOrderResult);

                if ((result.getString(NdConstants.Status)).equalsIgnoreCase(NdConstants.Success)) {
                    // A success with a price change shows an alert with status false, so the
                    // screen stays open. A plain success shows a success dialog whose OK closes
                    // the screen.
                    if ((result.getString(NdConstants.IsPriceChange)).equalsIgnoreCase("Yes")) {
                        showDialog(NdConstants.strPriceChange, NdConstants.strAlert, false);
                    } else {
                        NdConstants.showToast(NdCustPlaceOrderActivity.this, NdConstants.orderPlacedSuccessfully);
                        showDialog("Order placed successfully", "Successful", true);
                    }
                } else {
                    NdConstants.showToast(NdCustPlaceOrderActivity.this, NdConstants.Something_went_wrong);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                NdConstants.showToast(NdCustPlaceOrderActivity.this, NdConstants.Something_went_wrong);
            }
            // Runs after both the normal path and the caught JSONException path, so the progress
            // dialog is dismissed for every reply that reaches this listener.
            progressDialog.dismiss();
        }
    }

    /**
     * Works like alertDialog, except that OK also finishes the activity when status is true.
     * status is final because the inner click listener reads it.
     */
    private void showDialog(String strMessage, String strTitle, final boolean status) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(strTitle);
        alertDialogBuilder.setMessage(strMessage);
        alertDialogBuilder.setIcon(status ? R.drawable.alert_success : R.drawable.alert_circle_48);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (status) {
                    finish();
                }
            }
        });
        alertDialogBuilder.show();
    }
}
