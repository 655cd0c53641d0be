/*
 * Screen where a godown keeper records empty and defective cylinders coming back from a driver's
 * vehicle. onCreate builds the form through init(): a driver spinner, a vehicle number field, one
 * fixed cylinder row, and extra cylinder rows that addDynamicRow inflates into parentLayout.
 * Submitting runs validate() on the fixed row, then generateItemDetails, which builds two JSON
 * arrays, checks any extra rows and calls postItemReturnData. The Volley listeners GetResponsePost
 * and GetErrorPost report the outcome through dialogs, and a successful return closes the activity
 * through showDialog.
 */
package com.nd.hp.nd_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;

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

public class NdGodownKeeperItemReturn extends AppCompatActivity {

    Context context;
    NdDatabaseAdapter adapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    /**
     * Holds every inflated extra row so generateItemDetails can read their spinners and fields;
     * the delete handler removes a row from here and from parentLayout together.
     */
    ArrayList<View> listDynamicView = new ArrayList<>();
    LinearLayout llToolbarBack;
    ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    String distributorId, godownKeeperId;
    private SimpleDateFormat dateFormatter;
    Spinner driverSpinner, cylinderTypeSpinner;
    /**
     * Shared by the fixed spinner and every extra-row spinner, with "Select" inserted at index 0,
     * so position 0 always means no cylinder chosen.
     */
    ArrayList<String> cylinderNameList = new ArrayList<>();
    /**
     * Rebuilt on each submit from the fixed row plus every extra row, then handed to
     * validateDynamicSpinners.
     */
    ArrayList<String> selectedCylinderTypes = new ArrayList<>();
    EditText vehicleNoEditText, emptyQuantityEditText, defectiveQuantityEditText;
    ImageView addCylinderType;
    LinearLayout parentLayout;
    /**
     * Source of unique view ids for extra rows, starting at 0; the delete handler matches rows by
     * this id.
     */
    int counter;
    /**
     * This flag and the two stock flags below are reset to true at the start of
     * generateItemDetails, and any one extra row can clear them.
     */
    boolean filledQuantityFlag = true;
    ArrayList<String> driverNameList = new ArrayList<>();

    LinearLayout historyOptions;
    TextView vehicleDriverView, vehicleNoView, emptyView, defectiveView, cylinderTypeView;
    Button submitReturn;
    boolean emptyAvailabeStock=true,filledAvailableStock=true;

