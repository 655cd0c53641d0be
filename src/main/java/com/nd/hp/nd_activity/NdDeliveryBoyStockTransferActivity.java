/*
 * Lets the user move cylinder stock to a delivery boy or to a godown keeper. The form has one
 * fixed row of cylinder type with filled and empty counts, and the user can add more rows at run
 * time. Spinner lists and the per-type available counts come from the local database through
 * NdDatabaseAdapter. On submit, validate checks the fixed row; a posting method then builds a
 * one-element header JSON array and a detail array with one object per row, checks the extra rows
 * and passes both strings to stockTransfer. stockTransfer sends them with Volley when a network is
 * available and otherwise saves them in the database.
 */
package com.nd.hp.nd_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCurrentPendingStockModel;
import com.nd.hp.nd_model.NdDeliveryBoyDetailsModel;
import com.nd.hp.nd_model.NdStockTransferOfflineModel;
import com.nd.hp.nd_model.NdVehicleDetailsModel;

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
 * Fields are shared by onCreate, the listeners and the posting methods. The widgets that init
 * finds must exist before any listener that uses them is set.
 */
public class NdDeliveryBoyStockTransferActivity extends AppCompatActivity
{
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    NdDatabaseAdapter adapter;
    NdSharedValues sharedValues;

    RadioGroup transferToRadioGroup;
    LinearLayout deliveryBoyLayout;
    LinearLayout parentLayout;
    /**
     * Source of view ids for extra rows, increased on each addDynamicRow call so each row gets its
     * own id for the delete handler to match in listDynamicView.
     */
    int counter = 0;
    /**
     * Root views of the extra rows still on screen, in the order they were added. The posting
     * loops read it, and the delete handler and mode switch prune it to keep it in step with
     * parentLayout.
     */
    List<View> listDynamicView = new ArrayList<View>();
    EditText filledQuantityEditText, emptyQuantityEditText;
    Spinner deliveryBoySpinner, cylinderTypeSpinner;
    ImageView addCylinderType;
    Button btnSubmitButton;

    /**
     * Delivery boy models from the database; their names, in deliveryBoyNameList, back
     * deliveryBoySpinner.
     */
    ArrayList<NdDeliveryBoyDetailsModel> deliveryBoyList = new ArrayList<NdDeliveryBoyDetailsModel>();
    /**
     * Gets a placeholder at index 0, so spinner position 0 means no delivery boy is chosen.
     */
    ArrayList<String> deliveryBoyNameList = new ArrayList<String>();

    ArrayList<NdVehicleDetailsModel> vehicleNoList = new ArrayList<NdVehicleDetailsModel>();
    ArrayList<String> vehicleNameList = new ArrayList<String>();

    /**
     * Cylinder type names gathered from the fixed row and each extra row during a post. Each post
     * clears it first, a mode switch clears it too, and validateDynamicSpinners reads it.
     */
    ArrayList<String> selectedCylinderTypes = new ArrayList<String>();

    /**
     * Stock rows read in init. Their short descriptions fill cylinderNameList, which backs the
     * fixed cylinder spinner and every extra-row spinner.
     */
    ArrayList<NdCurrentPendingStockModel> cylinderDetailsList = new ArrayList<NdCurrentPendingStockModel>();
    ArrayList<String> cylinderNameList = new ArrayList<String>();

    /**
     * Shown just before a network request and dismissed in GetResponse or GetError. It is not
     * cancelable, so the user waits for one of them.
     */
    ProgressDialog progressDialog;
    /**
     * Created on the first online transfer, reused after that, and stopped in onDestroy.
     */
    RequestQueue queue;
    /**
     * Read from shared values in init. vehicleId goes into the header under the VehicleNo key, and
     * vehicleNo is only shown in vehicleNoTextView.
     */
    String vehicleId, vehicleNo;
    String godownKeeperId, distributorId;

    /**
     * Current mode: "G" for godown keeper or "D" for delivery boy. onCreate and the radio listener
     * set it, and addDynamicRow uses it to decide whether a new row prefills its counts. Because
     * it is static, every instance of the activity shares it.
     */
    static String transferToUser;

    /**
     * Results of the extra-row checks in the posting methods. Each post sets all four to true
     * before its loop, and the loop only sets them to false.
     */
    boolean filledQuantityFlag = true, emptyQuantityFlag = true;
    /**
     * Quantity caps: cleared when an extra row asks for more filled or empty cylinders than the
     * database reports for its type.
     */
    boolean filledCountOverFlag = true, emptyCountOverFlag = true;

    TextView emptyView1, filledView1;
    TextView itemWisCylinderView, deliveryBoyView, cylinderTypeView, vehicleNoView;
    TextView vehicleNoTextView;
    LinearLayout labelLayout1;
    RadioButton toDeliveryBoy, toGodownKeeper;

    /**
     * Formats the transfer date as day-month-year with a 12-hour clock and an AM/PM marker, using
     * English names.
     */
    private SimpleDateFormat dateFormatter;

    LinearLayout historyOptions;

    /**
     * Location is read once by getLocation. latitude and longitude stay 0.0 when no fix is
     * available, and each header sends whatever they hold.
     */
    NdGpsTracker gps;
    double latitude,longitude;

    LinearLayout llToolbarBack;
    TextView txt_toolbar_title;

