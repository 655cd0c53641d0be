/*
 * Collects a godown receipt of cylinders against a supplier invoice: invoice number, invoice and
 * received dates, vehicle number, and one or more cylinder types with quantities. Cylinder types
 * come from the local database each time the screen starts, and the same adapter feeds the fixed
 * spinner and every extra row added with the plus icon. Pressing submit runs a chain of field
 * checks and asks for confirmation. Then submitData turns the form into two JSON strings held in
 * fields. Online, those strings go to the AddItemReceipt service through a Volley request whose
 * reply is handled by GetResponse or GetError. Offline, they are stored in the local database for
 * a later sync.
 */
package com.nd.hp.nd_activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.nd.hp.nd_model.NdGodownInvoiceModel;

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

/**
 * One click handler serves the back bar, the add-row icon, both date labels and the submit button,
 * and switches on the view id.
 */
public class NdGodownItemReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    Button submitInvoiceButton;
    /**
     * strItemDetails and strInvoiceDetails are rebuilt by submitData and read later by the
     * request's getParams, so they must be filled before sendInvoiceData queues the request.
     */
    String strPrice = "", strItemDetails = "", strInvoiceDetails = "";

    /**
     * Only ever increases, so each extra row gets an id that no earlier row used, even after rows
     * are removed.
     */
    int counter = 0;
    ArrayAdapter adapter;
    LinearLayout llToolbarBack, llInvoiceParent, llViewParent;
    ImageView imgToolbarBack, imgAddInvoiceView;
    /**
     * Extra rows in the order they were added. submitData reads rows from this list, not from the
     * parent layout, so a row must be removed from both places.
     */
    List<View> listDynamicView = new ArrayList<>();
    TextView itemwiseCylinderView, txt_toolbar_title, tvInvoiceDate,
            tvReceivedDate, tvVehicleNo, txtType, txtQuantity, txtInvoiceDate, txtReceivedDate, txtInvoiceNo;
    Spinner spinCylinderType;
    EditText etVehicleNo, etInvoiceNo, etReceivedQty;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    ProgressDialog progressDialog;
    Calendar calendar; // calendar
    Typeface objTypefaceRegular; // typeface
    private SimpleDateFormat dateFormatter;
    /**
     * Replaced in onStart by a fresh list from the database with the placeholder at index 0.
     */
    ArrayList<String> arrListCylType = new ArrayList<>();
    NdSharedValues sharedValues;
    NdDatabaseAdapter ndDatabaseAdapter = null;
    /**
     * Set by parsing the two date labels on submit, then compared so the invoice date is not after
     * the received date.
     */
    Date invoiceDate, receivedDate;
    LinearLayout historyOptions;
    /**
     * Starts true and is cleared by submitData when any extra row has an empty or zero quantity.
     * It is set back to true before each error dialog so the next submit starts clean.
     */
    boolean filledQuantityFlag = true;
    /**
     * Created on first send and kept for reuse; onDestroy stops it if it exists.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_godown_item_receipt_activity);
        context = this;
        sharedValues = new NdSharedValues(context);
        calendar = Calendar.getInstance();
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Not cancelable, so it blocks the screen from sendInvoiceData until a response or error
        // listener dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so the cylinder list reflects the database each
        // time the screen comes back. The placeholder at position 0 is why submit treats selection
        // position 0 as "nothing chosen".
        arrListCylType = ndDatabaseAdapter.getCylinderList();
        arrListCylType.add(0, getResources().getString(R.string.select));
        // The dropdown uses a custom row layout while the closed spinner uses the platform one.
        // Rows added later by addDynamicRow reuse this adapter instance.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrListCylType);
        adapter.setDropDownViewResource(R.layout.nd_row_spinner);
        spinCylinderType.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Guards the case where no request was ever sent, since the queue is only created in
        // sendInvoiceData.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void init() {
        objTypefaceRegular = Typeface.createFromAsset(getAssets(), NdConstants.FONT_REGULAR);

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(NdConstants.ITEM_RECEIPT);
        // Text size is the stored screen width times a scale factor, in pixels. If the width was
        // never stored, getInt returns 0 and the text size becomes 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        historyOptions = (LinearLayout) findViewById(R.id.historyOption);
        historyOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NdGodownItemReceiptHistory.class));
            }
        });

        // back option
        imgToolbarBack = (ImageView) findViewById(R.id.imgToolbarBack);
        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(this);
        llInvoiceParent = (LinearLayout) findViewById(R.id.llInvoiceParent);
        llViewParent = (LinearLayout) findViewById(R.id.llViewParent);

        itemwiseCylinderView = (TextView) findViewById(R.id.itemWiseCylinderView);
        itemwiseCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        itemwiseCylinderView.setTypeface(objTypefaceRegular);

        txtInvoiceDate = (TextView) findViewById(R.id.txtInvoiceDate);
        txtInvoiceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtInvoiceDate.setTypeface(objTypefaceRegular);
        txtInvoiceDate.setOnClickListener(this);
        txtInvoiceDate.setText(dateFormatter.format(calendar.getTime()));

        txtReceivedDate = (TextView) findViewById(R.id.txtReceivedDate);
        txtReceivedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtReceivedDate.setTypeface(objTypefaceRegular);
        txtReceivedDate.setOnClickListener(this);
        txtReceivedDate.setText(dateFormatter.format(calendar.getTime()));

        txtType = (TextView) findViewById(R.id.txtType);
        txtType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtType.setTypeface(objTypefaceRegular);

        txtQuantity = (TextView) findViewById(R.id.txtQuantity);
        txtQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtQuantity.setTypeface(objTypefaceRegular);

        etReceivedQty = (EditText) findViewById(R.id.etReceivedQty);
        etReceivedQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        etReceivedQty.setTypeface(objTypefaceRegular);

        etInvoiceNo = (EditText) findViewById(R.id.etInvoiceNo);
        etInvoiceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        etInvoiceNo.setTypeface(objTypefaceRegular);


        txtInvoiceNo = (TextView) findViewById(R.id.txtInvoiceNo);
        txtInvoiceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtInvoiceNo.setTypeface(objTypefaceRegular);

        tvInvoiceDate = (TextView) findViewById(R.id.tvInvoiceDate);
        tvInvoiceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        tvInvoiceDate.setTypeface(objTypefaceRegular);

        tvReceivedDate = (TextView) findViewById(R.id.tvReceivedDate);
        tvReceivedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        tvReceivedDate.setTypeface(objTypefaceRegular);

        tvVehicleNo = (TextView) findViewById(R.id.tvVehicleNo);
        tvVehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        tvVehicleNo.setTypeface(objTypefaceRegular);

        spinCylinderType = (Spinner) findViewById(R.id.spinCylinderType);


        etVehicleNo = (EditText) findViewById(R.id.etVehicleNo);
        etVehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        etVehicleNo.setTypeface(objTypefaceRegular);
        // Forces upper case as typed, so the format check and the "0000" check below see capitals.
        etVehicleNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // switches the keyboard between letters and digits and inserts spaces to follow the vehicle number format
        etVehicleNo.addTextChangedListener(new TextWatcher() {
            // Length before the current edit. onTextChanged compares against it to add a separator
            // only while text grows, not while deleting.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                String str = etVehicleNo.getText().toString();
                len = str.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String vehicleNo = s.toString();
                // Thirteen characters is a complete number such as "MH 01 AB 1111", so no further
                // switching or spacing is done.
                if (vehicleNo.length() == 13) {
                    return;
                }
                // The keyboard alternates letters, digits, letters, digits to follow the state,
                // district, series and number groups. At length 3 (after "MH ") digits are
                // offered, at 5 letters again, and at 9 digits.
                if (vehicleNo.length() < 2) {
                    etVehicleNo.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if (vehicleNo.length() == 3) {
                    etVehicleNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (vehicleNo.length() == 5) {
                    etVehicleNo.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if (vehicleNo.length() == 9) {
                    etVehicleNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                // Typing "MH" reaches length 2, and " " is appended. That append fires this
                // watcher again: beforeTextChanged records 2 and onTextChanged sees 3, so digits
                // are offered. Likewise "MH 01" becomes "MH 01 " and "MH 01 AB" becomes "MH 01 AB
                // ". Backspacing to these lengths adds nothing, because len is then larger.
                if (vehicleNo.length() == 2 || vehicleNo.length() == 5 || vehicleNo.length() == 8) {
                    if (len < vehicleNo.length()) {
                        etVehicleNo.append(" ");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String str = arg0.toString();
                // Only checks once more than 12 characters are present, so a half-typed number
                // shows no error. A well-formed number ending in "0000" is still flagged.
                if (arg0.toString().length() > 12) {
                    String lastFourDigits = str.substring(str.length() - 4);
                    if (!NdConstants.isValidVehicleNo(arg0.toString())) {
                        etVehicleNo.setError(NdConstants.strValidVehicleNo);
                    } else if (lastFourDigits.equalsIgnoreCase("0000")) {
                        etVehicleNo.setError(NdConstants.strValidVehicleNo);
                    }
                }
            }
        });

        imgAddInvoiceView = (ImageView) findViewById(R.id.imgAddInvoiceView);
        imgAddInvoiceView.setOnClickListener(this);

        submitInvoiceButton = (Button) findViewById(R.id.btnSubmitInvoice);
        // Reads the width with the literal key "width" instead of NdConstants.WIDTH, so the button
        // scales only if the two keys match.
        submitInvoiceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * NdConstants.textSize050));
        submitInvoiceButton.setTypeface(objTypefaceRegular);
        submitInvoiceButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llToolbarBack:
                finish();
                break;
            case R.id.imgAddInvoiceView:
                addDynamicRow();
                break;

            case R.id.txtInvoiceDate:
                // The picker opens on the date held by calendar from onCreate, not on the date
                // currently shown in the label. The chosen date replaces the label text in the
                // same dd-MM-yyyy format that submit parses.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        txtInvoiceDate.setText(dateFormatter.format(newDate.getTime()));
                    }


                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                // Future dates cannot be picked for either the invoice or the received date.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;

            case R.id.txtReceivedDate:
                DatePickerDialog receivedDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        txtReceivedDate.setText(dateFormatter.format(newDate.getTime()));
                        // Moves the user on to the vehicle number, the next field in the form.
                        etVehicleNo.requestFocus();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                receivedDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                receivedDialog.show();
                break;

            case R.id.btnSubmitInvoice:

                String invoice_date = txtInvoiceDate.getText().toString().trim();
                String received_date = txtReceivedDate.getText().toString().trim();

                try {
                    // Parses the labels back with the same dd-MM-yyyy pattern used to write them.
                    // A parse failure is only printed, which leaves the Date fields with whatever
                    // value they held before.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    invoiceDate = sdf.parse(invoice_date);
                    sdf = new SimpleDateFormat("dd-MM-yyyy");
                    receivedDate = sdf.parse(received_date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The checks run in order, and the first failing one shows its own alert: invoice
                // number, vehicle number present, vehicle number format, main cylinder type not on
                // the placeholder, quantity non-empty and not 0. Only the main quantity is checked
                // here; extra-row quantities are checked in submitData.
                if (!etInvoiceNo.getText().toString().equalsIgnoreCase("")) {
                    if (!etVehicleNo.getText().toString().equalsIgnoreCase("")) {
                        if (NdConstants.isValidVehicleNo(etVehicleNo.getText().toString())) {
                            if (spinCylinderType.getSelectedItemPosition() != 0) {
                                if (!etReceivedQty.getText().toString().equalsIgnoreCase("") && Integer.parseInt(etReceivedQty.getText().toString()) != 0) {
                                    // compareTo is at most 0 when the invoice date is on or before
                                    // the received date. For example, an invoice dated 10-01-2020
                                    // passes with receipt 10-01-2020 or 12-01-2020 and fails with
                                    // 09-01-2020.
                                    if( invoiceDate.compareTo( receivedDate ) <= 0  ) {
                                        // Both branches show the same confirmation, and Submit in
                                        // either calls submitData, which does its own check for
                                        // extra rows.
                                        if (llViewParent.getChildCount() > 1) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("Invoice");
                                    builder.setMessage("Do you want to submit Invoice ?");
                                    builder.setCancelable(false);

                                    builder.setPositiveButton("Submit",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    submitData();
                                                }
                                            });

                                    builder.setNegativeButton(NdConstants.Cancel,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.show();
                                        } else {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("Invoice");
                                    builder.setMessage("Do you want to submit Invoice ?");
                                    builder.setCancelable(false);


                                    builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            submitData();
                                        }
                                    });

                                    builder.setNegativeButton(NdConstants.Cancel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                                    }else {
                                        alertDialog( "Please select valid Received date", NdConstants.strAlert, false );
                                    }
                                } else {
                                    alertDialog(NdConstants.strEnterCylinderQty, NdConstants.strAlert, false);
                                }
                            } else {
                                alertDialog(NdConstants.strSelectCylinderType, NdConstants.strAlert, false);
                            }
                        } else {
                            alertDialog("Please enter valid vehicle no format. eg.( MH 01 AB 1111 ) ", NdConstants.strAlert, false);
                        }
                    } else {
                        alertDialog("Please enter vehicle no", NdConstants.strAlert, false);
                    }
                } else {
                    alertDialog("Please enter invoice no", NdConstants.strAlert, false);
                }
                break;
        }
    }

    private void addDynamicRow() {
        System.out.println("childCount@@@=" + llViewParent.getChildCount());
        // Visibility is decided from the child count before the new row is added. At 4 children
        // the icon is hidden and the row added makes 5, so no more rows can be added until one is
        // removed.
        if( llViewParent.getChildCount() >= 4 ) {
            imgAddInvoiceView.setVisibility( View.GONE );
        } else {
            imgAddInvoiceView.setVisibility( View.VISIBLE );
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the row is attached explicitly below, so the layout's own
        // params are not applied from a parent.
        View rowView = inflater.inflate(R.layout.row_nd_godown, null);

        Spinner spinnerTypeCylinder = (Spinner) rowView.findViewById(R.id.rowSpinnerType);
        // Shares the main spinner's adapter, so every row offers the same list with the
        // placeholder at position 0.
        spinnerTypeCylinder.setAdapter(adapter);

        EditText etrowQty = (EditText) rowView.findViewById(R.id.etRowQty);
        etrowQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        etrowQty.setTypeface(objTypefaceRegular);

        TextView txtRowType = (TextView) rowView.findViewById(R.id.txtRowType);
        txtRowType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtRowType.setTypeface(objTypefaceRegular);

        TextView txtRowQty = (TextView) rowView.findViewById(R.id.txtRowQty);
        txtRowQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtRowQty.setTypeface(objTypefaceRegular);

        // The id is what the remove handler matches against listDynamicView entries, so ids must
        // stay unique per row.
        rowView.setId(counter++);
        listDynamicView.add(rowView);
        // Appended after all existing children, which keeps the layout order the same as
        // listDynamicView.
        llViewParent.addView(rowView, llViewParent.getChildCount());

        ImageView imgRemoveView = (ImageView) rowView.findViewById(R.id.imgRemoveView);
        imgRemoveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove icon's parent is the row root. It is taken out of the layout and then
                // out of listDynamicView by matching the id set at creation.
                llViewParent.removeView((View) v.getParent());
                for (int j = 0; j < listDynamicView.size(); j++) {
                    View view = listDynamicView.get(j);
                    if (view.getId() == ((View) v.getParent()).getId()) {
                        listDynamicView.remove(view);
                    }
                }
                // After a removal the count is usually at most 4, so the add icon comes back and
                // is re-enabled.
                if (llViewParent.getChildCount() > 4) {
                    imgAddInvoiceView.setEnabled( false );
                    imgAddInvoiceView.setVisibility( View.GONE );
                } else {
                    imgAddInvoiceView.setEnabled( true );
                    imgAddInvoiceView.setVisibility( View.VISIBLE );
                }
            }
        });
    }

    /**
     * Display names of every chosen cylinder type in this submission, main spinner first.
     * validateDynamicSpinners checks them for the placeholder and for duplicates.
     */
    ArrayList<String> selectedCylinderTypes = new ArrayList<>();
    String strGodownKeeperId = "", strDistributorId = "", strConsumerAddress = "";

    private void submitData() {

        // All per-submission state is reset here, because the user may submit again after an error
        // dialog without leaving the screen.
        if (selectedCylinderTypes.size() > 0)
            selectedCylinderTypes.clear();
        strInvoiceDetails = "";
        strItemDetails = "";
        filledQuantityFlag = true;
        strGodownKeeperId= sharedValues.sharedPref_uniqueId();
        strDistributorId = sharedValues.sharedPref_distributorId();
        strConsumerAddress = sharedValues.sharedPref_consumerAddress();

        // More than one child is treated as "extra rows exist". The main entry goes first in the
        // array, then one object per row in listDynamicView order.
        if (llViewParent.getChildCount() > 1) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            String selectedItem = spinCylinderType.getSelectedItem().toString();
            // Maps the selected display name to its item id through the database and sends it as
            // an integer. The quantity is sent as the raw text.
            int cylinderItemID = Integer.parseInt(ndDatabaseAdapter.getCylinderItemId(selectedItem));
            try {
                jsonObject.put(NdConstants.ItemID, cylinderItemID);
                jsonObject.put(NdConstants.Quantity, etReceivedQty.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonArray.put(jsonObject);
            selectedCylinderTypes.add(spinCylinderType.getSelectedItem().toString());

            // Each row's spinner and quantity field are found inside that row, so rows with
            // identical layouts do not interfere.
            for (View view : listDynamicView) {
                System.out.println("data:: " + view.getId());
                EditText etRowQty = (EditText) view.findViewById(R.id.etRowQty);
                Spinner spinnerCylinder = (Spinner) view.findViewById(R.id.rowSpinnerType);
                JSONObject jsonObject1 = new JSONObject();
                String selectedCylinderItem = spinnerCylinder.getSelectedItem().toString();
                try {
                    int cylinderItemItemID = Integer.parseInt(ndDatabaseAdapter.getCylinderItemId(selectedCylinderItem));
                    jsonObject1.put(NdConstants.ItemID, cylinderItemItemID);
                    jsonObject1.put(NdConstants.Quantity, etRowQty.getText().toString());
                    // An empty or 0 quantity in any row clears the flag, but the row is still put
                    // into the array. The flag decides later whether anything is sent or saved.
                    if (TextUtils.isEmpty((etRowQty.getText().toString()))) {
                        filledQuantityFlag = false;
                    } else {
                        if (Integer.parseInt(etRowQty.getText().toString()) == 0) {
                            filledQuantityFlag = false;
                        }
                    }
                    jsonArray.put(jsonObject1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                selectedCylinderTypes.add(spinnerCylinder.getSelectedItem().toString());
            }
            strItemDetails = jsonArray.toString();
            System.out.println("strItemDetails Invoice 1" + strItemDetails);
        } else {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            String selectedItem = spinCylinderType.getSelectedItem().toString();
            int cylinderItemID = Integer.parseInt(ndDatabaseAdapter.getCylinderItemId(selectedItem));
            try {
                jsonObject.put(NdConstants.ItemID, cylinderItemID);
                jsonObject.put(NdConstants.Quantity, etReceivedQty.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonArray.put(jsonObject);
            strItemDetails = jsonArray.toString();
            System.out.println("strItemDetails Invoice 2" + strItemDetails);
        }
        // Header fields go into a one-element array. The dates are sent as the dd-MM-yyyy label
        // text, not as the parsed Date values.
        JSONObject jsInvoiceDtls = new JSONObject();
        JSONArray jsInvoiceArray = new JSONArray();
        try {
            jsInvoiceDtls.put(NdConstants.DistId, strDistributorId);
            jsInvoiceDtls.put(NdConstants.GodownKeeperId, strGodownKeeperId);
            jsInvoiceDtls.put(NdConstants.ReceiptDate, txtReceivedDate.getText().toString());
            jsInvoiceDtls.put(NdConstants.InvoiceNo, etInvoiceNo.getText().toString());
            jsInvoiceDtls.put(NdConstants.InvoiceDate, txtInvoiceDate.getText().toString());
            jsInvoiceDtls.put(NdConstants.VehicleNo, etVehicleNo.getText().toString());
            jsInvoiceArray.put(jsInvoiceDtls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        strInvoiceDetails = jsInvoiceArray.toString();
        System.out.println("strInvoiceDetails@@@ " + strInvoiceDetails);

        // Online, an invalid cylinder selection is reported first, then empty or zero row
        // quantities, and only a fully valid form is sent.
        if (NdConstants.isNetworkAvailable(context)) {
            boolean flag = validateDynamicSpinners(selectedCylinderTypes);
            if (flag) {
                if (filledQuantityFlag) {
                    sendInvoiceData();
                } else {
                    // Cleared back to true so a retry after fixing the quantity is judged fresh.
                    filledQuantityFlag = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(NdConstants.enter_valid_filled_quantity);
                    builder.setIcon(R.drawable.alert_circle_48);
                    builder.setCancelable(false);
                    builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.invalid_cylinder_type);
                builder.setMessage(NdConstants.select_valid_cylinder_type);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        } else if (!validateDynamicSpinners(selectedCylinderTypes)) {
            alertDialog(NdConstants.select_valid_cylinder_type, NdConstants.invalid_cylinder_type, false);
        } else {
            if (filledQuantityFlag) {
                ArrayList<NdGodownInvoiceModel> receiptArray = new ArrayList<>();
                NdGodownInvoiceModel invoiceModel = new NdGodownInvoiceModel();
                invoiceModel.setInvoiceDtl(strInvoiceDetails);
                invoiceModel.setInvoiceItemDtl(strItemDetails);
                // Stores the date the screen was opened, taken from calendar in onCreate, not the
                // invoice date the user picked; that date is already inside strInvoiceDetails.
                invoiceModel.setInvoiceDate(dateFormatter.format(calendar.getTime()));
                // "0" marks the record as created without a network connection.
                invoiceModel.setInternet("0");
                receiptArray.add(invoiceModel);
                ndDatabaseAdapter.insertGodownInvoiceData(receiptArray);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Offline Invoice Created");
                builder.setMessage("You have Created Invoice ' OFFLINE ' , Please start internet to sync with server");
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the screen only after the user acknowledges the offline save, so
                        // a second OK cannot store the same invoice twice from this form.
                        finish();
                    }
                });
                builder.show();
            } else {
                filledQuantityFlag = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.enter_valid_filled_quantity);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Plain one-button alert that never closes the screen; isSuccess only picks the icon.
     */
    private void alertDialog(String text, String header, boolean isSuccess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(header);
        builder.setMessage(text);
        builder.setIcon(isSuccess ? R.drawable.alert_success : R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private void sendInvoiceData() {

        try {
            // Lazy creation means onDestroy must allow for a null queue.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // Clears any cached responses before the submission is sent.
            requestQueue.getCache().clear();
            progressDialog.show();
            // The progress dialog is already showing when network availability is checked again
            // here.
            if (NdConstants.isNetworkAvailable(this)) {
                String urlStr = NdConstants.url("https://service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AddItemReceipt");
                // The parameters are built by getParams when the request is executed, from the
                // fields filled by submitData, with ReceiptId fixed to "0".
                StringRequest stringRequest = new StringRequest(Request.Method.GET, urlStr, new GetResponse(), new GetError()) {
                    @Override
                    protected Map<String, String> getParams()
                            throws AuthFailureError {
                        Map<String, String> invoiceMap = new HashMap<>();
                        invoiceMap.put(NdConstants.ReceiptId, "0");
                        invoiceMap.put(NdConstants.InvoiceDtls, strInvoiceDetails);
                        invoiceMap.put(NdConstants.InvoiceItems, strItemDetails);
                        System.out.println("invoiceMap" + invoiceMap.toString());
                        return invoiceMap;
                    }
                };
                requestQueue.add(stringRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog first so the error alert is not left behind it.
     */
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            System.out.println("Error = " + error);
            // Timeouts and no-connection errors keep the user on the form to retry. Any other
            // error closes the screen once OK is pressed.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.something_went_wrong);
                builder.setMessage(NdConstants.please_check_network);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Returns false if any entry equals "Select" (ignoring case), or if two entries match ignoring
     * case. For example, ["A","B"] passes and ["A","a"] fails. An empty list returns true.
     */
    public boolean validateDynamicSpinners(ArrayList<String> strArray) {
        for (String str : strArray) {
            if (str.equalsIgnoreCase("Select")) {
                return false; // a spinner is still on "Select"
            }
        }
        // Compares every ordered pair except an entry with itself; n entries take about n*n
        // comparisons, which is small for the few rows allowed.
        for (int i = 0; i < strArray.size(); i++) {
            for (int j = 0; j < strArray.size(); j++) {
                if (i != j) {
                    if (strArray.get(i).equalsIgnoreCase(strArray.get(j))) {
                        return false; // two spinners have the same value
                    }
                }
            }
        }

        return true;
    }

    /**
     * Expects a JSON object holding AddItemReceiptResult, with Status and InvoiceNo inside it. A
     * reply that is not that shape takes the catch path and shows the failure dialog.
     */
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                System.out.println("InvoiceResponse =" + response);
                JSONObject jObject = new JSONObject(response);
                JSONObject jObject2 = jObject.getJSONObject(NdConstants.AddItemReceiptResult);

                // Status is compared with NdConstants.Success ignoring case; any other value is
                // reported as a failure and the screen stays open.
                if (jObject2.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success)) {
                    showDialog("Invoice created successfully", NdConstants.Successful, true);
                    String invoiceNo = jObject2.getString(NdConstants.InvoiceNo);
                    // An InvoiceNo other than "0" removes the stored local invoice with that
                    // number. "0" leaves the database untouched.
                    if(!"0".equals(invoiceNo)) {
                        ndDatabaseAdapter.deleteInvoice( invoiceNo );
                    }
                } else {
                    showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
            }
            // Runs after both the success and failure paths, including the JSON failure handled in
            // the catch.
            progressDialog.dismiss();
        }
    }

    /**
     * Like alertDialog, except that OK closes the screen when isSuccess is true. After a
     * successful submission the user therefore returns to the previous screen.
     */
    private void showDialog(String text_msg, String header, final boolean isSuccess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(header);
        builder.setMessage(text_msg);
        builder.setIcon(isSuccess ? R.drawable.alert_success : R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isSuccess) {
                    finish();
                }
            }
        });
        builder.show();
    }
}