    TextView txt_toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_godown_keeper_item_return);

        context = this;
        adapter = new NdDatabaseAdapter(context);
        // The stored WIDTH value from these preferences scales every text size; if the key is
        // missing the factor is 0.
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);

        //----toolbar----

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        // Text size in pixels is the stored WIDTH times a constant factor, cast to int.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText("Item Return");

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        historyOptions = (LinearLayout) findViewById(R.id.historyOption);
        historyOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, NdGodownItemReturnHistory.class));
            }
        });
        //----------toolbar end------------

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);

        // Both ids are read once here and reused in the header object of every request this screen
        // sends.
        distributorId = new NdSharedValues(context).sharedPref_distributorId();
        godownKeeperId = new NdSharedValues(context).sharedPref_uniqueId();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so it stays up until one of the Volley listeners dismisses it.
        progressDialog.setCancelable(false);

        // Must run before the listeners below, because init() is what assigns vehicleNoEditText,
        // addCylinderType and submitReturn.
        init();


        // Inserts separating spaces and switches the keyboard type while the vehicle number is typed
        vehicleNoEditText.addTextChangedListener(new TextWatcher() {
            // Text length captured just before each edit, so onTextChanged can tell typing
            // (growth) from deleting.
            int len = 0;

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Read from the field rather than from s, so it reflects the text before the edit.
                len = vehicleNoEditText.getText().toString().length();
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String str = s.toString();
                // At 13 characters the number is complete, so no keyboard switch or spacing is
                // applied.
                if (str.length() == 13)
                    return;
                // The keyboard alternates by length: letters below 2 characters, digits from 3,
                // letters from 5, digits from 9, which drives the letters-digits-letters-digits
                // layout of the number.
                if (str.length() < 2) {
                    vehicleNoEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if (str.length() == 3) {
                    vehicleNoEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (str.length() == 5) {
                    vehicleNoEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if (str.length() == 9) {
                    vehicleNoEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                // A space is appended only while growing, so deleting back past 2, 5 or 8 does not
                // re-insert one. Typing two letters gives length 2 and a space, making 3; two
                // digits reach 5 and a space, making 6; two letters reach 8 and a space, making 9;
                // four digits then reach 13. The append re-enters this watcher at the new length,
                // which is not 2, 5 or 8, so no second space follows.
                if (str.length() == 2 || str.length() == 5 || str.length() == 8) {
                    if (len < str.length()) {
                        vehicleNoEditText.append(" ");
                    }
                }
            }

            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Only a full-length entry is checked: it is flagged if the pattern check fails or
                // if its last four characters are all zeros.
                if (s.toString().length() > 12) {
                    String FourDigit = str.substring(str.length() - 4);
                    if (!NdConstants.isValidVehicleNo(s.toString())) {
                        vehicleNoEditText.setError(NdConstants.strValidVehicleNo);

                    } else if (FourDigit.equalsIgnoreCase("0000")) {
                        vehicleNoEditText.setError(NdConstants.strValidVehicleNo);
                    }
                }
            }

        });

        // Each tap adds one more cylinder row below the fixed one.
        addCylinderType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDynamicRow();
            }
        });

        submitReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate() covers only the driver, the vehicle number and the fixed row; extra
                // rows are checked inside generateItemDetails.
                if (validate()) {
                    generateItemDetails();
                }
            }
        });

    }

    public void init() {

        // The database lists are fetched and given the "Select" placeholder before the spinner
        // adapters wrap them.
        cylinderNameList = adapter.getCylinderList();
        cylinderNameList.add(0, "Select");

        driverNameList = adapter.getDeliveryBoyNameList();
        driverNameList.add(0, "Select");

        vehicleNoEditText = (EditText) findViewById(R.id.vehicleNoEditTextItemReturn);
        vehicleNoEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        driverSpinner = (Spinner) findViewById(R.id.vehicleDriverSpinner);
        cylinderTypeSpinner = (Spinner) findViewById(R.id.cylinderTypeSpinnerItemReturn);
        emptyQuantityEditText = (EditText) findViewById(R.id.emptyQuantityEditText);
        defectiveQuantityEditText = (EditText) findViewById(R.id.defectiveQuantityEditText);
        addCylinderType = (ImageView) findViewById(R.id.addCylinderTypeImageItemReturn);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayoutItemReturn);

        // This adapter wraps the shared cylinderNameList, so the fixed spinner and the extra rows
        // offer the same entries in the same order.
        ArrayAdapter<String> ad = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, cylinderNameList);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cylinderTypeSpinner.setAdapter(ad);

        ArrayAdapter<String> adDriver = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, driverNameList);
        adDriver.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        driverSpinner.setAdapter(adDriver);

        vehicleDriverView = (TextView) findViewById(R.id.vehicleDriverView);
        // Every label and the submit button use the same WIDTH-scaled size and the regular
        // typeface.
        vehicleDriverView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        vehicleDriverView.setTypeface(objTypefaceRegular);
        vehicleNoView = (TextView) findViewById(R.id.vehicleNoView);
        vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        vehicleNoView.setTypeface(objTypefaceRegular);
        emptyView = (TextView) findViewById(R.id.emptyView);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        emptyView.setTypeface(objTypefaceRegular);
        defectiveView = (TextView) findViewById(R.id.defectiveView);
        defectiveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        defectiveView.setTypeface(objTypefaceRegular);
        cylinderTypeView = (TextView) findViewById(R.id.cylinderTypeViewItemReturn);
        cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        cylinderTypeView.setTypeface(objTypefaceRegular);
        submitReturn = (Button) findViewById(R.id.btnSubmitItemReturn);
        submitReturn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt(NdConstants.WIDTH, 0)) * NdConstants.textSize045));
        submitReturn.setTypeface(objTypefaceRegular);
    }

    public void generateItemDetails() {

        // Cleared so the types from an earlier, rejected submit do not cause a false duplicate
        // match.
        if (selectedCylinderTypes.size() > 0) {
            selectedCylinderTypes.clear();
        }
        // The flags must start true on every attempt, because the loop below only ever sets them
        // false.
        filledQuantityFlag = true;
        emptyAvailabeStock=true;
        filledAvailableStock=true;
        int childCount = parentLayout.getChildCount();

        // With more than one child in parentLayout, the extra rows are read and checked too;
        // otherwise only the fixed row is sent, straight away.
        if (childCount > 1) {

            JSONArray itemReturnDetails = new JSONArray();
            JSONArray itemDetails = new JSONArray();

            Date date = Calendar.getInstance().getTime();
            // Formatted as day-month-year with a 12-hour clock and an AM/PM marker; the ENGLISH
            // locale keeps that marker in English.
            String returnDate = dateFormatter.format(date);

            JSONObject obj = new JSONObject();
            try {
                obj.put(NdConstants.DistributorId, distributorId);
                obj.put(NdConstants.GodownKeeperId, godownKeeperId);
                // The driver id is looked up from the selected name, since the spinner holds names
                // only.
                obj.put(NdConstants.DriverId, adapter.getDelBoyId(driverSpinner.getSelectedItem().toString()));
                obj.put(NdConstants.VehicleNo, vehicleNoEditText.getText().toString());
                obj.put(NdConstants.ReturnDate, returnDate);
                itemReturnDetails.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject obj2 = new JSONObject();

            try {

                obj2.put(NdConstants.ItemId, adapter.getCylinderItemId(cylinderTypeSpinner.getSelectedItem().toString()));

                // A blank field is sent as "0"; the non-blank branch re-reads the same text, so
                // the value does not change there.
                String emptyBlankQty = emptyQuantityEditText.getText().toString();
                if (!TextUtils.isEmpty(emptyBlankQty)) {
                    emptyBlankQty = emptyQuantityEditText.getText().toString();
                } else {
                    emptyBlankQty = "0";
                }
                obj2.put(NdConstants.EmptyQty, emptyBlankQty);

                String defectiveBlankQty = defectiveQuantityEditText.getText().toString();
                if (!TextUtils.isEmpty(defectiveBlankQty)) {
                    defectiveBlankQty = defectiveQuantityEditText.getText().toString();
                } else {
                    defectiveBlankQty = "0";
                }
                obj2.put(NdConstants.DefectiveQty, defectiveBlankQty);

                itemDetails.put(obj2);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The fixed row's type goes first, so a duplicate between it and any extra row is
            // caught by validateDynamicSpinners.
            selectedCylinderTypes.add(cylinderTypeSpinner.getSelectedItem().toString());

            // Each extra row becomes one more entry in itemDetails, built the same way as the
            // fixed row.
            for (View rv : listDynamicView) {

                JSONObject obj3 = new JSONObject();

                // These locals shadow the fields of the same name and refer to the row's own
                // views.
                Spinner cylinderSpinnerDynamicItem = (Spinner) rv.findViewById(R.id.cylinderSpinnerDynamicItem);
                EditText emptyQuantityEditText = (EditText) rv.findViewById(R.id.emptyQuantityDynamicItem);
                EditText defectiveQuantityEditText = (EditText) rv.findViewById(R.id.defectiveQuantityDynamicItem);


                try {
                    obj3.put(NdConstants.ItemId, adapter.getCylinderItemId(cylinderSpinnerDynamicItem.getSelectedItem().toString()));

                    String emptyBlankQty2 = emptyQuantityEditText.getText().toString();
                    if (!TextUtils.isEmpty(emptyBlankQty2)) {
                        emptyBlankQty2 = emptyQuantityEditText.getText().toString();
                    } else {
                        emptyBlankQty2 = "0";
                    }
                    obj3.put(NdConstants.EmptyQty, emptyBlankQty2);

                    String defectiveBlankQty2 = defectiveQuantityEditText.getText().toString();
                    if (!TextUtils.isEmpty(defectiveBlankQty2)) {
                        defectiveBlankQty2 = defectiveQuantityEditText.getText().toString();
                    } else {
                        defectiveBlankQty2 = "0";
                    }
                    obj3.put(NdConstants.DefectiveQty, defectiveBlankQty2);

                    // A row with both fields blank, or both exactly "0", clears
                    // filledQuantityFlag. A row with "" and "0" passes this check, because it
                    // matches neither pair.
                    if (TextUtils.isEmpty(emptyQuantityEditText.getText().toString()) && TextUtils.isEmpty(defectiveQuantityEditText.getText().toString())) {
                        filledQuantityFlag = false;
                    } else if (emptyQuantityEditText.getText().toString().equalsIgnoreCase("0") && defectiveQuantityEditText.getText().toString().equalsIgnoreCase("0")) {
                        filledQuantityFlag = false;
                    }

                    // Stock is compared only when a cylinder is chosen; a row left on "Select" is
                    // rejected later by validateDynamicSpinners.
                    if (cylinderSpinnerDynamicItem.getSelectedItemPosition() != 0) {

                        int  emptyStock = adapter.getAvailableStockEmptyCountGodownKeeper(cylinderSpinnerDynamicItem.getSelectedItem().toString());
                        int  defectiveStock = adapter.getAvailableStock(cylinderSpinnerDynamicItem.getSelectedItem().toString());

                        // Empty quantity is checked against the empty-count lookup, and defective
                        // quantity against getAvailableStock, which clears filledAvailableStock.
                        // For example, 12 empty against a stock of 10 clears emptyAvailabeStock.
                        if (Integer.parseInt(emptyBlankQty2) > emptyStock) {
                            emptyAvailabeStock = false;
                        }
                        if (Integer.parseInt(defectiveBlankQty2) > defectiveStock) {
                            filledAvailableStock = false;
                        }
                    }

                    // Added last in the try, so an exception earlier in the block keeps this row
                    // out of itemDetails, while its type is still recorded below.
                    itemDetails.put(obj3);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Recorded even for a "Select" row, so validateDynamicSpinners can reject it.
                selectedCylinderTypes.add(cylinderSpinnerDynamicItem.getSelectedItem().toString());

            }

            // Checks run in a fixed order: cylinder types first, then blank or zero quantities,
            // then empty stock, then defective stock. Only the first failure is shown, and nothing
            // is posted unless every check passes.
            if (validateDynamicSpinners(selectedCylinderTypes)) {

                if (filledQuantityFlag) {

                    if(emptyAvailabeStock){

                        if(filledAvailableStock){
                            postItemReturnData(itemReturnDetails.toString(), itemDetails.toString());
                        }else {

                            // The OK handler is empty, so the user stays on the form to correct
                            // quantities.
                            AlertDialog.Builder ab = new AlertDialog.Builder(context);
                            ab.setTitle(NdConstants.stock_not_available);
                            ab.setMessage("You can not transfer more than available defective stock.");
                            ab.setIcon(R.drawable.alert_circle_48);
                            ab.setCancelable(false);
                            ab.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                            ab.show();

                        }
                    }
                    else {

                        // Shown whenever any extra row asks for more empty cylinders than the
                        // stored count.
                        AlertDialog.Builder ab = new AlertDialog.Builder(context);
                        ab.setTitle(NdConstants.stock_not_available);
                        ab.setMessage("You can not transfer more than available empty stock.");
                        ab.setIcon(R.drawable.alert_circle_48);
                        ab.setCancelable(false);
                        ab.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        ab.show();
                    }
                } else {
                    // Also reset at the start of the next attempt, so the next submit is not
                    // blocked by this one.
                    filledQuantityFlag = true;
                    AlertDialog.Builder ab = new AlertDialog.Builder(context);
                    ab.setTitle("Either empty or defective cylinder quantity must not be blank or zero");
                    ab.setIcon(R.drawable.alert_circle_48);
                    ab.setCancelable(false);
                    ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    ab.show();
                }

            } else {
                // Reached when any row is left on "Select" or two rows name the same cylinder
                // type.
                AlertDialog.Builder ab = new AlertDialog.Builder(context);
                ab.setMessage(NdConstants.select_valid_cylinder_type);
                ab.setTitle(NdConstants.invalid_cylinder_type);
                ab.setIcon(R.drawable.alert_circle_48);
                ab.setCancelable(false);
                ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                ab.show();
            }

        } else {

            // Single-row path: the same two arrays are built from the fixed row only, and
            // validate() has already checked its quantities and stock.
            JSONArray itemReturnDetails = new JSONArray();
            JSONArray itemDetails = new JSONArray();

            Date date = Calendar.getInstance().getTime();
            String returnDate = dateFormatter.format(date);

            JSONObject obj = new JSONObject();
            try {
                obj.put(NdConstants.DistributorId, distributorId);
                obj.put(NdConstants.GodownKeeperId, godownKeeperId);
                obj.put(NdConstants.DriverId, adapter.getDelBoyId(driverSpinner.getSelectedItem().toString()));
                obj.put(NdConstants.VehicleNo, vehicleNoEditText.getText().toString());
                obj.put(NdConstants.ReturnDate, returnDate);
                itemReturnDetails.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject obj2 = new JSONObject();

            try {

                obj2.put(NdConstants.ItemId, adapter.getCylinderItemId(cylinderTypeSpinner.getSelectedItem().toString()));

                String emptyBlankQty = emptyQuantityEditText.getText().toString();
                if (!TextUtils.isEmpty(emptyBlankQty)) {
                    emptyBlankQty = emptyQuantityEditText.getText().toString();
                } else {
                    emptyBlankQty = "0";
                }
                obj2.put(NdConstants.EmptyQty, emptyBlankQty);

                String defectiveBlankQty = defectiveQuantityEditText.getText().toString();
                if (!TextUtils.isEmpty(defectiveBlankQty)) {
                    defectiveBlankQty = defectiveQuantityEditText.getText().toString();
                } else {
                    defectiveBlankQty = "0";
                }
                obj2.put(NdConstants.DefectiveQty, defectiveBlankQty);

                itemDetails.put(obj2);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each array holds JSON objects and is sent as its string form.
            postItemReturnData(itemReturnDetails.toString(), itemDetails.toString());
        }
    }

    public void postItemReturnData(final String itemReturnDetails, final String itemDetails) {

        // The queue is created lazily on the first submit and reused for later ones.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Cleared before each send so Volley cannot answer a repeated GET from its cache.
        requestQueue.getCache().clear();
        // Dismissed in both GetResponsePost and GetErrorPost, so every outcome closes it.
        progressDialog.show();

        // Both array strings are supplied through getParams rather than in the URL text.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                NdConstants.url("https://lpg-service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/ItemReturn"),
                new GetResponsePost(), new GetErrorPost()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Keys come from NdConstants and hold the header array and the item array as
                // strings.
                Map<String, String> params = new HashMap<String, String>();
                params.put(NdConstants.ItemRtnDetails, itemReturnDetails);
                params.put(NdConstants.ItemDetails, itemDetails);
                return params;
            }
        };
        requestQueue.add(strReq);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue on destroy keeps queued work from running after the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Handles a reply from the server; only a matching result string counts as success.
     */
    class GetResponsePost implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {

            System.out.println("Stock_Transfer response = " + response);

            try {
                // A non-JSON reply or a missing result key throws JSONException and lands in the
                // failure dialog.
                JSONObject parentObj = new JSONObject(response);
                // The result string is compared with NdConstants.Success, ignoring case.
                String success = parentObj.getString(NdConstants.ItemReturnResult);

                if (success.equalsIgnoreCase(NdConstants.Success)) {
                    showDialog("Defective / empty stock returned successfully", NdConstants.Successful, true);
                } else {
                    showDialog("Stock return failed", NdConstants.Unsuccessful, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showDialog("Stock return failed", NdConstants.Unsuccessful, false);
            }
            // Dismissed after the dialog is built, on the success path and both failure paths.
            progressDialog.dismiss();
        }
    }

    /**
     * Network failures: timeouts and missing connectivity get a retry prompt, and any other error
     * gets a general failure dialog.
     */
    class GetErrorPost implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {

            progressDialog.dismiss();
            // The progress dialog is already gone at this point, so the user can resubmit from the
            // form.
            if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {

                AlertDialog.Builder ab = new AlertDialog.Builder(context);
                ab.setTitle(NdConstants.request_timeout);
                ab.setMessage(NdConstants.please_try_again);
                ab.setIcon(R.drawable.alert_circle_48);
                ab.setCancelable(false);
                ab.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                ab.show();
            } else {
                // showDialog is given false, so this dialog never closes the activity.
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
            }
        }
    }


    /**
     * The count is checked before the new row is added: with 4 or more children the add icon is
     * hidden, yet this tap still adds one more row.
     */
    private void addDynamicRow() {

        if (parentLayout.getChildCount() >= 4) {
            addCylinderType.setVisibility(View.GONE);
        } else {
            addCylinderType.setVisibility(View.VISIBLE);
        }
        System.out.println("childCount@@@=" + parentLayout.getChildCount());

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then attached by addView below.
        View rowView = layoutInflater.inflate(R.layout.nd_row_item_return_dynamic, null);

        Spinner cylinderSpinnerDynamicItem = (Spinner) rowView.findViewById(R.id.cylinderSpinnerDynamicItem);
        EditText emptyQuantityEditText = (EditText) rowView.findViewById(R.id.emptyQuantityDynamicItem);
        EditText defectiveQuantityEditText = (EditText) rowView.findViewById(R.id.defectiveQuantityDynamicItem);

        // This local adapter shadows the database field inside this method only.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, cylinderNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cylinderSpinnerDynamicItem.setAdapter(adapter);

        // The id comes from counter and is what the delete handler matches on.
        rowView.setId(counter++);
        listDynamicView.add(rowView);
        // Inserting at the current child count places the new row at the end.
        parentLayout.addView(rowView, parentLayout.getChildCount());

        ImageView deleteRow = (ImageView) rowView.findViewById(R.id.deleteRowDynamicItem);
        deleteRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // view.getParent() is taken to be the row itself, so the delete icon must sit
                // directly inside the row's root layout for both removals to work.
                parentLayout.removeView((View) view.getParent());
                // Rows are matched by the id given in addDynamicRow, keeping listDynamicView in
                // step with what is on screen.
                for (int i = 0; i < listDynamicView.size(); i++) {
                    View myView = listDynamicView.get(i);
                    if (myView.getId() == ((View) view.getParent()).getId()) {
                        listDynamicView.remove(myView);
                    }
                }

                // After a delete, the add icon is shown and enabled again unless more than 4
                // children remain.
                if (parentLayout.getChildCount() > 4) {
                    addCylinderType.setEnabled(false);
                    addCylinderType.setVisibility(View.GONE);
                } else {
                    addCylinderType.setVisibility(View.VISIBLE);
                    addCylinderType.setEnabled(true);
                }
            }
        });
    }

    /**
     * Checks the header fields and the fixed row in a fixed order and stops at the first failure,
     * either with a dialog or with an error set on the field.
     */
    public boolean validate() {

        // Both stock values stay 0 when no cylinder is chosen; the cylinder-type check below then
        // stops validation before they are used.
        int emptyStock=0,defectiveStock=0;
        if (cylinderTypeSpinner.getSelectedItemPosition() != 0) {
            emptyStock = adapter.getAvailableStockEmptyCountGodownKeeper(cylinderTypeSpinner.getSelectedItem().toString());
            defectiveStock = adapter.getAvailableStock(cylinderTypeSpinner.getSelectedItem().toString());
        }

        // Position 0 is the "Select" placeholder.
        if (driverSpinner.getSelectedItemPosition() == 0) {
            showDialog("Please select valid driver name", "Invalid driver name", false);
            return false;
        } else if (TextUtils.isEmpty(vehicleNoEditText.getText().toString()) || (!NdConstants.isValidVehicleNo(vehicleNoEditText.getText().toString()))) {
            vehicleNoEditText.setError("Please enter valid vehicle no");
            return false;
        } else if (cylinderTypeSpinner.getSelectedItemPosition() == 0) {
            showDialog("Please select valid cylinder type", "Invalid cylinder type", false);
            return false;

        } else if (TextUtils.isEmpty(emptyQuantityEditText.getText().toString()) && TextUtils.isEmpty(defectiveQuantityEditText.getText().toString())) {
            emptyQuantityEditText.setError("Either empty or defective quantity must be filled");
            return false;

        } else if (Integer.parseInt(TextUtils.isEmpty(emptyQuantityEditText.getText().toString()) ? "0" : emptyQuantityEditText.getText().toString()) == 0 && Integer.parseInt(TextUtils.isEmpty(defectiveQuantityEditText.getText().toString()) ? "0" : defectiveQuantityEditText.getText().toString()) == 0) {
            emptyQuantityEditText.setError("Either empty or defective quantity must have non zero value");
            return false;

        } else if (!TextUtils.isEmpty(emptyQuantityEditText.getText().toString()) && Integer.parseInt(emptyQuantityEditText.getText().toString()) > emptyStock) {
            showDialog("You dont have sufficient cylinder stock", "Insufficient stock", false);
            return false;

        } else if (!TextUtils.isEmpty(defectiveQuantityEditText.getText().toString()) && Integer.parseInt(defectiveQuantityEditText.getText().toString()) > defectiveStock) {
            showDialog("You dont have sufficient cylinder stock", "Insufficient stock", false);
            return false;
        }
        return true;
    }

    /**
     * Returns false if any entry is still the "Select" placeholder, or if any two entries name the
     * same type, ignoring case.
     */
    public boolean validateDynamicSpinners(ArrayList<String> list) {

        // Checked first, so a list such as ["Select", "Select"] fails here and never reaches the
        // duplicate check.
        for (String value : list) {
            if (value.equalsIgnoreCase("Select")) {
                return false;
            }
        }

        // Every ordered pair is compared. For example, ["A", "B", "a"] fails when i is 0 and j is
        // 2.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (i != j) {
                    if (list.get(i).equalsIgnoreCase(list.get(j))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * One OK-only dialog for every outcome; successFail picks the icon and decides whether OK
     * closes the activity.
     */
    private void showDialog(String message, String title, final boolean successFail) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(title);
        ab.setMessage(message);
        // The success icon is used only when successFail is true.
        ab.setIcon(successFail == true ? R.drawable.alert_success : R.drawable.alert_circle_48);
        ab.setCancelable(false);
        ab.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Only a success dialog finishes the activity, so after any failure the form stays
                // open with its entries intact.
                if (successFail == true) {
                    finish();
                }
            }
        });
        ab.show();
    }

}