    Calendar calendar;
    /**
     * Regular font loaded once in onCreate and applied to the labels, fields and button, including
     * those in each added row.
     */
    Typeface objTypefaceRegular;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_delivery_boy_stock_transfer);

        // The activity itself is the context for the database adapter, dialogs and spinner
        // adapters.
        context = NdDeliveryBoyStockTransferActivity.this;
        adapter = new NdDatabaseAdapter(context);

        calendar = Calendar.getInstance();
        // MyPrefs holds the screen width under NdConstants.WIDTH. Each text size on this screen is
        // that width times a ratio constant, in pixels, so a missing width gives a size of 0.
        sharedPreferences = context.getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        sharedValues = new NdSharedValues(context);

        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(),NdConstants.FONT_REGULAR);

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize050)));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(NdConstants.ORDER_SUMMARY);

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        // The back area closes the screen without saving anything entered.
        llToolbarBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        historyOptions = (LinearLayout) findViewById(R.id.historyOption);
        // Opens the history screen on top of this one, leaving the form as it is.
        historyOptions.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(context, NdDeliveryBoyStockTransferHistory.class));
            }
        });

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);

        // Both ids go into every header built by the posting methods.
        godownKeeperId = sharedValues.sharedPref_godownKeeperId();
        distributorId = sharedValues.sharedPref_distributorId();

        // Built once here and reused for every request.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // Vehicle lists come from the local database; the name list gets a placeholder label at
        // index 0.
        vehicleNoList = adapter.getVehicleList();
        vehicleNameList = adapter.getVehicleNameList();
        vehicleNameList.add(0, "Select vehicle no");

        // Both delivery boy lists are emptied, then replaced with fresh lists from the database.
        // The placeholder at index 0 matches the position 0 check in validate.
        if(deliveryBoyList.size() > 0)
            deliveryBoyList.clear();

        if(deliveryBoyNameList.size() > 0)
            deliveryBoyNameList.clear();

        deliveryBoyList = adapter.getDeliveryBoyList();
        deliveryBoyNameList = adapter.getDeliveryBoyNameList();
        deliveryBoyNameList.add(0, "Select Delivery Boy");

        // init must run after the delivery boy names are loaded, because it binds them to the
        // spinner. It must also run before the listeners below, because it finds the widgets they
        // use.
        init();

        // Location is read only here, so every transfer sent from this screen carries the
        // coordinates taken when it opened.
        getLocation();

        // Default mode before any radio change, so the first added row behaves as a godown row.
        transferToUser = "G";
        // Any mode change resets the fixed row and removes every extra row. This keeps a row from
        // outliving the mode it was built for, since godown rows prefill counts and delivery boy
        // rows do not.
        transferToRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                // Delivery boy mode shows the delivery boy picker.
                if(checkedId == R.id.radioButtonDeliveryBoyStocktransfer)
                {
                    transferToUser = "D";
                    deliveryBoyLayout.setVisibility(View.VISIBLE);

                    cylinderTypeSpinner.setSelection(0);
                    filledQuantityEditText.setText("");
                    emptyQuantityEditText.setText("");

                    // Removes every child except index 0, from the back, so each removal leaves
                    // the lower indices still to visit where they were. The child at index 0 is
                    // the part of parentLayout that always stays.
                    for(int i=parentLayout.getChildCount()-1;i>=1;i--)
                        parentLayout.removeView(parentLayout.getChildAt(i));
                    // The lists must be emptied too, or the posting loops would read rows that are
                    // no longer on screen.
                    listDynamicView.clear();
                    selectedCylinderTypes.clear();
                }
                else
                {
                    // Godown mode hides the delivery boy picker and resets it to the placeholder.
                    deliveryBoyLayout.setVisibility(View.GONE);
                    cylinderTypeSpinner.setSelection(0);
                    deliveryBoySpinner.setSelection(0);

                    transferToUser = "G";

                    cylinderTypeSpinner.setSelection(0);
                    filledQuantityEditText.setText("");
                    emptyQuantityEditText.setText("");

                    for(int i=parentLayout.getChildCount()-1;i>=1;i--)
                        parentLayout.removeView(parentLayout.getChildAt(i));
                    listDynamicView.clear();
                    selectedCylinderTypes.clear();
                }
            }
        });

        // Submit branches on the radio button rather than on transferToUser. Each branch posts
        // only when validate accepts the fixed row, and the posting method then checks the extra
        // rows.
        btnSubmitButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if(toDeliveryBoy.isChecked())
                {
                    if(validate("D"))
                        postDataToServerDeliveryBoy("D");
                }
                else
                {
                    if(validate("G"))
                        postDataToServerGodownKeeper("G");
                }
            }
        });

        // Only in godown mode does choosing a type prefill the fixed row with that type's database
        // counts. Position 0, the Select placeholder, clears both fields. In delivery boy mode the
        // user types the counts.
        cylinderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(toGodownKeeper.isChecked())
                {
                    if(position == 0)
                    {
                        filledQuantityEditText.setText("");
                        emptyQuantityEditText.setText("");
                    }
                    else
                    {
                        String cylinderType = cylinderTypeSpinner.getSelectedItem().toString();
                        // The model holds the counts as strings, which go straight into the
                        // fields.
                        NdCurrentPendingStockModel pendingStockModel = adapter.getAllottedCylinderQuantity(cylinderType);
                        filledQuantityEditText.setText(pendingStockModel.getFilledQuantity());
                        emptyQuantityEditText.setText(pendingStockModel.getEmptyQuantity());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // Passes the current mode so the new row gets the matching selection behaviour.
        addCylinderType.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                addDynamicRow(transferToUser);
            }
        });
    }

    /**
     * Loads the vehicle and stock data, finds the widgets, attaches the spinner adapters, and
     * applies the width-based text sizes and the regular typeface. onCreate calls it once, after
     * the delivery boy names are ready.
     */
    public void init()
    {
        vehicleId = sharedValues.sharedPref_DeliveryBoyVehicleId();
        vehicleNo = sharedValues.sharedPref_DeliveryBoyVehicleNo();

        // Rebuilds cylinderNameList from the current stock, clearing any earlier names, then puts
        // Select at index 0. validateDynamicSpinners rejects that exact label, and the position 0
        // checks elsewhere rely on it being first.
        cylinderDetailsList = adapter.getCurrentAvailableStockDetails();
        if(cylinderNameList.size() > 0)
            cylinderNameList.clear();

        for(NdCurrentPendingStockModel model : cylinderDetailsList)
            cylinderNameList.add(model.getItemShortDescription());

        cylinderNameList.add(0, "Select");

        addCylinderType = (ImageView) findViewById(R.id.addCylinderTypeImageStockTransfer);
        transferToRadioGroup = (RadioGroup) findViewById(R.id.transferRadioGroupStockTransfer);
        deliveryBoyLayout = (LinearLayout) findViewById(R.id.deliveryBoyLayoutStockTransfer);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayoutStockTransfer);

        deliveryBoySpinner = (Spinner) findViewById(R.id.deliveryBoySpinnerStockTransfer);
        cylinderTypeSpinner = (Spinner) findViewById(R.id.cylinderTypeSpinnerStockTransfer);

        vehicleNoTextView = (TextView) findViewById(R.id.vehicleNoTextView);

        labelLayout1 = (LinearLayout) findViewById(R.id.labelLayoutStockTransfer);

        // The vehicle number is display only; it is never edited here.
        vehicleNoTextView.setText(vehicleNo);

        // The delivery boy spinner shows the names in database order, after the placeholder.
        ArrayAdapter<String> deliveryBoyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, deliveryBoyNameList);
        deliveryBoyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deliveryBoySpinner.setAdapter(deliveryBoyAdapter);

        // The fixed spinner uses the same name list as every extra row's adapter, so all offer the
        // same types in the same order.
        ArrayAdapter<String> cylinderTypeSpinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, cylinderNameList);
        cylinderTypeSpinner.setAdapter(cylinderTypeSpinnerAdapter);

        filledView1 = (TextView) findViewById(R.id.filledViewStockTransfer);
        // Same rule as the toolbar title: width times textSize045, in pixels.
        filledView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        filledView1.setTypeface(objTypefaceRegular);

        emptyView1 = (TextView) findViewById(R.id.emptyViewStockTransfer);
        emptyView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        emptyView1.setTypeface(objTypefaceRegular);

        itemWisCylinderView = (TextView) findViewById(R.id.itemWiseCylinderViewStockTransfer);
        itemWisCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        itemWisCylinderView.setTypeface(objTypefaceRegular);

        vehicleNoView = (TextView) findViewById(R.id.vehicleNoViewStockTransfer);
        vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        vehicleNoView.setTypeface(objTypefaceRegular);

        cylinderTypeView = (TextView) findViewById(R.id.cylinderTypeViewStockTransfer);
        cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        cylinderTypeView.setTypeface(objTypefaceRegular);

        deliveryBoyView = (TextView) findViewById(R.id.deliveryBoyViewStockTransfer);
        deliveryBoyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        deliveryBoyView.setTypeface(objTypefaceRegular);

        toDeliveryBoy = (RadioButton) findViewById(R.id.radioButtonDeliveryBoyStocktransfer);
        toDeliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        toDeliveryBoy.setTypeface(objTypefaceRegular);

        toGodownKeeper = (RadioButton) findViewById(R.id.radioButtonGodownStockTransfer);
        toGodownKeeper.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        toGodownKeeper.setTypeface(objTypefaceRegular);

        filledQuantityEditText = (EditText) findViewById(R.id.filledQuantityEditText);
        filledQuantityEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        filledQuantityEditText.setTypeface(objTypefaceRegular);

        emptyQuantityEditText = (EditText) findViewById(R.id.emptyQuantityEditText);
        emptyQuantityEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        emptyQuantityEditText.setTypeface(objTypefaceRegular);

        btnSubmitButton = (Button) findViewById(R.id.btnSubmitStockTransfer);
        btnSubmitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        btnSubmitButton.setTypeface(objTypefaceRegular);
    }

    /** Delivery boy posting **/
    public void postDataToServerDeliveryBoy(String istransferedTo)
    {
        // uniqueId is sent as DeliveryBoyId. transferToId is the database id for the name chosen
        // in deliveryBoySpinner, which validate has already checked is not the placeholder.
        String uniqueId = sharedValues.sharedPref_uniqueId();
        String transferToId = adapter.getDeliveryBoyId(deliveryBoySpinner.getSelectedItem().toString());

        // Clearing the list and setting all four flags to true first keeps results from an earlier
        // press out of this one.
        if(selectedCylinderTypes.size() > 0)
            selectedCylinderTypes.clear();

        filledQuantityFlag = true;
        emptyQuantityFlag = true;
        filledCountOverFlag = true;
        emptyCountOverFlag = true;

        // More than one child means at least one extra row besides index 0, so the extra rows must
        // be checked before sending. Otherwise only the fixed row, already validated, is sent.
        if(parentLayout.getChildCount() > 1)
        {
            JSONArray stockTransItemArray = new JSONArray();
            JSONArray stockTransDetailsArray = new JSONArray();

            // The date is taken at the moment of the press, not when the screen opened.
            Date curDate = Calendar.getInstance().getTime();
            String date = dateFormatter.format(curDate);

            // A single header object, wrapped in a one-element array.
            JSONObject stockTransItem = new JSONObject();
            try
            {
                stockTransItem.put(NdConstants.DistributorId, distributorId);
                stockTransItem.put(NdConstants.GodownKeeperId, godownKeeperId);
                stockTransItem.put(NdConstants.DeliveryBoyId, uniqueId);
                stockTransItem.put(NdConstants.TransferedTo, istransferedTo);
                stockTransItem.put(NdConstants.TransferDate, date);
                stockTransItem.put(NdConstants.VehicleNo, vehicleId);
                stockTransItem.put(NdConstants.TransferedToID, transferToId);
                stockTransItem.put(NdConstants.Latitude,latitude);
                stockTransItem.put(NdConstants.Longitude,longitude);
                stockTransItemArray.put(stockTransItem);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // The first detail object is the fixed row; a blank empty quantity is sent as "0".
            JSONObject stockTransDetails = new JSONObject();
            try
            {
                stockTransDetails.put(NdConstants.ItemId,adapter.getCylinderItemId(cylinderTypeSpinner.getSelectedItem().toString()));
                stockTransDetails.put(NdConstants.FilledQty,filledQuantityEditText.getText().toString());
                stockTransDetails.put(NdConstants.EmptyQty,TextUtils.isEmpty(emptyQuantityEditText.getText().toString()) ? "0" : emptyQuantityEditText.getText().toString());
                stockTransDetailsArray.put(stockTransDetails);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The fixed row's type goes in first, so an extra row that repeats it is caught as a
            // duplicate.
            selectedCylinderTypes.add(cylinderTypeSpinner.getSelectedItem().toString());

            // Each extra row adds one detail object and may clear flags. If building a row's JSON
            // throws, that row's object is skipped, but its type is still recorded below.
            for(View layout : listDynamicView)
            {
                JSONObject dynamicStockTransDetails = new JSONObject();
                Spinner spinnerDynamic = (Spinner) layout.findViewById(R.id.spinnerDynamicStock);
                EditText filledQuantityDynamic = (EditText) layout.findViewById(R.id.filledQuantityDynamicStock);
                EditText emptyQuantityDynamic = (EditText) layout.findViewById(R.id.emptyQuantityDynamicStock);

                try
                {
                    dynamicStockTransDetails.put(NdConstants.ItemId, adapter.getCylinderItemId(spinnerDynamic.getSelectedItem().toString()));
                    dynamicStockTransDetails.put(NdConstants.FilledQty, filledQuantityDynamic.getText().toString());
                    // The JSON gets "0" for a blank empty quantity, as in the fixed row.
                    dynamicStockTransDetails.put(NdConstants.EmptyQty, TextUtils.isEmpty(emptyQuantityDynamic.getText().toString()) ? "0" : emptyQuantityDynamic.getText().toString());

                    // A blank empty field still clears emptyQuantityFlag, so the row is refused
                    // even though its JSON holds "0".
                    if(TextUtils.isEmpty(emptyQuantityDynamic.getText().toString()))
                        emptyQuantityFlag = false;

                    // Refuses a row whose two counts are each blank or zero. For example, filled
                    // "0" with empty "" clears filledQuantityFlag, and the blank empty also clears
                    // emptyQuantityFlag.
                    if (((TextUtils.isEmpty(filledQuantityDynamic.getText().toString())) || (Integer.parseInt(filledQuantityDynamic.getText().toString()) == 0))
                            && ((TextUtils.isEmpty(emptyQuantityDynamic.getText().toString())) || (Integer.parseInt(emptyQuantityDynamic.getText().toString()) == 0)))
                        filledQuantityFlag = false;

                    // A blank filled count is refused even when the empty count is nonzero.
                    if(TextUtils.isEmpty(filledQuantityDynamic.getText().toString()))
                        filledQuantityFlag = false;

                    stockTransDetailsArray.put(dynamicStockTransDetails);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                selectedCylinderTypes.add(spinnerDynamic.getSelectedItem().toString());

                // Caps apply only to rows with a real type. A row left on Select is caught by
                // validateDynamicSpinners instead.
                if(spinnerDynamic.getSelectedItemPosition() != 0)
                {
                    String cylinderType = spinnerDynamic.getSelectedItem().toString();
                    NdCurrentPendingStockModel pendingStockModel = adapter.getAllottedCylinderQuantity(cylinderType);

                    // Stored counts are parsed as ints. With 10 filled available, entering 12
                    // clears filledCountOverFlag, while 10 passes.
                    int availableFilledCount = Integer.parseInt(pendingStockModel.getFilledQuantity());
                    int availableEmptyCount = Integer.parseInt(pendingStockModel.getEmptyQuantity());

                    if(!TextUtils.isEmpty(filledQuantityDynamic.getText().toString()) && Integer.parseInt(filledQuantityDynamic.getText().toString()) > availableFilledCount)
                        filledCountOverFlag = false;

                    if(!TextUtils.isEmpty(emptyQuantityDynamic.getText().toString()) && Integer.parseInt(emptyQuantityDynamic.getText().toString()) > availableEmptyCount)
                        emptyCountOverFlag = false;
                }
            }

            // Checks run in a fixed order and only the first failure is shown: types, filled,
            // empty, filled cap, then empty cap. Each failing branch sets its flag back to true
            // before showing its dialog. Only when all pass does stockTransfer get the two arrays.
            if(validateDynamicSpinners(selectedCylinderTypes))
            {
                if(filledQuantityFlag)
                {
                    if(emptyQuantityFlag)
                    {
                        if(filledCountOverFlag)
                        {
                            if(emptyCountOverFlag)
                                stockTransfer(stockTransItemArray.toString(), stockTransDetailsArray.toString());
                            else
                            {
                                emptyCountOverFlag = true;
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                alertDialog.setTitle("You can not transfer more than available empty cylinders");
                                alertDialog.setIcon(R.drawable.alert_circle_48);
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                    }
                                });
                                alertDialog.show();
                            }
                        }
                        else
                        {
                            filledCountOverFlag = true;
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setTitle("You can not transfer more than available filled cylinders");
                            alertDialog.setIcon(R.drawable.alert_circle_48);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {

                                }
                            });
                            alertDialog.show();
                        }
                    }
                    else
                    {
                        emptyQuantityFlag = true;
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle(NdConstants.enter_valid_empty_quantity);
                        alertDialog.setIcon(R.drawable.alert_circle_48);
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {

                            }
                        });
                        alertDialog.show();
                    }
                }
                else
                {
                    filledQuantityFlag = true;
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle(NdConstants.enter_valid_filled_quantity);
                    alertDialog.setIcon(R.drawable.alert_circle_48);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    });
                    alertDialog.show();
                }
            }
            else
            {
                // Reached when any row is still on Select or two rows share a type, compared
                // ignoring case.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(NdConstants.invalid_cylinder_type);
                alertDialog.setMessage(NdConstants.select_valid_cylinder_type);
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                });
                alertDialog.show();
            }
        }
        else
        {
            // No extra rows: builds the same header and one detail object from the fixed row and
            // sends at once, relying on validate for the checks.
            JSONArray stockTransItemArray = new JSONArray();
            JSONArray stockTransDetailsArray = new JSONArray();

            Date curDate = Calendar.getInstance().getTime();
            String date = dateFormatter.format(curDate);

            JSONObject stockTransItem = new JSONObject();
            try
            {
                stockTransItem.put(NdConstants.DistributorId, distributorId);
                stockTransItem.put(NdConstants.GodownKeeperId, godownKeeperId);
                stockTransItem.put(NdConstants.DeliveryBoyId, uniqueId);
                stockTransItem.put(NdConstants.TransferedTo, istransferedTo);
                stockTransItem.put(NdConstants.TransferDate, date);
                stockTransItem.put(NdConstants.VehicleNo, vehicleId);
                stockTransItem.put(NdConstants.TransferedToID, transferToId);
                stockTransItem.put(NdConstants.Latitude,latitude);
                stockTransItem.put(NdConstants.Longitude,longitude);
                stockTransItemArray.put(stockTransItem);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            JSONObject stockTransDetails = new JSONObject();
            try
            {
                stockTransDetails.put(NdConstants.ItemId,adapter.getCylinderItemId(cylinderTypeSpinner.getSelectedItem().toString()));
                stockTransDetails.put(NdConstants.FilledQty,filledQuantityEditText.getText().toString());
                stockTransDetails.put(NdConstants.EmptyQty,TextUtils.isEmpty(emptyQuantityEditText.getText().toString()) ? "0" : emptyQuantityEditText.getText().toString());
                stockTransDetailsArray.put(stockTransDetails);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The header array goes first and the detail array second, the same order as in the
            // extra-row path.
            stockTransfer(stockTransItemArray.toString(), stockTransDetailsArray.toString());
        }
    }

    /** GodownKeeper posting **/
    public void postDataToServerGodownKeeper(String istransferedTo)
    {
        // Same flow as the delivery boy method. The differences are that TransferedToID is the
        // godown keeper's own id and that empty quantities are sent as typed rather than defaulted
        // to "0".
        String uniqueId = sharedValues.sharedPref_uniqueId();

        if(selectedCylinderTypes.size() > 0)
            selectedCylinderTypes.clear();

        filledQuantityFlag = true;
        emptyQuantityFlag = true;
        filledCountOverFlag = true;
        emptyCountOverFlag = true;

        if(parentLayout.getChildCount() > 1)
        {
            JSONArray stockTransItemArray = new JSONArray();
            JSONArray stockTransDetailsArray = new JSONArray();

            Date curDate = Calendar.getInstance().getTime();
            String date = dateFormatter.format(curDate);

            JSONObject stockTransItem = new JSONObject();
            try
            {
                stockTransItem.put(NdConstants.DistributorId, distributorId);
                stockTransItem.put(NdConstants.GodownKeeperId, godownKeeperId);
                stockTransItem.put(NdConstants.DeliveryBoyId, uniqueId);
                stockTransItem.put(NdConstants.TransferedTo, istransferedTo);
                stockTransItem.put(NdConstants.TransferDate, date);
                stockTransItem.put(NdConstants.VehicleNo, vehicleId);
                // No picker in this mode; the receiver is the godown keeper id read from shared
                // values.
                stockTransItem.put(NdConstants.TransferedToID, godownKeeperId);
                stockTransItem.put(NdConstants.Latitude,latitude);
                stockTransItem.put(NdConstants.Longitude,longitude);
                stockTransItemArray.put(stockTransItem);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            JSONObject stockTransDetails = new JSONObject();
            String itemName = cylinderTypeSpinner.getSelectedItem().toString();
            try
            {
                stockTransDetails.put(NdConstants.ItemId,adapter.getCylinderItemId(itemName));
                stockTransDetails.put(NdConstants.FilledQty,filledQuantityEditText.getText().toString());
                // Sent as typed; validate in godown mode already refuses a blank empty quantity
                // for the fixed row.
                stockTransDetails.put(NdConstants.EmptyQty,emptyQuantityEditText.getText().toString());
                stockTransDetailsArray.put(stockTransDetails);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            selectedCylinderTypes.add(cylinderTypeSpinner.getSelectedItem().toString());

            // Same per-row checks as the delivery boy loop. Godown rows were prefilled from the
            // database when their type was chosen, but the user may have edited them.
            for(View layout : listDynamicView)
            {
                JSONObject dynamicStockTransDetails = new JSONObject();
                Spinner spinnerDynamic = (Spinner) layout.findViewById(R.id.spinnerDynamicStock);
                EditText filledQuantityDynamic = (EditText) layout.findViewById(R.id.filledQuantityDynamicStock);
                EditText emptyQuantityDynamic = (EditText) layout.findViewById(R.id.emptyQuantityDynamicStock);

                String cylinderType = spinnerDynamic.getSelectedItem().toString();
                try
                {
                    dynamicStockTransDetails.put(NdConstants.ItemId, adapter.getCylinderItemId(cylinderType));
                    dynamicStockTransDetails.put(NdConstants.FilledQty, filledQuantityDynamic.getText().toString());
                    // Sent as typed. A blank value clears emptyQuantityFlag just below, which
                    // stops the send, so a blank never reaches stockTransfer.
                    dynamicStockTransDetails.put(NdConstants.EmptyQty, emptyQuantityDynamic.getText().toString());

                    if(TextUtils.isEmpty(emptyQuantityDynamic.getText().toString()))
                        emptyQuantityFlag = false;

                    if (((TextUtils.isEmpty(filledQuantityDynamic.getText().toString())) || (Integer.parseInt(filledQuantityDynamic.getText().toString()) == 0))
                            && ((TextUtils.isEmpty(emptyQuantityDynamic.getText().toString())) || (Integer.parseInt(emptyQuantityDynamic.getText().toString()) == 0)))
                        filledQuantityFlag = false;

                    if(TextUtils.isEmpty(filledQuantityDynamic.getText().toString()))
                        filledQuantityFlag = false;

                    stockTransDetailsArray.put(dynamicStockTransDetails);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                selectedCylinderTypes.add(spinnerDynamic.getSelectedItem().toString());

                // Caps apply only to rows with a real type, using the same database counts that
                // prefilled the row.
                if(spinnerDynamic.getSelectedItemPosition() != 0)
                {
                    String cylinderName = spinnerDynamic.getSelectedItem().toString();
                    NdCurrentPendingStockModel pendingStockModel = adapter.getAllottedCylinderQuantity(cylinderName);

                    int availableFilledCount = Integer.parseInt(pendingStockModel.getFilledQuantity());
                    int availableEmptyCount = Integer.parseInt(pendingStockModel.getEmptyQuantity());

                    if(!TextUtils.isEmpty(filledQuantityDynamic.getText().toString()) && Integer.parseInt(filledQuantityDynamic.getText().toString()) > availableFilledCount)
                        filledCountOverFlag = false;

                    if(!TextUtils.isEmpty(emptyQuantityDynamic.getText().toString()) && Integer.parseInt(emptyQuantityDynamic.getText().toString()) > availableEmptyCount)
                        emptyCountOverFlag = false;
                }
            }

            // Same failure order as the delivery boy method; only the first failing check shows a
            // dialog.
            if(validateDynamicSpinners(selectedCylinderTypes))
            {
                if(filledQuantityFlag)
                {
                    if(emptyQuantityFlag)
                    {
                        if(filledCountOverFlag)
                        {
                            if(emptyCountOverFlag)
                                stockTransfer(stockTransItemArray.toString(), stockTransDetailsArray.toString());
                            else
                            {
                                emptyCountOverFlag = true;
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                alertDialog.setTitle("You can not transfer more than available empty cylinders");
                                alertDialog.setIcon(R.drawable.alert_circle_48);
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                    }
                                });
                                alertDialog.show();
                            }
                        }
                        else
                        {
                            filledCountOverFlag = true;
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setTitle("You can not transfer more than available filled cylinders");
                            alertDialog.setIcon(R.drawable.alert_circle_48);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {

                                }
                            });
                            alertDialog.show();
                        }
                    }
                    else
                    {
                        emptyQuantityFlag = true;
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle(NdConstants.enter_valid_empty_quantity);
                        alertDialog.setIcon(R.drawable.alert_circle_48);
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {

                            }
                        });
                        alertDialog.show();
                    }
                }
                else
                {
                    filledQuantityFlag = true;
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle(NdConstants.enter_valid_filled_quantity);
                    alertDialog.setIcon(R.drawable.alert_circle_48);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    });
                    alertDialog.show();
                }
            }
            else
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(NdConstants.invalid_cylinder_type);
                alertDialog.setMessage(NdConstants.select_valid_cylinder_type);
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                });
                alertDialog.show();
            }
        }
        else
        {
            // No extra rows: the fixed row, checked by validate, is sent as the only detail
            // object.
            JSONArray stockTransItemArray = new JSONArray();
            JSONArray stockTransDetailsArray = new JSONArray();

            Date curDate = Calendar.getInstance().getTime();
            String date = dateFormatter.format(curDate);

            JSONObject stockTransItem = new JSONObject();
            try
            {
                stockTransItem.put(NdConstants.DistributorId, distributorId);
                stockTransItem.put(NdConstants.GodownKeeperId, godownKeeperId);
                stockTransItem.put(NdConstants.DeliveryBoyId, uniqueId);
                stockTransItem.put(NdConstants.TransferedTo, istransferedTo);
                stockTransItem.put(NdConstants.TransferDate, date);
                stockTransItem.put(NdConstants.VehicleNo, vehicleId);
                stockTransItem.put(NdConstants.TransferedToID, godownKeeperId);
                stockTransItem.put(NdConstants.Latitude,latitude);
                stockTransItem.put(NdConstants.Longitude,longitude);
                stockTransItemArray.put(stockTransItem);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            JSONObject stockTransDetails = new JSONObject();
            String cylinderName = cylinderTypeSpinner.getSelectedItem().toString();
            try
            {
                stockTransDetails.put(NdConstants.ItemId,adapter.getCylinderItemId(cylinderName));
                stockTransDetails.put(NdConstants.FilledQty,filledQuantityEditText.getText().toString());
                stockTransDetails.put(NdConstants.EmptyQty,emptyQuantityEditText.getText().toString());
                stockTransDetailsArray.put(stockTransDetails);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The header array goes first and the detail array second.
            stockTransfer(stockTransItemArray.toString(), stockTransDetailsArray.toString());
        }
    }

    /** sends the stock transfer to the server, or stores it offline when there is no network **/
    public void stockTransfer(final String stockDetailsString, final String stockItemString)
    {
        // Sends online when NdConstants reports a network, otherwise stores both strings offline.
        // Either way the user sees a result dialog.
        if(NdConstants.isNetworkAvailable(context))
        {
            // The queue is built on the first online send and kept for later ones.
            if(queue == null)
                queue = Volley.newRequestQueue(this);
            // Clears the Volley cache before each request.
            queue.getCache().clear();
            // Shown before queuing; GetResponse or GetError dismisses it.
            progressDialog.show();
            String url = NdConstants.url("https://stock-service.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/AddStockTrans");
            // GetResponse and GetError handle the reply on the main thread, and getParams supplies
            // the two JSON strings.
            StringRequest stockTransferRequest = new StringRequest(Request.Method.GET,url, new GetResponse(), new GetError())
            {
                @Override
                protected Map<String,String> getParams() throws AuthFailureError
                {
                    Map<String,String>  params = new HashMap<String, String>();
                    // Each argument goes under its NdConstants key.
                    params.put(NdConstants.TransItems, stockItemString);
                    params.put(NdConstants.StockTransDetails, stockDetailsString);
                    return params;
                }
            };
            queue.add(stockTransferRequest);
        }
        else
        {
            // Saves both strings in the local database, then shows the same success dialog as an
            // accepted online transfer. Its OK button closes the screen.
            NdStockTransferOfflineModel offlineModel = new NdStockTransferOfflineModel();
            offlineModel.setOfflineStockTransItemString(stockItemString);
            offlineModel.setOfflineStockTransDetailsString(stockDetailsString);
            adapter.insertStockTransferDetailsOffline(offlineModel);

            AlertDialog.Builder offlineAlertDialog = new AlertDialog.Builder(context);
            offlineAlertDialog.setTitle("Successful");
            offlineAlertDialog.setMessage("Stock transferred successfully");
            offlineAlertDialog.setIcon(R.drawable.alert_success);
            offlineAlertDialog.setCancelable(false);
            offlineAlertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            });
            offlineAlertDialog.show();
        }
    }

    /** volley get response from server **/
    class GetResponse implements Response.Listener<String>
    {
        /**
         * Runs on a server reply. It dismisses the progress dialog, reads the AddStockTransResult
         * string from the JSON body and compares it with NdConstants.Success, ignoring case.
         */
        @Override
        public void onResponse(String response)
        {
            System.out.println("Stock_Transfer response = "+response);
            progressDialog.dismiss();

            try
            {
                JSONObject object = new JSONObject(response);
                String result = object.getString(NdConstants.AddStockTransResult);

                // On success, the dialog's OK button closes the screen. Any other result shows a
                // failure dialog and leaves the form filled so the user can try again.
                if(result.equalsIgnoreCase(NdConstants.Success))
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Successful");
                    alertDialog.setMessage("Stock transferred successfully");
                    alertDialog.setIcon(R.drawable.alert_success);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    });
                    alertDialog.show();
                }
                else
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Failed");
                    alertDialog.setMessage(NdConstants.stock_transfer_failed);
                    alertDialog.setIcon(R.drawable.alert_circle_48);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                    alertDialog.show();
                }
            }
            catch (JSONException e)
            {
                // A body that is not JSON, or has no result key, ends here and is reported as a
                // failed transfer.
                e.printStackTrace();
                showAlertDialog("Failed", NdConstants.stock_transfer_failed, false);
            }
        }
    }

    /*** Volley get error response and throw alert box to user **/
    class GetError implements Response.ErrorListener
    {
        /**
         * Dismisses the progress dialog first, then picks the message by error type. A timeout or
         * no-connection error gets the timeout dialog; any other Volley error gets the network
         * check dialog. The form stays open in both cases.
         */
        @Override
        public void onErrorResponse(VolleyError error)
        {
            progressDialog.dismiss();

            System.out.println("Error response = "+error);
            if(error instanceof TimeoutError || error instanceof NoConnectionError)
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(NdConstants.request_timeout);
                alertDialog.setMessage(NdConstants.please_try_again);
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                });
                alertDialog.show();
            }
            else
            {
                showAlertDialog(NdConstants.please_check_network, NdConstants.please_try_again, false);
            }
        }
    }

    /** check the validations before posting data to server **/
    public boolean validate(String getTransferTo)
    {
        // Godown mode checks the fixed row only: a type is chosen, filled and empty are not blank,
        // they are not both zero, and each is within the available count. The first failure sets
        // an error on a field or shows a dialog, then returns false.
        if(getTransferTo.equalsIgnoreCase("G"))
        {
            // Available counts stay 0 when the placeholder is chosen, but that case returns at the
            // very next check.
            int availableFilledCount = 0, availableEmptyCount = 0;

            if(cylinderTypeSpinner.getSelectedItemPosition() != 0)
            {
                String cylinderType = cylinderTypeSpinner.getSelectedItem().toString();
                NdCurrentPendingStockModel pendingStockModel = adapter.getAllottedCylinderQuantity(cylinderType);

                availableFilledCount = Integer.parseInt(pendingStockModel.getFilledQuantity());
                availableEmptyCount = Integer.parseInt(pendingStockModel.getEmptyQuantity());
            }

            if(cylinderTypeSpinner.getSelectedItemPosition() == 0)
            {
                showAlertDialog(NdConstants.invalid_cylinder_type, NdConstants.select_valid_cylinder_type, false);
                return false;
            }
            else if(TextUtils.isEmpty(filledQuantityEditText.getText().toString()))
            {
                filledQuantityEditText.setError("Filled quantity should not be blank");
                return false;
            }
            else if(TextUtils.isEmpty(emptyQuantityEditText.getText().toString()))
            {
                emptyQuantityEditText.setError("Empty quantity should not be blank");
                return false;
            }
            else if ((Integer.parseInt(filledQuantityEditText.getText().toString()) == 0) && (Integer.parseInt(emptyQuantityEditText.getText().toString()) == 0))
            {
                filledQuantityEditText.setError("Either of the field must be non zero");
                return false;
            }
            else if((Integer.parseInt(filledQuantityEditText.getText().toString()) == 0) && (TextUtils.isEmpty(emptyQuantityEditText.getText().toString())))
            {
                filledQuantityEditText.setError("Either of the field must be filled");
                return false;
            }
            else if((TextUtils.isEmpty(filledQuantityEditText.getText().toString())) && (Integer.parseInt(emptyQuantityEditText.getText().toString()) == 0))
            {
                filledQuantityEditText.setError("Either of the field must be filled");
                return false;
            }
            else if(!TextUtils.isEmpty(filledQuantityEditText.getText().toString()) && Integer.parseInt(filledQuantityEditText.getText().toString()) > availableFilledCount)
            {
                filledQuantityEditText.setError("You can not transfer more than available cylinders");
                return false;
            }
            else if(TextUtils.isEmpty(emptyQuantityEditText.getText().toString()))
            {
                emptyQuantityEditText.setError("Empty quantity should not be blank");
                return false;
            }
            else if(Integer.parseInt(emptyQuantityEditText.getText().toString()) > availableEmptyCount)
            {
                emptyQuantityEditText.setError("You can not transfer more than available cylinders");
                return false;
            }
            return true;
        }
        else
        {
            // Delivery boy mode checks the picker first and caps only the filled count; the empty
            // count is not compared with any stored number.
            int availableFilledCount = 0;

            if(cylinderTypeSpinner.getSelectedItemPosition() != 0)
            {
                String cylinderType = cylinderTypeSpinner.getSelectedItem().toString();
                NdCurrentPendingStockModel pendingStockModel = adapter.getAllottedCylinderQuantity(cylinderType);
                availableFilledCount = Integer.parseInt(pendingStockModel.getFilledQuantity());
            }

            // Position 0 is the placeholder added in onCreate.
            if(deliveryBoySpinner.getSelectedItemPosition() == 0)
            {
                showAlertDialog("Invalid Delivery Boy", "Please select proper delivery boy", false);
                return false;
            }
            else if(cylinderTypeSpinner.getSelectedItemPosition() == 0)
            {
                showAlertDialog(NdConstants.invalid_cylinder_type, NdConstants.select_valid_cylinder_type, false);
                return false;
            }
            else if(TextUtils.isEmpty(filledQuantityEditText.getText().toString()))
            {
                filledQuantityEditText.setError(NdConstants.enter_valid_filled_quantity);
                return false;
            }
            else if(TextUtils.isEmpty(emptyQuantityEditText.getText().toString()))
            {
                emptyQuantityEditText.setError(NdConstants.enter_valid_empty_quantity);
                return false;
            }
            else if((Integer.parseInt(filledQuantityEditText.getText().toString()) == 0) && (Integer.parseInt(emptyQuantityEditText.getText().toString()) == 0))
            {
                filledQuantityEditText.setError("Either of the field must not be zero");
                return false;
            }
            else if((availableFilledCount < Integer.parseInt(filledQuantityEditText.getText().toString())))
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("You can not transfer more than allotted cylinders");
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        filledQuantityEditText.setText("0");
                    }
                });
                alertDialog.show();
                return false;
            }
            return true;
        }
    }

    /** returns false if any row has no cylinder type selected or two rows share the same type **/
    public boolean validateDynamicSpinners(ArrayList<String> selectedCylinderTypes)
    {
        // Any entry equal to Select, ignoring case, fails.
        for(String selectedCylinderType : selectedCylinderTypes)
        {
            if(selectedCylinderType.equalsIgnoreCase("Select"))
                return false;
        }

        // Compares every pair of distinct positions, so ["A", "B", "a"] fails when positions 0 and
        // 2 match. The quadratic cost is small, since the add button limits how many rows there
        // can be.
        for(int n=0;n<selectedCylinderTypes.size();n++)
            for(int m=0;m<selectedCylinderTypes.size();m++)
                if((n != m) && (selectedCylinderTypes.get(n).equalsIgnoreCase(selectedCylinderTypes.get(m))))
                    return false;
        return true;
    }

    /** to add dynamic row layout **/
    private void addDynamicRow(String transferToUser)
    {
        // The count is checked before adding. With 4 children (index 0 plus three extra rows) the
        // add button is hidden, yet this fourth extra row is still added, giving five children
        // while the button is gone.
        int childCount = parentLayout.getChildCount();
        if(childCount >= 4)
            addCylinderType.setVisibility(View.GONE);
        else
            addCylinderType.setVisibility(View.VISIBLE);

        System.out.println("childCount@@@="+parentLayout.getChildCount());

        // Inflated without a parent and added to parentLayout further down.
        final View layout = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.nd_row_stock_transfer_dynamic, null);

        TextView cylinderTypeDynamic = (TextView) layout.findViewById(R.id.cylinderTypeViewDynamicStock);
        cylinderTypeDynamic.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        cylinderTypeDynamic.setTypeface(objTypefaceRegular);

        final Spinner cylinderTypeSpinnerDynamic = (Spinner) layout.findViewById(R.id.spinnerDynamicStock);

        final EditText filledQuantityDynamic = (EditText) layout.findViewById(R.id.filledQuantityDynamicStock);
        final EditText emptyQuantityDynamic = (EditText) layout.findViewById(R.id.emptyQuantityDynamicStock);

        filledQuantityDynamic.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        filledQuantityDynamic.setTypeface(objTypefaceRegular);

        emptyQuantityDynamic.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * (NdConstants.textSize045)));
        emptyQuantityDynamic.setTypeface(objTypefaceRegular);

        // Each row gets its own adapter over the shared cylinderNameList, so its choice is
        // independent of the other rows.
        ArrayAdapter<String> cylinderTypeSpinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, cylinderNameList);
        cylinderTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cylinderTypeSpinnerDynamic.setAdapter(cylinderTypeSpinnerAdapter);

        // Only godown rows prefill their counts from the database. Delivery boy rows leave the
        // counts for the user to type.
        if(transferToUser.equalsIgnoreCase("G"))
        {
            cylinderTypeSpinnerDynamic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Position 0, Select, clears both fields; any other position loads that type's
                    // stored counts.
                    if(position != 0)
                    {
                        String cylinderName = cylinderTypeSpinnerDynamic.getSelectedItem().toString();
                        NdCurrentPendingStockModel pendingStockModel = adapter.getAllottedCylinderQuantity(cylinderName);

                        filledQuantityDynamic.setText(pendingStockModel.getFilledQuantity());
                        emptyQuantityDynamic.setText(pendingStockModel.getEmptyQuantity());
                    }
                    else
                    {
                        filledQuantityDynamic.setText("");
                        emptyQuantityDynamic.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }

        // The id is set before the row goes into listDynamicView, so the delete handler can find
        // it. The row is appended after the existing children.
        layout.setId(counter++);
        listDynamicView.add(layout);
        parentLayout.addView(layout, parentLayout.getChildCount());

        ImageView deleteRow = (ImageView) layout.findViewById(R.id.deleteRowDynamicStock);
        deleteRow.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // The row root is taken as the delete icon's parent, so the icon must sit directly
                // in the row's root layout.
                parentLayout.removeView((View) view.getParent());

                // Drops the list entry whose id matches the removed row. Ids are unique per row
                // because counter only grows.
                for(int i=0;i<listDynamicView.size();i++)
                {
                    View currentLayout = listDynamicView.get(i);
                    if(currentLayout.getId() == (((View) view.getParent()).getId()))
                        listDynamicView.remove(currentLayout);
                }

                // With 4 or fewer children left, the add button is shown and enabled again; going
                // from 5 to 4 children brings it back.
                int count = parentLayout.getChildCount();
                if(count > 4)
                {
                    addCylinderType.setEnabled(false);
                    addCylinderType.setVisibility(View.GONE);
                }
                else
                {
                    addCylinderType.setVisibility(View.VISIBLE);
                    addCylinderType.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Stops the Volley queue if one was created and releases the GPS tracker before the
        // activity goes away.
        if(queue != null)
            queue.stop();
        if(gps != null)
            gps.stopUsingGPS();
        super.onDestroy();
    }

    public void getLocation()
    {
        // Creates the tracker and copies its coordinates when it can get a location. Otherwise it
        // shows the tracker's settings prompt and leaves latitude and longitude at their defaults
        // of 0.0.
        gps = new NdGpsTracker(this);

        if(gps.canGetLocation())
        {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        }
        else
            gps.showSettingsAlert();
    }

    /**
     * Shared dialog with one OK button that only closes it. status true picks the success icon and
     * false picks the alert icon. It is not cancelable, so OK is the only way to close it.
     */
    public void showAlertDialog(String title, String msg, boolean status)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);

        if(status)
            alertDialog.setIcon(R.drawable.alert_success);
        else
            alertDialog.setIcon(R.drawable.alert_circle_48);

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        alertDialog.show();
    }
}
