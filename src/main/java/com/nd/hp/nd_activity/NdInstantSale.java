/*
 * Records an on-the-spot cylinder sale, either to a registered consumer found through a server
 * search or to a walk-in buyer whose details are typed in. onCreate binds both forms, and a radio
 * group shows one of them. Unit prices come from the local database, and totals are recomputed as
 * quantities are typed. For registered sales, a search fills two lists through GetResponse,
 * picking a consumer sets the static consumerId and a per-consumer cylinder spinner, and
 * submission needs a confirmation dialog. Unregistered orders go straight to the server, or into
 * local storage when offline, through one lazily created Volley queue and a shared progress
 * dialog.
 */
package com.nd.hp.nd_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.nd.hp.nd_constants.CustomEditText;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdGpsTracker;
import com.nd.hp.nd_constants.NdNetworkUtil;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCurrentPendingStockModel;
import com.nd.hp.nd_model.NdCylinderItemIdModel;
import com.nd.hp.nd_model.NdInstantSaleConsumerDetailsModel;
import com.nd.hp.nd_model.NdInstantSaleCylinderDetailsModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
 * One screen holding both sale forms. Fields ending in Reg are bound to the registered-consumer
 * widgets in init, and fields without that suffix belong to the unregistered form.
 */
public class NdInstantSale extends AppCompatActivity {
    ListView consumerListView;
    /**
     * Listeners and validators test positions, not text. Index 0 "Select" is the placeholder that
     * both validators reject, and index 1 "CASH" is the only choice that reveals the
     * amount-received row, so reordering this array changes behaviour.
     */
    String[] paymentOptionsArray = {"Select", "CASH", "CHEQUE"};
    NdDatabaseAdapter adapter;
    LinearLayout unregisteredLayout, registeredLayout, paymentCashLayout, listViewLayout, cylinderLayoutReg, llToolbarBack, paymentCashLayoutReg;
    EditText nameEditTextReg, filledQuantityEditTextReg, emptyQuantityEditTextReg, amountReceivedEditTextReg;
    Spinner paymentOptionSpinner, cylinderTypeSpinner, cylinderTypeSpinnerReg, paymentOptionSpinnerReg;
    TextView cylinderPrice, cylinderTypeViewReg, paymentOptionViewReg, amountViewReg, filledCylinderViewReg, emptyCylinderViewReg, nameViewReg, cylinderImbalanceViewReg, cylinderImbalanceReg,
            cylinderPriceViewReg, cylinderPriceReg, cashImbalanceViewReg, cashImbalanceReg, totalPriceReg, totalPriceViewReg, txt_toolbar_title;
    RadioGroup toSaleRadioGroup;
    RadioButton toRegisteredUser, toUnRegisteredUser;
    Typeface objTypefaceRegular;
    TextView nameView, mobileNumberView, addressView, cylinderTypeView, filledCylinderView, emptyCylinderView, paymentOptionView, amountView, cylinderPriceView, totalPriceView, totalPrice;
    CustomEditText nameEditText;
    EditText mobileNoEditText, addressEditText, filledQuantityEditText, emptyQuantityEditText;
    Button submitOrder;
    EditText amountReceivedEditText;
    ImageView searchImageView;
    private SimpleDateFormat dateFormatter;
    /**
     * Cylinder catalogue read from the local database. onCreate replaces this initial empty list
     * with the result of getCylinderTypeDetails.
     */
    ArrayList<NdCylinderItemIdModel> cylinderDetailsList = new ArrayList<>();
    /**
     * Spinner entries for the unregistered form, with "Select" inserted at index 0 after
     * filtering.
     */
    ArrayList<String> cylinderNameListUnReg = new ArrayList<>();
    /**
     * Cylinder rows for every consumer returned by the last search. Each row carries its own
     * consumer id, so one list serves all of them and is filtered when a consumer is picked.
     */
    ArrayList<NdInstantSaleCylinderDetailsModel> conCylinderDetailsList = new ArrayList<>();
    /**
     * Consumers from the last search. It is built in the same order as consumerList, so a
     * list-view position indexes both lists.
     */
    ArrayList<NdInstantSaleConsumerDetailsModel> consumerDetailsList = new ArrayList<>();
    /**
     * Display strings of the form "consumerNo name" for the result list. The list is final because
     * an adapter is built over it, so its contents are cleared and refilled in place.
     */
    final ArrayList<String> consumerList = new ArrayList<>();
    /**
     * Spinner entries for the consumer picked from the result list, with "Select" at index 0.
     */
    ArrayList<String> cylinderNameListReg = new ArrayList<>();
    Context context;
    NdGpsTracker gps;
    /**
     * Coordinates are read once by setLocation during onCreate and sent as strings with every
     * order. They stay 0.0 if never assigned.
     */
    double latitude;
    double longitude;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Shown before each network request and dismissed by the matching response or error listener.
     * It is not cancelable, so the user cannot close it while a request runs.
     */
    ProgressDialog progressDialog;
    /**
     * Static, so these values are shared by every instance of this activity. consumerId is set
     * when a search result is tapped. itemId is set at submit and is read again by the offline
     * stock update.
     */
    static String consumerId, itemId;
    /**
     * Set only on the unregistered path just before submitting, so the offline branch of
     * submitOrderUnRegistered can adjust local stock by these counts.
     */
    static int soldFilledCylinders, receivedEmptyCylinders;
    /**
     * Created on first use by getSharedRequestQueue and stopped in onDestroy.
     */
    private RequestQueue sharedRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_instant_sale);
        context = this;
        adapter = new NdDatabaseAdapter(context);
        // Private preferences from which the screen width is read under NdConstants.WIDTH to scale
        // text sizes.
        sharedPreferences = context.getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
        // Order dates use day-month-year with a 12-hour clock and an AM/PM marker. Locale.ENGLISH
        // keeps the marker text the same whatever the device language.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);

        //define toolbar
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        // Text size in pixels is the stored width times a factor. If no width was saved, getInt
        // returns 0 and the size becomes 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(NdConstants.INSTANT_SALE);
        // Tapping the toolbar back area just closes this activity.
        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //define progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        init();
        setLocation();

        // Fills the unregistered cylinder spinner from the locally stored catalogue.
        cylinderDetailsList = adapter.getCylinderTypeDetails();
        cylinderNameListUnReg.clear();
        for (NdCylinderItemIdModel cylinderDetails : cylinderDetailsList) {
            // Entries whose description equals "425 KG" are left out of the unregistered choices,
            // compared ignoring case, so "425 kg" is skipped too.
            if (!cylinderDetails.getItemShortDescription().equalsIgnoreCase("425 KG"))
                cylinderNameListUnReg.add(cylinderDetails.getItemShortDescription());
        }
        // The placeholder is inserted after filtering so it always sits at index 0, which every
        // listener and validator treats as no choice.
        cylinderNameListUnReg.add(0, "Select");
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, cylinderNameListUnReg);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cylinderTypeSpinner.setAdapter(stringArrayAdapter);

        // This only switches which form is visible. The submit button picks its path from
        // toRegisteredUser.isChecked(), not from layout visibility.
        toSaleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.radioButtonRegistered) {
                    registeredLayout.setVisibility(View.VISIBLE);
                    unregisteredLayout.setVisibility(View.GONE);
                } else {
                    unregisteredLayout.setVisibility(View.VISIBLE);
                    registeredLayout.setVisibility(View.GONE);
                }
            }
        });

        // The payment spinners are bound in init before these listeners are set here.
        paymentOptionSpinnerReg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is CASH, so only cash shows the amount row. Choosing CHEQUE or Select
                // hides it, and submit then sends "0" as the paid amount because it checks that
                // row's visibility.
                if (position == 1) {
                    paymentCashLayoutReg.setVisibility(View.VISIBLE);
                    amountReceivedEditTextReg.requestFocus();
                } else
                    paymentCashLayoutReg.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        paymentOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    paymentCashLayout.setVisibility(View.VISIBLE);
                    amountReceivedEditText.requestFocus();
                } else
                    paymentCashLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The search text must be non-blank after trimming, but the untrimmed text is what gets
        // sent.
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(nameEditTextReg.getText().toString().trim())) {
                    downloadConsumerDetails(nameEditTextReg.getText().toString());
                } else {
                    nameEditTextReg.setError("Please enter name or consumer no");
                }
            }
        });

        cylinderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the unit price label is refreshed here. The unregistered total is
                // recomputed by the filled-quantity watcher, not by this listener.
                if (position != 0) {
                    String cylinderType = cylinderTypeSpinner.getSelectedItem().toString();
                    float cylinderRate = adapter.getCylinderPrice(cylinderType);
                    cylinderPrice.setText(String.valueOf(cylinderRate));
                    filledQuantityEditText.requestFocus();
                } else {
                    cylinderPrice.setText("0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Recomputes the registered total on each keystroke using the database price of the
        // selected cylinder type.
        filledQuantityEditTextReg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The registered spinner has no adapter until a consumer is picked, so its
                // position is then -1 (AdapterView.INVALID_POSITION). Both -1 and the placeholder
                // at 0 skip the calculation.
                if (cylinderTypeSpinnerReg.getSelectedItemPosition() != -1 && cylinderTypeSpinnerReg.getSelectedItemPosition() != 0) {
                    String cylinderType = cylinderTypeSpinnerReg.getSelectedItem().toString();
                    float cylinderRate = adapter.getCylinderPrice(cylinderType);
                    if (s.length() > 0) {
                        // The total is the float rate times the typed count; for example, a rate
                        // of 1250.5 and a count of 3 gives "3751.5". An empty field or a count of
                        // 0 shows "0".
                        int cylinderCount = Integer.parseInt(filledQuantityEditTextReg.getText().toString());
                        if (cylinderCount > 0) {
                            totalPriceReg.setText(String.valueOf(cylinderRate * cylinderCount));
                        } else {
                            totalPriceReg.setText("0");
                        }
                    } else {
                        totalPriceReg.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        filledQuantityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The unregistered spinner always has an adapter from onCreate, so only the
                // placeholder position is excluded. When it is selected, the total label is left
                // as it was.
                if (cylinderTypeSpinner.getSelectedItemPosition() != 0) {
                    String cylinderType = cylinderTypeSpinner.getSelectedItem().toString();
                    float cylinderRate = adapter.getCylinderPrice(cylinderType);
                    if (s.length() > 0) {
                        // Same calculation as the registered watcher, written to the unregistered
                        // total label.
                        int cylinderCount = Integer.parseInt(filledQuantityEditText.getText().toString());
                        if (cylinderCount > 0) {
                            totalPrice.setText(String.valueOf(cylinderRate * cylinderCount));
                        } else {
                            totalPrice.setText("0");
                        }
                    } else {
                        totalPrice.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nameEditTextReg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the name field hides the cylinder section. It does not reset consumerId
                // or the registered spinner.
                if (s.length() == 0) {
                    cylinderLayoutReg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sale path is chosen by which radio button is checked.
                if (toRegisteredUser.isChecked()) {
                    // After validation, the registered path asks for confirmation, showing filled
                    // minus empty; for example, 5 filled and 2 empty shows "Quantity = 3". Both
                    // parses are reached only after validateRegistered has confirmed the fields
                    // are filled.
                    if (validateRegistered()) {
                        int cylinderCount = Integer.parseInt(filledQuantityEditTextReg.getText().toString());
                        int emptyCylinderCount = Integer.parseInt(emptyQuantityEditTextReg.getText().toString());
                        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
                        alertDialogBuilder.setTitle("Your current imbalance");
                        alertDialogBuilder.setMessage("Quantity = " + String.valueOf(cylinderCount - emptyCylinderCount));
                        alertDialogBuilder.setIcon(R.drawable.alert_circle_48);
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Runs only on OK, and re-reads the spinner and fields at click
                                // time, so edits made while the dialog was open would be used.
                                itemId = adapter.getCylinderItemId(cylinderTypeSpinnerReg.getSelectedItem().toString());
                                JSONArray jsonArray = new JSONArray();
                                float unitPrice = adapter.getCylinderPrice(cylinderTypeSpinnerReg.getSelectedItem().toString());
                                // The unit rate is rounded to 2 places before multiplying, and the
                                // product is rounded again when stored; for example, a float near
                                // 1250.499 rounds to 1250.5, and 2 filled cylinders give 2501.0.
                                double rate = round(unitPrice, 2);
                                int filledCylinder = Integer.parseInt(filledQuantityEditTextReg.getText().toString());
                                double totalPrice = rate * filledCylinder;
                                String amountReceived;
                                // The paid amount is taken from the field only when the cash row
                                // is showing; otherwise "0" is sent.
                                if (paymentCashLayoutReg.getVisibility() == View.VISIBLE) {
                                    amountReceived = amountReceivedEditTextReg.getText().toString();
                                } else amountReceived = "0";

                                Calendar calendar = Calendar.getInstance();
                                Date date = calendar.getTime();
                                String orderDate = dateFormatter.format(date);

                                JSONObject valuesObject = new JSONObject();
                                try {
                                    // The registered payload identifies the buyer only by the
                                    // static consumerId from the list selection, with no name,
                                    // mobile or address.
                                    valuesObject.put(NdConstants.UniqueConsumerId, consumerId);
                                    valuesObject.put(NdConstants.DeliveryBoyId, new NdSharedValues(context).sharedPref_uniqueId());
                                    valuesObject.put(NdConstants.OrderDate, orderDate);
                                    valuesObject.put(NdConstants.ItemId, itemId);
                                    valuesObject.put(NdConstants.FilledQuantity, filledQuantityEditTextReg.getText().toString());
                                    valuesObject.put(NdConstants.EmptyQuantity, emptyQuantityEditTextReg.getText().toString());
                                    valuesObject.put(NdConstants.Price, rate);
                                    valuesObject.put(NdConstants.TotalPrice, round(totalPrice, 2));
                                    valuesObject.put(NdConstants.PaidAmount, amountReceived);
                                    valuesObject.put(NdConstants.PaymentType, paymentOptionSpinnerReg.getSelectedItem().toString());
                                    valuesObject.put(NdConstants.Latitude, String.valueOf(latitude));
                                    valuesObject.put(NdConstants.Longitude, String.valueOf(longitude));
                                    // The single order object is wrapped in an array, and the
                                    // array's text becomes the OrderDtls request parameter.
                                    jsonArray.put(valuesObject);
                                    submitOrderRegistered(jsonArray.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        alertDialogBuilder.setNegativeButton(NdConstants.Cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialogBuilder.show();
                    }
                } else {
                    // The unregistered path submits straight away, with no confirmation dialog.
                    if (validateUnRegistered()) {
                        itemId = adapter.getCylinderItemId(cylinderTypeSpinner.getSelectedItem().toString());
                        JSONArray jsonArray = new JSONArray();
                        float unitPrice = adapter.getCylinderPrice(cylinderTypeSpinner.getSelectedItem().toString());
                        double rate = round(unitPrice, 2);
                        int filledCylinder = Integer.parseInt(filledQuantityEditText.getText().toString());
                        double totalPrice = rate * filledCylinder;
                        String amountReceived;
                        if (paymentCashLayout.getVisibility() == View.VISIBLE) {
                            amountReceived = amountReceivedEditText.getText().toString();
                        } else amountReceived = "0";

                        Calendar calendar = Calendar.getInstance();
                        Date date = calendar.getTime();
                        String orderDate = dateFormatter.format(date);

                        JSONObject valuesObject = new JSONObject();
                        try {
                            // Unlike the registered payload, this one carries the distributor id
                            // and the buyer's typed name, mobile and address instead of a consumer
                            // id.
                            valuesObject.put(NdConstants.DistId, new NdSharedValues(context).sharedPref_distributorId());
                            valuesObject.put(NdConstants.DeliveryBoyId, new NdSharedValues(context).sharedPref_uniqueId());
                            valuesObject.put(NdConstants.OrderDate, orderDate);
                            valuesObject.put(NdConstants.Name, nameEditText.getText().toString());
                            valuesObject.put(NdConstants.MobileNo, mobileNoEditText.getText().toString());
                            valuesObject.put(NdConstants.Address, addressEditText.getText().toString());
                            valuesObject.put(NdConstants.ItemId, itemId);
                            valuesObject.put(NdConstants.FilledQuantity, filledQuantityEditText.getText().toString());
                            valuesObject.put(NdConstants.EmptyQuantity, emptyQuantityEditText.getText().toString());
                            valuesObject.put(NdConstants.Price, rate);
                            valuesObject.put(NdConstants.TotalPrice, round(totalPrice, 2));
                            valuesObject.put(NdConstants.PaidAmount, amountReceived);
                            valuesObject.put(NdConstants.PaymentType, paymentOptionSpinner.getSelectedItem().toString());
                            valuesObject.put(NdConstants.Latitude, String.valueOf(latitude));
                            valuesObject.put(NdConstants.Longitude, String.valueOf(longitude));
                            jsonArray.put(valuesObject);
                            // The counts are stored in static fields before submitting, because
                            // the offline branch of submitOrderUnRegistered reads them to update
                            // local stock.
                            soldFilledCylinders = Integer.parseInt(filledQuantityEditText.getText().toString());
                            receivedEmptyCylinders = Integer.parseInt(emptyQuantityEditText.getText().toString());
                            submitOrderUnRegistered(jsonArray.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds every view used by both forms and sizes label text from the saved screen width. It
     * must run before onCreate attaches adapters and listeners.
     */
    public void init() {
        listViewLayout = (LinearLayout) findViewById(R.id.listViewLinearLayout);
        searchImageView = (ImageView) findViewById(R.id.searchImageView);
        consumerListView = (ListView) findViewById(R.id.consumerListView);
        cylinderLayoutReg = (LinearLayout) findViewById(R.id.cylinderLayoutReg);
        toSaleRadioGroup = (RadioGroup) findViewById(R.id.instantSaleRadioGroup);
        toRegisteredUser = (RadioButton) findViewById(R.id.radioButtonRegistered);
        toUnRegisteredUser = (RadioButton) findViewById(R.id.radioButtonUnRegistered);
        unregisteredLayout = (LinearLayout) findViewById(R.id.unRegisteredUserLayout);
        registeredLayout = (LinearLayout) findViewById(R.id.registeredUserLayout);
        paymentCashLayout = (LinearLayout) findViewById(R.id.paymentCashLayout);
        paymentCashLayoutReg = (LinearLayout) findViewById(R.id.paymentCashLayoutReg);
        nameEditTextReg = (EditText) findViewById(R.id.userNameEditTextReg);
        amountReceivedEditTextReg = (EditText) findViewById(R.id.amountReceivedEditTextReg);
        cylinderTypeSpinnerReg = (Spinner) findViewById(R.id.cylinderTypeSpinnerReg);
        paymentOptionSpinnerReg = (Spinner) findViewById(R.id.paymentTypeSpinnerReg);
        nameEditText = (CustomEditText) findViewById(R.id.userNameEditText);
        // Passes CustomEditText a pattern of letters and spaces for the unregistered name field.
        nameEditText.setInputFilter("[a-zA-Z ]+");
        mobileNoEditText = (EditText) findViewById(R.id.mobileNoEditText);
        addressEditText = (EditText) findViewById(R.id.addressEditText);
        amountReceivedEditText = (EditText) findViewById(R.id.amountReceivedEditText);
        toRegisteredUser = (RadioButton) findViewById(R.id.radioButtonRegistered);
        toRegisteredUser.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        toRegisteredUser.setTypeface(objTypefaceRegular);
        toUnRegisteredUser = (RadioButton) findViewById(R.id.radioButtonUnRegistered);
        toUnRegisteredUser.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        toUnRegisteredUser.setTypeface(objTypefaceRegular);
        filledQuantityEditText = (EditText) findViewById(R.id.filledQuantityEditText);
        filledQuantityEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        filledQuantityEditText.setTypeface(objTypefaceRegular);
        emptyQuantityEditText = (EditText) findViewById(R.id.emptyQuantityEditText);
        emptyQuantityEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        emptyQuantityEditText.setTypeface(objTypefaceRegular);
        filledQuantityEditTextReg = (EditText) findViewById(R.id.filledQuantityEditTextReg);
        filledQuantityEditTextReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        filledQuantityEditTextReg.setTypeface(objTypefaceRegular);
        emptyQuantityEditTextReg = (EditText) findViewById(R.id.emptyQuantityEditTextReg);
        emptyQuantityEditTextReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        emptyQuantityEditTextReg.setTypeface(objTypefaceRegular);
        paymentOptionSpinner = (Spinner) findViewById(R.id.paymentTypeSpinner);
        cylinderTypeSpinner = (Spinner) findViewById(R.id.cylinderTypeSpinnerStockTransfer);
        nameView = (TextView) findViewById(R.id.userNameView);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        nameView.setTypeface(objTypefaceRegular);
        mobileNumberView = (TextView) findViewById(R.id.mobileNoView);
        mobileNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        mobileNumberView.setTypeface(objTypefaceRegular);
        addressView = (TextView) findViewById(R.id.addressView);
        addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        addressView.setTypeface(objTypefaceRegular);
        cylinderTypeView = (TextView) findViewById(R.id.cylinderTypeViewStockTransfer);
        cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderTypeView.setTypeface(objTypefaceRegular);
        filledCylinderView = (TextView) findViewById(R.id.filledQuantityView);
        filledCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        filledCylinderView.setTypeface(objTypefaceRegular);
        emptyCylinderView = (TextView) findViewById(R.id.emptyQuantityView);
        emptyCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        emptyCylinderView.setTypeface(objTypefaceRegular);
        paymentOptionView = (TextView) findViewById(R.id.paymentOptionView);
        paymentOptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        paymentOptionView.setTypeface(objTypefaceRegular);
        amountView = (TextView) findViewById(R.id.amountView);
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        amountView.setTypeface(objTypefaceRegular);
        cylinderPriceView = (TextView) findViewById(R.id.cylinderPriceView);
        cylinderPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderPriceView.setTypeface(objTypefaceRegular);
        totalPriceView = (TextView) findViewById(R.id.totalPriceView);
        totalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        totalPriceView.setTypeface(objTypefaceRegular);
        cylinderPrice = (TextView) findViewById(R.id.cylinderPrice);
        cylinderPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderPrice.setTypeface(objTypefaceRegular);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        totalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        totalPrice.setTypeface(objTypefaceRegular);
        cylinderImbalanceViewReg = (TextView) findViewById(R.id.cylinderImbalanceViewReg);
        cylinderImbalanceViewReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderImbalanceViewReg.setTypeface(objTypefaceRegular);
        cylinderImbalanceReg = (TextView) findViewById(R.id.cylinderImbalanceReg);
        cylinderImbalanceReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderImbalanceReg.setTypeface(objTypefaceRegular);
        cylinderPriceViewReg = (TextView) findViewById(R.id.cylinderPriceViewReg);
        cylinderPriceViewReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderPriceViewReg.setTypeface(objTypefaceRegular);
        cashImbalanceViewReg = (TextView) findViewById(R.id.cashImbalanceViewReg);
        cashImbalanceViewReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cashImbalanceViewReg.setTypeface(objTypefaceRegular);
        cashImbalanceReg = (TextView) findViewById(R.id.cashImbalanceReg);
        cashImbalanceReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cashImbalanceReg.setTypeface(objTypefaceRegular);
        cylinderPriceReg = (TextView) findViewById(R.id.cylinderPriceReg);
        cylinderPriceReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderPriceReg.setTypeface(objTypefaceRegular);
        totalPriceViewReg = (TextView) findViewById(R.id.totalPriceViewReg);
        totalPriceViewReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        totalPriceViewReg.setTypeface(objTypefaceRegular);
        totalPriceReg = (TextView) findViewById(R.id.totalPriceReg);
        totalPriceReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        totalPriceReg.setTypeface(objTypefaceRegular);
        nameViewReg = (TextView) findViewById(R.id.userNameViewReg);
        nameViewReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        nameViewReg.setTypeface(objTypefaceRegular);

        filledCylinderViewReg = (TextView) findViewById(R.id.filledQuantityViewReg);
        filledCylinderViewReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        filledCylinderViewReg.setTypeface(objTypefaceRegular);
        emptyCylinderViewReg = (TextView) findViewById(R.id.emptyQuantityViewReg);
        emptyCylinderViewReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        emptyCylinderViewReg.setTypeface(objTypefaceRegular);
        cylinderTypeViewReg = (TextView) findViewById(R.id.cylinderTypeViewReg);
        cylinderTypeViewReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        cylinderTypeViewReg.setTypeface(objTypefaceRegular);
        paymentOptionViewReg = (TextView) findViewById(R.id.paymentOptionViewReg);
        paymentOptionViewReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        paymentOptionViewReg.setTypeface(objTypefaceRegular);
        amountViewReg = (TextView) findViewById(R.id.amountViewReg);
        amountViewReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        amountViewReg.setTypeface(objTypefaceRegular);
        submitOrder = (Button) findViewById(R.id.submitOrderInstantSale);
        submitOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        submitOrder.setTypeface(objTypefaceRegular);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, paymentOptionsArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentOptionSpinner.setAdapter(dataAdapter);
        paymentOptionSpinnerReg.setAdapter(dataAdapter);
    }

    /**
     * Searches consumers by the given name or number, sending the distributor id along with it.
     * GetResponse parses the reply into the two consumer lists, and GetError handles failures.
     * With no network, an alert is shown and nothing is requested.
     */
    private void downloadConsumerDetails(final String conNameNo) {
        if (NdConstants.isNetworkAvailable(context)) {
            RequestQueue requestQueue = getSharedRequestQueue();
            // Clearing the queue's cache before each search means a repeated query is fetched
            // fresh rather than served from a cached response.
            requestQueue.getCache().clear();
            // The progress dialog is shown before enqueueing, and GetResponse or GetError
            // dismisses it.
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, NdConstants.url("https://app-backend.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ConsumerDetails"), new GetResponse(), new GetError()) {
                // The overridden parameter map supplies the search text under SearchDtls and the
                // distributor id under DistId.
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> myMap = new HashMap<>();
                    myMap.put(NdConstants.SearchDtls, conNameNo);
                    myMap.put(NdConstants.DistId, new NdSharedValues(context).sharedPref_distributorId());
                    return myMap;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            android.support.v7.app.AlertDialog.Builder adb = new android.support.v7.app.AlertDialog.Builder(context);
            adb.setTitle("Please check your network connection.");
            adb.setIcon(R.drawable.alert_circle_48);
            adb.setCancelable(false);
            adb.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            adb.show();
        }
    }

    /**
     * Shows the search results and wires row taps. A tap sets the static consumerId, fills the
     * registered cylinder spinner with that consumer's rows from conCylinderDetailsList, and
     * attaches a listener that shows price and imbalances. It relies on GetResponse having filled
     * both lists first.
     */
    public void populateConsumerListView() {
        if (consumerList.size() > 0)
            consumerList.clear();
        for (NdInstantSaleConsumerDetailsModel consumerDetailsModels : consumerDetailsList) {
            consumerList.add(consumerDetailsModels.getConsumerNo() + " " + consumerDetailsModels.getConsumerName());
        }
        listViewLayout.setVisibility(View.VISIBLE);
        final ArrayAdapter<String> consumerArrayAdapter = new ArrayAdapter<>(context, R.layout.consumer_list_item_instant_sale, R.id.consumerName, consumerList);
        consumerListView.setAdapter(consumerArrayAdapter);
        consumerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes consumerDetailsList directly, because consumerList
                // was built from it in the same order.
                consumerId = consumerDetailsList.get(position).getConsumerId();
                // The name field receives the "number name" display string. Because it is not
                // empty, the watcher on this field keeps the cylinder section visible.
                nameEditTextReg.setText(consumerList.get(position));
                listViewLayout.setVisibility(View.GONE);
                if (cylinderNameListReg.size() > 0)
                    cylinderNameListReg.clear();
                // Only cylinder rows whose consumer id matches the chosen consumer, compared
                // ignoring case, become spinner entries.
                for (NdInstantSaleCylinderDetailsModel cylinderDetailsModel : conCylinderDetailsList) {
                    if (cylinderDetailsModel.getConsumerId().equalsIgnoreCase(consumerId))
                        cylinderNameListReg.add(cylinderDetailsModel.getShortDescription());
                }
                cylinderNameListReg.add(0, "Select");
                ArrayAdapter<String> consumerCylinderAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, cylinderNameListReg);
                consumerCylinderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cylinderTypeSpinnerReg.setAdapter(consumerCylinderAdapter);
                cylinderLayoutReg.setVisibility(View.VISIBLE);
                // A size of 2 means the placeholder plus exactly one cylinder, so that cylinder is
                // preselected to save a tap.
                if (cylinderNameListReg.size() == 2) {
                    cylinderTypeSpinnerReg.setSelection(1);
                }
                cylinderTypeSpinnerReg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position != 0) {
                            String cylinderType = cylinderTypeSpinnerReg.getSelectedItem().toString();
                            float cylinderRate = adapter.getCylinderPrice(cylinderType);
                            // This local itemId shadows the static field and is used only to find
                            // the matching imbalance row.
                            String itemId = adapter.getCylinderItemId(cylinderTypeSpinnerReg.getSelectedItem().toString());
                            cylinderPriceReg.setText(String.valueOf(cylinderRate));
                            if (!TextUtils.isEmpty(filledQuantityEditTextReg.getText().toString())) {
                                int cylinderCount = Integer.parseInt(filledQuantityEditTextReg.getText().toString());
                                if (cylinderCount > 0) {
                                    totalPriceReg.setText(String.valueOf(cylinderRate * cylinderCount));
                                }
                            }
                            // Imbalance labels come from the row matching both consumer and item.
                            // If several rows match, the last one wins, and if none match, the
                            // labels keep their old text.
                            for (NdInstantSaleCylinderDetailsModel cylinderDetailsModel : conCylinderDetailsList) {
                                if (cylinderDetailsModel.getConsumerId().equalsIgnoreCase(consumerId) && cylinderDetailsModel.getItemId().equalsIgnoreCase(itemId)) {
                                    cylinderImbalanceReg.setText(cylinderDetailsModel.getCylinderImbalance());
                                    cashImbalanceReg.setText(cylinderDetailsModel.getDuesImbalance());
                                }
                            }
                        } else {
                            // Choosing the placeholder resets price and both imbalance labels to
                            // "0". The total label is left unchanged.
                            cylinderPriceReg.setText("0");
                            cylinderImbalanceReg.setText("0");
                            cashImbalanceReg.setText("0");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    /**
     * Checks the registered form in a fixed order. The first failure marks the field or shows a
     * dialog and returns false. The sale limit is the filled quantity of locally allotted stock
     * for the chosen type, and it stays 0 when no type is chosen.
     */
    public boolean validateRegistered() {
        int cylinderQuantity = 0;
        if (cylinderTypeSpinnerReg.getSelectedItemPosition() != 0 && cylinderTypeSpinnerReg.getSelectedItemPosition() != -1) {
            String cylinderType = cylinderTypeSpinnerReg.getSelectedItem().toString();
            NdCurrentPendingStockModel allottedCylinderStockModel = adapter.getAllottedCylinderQuantity(cylinderType);
            // Allotted quantities are stored as strings and parsed here. Only the filled count
            // limits how many can be sold.
            int filledStock = Integer.parseInt(allottedCylinderStockModel.getFilledQuantity());
            int emptyStock = Integer.parseInt(allottedCylinderStockModel.getEmptyQuantity());
            cylinderQuantity = filledStock;
        }
        if (TextUtils.isEmpty(nameEditTextReg.getText().toString())) {
            nameEditTextReg.setError("Please enter consumer name / no");
            return false;
        } else if (cylinderTypeSpinnerReg.getSelectedItemPosition() == 0) {
            showDialog("Please select valid cylinder type", "Invalid cylinder type", false);
            return false;
        } else if (TextUtils.isEmpty(filledQuantityEditTextReg.getText().toString()) || (Integer.parseInt(filledQuantityEditTextReg.getText().toString()) == 0)) {
            filledQuantityEditTextReg.setError("Please enter cylinder count");
            return false;
        } else if (Integer.parseInt(filledQuantityEditTextReg.getText().toString()) > cylinderQuantity) {
            filledQuantityEditTextReg.setError("You can not sale more than available cylinders ");
            return false;
        } else if (TextUtils.isEmpty(emptyQuantityEditTextReg.getText().toString())) {
            emptyQuantityEditTextReg.setError("Please enter empty quantity");
            return false;
        } else if (paymentOptionSpinnerReg.getSelectedItemPosition() == 0) {
            showDialog("Please select payment option", "Invalid payment option", false);
            return false;
        } else if (paymentOptionSpinnerReg.getSelectedItemPosition() == 1) {
            if (TextUtils.isEmpty(amountReceivedEditTextReg.getText().toString())) {
                amountReceivedEditTextReg.setError("Please enter amount received");
                return false;
            } else return true;
        } else return true;
    }

    /**
     * Same checks as validateRegistered for the unregistered form, with a required name and a
     * mobile number check added before the cylinder type.
     */
    private boolean validateUnRegistered() {
        int cylinderQuantity = 0;
        if (cylinderTypeSpinner.getSelectedItemPosition() != 0) {
            String cylinderType = cylinderTypeSpinner.getSelectedItem().toString();
            NdCurrentPendingStockModel allottedCylinderStockModel = adapter.getAllottedCylinderQuantity(cylinderType);
            int filledStock = Integer.parseInt(allottedCylinderStockModel.getFilledQuantity());
            int emptyStock = Integer.parseInt(allottedCylinderStockModel.getEmptyQuantity());
            // The limit is again the locally allotted filled stock, and it stays 0 while the
            // placeholder is selected.
            cylinderQuantity = filledStock;
        }
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            nameEditText.setError("Please enter consumer name");
            return false;
        } else if (TextUtils.isEmpty(mobileNoEditText.getText().toString()) || mobileNoEditText.getText().toString().length() != 10) {
            mobileNoEditText.setError("Please enter valid mobile number");
            return false;
        } else if (cylinderTypeSpinner.getSelectedItemPosition() == 0) {
            showDialog("Please select valid cylinder type", "Invalid cylinder type", false);
            return false;
        } else if (TextUtils.isEmpty(filledQuantityEditText.getText().toString()) || (Integer.parseInt(filledQuantityEditText.getText().toString()) == 0)) {
            filledQuantityEditText.setError("Please enter filled cylinder quantity");
            return false;
        } else if (Integer.parseInt(filledQuantityEditText.getText().toString()) > cylinderQuantity) {
            filledQuantityEditText.setError("You can not sale more than available cylinders ");
            return false;
        } else if (TextUtils.isEmpty(emptyQuantityEditText.getText().toString())) {
            emptyQuantityEditText.setError("Please enter empty cylinder quantity");
            return false;
        } else if (paymentOptionSpinner.getSelectedItemPosition() == 0) {
            showDialog("Please select payment option", "Invalid payment option", false);
            return false;
        } else if (paymentOptionSpinner.getSelectedItemPosition() == 1) {
            if (TextUtils.isEmpty(amountReceivedEditText.getText().toString())) {
                amountReceivedEditText.setError("Please enter amount received");
                return false;
            } else return true;
        } else return true;
    }

    /**
     * Sends a registered-consumer order as the OrderDtls parameter. GetResponsePostOrder and
     * GetErrorPostOrder report the outcome. When offline, only an alert is shown and the order is
     * not kept anywhere.
     */
    public void submitOrderRegistered(final String orderDetailsString) {
        if (NdConstants.isNetworkAvailable(context)) {
            RequestQueue requestQueue = getSharedRequestQueue();
            // The cache is cleared before each submission, as in the search request.
            requestQueue.getCache().clear();
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, NdConstants.url("https://app-backend.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/InstantSaleRegConsumer"), new GetResponsePostOrder(), new GetErrorPostOrder()) {
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> myMap = new HashMap<>();
                    myMap.put(NdConstants.OrderDtls, orderDetailsString);
                    return myMap;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            android.support.v7.app.AlertDialog.Builder adb = new android.support.v7.app.AlertDialog.Builder(context);
            adb.setTitle("Please check your network connection.");
            adb.setIcon(R.drawable.alert_circle_48);
            adb.setCancelable(false);
            adb.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            adb.show();
        }
    }

    /**
     * Sends an unregistered order, or stores it locally when there is no network. The offline
     * branch saves the same JSON text, passes the static itemId and counts set in the submit
     * handler to the stock update, and reports success.
     */
    public void submitOrderUnRegistered(final String orderDetailsString) {
        if (NdConstants.isNetworkAvailable(context)) {
            RequestQueue requestQueue = getSharedRequestQueue();
            requestQueue.getCache().clear();
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, NdConstants.url("https://app-backend.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/InstantSaleUnRegConsumer"), new GetResponsePostOrderUn(), new GetErrorPostOrderUn()) {
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> myMap = new HashMap<>();
                    myMap.put(NdConstants.OrderDtls, orderDetailsString);
                    return myMap;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            // The stored payload is the exact JSON array text that would have been sent online.
            adapter.insertInstantSaleUnRegOffline(orderDetailsString);
            adapter.updateCurrentStockDetails(itemId, soldFilledCylinders, receivedEmptyCylinders);
            // Passing true gives the success icon, and the dialog's OK closes the activity, just
            // as an online success does.
            showDialog("Order delivered successfully", NdConstants.Successful, true);
        }
    }

    // setting current geo-location or coordinates(latitude , longitude) method
    public void setLocation() {
        if (NdNetworkUtil.checkInternetConenction(this)) {
            gps = new NdGpsTracker(this);
            // Check if GPS enabled
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();

                Log.d("latitude/longitude", String.valueOf(latitude) + "///" + String.valueOf(longitude));
            } else {
                // Can't get location.
                // GPS or network is not enabled.
                // Ask user to enable GPS/network in settings.
                gps.showSettingsAlert();
            }
        } else {
            gps = new NdGpsTracker(this);
            latitude = gps.getLatitude();
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Toast.makeText(getApplicationContext(), "Your Location is - \nLat: " + latitude + "\nLong: " + longitude, Toast.LENGTH_LONG).show();
        }
    }

    // Rounds half-up to the given number of decimal places
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * One queue serves the search and both submit requests, created on first use with this
     * activity as its context.
     */
    private RequestQueue getSharedRequestQueue() {
        if (sharedRequestQueue == null)
            sharedRequestQueue = Volley.newRequestQueue(this);
        return sharedRequestQueue;
    }

    @Override
    protected void onDestroy() {
        if (sharedRequestQueue != null)
            sharedRequestQueue.stop();
        if (gps != null)
            gps.stopUsingGPS();
        super.onDestroy();
    }

    /**
     * true shows the success icon, and OK then closes the activity; false shows the alert icon,
     * and OK only closes the dialog. Both variants are non-cancelable, so OK is the only way out.
     */
    private void showDialog(String message, String title, final boolean successFail) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setIcon(successFail ? R.drawable.alert_success : R.drawable.alert_circle_48);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (successFail)
                    finish();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Handles search failures. Timeouts and no-connection errors offer a retry, and any other
     * error shows a generic dialog. The progress dialog is dismissed first in every case.
     */
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                android.support.v7.app.AlertDialog.Builder timeOutAlertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
                timeOutAlertDialogBuilder.setTitle("Request time out / Network issue.");
                timeOutAlertDialogBuilder.setMessage(NdConstants.please_try_again);
                timeOutAlertDialogBuilder.setIcon(R.drawable.alert_circle_48);
                timeOutAlertDialogBuilder.setCancelable(false);
                timeOutAlertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The retry re-reads the name field when OK is tapped, so it searches the
                        // current text, which may differ from the first query.
                        downloadConsumerDetails(nameEditTextReg.getText().toString());
                    }
                });
                timeOutAlertDialogBuilder.show();
            } else
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
        }
    }

    /**
     * Handles unregistered submit failures. Unlike the offline branch of submitOrderUnRegistered,
     * a network error here does not store the order locally; OK just closes the dialog.
     */
    private class GetErrorPostOrderUn implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                android.support.v7.app.AlertDialog.Builder timeOutAlertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
                timeOutAlertDialogBuilder.setTitle("Request time out / Network issue.");
                timeOutAlertDialogBuilder.setMessage(NdConstants.please_try_again);
                timeOutAlertDialogBuilder.setIcon(R.drawable.alert_circle_48);
                timeOutAlertDialogBuilder.setCancelable(false);
                timeOutAlertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                timeOutAlertDialogBuilder.show();
            } else
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
        }
    }

    /**
     * Handles registered submit failures in the same way; there is no retry, and the order is not
     * kept.
     */
    private class GetErrorPostOrder implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                android.support.v7.app.AlertDialog.Builder timeOutAlertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
                timeOutAlertDialogBuilder.setTitle("Request time out / Network issue.");
                timeOutAlertDialogBuilder.setMessage(NdConstants.please_try_again);
                timeOutAlertDialogBuilder.setIcon(R.drawable.alert_circle_48);
                timeOutAlertDialogBuilder.setCancelable(false);
                timeOutAlertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                timeOutAlertDialogBuilder.show();
            } else
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
        }
    }

    /**
     * Parses the search reply. Both lists are cleared and the result list is hidden first, so a
     * failed or empty reply leaves no stale results. Cylinder rows are read before consumers
     * because populateConsumerListView needs both lists.
     */
    private class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println("Instant sale user details response = " + response);
            if (conCylinderDetailsList.size() > 0)
                conCylinderDetailsList.clear();
            if (consumerDetailsList.size() > 0)
                consumerDetailsList.clear();
            listViewLayout.setVisibility(View.GONE);
            JSONObject jsonRootObject;
            try {
                jsonRootObject = new JSONObject(response);

                JSONObject consumerDetailsObject = jsonRootObject.getJSONObject(NdConstants.ConsumerDetailsResult);
                String status = consumerDetailsObject.getString(NdConstants.Status);
                // If the status is not Success, nothing is shown apart from the progress dialog
                // being closed at the end.
                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray personConCyl = consumerDetailsObject.getJSONArray(NdConstants.ConsumerCylinders);
                    for (int i = 0; i < personConCyl.length(); i++) {
                        // Each cylinder row keeps its consumer id, so a later tap can filter this
                        // shared list to the chosen consumer.
                        JSONObject c = (JSONObject) personConCyl.get(i);
                        NdInstantSaleCylinderDetailsModel instantSaleCylinderDetailsModels = new NdInstantSaleCylinderDetailsModel();
                        instantSaleCylinderDetailsModels.setHoldingQuantity(c.getString(NdConstants.CylinderHoldingQuantity));
                        instantSaleCylinderDetailsModels.setShortDescription(c.getString(NdConstants.ItemDescription));
                        instantSaleCylinderDetailsModels.setItemId(c.getString(NdConstants.ItemID));
                        instantSaleCylinderDetailsModels.setItemPrice(c.getString(NdConstants.ItemPrice));
                        instantSaleCylinderDetailsModels.setPackageCode(c.getString(NdConstants.PackageCode));
                        instantSaleCylinderDetailsModels.setCylinderImbalance(c.getString(NdConstants.ConsCylImbalance));
                        instantSaleCylinderDetailsModels.setDuesImbalance(c.getString(NdConstants.ConsDuesImbalance));
                        instantSaleCylinderDetailsModels.setConsumerId(c.getString(NdConstants.UniqueConsumerId));
                        conCylinderDetailsList.add(instantSaleCylinderDetailsModels);
                    }

                    JSONArray personConDet = consumerDetailsObject.getJSONArray(NdConstants.ConsumerDetail);
                    for (int i = 0; i < personConDet.length(); i++) {
                        JSONObject c = (JSONObject) personConDet.get(i);
                        NdInstantSaleConsumerDetailsModel instantSaleConsumerDetailsModel = new NdInstantSaleConsumerDetailsModel();
                        instantSaleConsumerDetailsModel.setConsumerName(c.getString(NdConstants.ConsumerName));
                        instantSaleConsumerDetailsModel.setConsumerId(c.getString(NdConstants.UniqueConsumerId));
                        instantSaleConsumerDetailsModel.setConsumerNo(c.getString(NdConstants.ConsumerNo));
                        consumerDetailsList.add(instantSaleConsumerDetailsModel);
                    }
                    // The result list appears only when at least one consumer came back; otherwise
                    // an error is set on the name field.
                    if (consumerDetailsList.size() > 0)
                        populateConsumerListView();
                    else {
                        listViewLayout.setVisibility(View.GONE);
                        nameEditTextReg.setError("No such consumer found");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Missing keys or bad JSON show a retry message. Rows parsed before the failure
                // stay in the lists but are not displayed.
                showDialog(NdConstants.please_try_again, NdConstants.something_went_wrong, false);
            }
            // Dismissed after parsing on both the success and JSON-error paths.
            progressDialog.dismiss();
        }
    }

    /**
     * The registered submit reply holds its result as a plain string under
     * InstantSaleRegConsumerResult. Success closes the activity through showDialog, and any other
     * value shows a failure dialog.
     */
    private class GetResponsePostOrder implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println("Stock_Transfer response = " + response);
            JSONObject jsonRootObject;
            try {
                jsonRootObject = new JSONObject(response);
                String status = jsonRootObject.getString(NdConstants.InstantSaleRegConsumerResult);
                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    showDialog("Order delivered successfully", NdConstants.Successful, true);
                } else {
                    showDialog("Order delivery failed", NdConstants.Unsuccessful, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showDialog("Could not confirm order status", NdConstants.something_went_wrong, false);
            }
            // The progress dialog is dismissed after the outcome dialog is queued, on every path
            // this method handles.
            progressDialog.dismiss();
        }
    }

    /**
     * Same handling as GetResponsePostOrder, but the status is read from
     * InstantSaleUnRegConsumerResult for unregistered orders.
     */
    private class GetResponsePostOrderUn implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println("Stock_Transfer response = " + response);
            JSONObject jsonRootObject;
            try {
                jsonRootObject = new JSONObject(response);
                // Compared to Success ignoring case; a missing key falls into the catch block and
                // shows the could-not-confirm dialog.
                String status = jsonRootObject.getString(NdConstants.InstantSaleUnRegConsumerResult);
                if (status.equalsIgnoreCase(NdConstants.Success)) {
                    showDialog("Order delivered successfully", NdConstants.Successful, true);
                } else {
                    showDialog("Order delivery failed", NdConstants.Unsuccessful, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showDialog("Could not confirm order status", NdConstants.something_went_wrong, false);
            }
            progressDialog.dismiss();
        }
    }
}
