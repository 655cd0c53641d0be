/*
 * Runs the screen where a godown keeper allots cylinder stock to a delivery boy and a vehicle,
 * either as one cylinder row or as several rows added at run time. onCreate sets up the dialogs
 * and views, and onStart fills the spinners from the local NdDatabaseAdapter. A tap on submit is
 * checked against local stock and confirmed in a dialog before submitStock runs. submitStock
 * builds two JSON array strings, one for the stock header and one for the items, and validates
 * them again. With a network it sends them through a Volley request whose GetResponse or GetError
 * listener closes the progress dialog; without one it saves them locally as an unsynced row.
 */
package com.nd.hp.nd_activity;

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
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.nd.hp.nd_model.NdGodownStockAllotModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back button, the add-row icon and the submit button, and
 * dispatches on view id in onClick.
 */
public class NdGodownStockAllotmentActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgToolbarBack, imgAddView;
    LinearLayout llToolbarBack, llViewParent, historyOptions;
    TextView txt_toolbar_title;
    TextView txtDeliveryBoy, txtVehicleNo, txtVehCapacity, txtCylType, txtCylQty, itemwiseCylinderView;
    Spinner spinnerDeliveryBoy, spinCylinderType, spinnerVehicleNo;
    EditText etCylQty;
    Button btnSubmitStockAllotment;
    TextView txtVehicleCapacity;
    Typeface objTypefaceRegular;

    /**
     * Holds today's date as "dd-MM-yyyy". The offline save in submitStock formats its own date
     * with the same dateFormatter instead of reading this string.
     */
    String currentDate = "";
    /**
     * Delivery boy names, with a "Select" placeholder at index 0 so that each spinner position
     * above 0 is a real entry.
     */
    ArrayList<String> arrListDeliveryBoy = new ArrayList<>();
    ArrayList<String> arrListVehicleNo = new ArrayList<>();

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * adapterCylinder is one adapter object shared by the main cylinder spinner and every dynamic
     * row spinner, so they all show the same list of types.
     */
    ArrayAdapter adapterCylinder,adapterVehicle;
    /**
     * Set from the vehicle spinner listener and sent as VehicleId. It stays 0 until a vehicle is
     * chosen.
     */
    int intVehicleId;

    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    Context context;
    NdDatabaseAdapter ndDatabaseAdapter = null;

    // For Dynamic View
    List<View> listDynamicView = new ArrayList<>();
    /**
     * Source of the view ids given to dynamic rows. Each row gets the next value (0, 1, 2, and so
     * on), and the remove handler finds a row's entry in listDynamicView by that id.
     */
    int counter = 0;

    ArrayList<String> arrListCylType = new ArrayList<>();
    /**
     * Rebuilt on each submitStock call with the main type followed by each dynamic row's type,
     * then checked by validateDynamicSpinners for placeholders and duplicates.
     */
    ArrayList<String> selectedCylinderTypes = new ArrayList<>();

    private SimpleDateFormat dateFormatter;
    Calendar calendar;

    /**
     * strStockDetails and strItemDetails are kept as fields because the Volley request's getParams
     * reads them after submitStock has set them.
     */
    String strDelBoyId, strDistributorId, strGodownKeeperId, strStockDetails, strItemDetails;
    /**
     * Accumulated across the rows during submitStock: either flag turns false if any row has a
     * blank, zero or non-numeric quantity, or asks for more than local stock.
     */
    boolean blankEditTextFlag=true,stockAvailable=true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_godown_allotment_activity);

        context = this;
        ndDatabaseAdapter = new NdDatabaseAdapter(this);

        // The calendar is captured here for currentDate and captured again in submitStock, so the
        // dates sent record the moment of submission.
        calendar = Calendar.getInstance();
        // Locale.ENGLISH keeps the date digits and month order fixed whatever the device locale
        // is.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        currentDate = dateFormatter.format(calendar.getTime());

        // Gives the stored screen width that init and addDynamicRow multiply by the text size
        // factors.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The progress dialog can't be cancelled, so only GetResponse or GetError, which both
        // dismiss it, end the wait once a request is sent.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // init must run before onStart, because onStart builds adapterCylinder from arrListCylType
        // and attaches listeners to spinners that init looks up.
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The names are read from the local database again on every start, and "Select" is put in
        // front so that position 0 is the placeholder.
        arrListDeliveryBoy = ndDatabaseAdapter.getDeliveryBoyNameList();
        arrListDeliveryBoy.add(0, "Select");

        ArrayAdapter deliveryBoyAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arrListDeliveryBoy);
        deliveryBoyAdapter.setDropDownViewResource(R.layout.nd_row_spinner);

        spinnerDeliveryBoy.setAdapter(deliveryBoyAdapter);

        spinnerDeliveryBoy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so picking it leaves strDelBoyId at its earlier
                // value and the submit check rejects position 0 separately.
                if (adapterView.getSelectedItemPosition() > 0) {
                    String strDelBoyName = adapterView.getItemAtPosition(i).toString();
                    strDelBoyId = ndDatabaseAdapter.getDelBoyId(strDelBoyName);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        arrListVehicleNo = ndDatabaseAdapter.getVehicleNoList();
        arrListVehicleNo.add(0, "Select");


        // The vehicle list has the same shape as the delivery boy list: database values with
        // "Select" at index 0.
        adapterVehicle = new ArrayAdapter(context, android.R.layout.simple_spinner_item, arrListVehicleNo);
        adapterVehicle.setDropDownViewResource(R.layout.nd_row_spinner);

        spinnerVehicleNo.setAdapter(adapterVehicle);

        spinnerVehicleNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getSelectedItemPosition() > 0) {
                    String strVehicleNo = adapterView.getItemAtPosition(i).toString();

                    // Choosing a real vehicle shows its capacity from the database and stores its
                    // id for the stock JSON. The placeholder leaves both unchanged.
                    int vehicleCapacity = ndDatabaseAdapter.getVehicleCapacity(strVehicleNo);
                    txtVehicleCapacity.setText("" + vehicleCapacity );
                    intVehicleId = ndDatabaseAdapter.getVehicleId(strVehicleNo);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // Cylinder
        adapterCylinder = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arrListCylType);
        // arrListCylType already has "Select" at index 0 from init, so this adapter and every row
        // spinner that reuses it start on the placeholder.
        adapterCylinder.setDropDownViewResource(R.layout.nd_row_spinner);
        spinCylinderType.setAdapter(adapterCylinder);
    }

    @Override
    protected void onDestroy() {
        // The queue is created only on the first online submit, so it may still be null here.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    private void init() {
        // Each text size below is the stored screen width times a factor in pixels. If no width is
        // stored, the width reads as 0 and the text size becomes 0.
        objTypefaceRegular = Typeface.createFromAsset(this.getAssets(), NdConstants.FONT_REGULAR);

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(NdConstants.STOCK_ALLOTMENT);
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        imgToolbarBack = (ImageView) findViewById(R.id.imgToolbarBack);

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(this);

        historyOptions = (LinearLayout) findViewById(R.id.historyOption);
        historyOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the allotment history screen on top of this one, without finishing this
                // one.
                startActivity(new Intent(context , NdGodownStockAllotmentHistory.class));
            }
        });

        spinnerDeliveryBoy = (Spinner) findViewById(R.id.spinnerDeliveryBoy);

        spinCylinderType = (Spinner) findViewById(R.id.spinCylinderType);

        itemwiseCylinderView =(TextView) findViewById(R.id.itemWiseCylinderView);
        itemwiseCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        itemwiseCylinderView.setTypeface(objTypefaceRegular);

        etCylQty = (EditText) findViewById(R.id.etCylinderQty);
        etCylQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        etCylQty.setTypeface(objTypefaceRegular);


        // fetch cylinder types
        arrListCylType = ndDatabaseAdapter.getCylinderList();
        // The placeholder goes in front of the database types. validateDynamicSpinners rejects it
        // by its "Select" text, ignoring case.
        arrListCylType.add(0, "Select");

        spinnerVehicleNo = (Spinner) findViewById(R.id.spinnerVehicleNo);

        txtVehicleCapacity = (TextView) findViewById(R.id.txtVehicleCapacity);
        txtVehicleCapacity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtVehicleCapacity.setTypeface(objTypefaceRegular);

        imgAddView = (ImageView) findViewById(R.id.imgAddView);
        // Only these two views and llToolbarBack are routed to this class's onClick. The history
        // option has its own listener.
        imgAddView.setOnClickListener(this);

        llViewParent = (LinearLayout) findViewById(R.id.llViewParent);

        txtDeliveryBoy = (TextView) findViewById(R.id.txtDeliveryBoy);
        txtDeliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtDeliveryBoy.setTypeface(objTypefaceRegular);

        txtVehicleNo = (TextView) findViewById(R.id.txtVehicleNo);
        txtVehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtVehicleNo.setTypeface(objTypefaceRegular);

        txtVehCapacity = (TextView) findViewById(R.id.txtVehCapacity);
        txtVehCapacity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtVehCapacity.setTypeface(objTypefaceRegular);

        txtCylType = (TextView) findViewById(R.id.txtCylType);
        txtCylType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtCylType.setTypeface(objTypefaceRegular);

        txtCylQty = (TextView) findViewById(R.id.txtCylQty);
        txtCylQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtCylQty.setTypeface(objTypefaceRegular);

        btnSubmitStockAllotment = (Button) findViewById(R.id.btnSubmitStockAllotment);
        btnSubmitStockAllotment.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        btnSubmitStockAllotment.setTypeface(objTypefaceRegular);
        // Submit goes through onClick's checks first, and submitStock runs only after the user
        // confirms in a dialog.
        btnSubmitStockAllotment.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only three ids are handled. A click from any other view does nothing.
        switch (view.getId()) {
            case R.id.llToolbarBack:
                finish();
                break;
            case R.id.imgAddView:
                addDynamicRow();
                break;
            case R.id.btnSubmitStockAllotment:

                try {
                    // Available stock is looked up for whatever text the cylinder spinner shows,
                    // even the placeholder, before any field is checked.
                    int intAvlStock = ndDatabaseAdapter.getAvailableStock(spinCylinderType.getSelectedItem().toString());
                    System.out.println("intAvlStock="+intAvlStock);

                    int intCylinderQty = 0;

                    // The empty check comes first so parseInt never sees "". Non-numeric text,
                    // including only spaces, makes parseInt throw, and the catch below asks for a
                    // valid quantity.
                    if (!etCylQty.getText().toString().equalsIgnoreCase("") && Integer.parseInt(etCylQty.getText().toString()) != 0)
                    {
                        intCylinderQty = Integer.parseInt(etCylQty.getText().toString());
                        System.out.println("intCylinderQty="+intCylinderQty);
                    }

                    // The checks run in a fixed order: delivery boy, vehicle, cylinder type,
                    // quantity above zero, then quantity within local stock. The first one that
                    // fails shows its own alert. For example, with 10 in stock and 12 entered,
                    // only the "Stock not available" alert appears.
                    if (spinnerDeliveryBoy.getSelectedItemPosition() != 0) {
                        if (spinnerVehicleNo.getSelectedItemPosition() != 0) {
                            if (spinCylinderType.getSelectedItemPosition() != 0) {
                                if (!etCylQty.getText().toString().trim().equalsIgnoreCase("") && intCylinderQty > 0) {
                                    // This compares only the main row against stock. Dynamic rows
                                    // are checked later inside submitStock.
                                    if (intCylinderQty <= intAvlStock) {
                                        // More than one child in the row container picks the
                                        // "Invoice" confirmation. Otherwise the "Stock Allotment"
                                        // one is shown. Both call submitStock on the positive
                                        // button.
                                        if (llViewParent.getChildCount() > 1) {
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                            alertDialog.setTitle("Invoice");
                                            alertDialog.setMessage("Do you want to allot stock ?");
                                            alertDialog.setCancelable(false);
                                            alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(final DialogInterface alertDialog, int which) {
                                                    submitStock();
                                                }
                                            });
                                            alertDialog.setNegativeButton(NdConstants.Cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            alertDialog.show();
                                        } else {

                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                            alertDialog.setTitle("Stock Allotment");
                                            alertDialog.setMessage("Do you want to allot stock ?");
                                            alertDialog.setCancelable(false);
                                            alertDialog.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(final DialogInterface alertDialog, int which) {
                                                    submitStock();
                                                }
                                            });
                                            alertDialog.setNegativeButton(NdConstants.Cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            alertDialog.show();
                                        }
                                    }else {

                                        // alertDialog takes the message first and the title
                                        // second, so this shows "Stock not available" as the
                                        // message under the alert title.
                                        alertDialog("Stock not available", NdConstants.strAlert, false);
                                    }
                                }else
                                {
                                    alertDialog(NdConstants.strEnterCylinderQty, NdConstants.strAlert, false);
                                }
                            } else {
                                alertDialog(NdConstants.strSelectCylinderType, NdConstants.strAlert, false);
                            }

                        } else {
                            alertDialog(NdConstants.strSelectVehicleNo, NdConstants.strAlert, false);
                        }
                    } else {
                        alertDialog(NdConstants.strSelectDeliveryBoy, NdConstants.strAlert, false);
                    }

                } catch (NumberFormatException e) {
                    // Reached when the quantity text isn't a whole number within int range, for
                    // example "abc" or "5.5", or when it is a blank string that the empty check
                    // lets through.
                    alertDialog(NdConstants.strEnterCylinderQty, NdConstants.strAlert, false);
                } catch (Exception e) {
                    // Any other exception in the submit path is only printed, so the user sees nothing.
                    e.printStackTrace();
                }
                break;
        }
    }

    private void addDynamicRow() {
        // The child count is read before the new row is added. With 4 children the add icon is
        // hidden and a fifth child is added. With 0 to 3 children it stays visible.
        if (llViewParent.getChildCount() >= 4)
            imgAddView.setVisibility(View.GONE);
        else
            imgAddView.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewNewLayout = null;

        // The row is inflated without a parent and attached to llViewParent below, so its layout
        // params come from the addView call.
        viewNewLayout = inflater.inflate(R.layout.row_nd_godown, null);

        EditText etRowQty = (EditText) viewNewLayout.findViewById(R.id.etRowQty);
        etRowQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        etRowQty.setTypeface(objTypefaceRegular);

        TextView txtRowType = (TextView) viewNewLayout.findViewById(R.id.txtRowType);
        txtRowType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtRowType.setTypeface(objTypefaceRegular);

        TextView txtRowQty = (TextView) viewNewLayout.findViewById(R.id.txtRowQty);
        txtRowQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize045));
        txtRowQty.setTypeface(objTypefaceRegular);


        Spinner rowSpinnerType = (Spinner) viewNewLayout.findViewById(R.id.rowSpinnerType);
        // The shared adapter's drop-down layout is set again here. It is the same resource onStart
        // already set.
        adapterCylinder.setDropDownViewResource(R.layout.nd_row_spinner);
        rowSpinnerType.setAdapter(adapterCylinder);

        // counter++ gives this row the current value and advances the field, so every row added
        // during this activity's life gets a different id.
        viewNewLayout.setId(counter++);
        listDynamicView.add(viewNewLayout);
        // Adding at getChildCount() puts the row after all existing children, in the same order as
        // listDynamicView, which submitStock walks.
        llViewParent.addView(viewNewLayout, llViewParent.getChildCount());

        final ImageView imgRemoveView = (ImageView) viewNewLayout.findViewById(R.id.imgRemoveView);
        imgRemoveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked remove icon's parent is the row view, which is taken out of the
                // container first and then out of listDynamicView by matching its id.
                llViewParent.removeView((View) view.getParent());

                for (int i = 0; i < listDynamicView.size(); i++) {
                    System.out.println("####### ID = " + (((View) view.getParent()).getId()));
                    System.out.println("####### ID1 = " + String.valueOf(listDynamicView.get(i)));

                }

                // Each list entry whose id equals the removed row's id is removed, so submitStock
                // no longer reads that row's spinner or quantity.
                for (int i = 0; i < listDynamicView.size(); i++) {
                    View v = listDynamicView.get(i);
                    if (v.getId() == ((View) view.getParent()).getId()) {
                        listDynamicView.remove(v);
                    }
                }

                // The add icon is hidden only when more than 4 children are left after the
                // removal. Otherwise it is enabled and shown again.
                if (llViewParent.getChildCount() > 4) {
                    imgAddView.setEnabled(false);
                    imgAddView.setVisibility(View.GONE);
                } else {
                    imgAddView.setEnabled(true);
                    imgAddView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void submitStock() {
        // The type list and both flags are reset so that a submit after a failed one starts from a
        // clean state.
        if (selectedCylinderTypes.size() > 0)
            selectedCylinderTypes.clear();

        blankEditTextFlag = true;
        stockAvailable = true;

        // get stock details
        calendar = Calendar.getInstance();
        String strAllotmentDate = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(calendar.getTime());

        // Both ids come from NdSharedValues, which is built again for each read.
        strGodownKeeperId = new NdSharedValues(context).sharedPref_uniqueId();
        strDistributorId = new NdSharedValues(context).sharedPref_distributorId();

        // The stock header is one JSON object wrapped in a one-element JSON array. If a put
        // throws, the error is only printed and the array may stay empty.
        JSONObject objStock = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            objStock.put(NdConstants.DistributorId, strDistributorId);
            objStock.put(NdConstants.GodownKeeperId, strGodownKeeperId);
            objStock.put(NdConstants.DeliveryBoyId, strDelBoyId);
            // The allotment date is a 12-hour "dd-MM-yyyy hh:mm a" string built from the calendar
            // captured at the start of submitStock.
            objStock.put(NdConstants.AllotmentDate, strAllotmentDate);
            objStock.put(NdConstants.VehicleId, intVehicleId);

            // The JSON array holds a reference to objStock, so the puts above are already in it
            // when it is turned into a string.
            jsonArray.put(objStock);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server receives the header as this JSON array text, for example
        // [{"DistributorId":...,"VehicleId":3}], under the key NdConstants.stockaltDetails.
        strStockDetails = jsonArray.toString();
        System.out.println("strStockDetails@@@ " + strStockDetails);

        // get cylinder details
        if (llViewParent.getChildCount() > 1) {
            JSONArray jsonArrayItems = new JSONArray();
            JSONObject objItems = new JSONObject();

            // The main row's type is added first to selectedCylinderTypes, so a dynamic row that
            // repeats it is caught by the duplicate check.
            String type = spinCylinderType.getSelectedItem().toString();
            int itemId = ndDatabaseAdapter.getItemId(type);
            selectedCylinderTypes.add(type);
            try {
                objItems.put(NdConstants.ItemId, itemId);
                objItems.put(NdConstants.Quantity, etCylQty.getText().toString());

                jsonArrayItems.put(objItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The main quantity was already checked in onClick, so parsing it here doesn't throw.
            // stockAvailable turns false if it exceeds local stock.
            int intDBCylinderStock = ndDatabaseAdapter.getAvailableStock(type);
            if (intDBCylinderStock < Integer.parseInt(etCylQty.getText().toString())) {
                stockAvailable = false;
            }

            // Each dynamic row adds one item object whose quantity is the raw text, and may clear
            // blankEditTextFlag or stockAvailable.
            for (View v : listDynamicView) {

                System.out.println("data:: " + v.getId());
                EditText etRowQty = (EditText) v.findViewById(R.id.etRowQty);
                Spinner rowSpinnerType = (Spinner) v.findViewById(R.id.rowSpinnerType);

                JSONObject objItemsDynamic = new JSONObject();

                // The row type is read even when it is still the placeholder. That case is
                // rejected later by validateDynamicSpinners, not here.
                String strType = rowSpinnerType.getSelectedItem().toString();
                int intItemId = ndDatabaseAdapter.getItemId(strType);

                try {
                    objItemsDynamic.put(NdConstants.ItemID, intItemId);
                    objItemsDynamic.put(NdConstants.Quantity, etRowQty.getText().toString());

                    // Check Null Dynamic View EditBox
                   if (TextUtils.isEmpty(etRowQty.getText().toString()) || Integer.parseInt(etRowQty.getText().toString()) == 0) {
                        blankEditTextFlag = false;
                    }

                    // The item is added before the stock comparison, so a row that then fails to
                    // parse is still in the JSON. The flags stop it from being sent.
                    jsonArrayItems.put(objItemsDynamic);

                    // Check for Stock Available or Not
                    int intDBCylinderStockDynamic = ndDatabaseAdapter.getAvailableStock(strType);
                    // An empty quantity reaches this parseInt only after blankEditTextFlag is
                    // already false. The NumberFormatException it throws is caught below and sets
                    // the same flag again.
                    if (intDBCylinderStockDynamic < Integer.parseInt(etRowQty.getText().toString())) {
                        stockAvailable = false;
                    }

                } catch (NumberFormatException e) {
                    // Text such as "abc" or an out-of-range number lands here and counts as a
                    // blank quantity, so the "Filled quantity empty" dialog is shown.
                    blankEditTextFlag = false;
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The row type is recorded even when the quantity failed to parse, so the type
                // check still sees every row.
                selectedCylinderTypes.add(rowSpinnerType.getSelectedItem().toString());
            }

            // The main item and each dynamic row item are all in this one array, in screen order.
            strItemDetails = jsonArrayItems.toString();
            System.out.println("strItemDetails 2" + strItemDetails);
        } else {
            // In the single-row case selectedCylinderTypes stays empty after the clear above, so
            // validateDynamicSpinners returns true and only quantity and stock decide what
            // happens.
            JSONArray jsonArrayItems = new JSONArray();
            JSONObject objItems = new JSONObject();

            String type = spinCylinderType.getSelectedItem().toString();
            int itemId = ndDatabaseAdapter.getItemId(type);
            try {
                objItems.put(NdConstants.ItemId, itemId);
                objItems.put(NdConstants.Quantity, etCylQty.getText().toString());

                jsonArrayItems.put(objItems);

                // Check for Stock Available or Not
                int intDBCylinderStock = ndDatabaseAdapter.getAvailableStock(type);
                // The quantity was validated in onClick, so this parse gets a positive whole
                // number.
                if (intDBCylinderStock < Integer.parseInt(etCylQty.getText().toString()))
                    stockAvailable = false;

            } catch (JSONException e) {
                e.printStackTrace();
            }

            strItemDetails = jsonArrayItems.toString();
            System.out.println("strItemDetails 2" + strItemDetails);
        }

        // Errors are reported in this order: invalid or duplicate type, then empty quantity, then
        // not enough stock. The network state matters only when all three pass.
        if (validateDynamicSpinners(selectedCylinderTypes)) {
            if (blankEditTextFlag) {
                if (stockAvailable) {
                    if (NdConstants.isNetworkAvailable(context)) {
                        // One queue is built on the first submission and reused, and its cache is
                        // cleared before the request is added.
                        if (requestQueue == null)
                            requestQueue = Volley.newRequestQueue(context);
                        // GetResponse and GetError are the two listeners, and both dismiss the
                        // progress dialog shown just below.
                        requestQueue.getCache().clear();

                        progressDialog.show();
                        // StockAllotmentId is always "0" in this request. The header and item
                        // arrays are passed as strings read from the fields when Volley asks for
                        // the params.
                        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                                NdConstants.url("https://webservice.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AddStockAllotment"),
                                new GetResponse(), new GetError()) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> nameValuePair = new HashMap<String, String>();
                                nameValuePair.put(NdConstants.StockAllotmentId, "0");
                                nameValuePair.put(NdConstants.stockaltDetails, strStockDetails);
                                nameValuePair.put(NdConstants.AllotItems, strItemDetails);

                                return nameValuePair;
                            }
                        };
                        requestQueue.add(stringRequest);
                    } else {
                        // Without a network, the same two JSON strings are saved as one local row
                        // whose internet flag is "0", and the user is told to go online so it can
                        // be synced.
                        ArrayList<NdGodownStockAllotModel> listGodownAllot = new ArrayList<>();
                        NdGodownStockAllotModel objModel = new NdGodownStockAllotModel();
                        objModel.setStockDtl(strStockDetails);
                        objModel.setItemDtl(strItemDetails);
                        // The saved date is only the day, in "dd-MM-yyyy", from the calendar taken
                        // at the start of submitStock. The time part that is in AllotmentDate
                        // isn't kept here.
                        objModel.setDate(dateFormatter.format(calendar.getTime()));
                        objModel.setInternet("0");

                        listGodownAllot.add(objModel);

                        // After the save, the OK button in the dialog below closes the activity.
                        ndDatabaseAdapter.insertGodownStockAllotment(listGodownAllot);

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("Offline Stock Allotted");
                        alertDialog.setMessage("You have Allotted stock ' OFFLINE ' , Please start internet to sync with server");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        alertDialog.show();
                    }

                } else {
                    // The OK buttons of these failure dialogs do nothing, so the user stays on the
                    // screen with every field as it was.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Stock not available.");
                    alertDialog.setMessage("You don't have sufficient stock.");
                    alertDialog.setIcon(R.drawable.alert_circle_48);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            } else {
                // The flag is set back to true here as well as at the start of submitStock.
                blankEditTextFlag = true;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Filled quantity empty");
                alertDialog.setMessage("Please enter valid filled quantity.");
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        } else {
            // Shown when a chosen type is still "Select" or two rows pick the same type.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(NdConstants.invalid_cylinder_type);
            alertDialog.setMessage(NdConstants.select_valid_cylinder_type);
            alertDialog.setIcon(R.drawable.alert_circle_48);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
        }
    }

    /**
     * Shows a one-button alert whose icon is the success icon when bool is true and the alert icon
     * when it is false. Every call in this class passes false.
     */
    private void alertDialog(String message, String title, boolean bool) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (bool)
            builder.setIcon(R.drawable.alert_success);
        else
            builder.setIcon(R.drawable.alert_circle_48);

        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Returns false if any entry is "Select" or two entries are equal ignoring case. For example,
     * ["A", "a"] gives false, ["A", "B"] gives true and an empty list gives true.
     */
    public boolean validateDynamicSpinners(ArrayList<String> selectedItems) {

        // The placeholder is tested first, so a list that has "Select" twice fails here rather
        // than in the duplicate loop.
        for(String s : selectedItems) {
            if (s.equalsIgnoreCase("Select"))
                return false;
        }
        // Every ordered pair i != j is compared, so each duplicate pair is found twice. The first
        // match returns false.
        for(int i = 0; i < selectedItems.size(); i++)
        {
            for(int j = 0; j < selectedItems.size(); j++)
            {
                if( i != j )
                {
                    if(selectedItems.get(i).equalsIgnoreCase(selectedItems.get(j)))
                    {
                        return false;
                    }
                }
            }

        }

        return true;
    }

    /**
     * Unlike alertDialog, OK closes the activity when successFail is true, which lets a successful
     * allotment leave the screen.
     */
    private void showDialog(String message, String title, final boolean successFail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(successFail ? R.drawable.alert_success : R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (successFail) {
                    finish();
                }
            }
        });
        builder.show();
    }

    /**
     * Handles the server's reply to AddStockAllotment. The reply must be a JSON object with an
     * AddStockAllotmentResult object inside it that holds a Status string.
     */
    class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                System.out.println("StockAllotmentResponse = " + response);
                // A reply that isn't valid JSON, or lacks the expected keys, throws JSONException.
                // That is only printed, so no result dialog appears, though the progress dialog is
                // still dismissed.
                JSONObject obj = new JSONObject(response);

                JSONObject object = obj.getJSONObject(NdConstants.AddStockAllotmentResult);
                String strStatus = object.getString(NdConstants.Status);

                // Only a Status equal to NdConstants.Success, ignoring case, counts as success and
                // finishes the activity on OK. Any other status shows the failure dialog and the
                // screen stays open.
                if (strStatus.equalsIgnoreCase(NdConstants.Success)) {
                    showDialog("Stock allotted successfully", NdConstants.Successful, true);
                } else {
                    showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dismiss comes after the try/catch, so it runs whether the parse worked or not.
            progressDialog.dismiss();
        }
    }

    /**
     * Handles Volley failures. The progress dialog is dismissed before any dialog is shown.
     */
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            // A timeout or no-connection error shows a retry dialog and keeps the screen and its
            // fields, so the user can submit again.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage(NdConstants.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            } else {
                // For any other error, the failure dialog is shown and finish() is called once the
                // user taps OK.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(NdConstants.something_went_wrong);
                builder.setMessage(NdConstants.please_check_network);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.show();
            }
        }
    }
}
