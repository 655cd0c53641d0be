/*
 * Records a cylinder delivery for one order, taking the delivered and returned counts, a payment
 * choice and the device location, then either sending both to the web service or storing them
 * locally. onCreate loads the order by the intent's id and fills read-only fields. The confirm
 * button runs getLocation, then validate, then an imbalance prompt; accepting that prompt builds
 * the delivery JSON and opens paymentConfirmation. The payment dialog's Done button builds the
 * payment JSON for submitPayment. Online, that method sends the payment first and calls
 * submitOrder only after success; offline, it writes both through the database adapter. Static
 * fields carry the pending delivery and payment between these steps.
 */
package com.nd.hp.nd_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdGpsTracker;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdConsumerOrderInfoModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NdDeliveryConfirmation extends AppCompatActivity{

    //Variable Declaration
    Context context;
    NdDatabaseAdapter adapter;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * orderIdString is static and shared by every instance; onCreate sets it from the intent, and
     * the JSON builders and the response handlers read it when they update the order status.
     * successString is set to "Success" after a confirmed delivery and cleared after a confirmed
     * payment.
     */
    static String orderIdString,successString="";
    ProgressDialog progressDialog;
    /**
     * The order record loaded in onCreate; setData and the delivery JSON builder read its item
     * description, quantities and balances from it.
     */
    NdConsumerOrderInfoModel deliveryOrderDetails;
    /**
     * These statics hold the pending delivery between the dialogs. deliveryItemString is the
     * one-element JSON array that submitOrder sends or stores. paidAmount and paymentType are
     * written by the payment dialog before submitPayment and GetResponse pass them to
     * updateOrderDeliveredStatus.
     */
    static String deliveryItemString="",deliveredItemId,paidAmount,paymentType;
    /**
     * Counts parsed from the input fields when the imbalance prompt is accepted; the offline
     * branch of submitPayment passes them with deliveredItemId to updateCurrentStockDetails.
     */
    static int deliveredFilledCylinders,receivedEmptyCylinders;
    /**
     * Filled by getLocation; they stay 0.0 until a fix is read and keep their previous value if a
     * later lookup fails.
     */
    double latitude,longitude;
    /**
     * Kept as a field so getLocation and onDestroy can stop the previous tracker before it is
     * replaced or the screen goes away.
     */
    NdGpsTracker gps;
    /**
     * Static and created lazily from the application context by getRequestQueue, so one queue
     * serves every instance of this screen.
     */
    private static RequestQueue requestQueue;

    TextView txt_toolbar_title;
    Typeface objTypefaceRegular;
    LinearLayout llToolbarBack;

    TextView itemDescription;
    EditText cylinderType;
    EditText orderQuantity;
    EditText totalAmount;
    EditText filledDelivered;
    EditText emptyReceived;
    EditText preImbalance;
    EditText preOutstanding;
    Button confirmDelivery;
    //Text View Declaration
    TextView orderQuantityView,totalAmountView,filledDeliveredView,emptyReceivedView,previousImbalanceView,previousOutstandingView;


    //When activity will create this method will call
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_confirmation);
        context = this;
        // The adapter must exist before the order lookup. setData and the button handlers both
        // read deliveryOrderDetails, so the rest of onCreate depends on getSingleOrderInfo finding
        // the intent's order id.
        this.adapter = new NdDatabaseAdapter(context);
        orderIdString = getIntent().getStringExtra(NdConstants.orderId);
        deliveryOrderDetails = adapter.getSingleOrderInfo(orderIdString);
        // The preferences supply WIDTH, which scales every text size on this screen and in the
        // payment dialog.
        this.sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
        //Select font style
        this.objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
        // init must run after the preferences and typeface are assigned, because it reads both to
        // style each view.
        init();

        //Assigning the details of progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Made non-cancelable so a back press cannot hide it while a request runs; each response
        // and error handler dismisses it first.
        progressDialog.setCancelable(false);

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        // The pixel size is the stored width times a constant, truncated to int; if WIDTH was
        // never saved, the default 0 gives 0px text.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(this.objTypefaceRegular);
        txt_toolbar_title.setText(NdConstants.DELIVERY_CONFIRMATION_ACTIVITY);
        //ToolBar Back Button handling

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // setData writes into the EditTexts bound by init, so it has to come after init.
        setData();
        //Confirm Delivery button action
        this.confirmDelivery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Location is read on every press, before validation, so the coordinates put in
                // the JSON come from the latest attempt; a failed attempt leaves the old values in
                // place.
                getLocation();
                if (validate()){
                    // validate has already rejected empty fields before these parses. For example,
                    // 5 filled delivered and 3 empty received shows "Quantity = 2", and returning
                    // more empties than were delivered gives a negative number.
                    int imbalance = Integer.parseInt(filledDelivered.getText().toString())-Integer.parseInt(emptyReceived.getText().toString());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Your current imbalance");
                    builder.setMessage("Quantity = "+String.valueOf(imbalance));
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            NdConstants.OK,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // JSONObject.put declares JSONException, so the whole payload
                                    // build sits in this try; on any failure the error is only
                                    // printed and the payment dialog does not open.
                                    try {
                                        JSONObject deliveryObj = new JSONObject();
                                        JSONArray deliveryJson = new JSONArray();
                                        String itemDescr= deliveryOrderDetails.getItemDescrition();
                                        // The item id is looked up locally from the order's item
                                        // description, not from the editable cylinder type field.
                                        String itemId= adapter.getCylinderItemId(itemDescr);
                                        deliveryObj.put(NdConstants.OrderID, orderIdString);
                                        deliveryObj.put(NdConstants.ItemId, itemId);
                                        deliveryObj.put(NdConstants.FilledQty, filledDelivered.getText().toString());
                                        deliveryObj.put(NdConstants.EmptyQty, emptyReceived.getText().toString());
                                        // A 12-hour pattern with an AM/PM marker, so 14:05 is
                                        // written as 02:05 followed by the marker, whose text
                                        // follows the default locale; the payment dialog uses the
                                        // same pattern for its dates.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                                        String dateString = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                                        deliveryObj.put(NdConstants.DeliveredDate, dateString);
                                        deliveryObj.put(NdConstants.Latitude, latitude);
                                        deliveryObj.put(NdConstants.Longitude, longitude);
                                        // The delivery goes into a JSON array holding a single
                                        // object, and the array's string form is what submitOrder
                                        // sends or stores offline.
                                        deliveryJson.put(deliveryObj);
                                        // These copies let the offline branch of submitPayment
                                        // update local stock without reading the input fields
                                        // again.
                                        deliveredItemId= itemId;
                                        deliveredFilledCylinders= Integer.parseInt(filledDelivered.getText().toString());
                                        receivedEmptyCylinders= Integer.parseInt(emptyReceived.getText().toString());
                                        deliveryItemString = deliveryJson.toString();
                                        // The delivery is not sent at this point; it waits until
                                        // the payment step succeeds online, or is stored by the
                                        // offline branch.
                                        paymentConfirmation();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    builder.setNegativeButton(
                            NdConstants.Cancel,
                            new DialogInterface.OnClickListener() {
                                // Cancel does nothing, so the entered counts stay in the fields
                                // for another attempt.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    builder.show();
                }
            }
        });
    }

    //Binds the views and applies text size and font
    public void init(){
        // Every label and the confirm button use the textSize045 scale; only the toolbar title in
        // onCreate uses textSize050.
        this.itemDescription = (TextView) findViewById(R.id.itemDescriptionView);
        this.itemDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        this.itemDescription.setTypeface(this.objTypefaceRegular);

        this.orderQuantityView = (TextView) findViewById(R.id.orderQuantityView);
        this.orderQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        this.orderQuantityView.setTypeface(this.objTypefaceRegular);

        this.totalAmountView = (TextView) findViewById(R.id.totalAmountView);
        this.totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        this.totalAmountView.setTypeface(this.objTypefaceRegular);

        this.filledDeliveredView = (TextView) findViewById(R.id.filledDeliverdView);
        this.filledDeliveredView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        this.filledDeliveredView.setTypeface(this.objTypefaceRegular);

        this.emptyReceivedView = (TextView) findViewById(R.id.emptyReceivedView);
        this.emptyReceivedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        this.emptyReceivedView.setTypeface(this.objTypefaceRegular);

        this.previousImbalanceView = (TextView) findViewById(R.id.preImbalanceView);
        this.previousImbalanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        this.previousImbalanceView.setTypeface(this.objTypefaceRegular);

        this.previousOutstandingView = (TextView) findViewById(R.id.preOutstandingView);
        this.previousOutstandingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        this.previousOutstandingView.setTypeface(this.objTypefaceRegular);

        // The input fields get no size or font of their own; only the labels and the button are
        // scaled.
        this.cylinderType = (EditText) findViewById(R.id.cylinderTypeEdittext);
        this.orderQuantity = (EditText) findViewById(R.id.orderQuantityEditTeaxt);
        this.totalAmount = (EditText) findViewById(R.id.totalAmountEditText);
        this.filledDelivered = (EditText) findViewById(R.id.filledDeliveredEditText);
        this.emptyReceived = (EditText) findViewById(R.id.emptyReceivedEditText);
        this.preImbalance = (EditText) findViewById(R.id.preImbalanceEditText);
        this.preOutstanding = (EditText) findViewById(R.id.preOutstandingEditText);

        this.confirmDelivery = (Button) findViewById(R.id.confirmOrder);
        this.confirmDelivery.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        this.confirmDelivery.setTypeface(this.objTypefaceRegular);
    }

    //Set data from options in the particular fields
    private void setData(){
        this.cylinderType.setText(deliveryOrderDetails.getItemDescrition());
        this.orderQuantity.setText(deliveryOrderDetails.getOrderQuantity());
        this.totalAmount.setText(deliveryOrderDetails.getTotalPrice());
        // The order record can hold the literal text "null" for a missing balance, which is shown
        // as 0; so "null" becomes "0" while "3" stays "3". The outstanding amount below follows
        // the same rule.
        this.preImbalance.setText(deliveryOrderDetails.getCylinderImbalance().equalsIgnoreCase("null")? "0":deliveryOrderDetails.getCylinderImbalance());
        this.preOutstanding.setText(deliveryOrderDetails.getAmountImbalance().equalsIgnoreCase("null") ? "0":deliveryOrderDetails.getAmountImbalance());
    }

    //Returns the shared request queue, creating it once
    private RequestQueue getRequestQueue() {
        // Created once on first use; building it from the application context keeps the queue from
        // holding a reference to this activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    // save new order detail on server
    public void submitOrder(){
        // Online, this sends deliveryItemString, and the reply goes to GetResponse or GetError.
        // Offline, it stores the same string with insertConfirmOrderOffline and shows nothing; the
        // offline branch of submitPayment then reports success.
        if (NdConstants.isNetworkAvailable(context)){
            RequestQueue queue = getRequestQueue();
            // The cache is cleared before each request so that an earlier response stored for the
            // same URL is not returned in place of a fresh one.
            queue.getCache().clear();
            progressDialog.show();
            // The delivery payload is supplied from getParams under the DeliveryItems key, not
            // built into the URL text.
            StringRequest stringRequestGet = new StringRequest(Request.Method.GET, NdConstants.url("https://lpg-orders.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/OrderDelivered"), new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parameters = new HashMap<String, String>();
                    parameters.put(NdConstants.DeliveryItems, deliveryItemString);
                    return parameters;
                }
            };
            queue.add(stringRequestGet);
        } else {
            adapter.insertConfirmOrderOffline(deliveryItemString);
        }
    }

    // dialog box for payment option
    public void paymentConfirmation(){
        // Inflated with a null parent because the AlertDialog hosts the view through setView
        // further down.
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.order_payment_layout,null);
        final android.app.AlertDialog dialog= new android.app.AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        // Position 0 is the "Select" placeholder; the Done handler rejects it, so a cash sale can
        // only send CASH or CHEQUE.
        final String[] paymentMode={"Select","CASH","CHEQUE"};
        final Button orderDone = (Button) dialogView.findViewById(R.id.orderDone);
        final Spinner paymentModeSpinner = (Spinner) dialogView.findViewById(R.id.paymentModeSpinner);
        final RadioGroup saleRadioGroup = (RadioGroup) dialogView.findViewById(R.id.saleRadioGroup);
        final RadioButton creditSale = (RadioButton) dialogView.findViewById(R.id.radioButtonCreditSale);
        final RadioButton cashSaleRadioButton = (RadioButton) dialogView.findViewById(R.id.radioButtonCashSale);
        final LinearLayout cashSaleLayout = (LinearLayout) dialogView.findViewById(R.id.cashSaleLinearLayout);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, paymentMode);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentModeSpinner.setAdapter(arrayAdapter);

        TextView totalAmountView = (TextView) dialogView.findViewById(R.id.totalAmountView);
        totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        totalAmountView.setTypeface(this.objTypefaceRegular);
        final TextView totalAmount = (TextView) dialogView.findViewById(R.id.totalAmount);
        totalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        totalAmount.setTypeface(this.objTypefaceRegular);

        TextView receivedAmountView = (TextView) dialogView.findViewById(R.id.receivedAmountView);
        receivedAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        receivedAmountView.setTypeface(this.objTypefaceRegular);
        final EditText receivedAmount = (EditText) dialogView.findViewById(R.id.receivedAmount);


        TextView paymentModeView = (TextView) dialogView.findViewById(R.id.paymentModeView);
        paymentModeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        paymentModeView.setTypeface(this.objTypefaceRegular);

        // The total is recomputed from the local price of the cylinder type times the filled
        // count, not taken from the order's total. For example, a price of 850 with 4 filled
        // cylinders shows their product, 3400, written in the string form of the price's type.
        totalAmount.setText(String.valueOf(adapter.getCylinderPrice(cylinderType.getText().toString())*Integer.parseInt(filledDelivered.getText().toString())));

        // Only the cash sale choice shows the received amount and payment mode inputs; any other
        // checked id hides them.
        saleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.radioButtonCashSale){
                    cashSaleLayout.setVisibility(View.VISIBLE);
                } else {
                    cashSaleLayout.setVisibility(View.GONE);
                }
            }
        });

        orderDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anything other than a checked cash sale, including no choice at all, goes to the
                // credit branch, which sends amount "0" and type "CREDIT".
                if (cashSaleRadioButton.isChecked()){
                    // The cash sale checks run in order. An empty amount marks the field with an
                    // error; then the placeholder mode shows an alert; only when both pass is the
                    // payment built.
                    if (!TextUtils.isEmpty(receivedAmount.getText().toString())){
                        try {
                            if (paymentModeSpinner.getSelectedItemPosition()!=0){
                                JSONArray paymentArray = new JSONArray();
                                JSONObject paymentObject = new JSONObject();
                                paymentObject.put(NdConstants.OrderID, orderIdString);
                                paymentObject.put(NdConstants.PaidAmount, receivedAmount.getText().toString());
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                                String dateString = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                                paymentObject.put(NdConstants.PaidAmountDate, dateString);
                                paymentObject.put(NdConstants.PaymentType, paymentModeSpinner.getSelectedItem().toString());
                                paymentArray.put(paymentObject);
                                // The statics are set before submitPayment so that its offline
                                // branch, or GetResponse later, can write them into the order
                                // status.
                                paidAmount=receivedAmount.getText().toString();
                                paymentType=paymentModeSpinner.getSelectedItem().toString();
                                submitPayment(paymentArray.toString());
                            } else {
                                showAlertDialog("Payment Option","Please select valid payment option",false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        receivedAmount.setError("Please enter received amount.");
                    }
                } else {
                    try {
                        JSONArray paymentArray = new JSONArray();
                        JSONObject paymentObject = new JSONObject();
                        paymentObject.put(NdConstants.OrderID, orderIdString);
                        paymentObject.put(NdConstants.PaidAmount, "0");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                        String dateString = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                        paymentObject.put(NdConstants.PaidAmountDate, dateString);
                        paymentObject.put(NdConstants.PaymentType, "CREDIT");
                        paymentArray.put(paymentObject);
                        paidAmount="0";
                        paymentType="CREDIT";
                        submitPayment(paymentArray.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The animation style is set on the window attributes before show so it applies when the
        // dialog opens.
        dialog.getWindow().getAttributes().windowAnimations=R.style.DialogTheme;
        dialog.setView(dialogView);
        dialog.show();
    }

    //Validate field input
    public boolean validate(){
        // Returns false at the first failing check and shows that check's error. The order is:
        // empty filled count, empty returned count, zero filled, filled above stock. A returned
        // count of 0 is accepted. With 10 allotted, entering 12 filled shows the stock alert and
        // returns false, while 10 passes.
        String cylinderTypeString=cylinderType.getText().toString();
        // The allotted stock for this cylinder type is read before any field check, so this lookup
        // and parse run even when a field is empty.
        int allottedCylinders=Integer.parseInt(adapter.getAllottedCylinderQuantity(cylinderTypeString).getFilledQuantity());
        if (TextUtils.isEmpty(filledDelivered.getText().toString())){
            filledDelivered.setError(NdConstants.this_field_should_not_be_empty);
            return false;
        }
        if (TextUtils.isEmpty(emptyReceived.getText().toString())){
            emptyReceived.setError(NdConstants.this_field_should_not_be_empty);
            return false;
        }
        if (Integer.parseInt(filledDelivered.getText().toString())==0){
            filledDelivered.setError("Filled quantity should not be zero");
            return false;
        }
        if (Integer.parseInt(filledDelivered.getText().toString())>allottedCylinders){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Insufficient cylinder stock");
            builder.setMessage("You did not have sufficient stock to confirm the delivery");
            builder.setIcon(R.drawable.alert_circle_48);
            builder.setCancelable(false);
            builder.setPositiveButton(
                    NdConstants.OK,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.show();
            return false;
        }
        return true;
    }

    //this method save payment detail on server
    public void submitPayment(final String paymentDetails){
        // Online, the payment goes first, and its reply reaches GetResponsePayment, which calls
        // submitOrder only when the service reports success. The delivery request therefore
        // follows an accepted payment only.
        if (NdConstants.isNetworkAvailable(context)){
            RequestQueue queue = getRequestQueue();
            queue.getCache().clear();
            progressDialog.show();
            StringRequest stringRequestGet = new StringRequest(Request.Method.GET, NdConstants.url("https://lpg-orders.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/OrderPayment"), new GetResponsePayment(), new GetErrorPayment()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parameters = new HashMap<String, String>();
                    parameters.put(NdConstants.PaymentDetails, paymentDetails);
                    return parameters;
                }
            };
            queue.add(stringRequestGet);
        } else {
            // Offline, submitOrder takes its own offline branch and stores the delivery. Stock,
            // order status and payment are then written locally in that order, and the success
            // dialog closes the screen on OK.
            submitOrder();
            // The stock change uses the statics filled when the imbalance prompt was accepted, not
            // the current field contents.
            adapter.updateCurrentStockDetails(deliveredItemId,deliveredFilledCylinders,receivedEmptyCylinders);
            adapter.updateOrderDeliveredStatus(orderIdString,paidAmount,paymentType);
            adapter.insertPaymentDetailsOffline(paymentDetails);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(NdConstants.Successful);
            builder.setMessage(NdConstants.order_completed_successfully);
            builder.setIcon(R.drawable.alert_success);
            builder.setCancelable(false);
            builder.setPositiveButton(
                    NdConstants.OK,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            builder.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the tracker so location lookups end when the screen is destroyed.
        if(gps != null){
            gps.stopUsingGPS();
        }
        super.onDestroy();
    }

    //it method get current location (longitude and latitude)
    public void getLocation(){
        // Any earlier tracker is stopped first, so each press holds at most one. If no location is
        // available, the settings alert is shown and latitude and longitude keep their previous
        // values.
        if(gps != null){
            gps.stopUsingGPS();
        }
        gps = new NdGpsTracker(this);
        if(gps.canGetLocation()){
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        }else{
            // Can't get location.
            // GPS or network is not enabled.
            // Ask user to enable GPS/network in settings.
            gps.showSettingsAlert();
        }
    }

    /**
     * Rounds half up at the given number of decimal places through BigDecimal; negative places
     * throw IllegalArgumentException. new BigDecimal(double) keeps the exact binary value, so
     * 2.675 with 2 places gives 2.67, because the stored double lies just below 2.675; 1.25 with 1
     * place gives 1.3.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    //Alert dialog box
    public void showAlertDialog(String title, String message, boolean success){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (success) {
            builder.setIcon(R.drawable.alert_success);
        } else {
            builder.setIcon(R.drawable.alert_circle_48);
        }
        builder.setCancelable(false);
        builder.setPositiveButton(
                NdConstants.OK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.show();
    }

    /**
     * Handles the delivery reply. It dismisses the progress dialog and reads the
     * OrderDeliveredResult text. On Success it updates the local order status with the payment
     * statics, then shows a dialog whose OK finishes the screen. "Fail" shows a failure alert, and
     * any other text is shown as the alert title. A reply that is not JSON, or lacks the key,
     * lands in the catch and shows the failure alert.
     */
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                String outputResponse = jsonObject.getString(NdConstants.OrderDeliveredResult);
                if (outputResponse.equalsIgnoreCase(NdConstants.Success)){
                    successString="Success";
                    adapter.updateOrderDeliveredStatus(orderIdString,paidAmount,paymentType);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(NdConstants.Successful);
                    builder.setMessage(NdConstants.order_completed_successfully);
                    builder.setIcon(R.drawable.alert_success);
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            NdConstants.OK,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    builder.show();
                } else if (outputResponse.equalsIgnoreCase("Fail")) {
                    showAlertDialog("Failed","Delivery confirmation failed.",false);
                } else {
                    showAlertDialog(outputResponse,"",false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showAlertDialog("Failed","Delivery confirmation failed.",false);
            }
        }
    }

    /**
     * Timeouts and no-connection errors get a try-again message, and every other error gets a
     * check-network message. Neither branch finishes the screen, so the confirm button can be
     * pressed again.
     */
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            System.out.println("Error response = " + error);
            if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        NdConstants.OK,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.show();
            }  else {
                showAlertDialog(NdConstants.something_went_wrong, NdConstants.please_check_network,false);
            }
        }
    }

    /**
     * A Success result sends the delivery next through submitOrder, which shows the progress
     * dialog again. Any other result shows an alert whose OK finishes the screen. An unreadable
     * reply shows the same message through showAlertDialog, which leaves the screen open.
     */
    class GetResponsePayment implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String outputResponse = jsonObject.getString(NdConstants.OrderPaymentResult);
                if (outputResponse.equalsIgnoreCase(NdConstants.Success)){
                    successString="";
                    submitOrder();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(NdConstants.Unsuccessful);
                    builder.setMessage("Order can not be completed now.");
                    builder.setIcon(R.drawable.alert_circle_48);
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            NdConstants.OK,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    builder.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showAlertDialog(NdConstants.Unsuccessful,"Order can not be completed now.",false);
            }
        }
    }

    /**
     * Unlike GetError, both branches here finish the screen on OK, so a failed payment request
     * ends the flow before the delivery is sent.
     */
    class GetErrorPayment implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.request_timeout);
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        NdConstants.OK,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.something_went_wrong);
                builder.setMessage(NdConstants.please_check_network);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        NdConstants.OK,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                builder.show();
            }
        }
    }
}
