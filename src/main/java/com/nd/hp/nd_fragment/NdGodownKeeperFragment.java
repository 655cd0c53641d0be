/*
 * Shows a godown keeper's cylinder stock on a dashboard made of two grids. When a network is
 * present the data comes from a Volley configuration request, and when offline it comes from stock
 * rows stored in the local database. onCreateView builds the views, the progress dialog and the
 * app version before the first download, and onStart downloads again and starts three background
 * services. GetResponse parses the reply, stores cylinder types, stock, delivery boys and
 * vehicles, and redraws the grids from the database. It then compares the server's store version
 * with the installed one to offer an update, while GetError offers a retry for timeouts and lost
 * connections.
 */
package com.nd.hp.nd_fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.nd.hp.nd_adapter.NdGodownGridViewAdapter;
import com.nd.hp.nd_adapter.NdGodownSingleGridAdapter;
import com.nd.hp.nd_constants.ExpandableHeightGridView;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCylinderItemIdModel;
import com.nd.hp.nd_model.NdDeliveryBoyDetailsModel;
import com.nd.hp.nd_model.NdGodownStockModel;
import com.nd.hp.nd_model.NdVehicleDetailsModel;
import com.nd.hp.nd_service.NdGodownAcceptCancelStockService;
import com.nd.hp.nd_service.NdGodownInvoiceService;
import com.nd.hp.nd_service.NdGodownStockAllotService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state lives in fields shared between the lifecycle callbacks and the Volley listener
 * classes, so the views and the progress dialog must exist before any request reply arrives.
 */
public class NdGodownKeeperFragment extends Fragment {
    /*Volley Preloader*/
    ProgressDialog progressDialog;
    /* this value is contain context type */
    Context context;
    /*Diclare the sharedPreferences*/
    SharedPreferences sharedPreferences;
    /*SharedPrefrences editor method*/
    SharedPreferences.Editor editor;
    /*Diclare the root view*/
    View rootView;
    /*Declare the distributor and godown keeper ids*/
    String strDistributorId,strGodownKeeperId;
    /**
     * Grid for the multi-item part of the layout: two or four stock rows, or the first two or four
     * when rows are split.
     */
    ExpandableHeightGridView godownKeeperGridView;

    /*Diclare the array doc avb. stock model*/
    ArrayList<NdGodownStockModel> arrListGodownStock = new ArrayList<>();
    /*Declare the Cylinder Item List Set in Array*/
    ArrayList<NdCylinderItemIdModel> arrListCylinder = new ArrayList<>();
     /*Declare the array model class*/
    ArrayList<NdDeliveryBoyDetailsModel> arrListDeliveryBoy = new ArrayList<>();
     /*Declare the array model class*/
    ArrayList<NdVehicleDetailsModel> arrListVehicle = new ArrayList<>();

    /*Update Dialog*/
    Dialog dialog;

    /*Diclare the Database*/
    NdDatabaseAdapter ndDatabaseAdapter;
    TextView txt_toolbar_title, avbStockView;
    /*Diclare the Font Type*/
    Typeface objTypefaceRegular;
    /*Declare the back button*/
    ImageView imgToolbarBack;
    /*Declare the String Version number*/
    String currentVersion = "", playStoreVersion = "";
    /**
     * Static, so every instance of this fragment shares one value; getCurrentVersion sets it, the
     * request sends it as VersionNo and updatePlayStore compares it with the server's version.
     */
    static String finalAppVersion;
    /**
     * Grid for the single-item part of the layout: either the only stock row or the one row left
     * over after a split.
     */
    ExpandableHeightGridView gridView2;
    /*Volley request queue shared by all configuration requests*/
    RequestQueue mRequestQueue;

    /**
     * Only defers to the superclass; the context is taken from getActivity in onCreateView
     * instead.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers, and clearing the field lets
        // downloadConfigurationData build a new queue if it is called again.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }
    /*Creates and returns the view hierarchy associated with the fragment.*/
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nd_activity_godown_keeper, container, false);

        // The hosting activity serves as the context for preferences, the database, dialogs,
        // adapters and service starts throughout the fragment.
        context = getActivity();
        ndDatabaseAdapter=new NdDatabaseAdapter(context);
         /*Perform the declare the shared preferences*/
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        /*Perform the shared prefrences for Editor*/
        editor = sharedPreferences.edit();
        /*Perform the declaring the fonts*/
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);

        // init needs rootView inflated and the editor created first, because it looks up views in
        // rootView and writes the screen size through the editor.
        init();
        /*Perform the progress dialog*/
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        // Must run before downloadConfigurationData so that finalAppVersion holds the installed
        // version when the request parameters are built.
        getCurrentVersion();
        /*Download the godown keeper configuration data*/
        downloadConfigurationData();
        return rootView;
    }

    @Override
    public void onStart() {
        // onStart follows onCreateView, so when the fragment first appears
        // downloadConfigurationData runs twice, and it runs again each time the fragment returns
        // to the foreground.
        super.onStart();
        /*Download the godown keeper configuration data*/
        downloadConfigurationData();
        // The three stock services are started only when a network is available; offline, only the
        // stored stock is shown.
        if (NdConstants.isNetworkAvailable(context)) {
            context.startService(new Intent(context, NdGodownStockAllotService.class));
            context.startService(new Intent(context, NdGodownInvoiceService.class));
            context.startService(new Intent(context, NdGodownAcceptCancelStockService.class));
        }
    }

    /*Perform to initialize*/
    private void init() {
        /*Perform the get the width and height of Devices*/
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the display size in pixels; the width stored here drives the pixel text size set a
        // few lines below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        /*Assign values on Shared Prefrences*/
        editor.putInt(NdConstants.WIDTH,width);
        editor.putInt(NdConstants.HEIGHT,height);
        // commit writes synchronously, so the width read back from preferences a few lines later
        // is already the new value.
        editor.commit();
        /*Type Face Initailize*/
        objTypefaceRegular = Typeface.createFromAsset(getActivity().getAssets(), NdConstants.FONT_REGULAR);
        /*GridView to show godown stock details*/
        godownKeeperGridView=(ExpandableHeightGridView)rootView.findViewById(R.id.gridViewGodownKeeper);
        godownKeeperGridView.setExpanded(true);
        gridView2=(ExpandableHeightGridView)rootView.findViewById(R.id.gridViewGodownKeeper2);
        gridView2.setExpanded(true);
        /*TextView to show cylinder available stock*/
        avbStockView = (TextView) rootView.findViewById(R.id.txtCurrentStock);
        // The size is in pixels and scales with screen width: a 1080-pixel-wide screen
        // gives 1080 × textSize050 pixels, truncated to an int. A missing width gives size 0.
        avbStockView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ((sharedPreferences.getInt(NdConstants.WIDTH,0)* NdConstants.textSize050)));
        avbStockView.setTypeface(objTypefaceRegular);

        avbStockView = (TextView)rootView.findViewById(R.id.txtCurrentStock);
        avbStockView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ((sharedPreferences.getInt(NdConstants.WIDTH,0)* NdConstants.textSize050)));
        avbStockView.setTypeface(objTypefaceRegular);
    }

    private void getCurrentVersion(){
        // Reads the installed package's versionName into the static finalAppVersion.
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(context.getPackageName(),0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        finalAppVersion = pInfo.versionName;
    }

    /*Download the configuration data, or show the stored stock when offline*/
    public void downloadConfigurationData(){
        // Online, a request is queued and the grids are redrawn later in GetResponse; offline, the
        // grids are drawn at once from the stored stock.
        if (NdConstants.isNetworkAvailable(context)) {
            // The dialog cannot be cancelled and stays up until GetResponse or GetError dismisses
            // it.
            progressDialog.show();
            NdSharedValues ndSharedValues = new NdSharedValues(context);
            // The IDs are read again on each call, so a request always carries the values
            // currently held in preferences.
            strDistributorId = ndSharedValues.sharedPref_distributorId();
            strGodownKeeperId = ndSharedValues.sharedPref_uniqueId();
             /*WebService Calling with Volley*/
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(context);
            }
            // Clearing the cache makes each call fetch a fresh response instead of a cached one. The
            // queue is created once and reused until the fragment is destroyed.
            mRequestQueue.getCache().clear();

            // Volley calls GetResponse or GetError back on the main thread, which is why those
            // listeners can touch the grids and dialogs directly.
            StringRequest mStringRequest = new StringRequest(Request.Method.GET, NdConstants.url("https://api.example/NonDomesticDistributors/NDWebService/NDAppWebService.svc/GodownKeeperConfiguration"), new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The parameter map is built when the request asks for it, so it uses the ID
                    // fields and the static version as they are at that moment.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(NdConstants.DistId,strDistributorId);
                    params.put(NdConstants.GodownKeeperId,strGodownKeeperId);
                    params.put(NdConstants.MobileNo,new NdSharedValues(context).sharedPref_MobileNo());
                    params.put(NdConstants.VersionNo,finalAppVersion);
                    return params;
                }
            };
            // The reply arrives asynchronously; this method returns with the progress dialog still
            // showing.
            mRequestQueue.add(mStringRequest);
        } else {
            ArrayList<NdGodownStockModel> listStockDtl = new ArrayList<>();
            // Stock rows saved by an earlier successful download; if none are stored, both grids
            // keep whatever they showed before.
            listStockDtl =ndDatabaseAdapter.getAllStockDetails();

            System.out.println("listStockDtl@@ ="+listStockDtl);
            if (listStockDtl.size()>0){
                // The row count picks the layout. One row goes to the single grid, two or four
                // rows go to the main grid, and three rows give the first two to the main grid and
                // the third to the single grid. Five or more rows give the first four to the main
                // grid and the fifth to the single grid; for example, seven rows show rows 0–3 and
                // row 4, and rows 5 and 6 are not shown.
                switch (listStockDtl.size()){
                    case 1:
                        /**GodownKeeper single item in a Grid*/
                        gridView2.setAdapter(new NdGodownSingleGridAdapter(context, listStockDtl));
                        // Clearing the other grid removes items left from an earlier layout with a
                        // different row count.
                        godownKeeperGridView.setAdapter(null);
                    break;
                    case 2:
                        /**GodownKeeper items in a Grid*/
                        godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, listStockDtl));
                        gridView2.setAdapter(null);
                    break;
                    case 4:
                        /**GodownKeeper items in a Grid*/
                        godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, listStockDtl));
                        gridView2.setAdapter(null);
                    break;
                    case 3:
                        //Two in Grid and one in Single Grid
                        ArrayList<NdGodownStockModel> listAllStock = new ArrayList<>();
                        ArrayList<NdGodownStockModel> listSigleStock = new ArrayList<>();
                        for (int i=0;i<2;i++){
                            listAllStock.add(listStockDtl.get(i));
                        }
                        listSigleStock.add(listStockDtl.get(2));
                            /**GodownKeeper items in a Grid*/
                        godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, listAllStock));
                            /**GodownKeeper single item in a Grid*/
                        gridView2.setAdapter(new NdGodownSingleGridAdapter(context, listSigleStock));
                        break;
                    default:
                        //Four in Grid and one in Single Grid
                        ArrayList<NdGodownStockModel> listUpToFour = new ArrayList<>();
                        ArrayList<NdGodownStockModel> listSingleCylinder = new ArrayList<>();
                        for (int i=0;i<4;i++){
                            listUpToFour.add(listStockDtl.get(i));
                        }
                        listSingleCylinder.add(listStockDtl.get(4));
                        /**GodownKeeper items in a Grid*/
                        godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, listUpToFour));
                        /**GodownKeeper single item in a Grid*/
                        gridView2.setAdapter(new NdGodownSingleGridAdapter(context, listSingleCylinder));
                        break;
                }
            }
        }
    }

    /*Show Dialog for the interaction with user*/
    private void showDialog(String message, String title, boolean statusBoolean) {
        // Builds a non-cancellable alert whose icon shows success or failure; its OK button only
        // closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        int alertSymbol;
        if (statusBoolean)
            alertSymbol = R.drawable.alert_success;
        else
            alertSymbol = R.drawable.alert_circle_48;
        alertDialogBuilder.setIcon(alertSymbol);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.show();
    }

    /*Perform to Volley Error Response*/
    class GetError implements Response.ErrorListener {
        /**
         * Handles any failure of the configuration request.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            /*Dismiss the Progress Dialog*/
            progressDialog.dismiss();
            System.out.println("Error@@" + error);
            // Timeouts and lost connections get a dialog whose OK reissues the download, which
            // shows the progress dialog again; every other error gets a plain alert with no retry.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("Request time out / Network issue.");
                alertDialogBuilder.setMessage(NdConstants.please_try_again);
                alertDialogBuilder.setIcon(R.drawable.alert_circle_48);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        downloadConfigurationData();
                    }
                });
                alertDialogBuilder.show();
            } else {
                showDialog(NdConstants.please_check_network, NdConstants.something_went_wrong, false);
            }
        }
    }

    /*Perform to Volley Response*/
    class GetResponse implements Response.Listener<String> {
        /**
         * Parses the configuration reply. Any exception inside the try abandons the rest of the
         * parse, but the progress dialog is still dismissed at the end.
         */
        @Override
        public void onResponse(String response) {
            System.out.println("godownKeeperResponse@@@" + response);
            if (arrListGodownStock.size() > 0) {
                arrListGodownStock.clear();
            }
            /*Parsing the json data*/
            try {
                JSONObject mainJsonObject = new JSONObject(response);
                // The payload is nested under a result key; if that key is missing, optJSONObject
                // gives null, the next line throws, and the catch below absorbs it.
                mainJsonObject = mainJsonObject.optJSONObject(NdConstants.GodownKeeperConfigurationResult);

                /*Perform the if Conditionals*/
                if (mainJsonObject.getString(NdConstants.Status).equalsIgnoreCase(NdConstants.Success)) {
                    JSONArray jsonArrayDashboardDtl = mainJsonObject.optJSONArray(NdConstants.DashboardDetails);
                    JSONArray jsonArrayDeliveryBoyDtl = mainJsonObject.optJSONArray(NdConstants.DeliveryBoyDetails);
                    JSONArray jsonArrayVehicleDtl=mainJsonObject.optJSONArray(NdConstants.VehicleDetails);
                    JSONArray jsonArrayCylinderDtl=mainJsonObject.optJSONArray(NdConstants.CylindersDetails);
                    // Stored cylinder types are replaced only when the reply lists at least one;
                    // an empty array keeps the previously stored types.
                    if (jsonArrayCylinderDtl.length()>=1){
                        arrListCylinder.clear();
                        for (int i=0;i<jsonArrayCylinderDtl.length();i++){
                            NdCylinderItemIdModel cylinderItemIdModel=new NdCylinderItemIdModel("",jsonArrayCylinderDtl.getJSONObject(i).getString(NdConstants.ItemSrtDescription),
                                    jsonArrayCylinderDtl.getJSONObject(i).getString(NdConstants.ItemId),"","","");
                            arrListCylinder.add(cylinderItemIdModel);
                        }
                        // Deleting before inserting leaves the table with only the types from this
                        // reply.
                        ndDatabaseAdapter.deleteCylinderType();
                        ndDatabaseAdapter.insertCylinderType(arrListCylinder);
                    }
                    /*GodownKeeper Stock*/
                    arrListGodownStock.clear();
                    for (int i = 0; i < jsonArrayDashboardDtl.length(); i++) {
                        NdGodownStockModel godownStock = new NdGodownStockModel(jsonArrayDashboardDtl.getJSONObject(i).getString(NdConstants.ItemID), jsonArrayDashboardDtl.getJSONObject(i).getString(NdConstants.EmptyQty), jsonArrayDashboardDtl.getJSONObject(i).getString(NdConstants.FilledQty), jsonArrayDashboardDtl.getJSONObject(i).getString(NdConstants.ItemShortDescription));
                        // A row is kept only if it has filled or empty stock; for example, filled
                        // "0" and empty "3" is kept, and "0" and "0" is dropped. A non-numeric
                        // quantity throws NumberFormatException and stops the parse.
                        if (Integer.parseInt(godownStock.getFilledQuantity())>0 || Integer.parseInt(godownStock.getEmptyQuantity())>0){
                            arrListGodownStock.add(godownStock);
                        }
                        /*Pass the array list in to Insert the data in DB*/
                        ndDatabaseAdapter.insertGodownStockDetails(arrListGodownStock);
                    }
                    ArrayList<NdGodownStockModel> listStockDtl = new ArrayList<>();
                    // The grids are drawn from the database rather than from arrListGodownStock,
                    // so what appears is whatever the database returns after the inserts above.
                    listStockDtl =ndDatabaseAdapter.getAllStockDetails();
                    if (listStockDtl.size()>0){
                        // Same layout rule as the offline branch: one row goes to the single grid,
                        // two or four go to the main grid, three split 2+1, and five or more show
                        // rows 0–3 plus row 4.
                        switch (listStockDtl.size()){
                            case 1:
                                /**GodownKeeper single item in a Grid*/
                                gridView2.setAdapter(new NdGodownSingleGridAdapter(context, listStockDtl));
                                godownKeeperGridView.setAdapter(null);
                                break;
                            case 2:
                                /**GodownKeeper items in a Grid*/
                                godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, listStockDtl));
                                gridView2.setAdapter(null);
                                break;
                            case 4:
                                /**GodownKeeper items in a Grid*/
                                godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, listStockDtl));
                                gridView2.setAdapter(null);
                                break;
                            case 3:
                                //Two in Grid and one in Single Grid
                                ArrayList<NdGodownStockModel> listAllStock = new ArrayList<>();
                                ArrayList<NdGodownStockModel> listSigleStock = new ArrayList<>();
                                for (int i=0;i<2;i++){
                                    listAllStock.add(listStockDtl.get(i));
                                }
                                listSigleStock.add(listStockDtl.get(2));
                                /**GodownKeeper items in a Grid*/
                                godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, listAllStock));
                                /**GodownKeeper single item in a Grid*/
                                gridView2.setAdapter(new NdGodownSingleGridAdapter(context, listSigleStock));
                                break;
                            default:
                                //Four in Grid and one in Single Grid
                                ArrayList<NdGodownStockModel> listUpToFour = new ArrayList<>();
                                ArrayList<NdGodownStockModel> listSingleCylinder = new ArrayList<>();
                                for (int i=0;i<4;i++){
                                    listUpToFour.add(listStockDtl.get(i));
                                }
                                listSingleCylinder.add(listStockDtl.get(4));
                                /**GodownKeeper items in a Grid*/
                                godownKeeperGridView.setAdapter(new NdGodownGridViewAdapter(context, listUpToFour));
                                /**GodownKeeper single item in a Grid*/
                                gridView2.setAdapter(new NdGodownSingleGridAdapter(context, listSingleCylinder));
                                break;
                        }
                    }
                    /*DeliveryBoy Details*/
                    arrListDeliveryBoy.clear();
                    // Each delivery boy is parsed, appended, and the accumulated list is passed to
                    // the database on every pass.
                    for (int i=0;i<jsonArrayDeliveryBoyDtl.length();i++){
                        NdDeliveryBoyDetailsModel deliveryBoyDetailsModel=new NdDeliveryBoyDetailsModel(jsonArrayDeliveryBoyDtl.getJSONObject(i).getString(NdConstants.DeliveryBoyId),
                            jsonArrayDeliveryBoyDtl.getJSONObject(i).getString(NdConstants.DeliveryBoyName),jsonArrayDeliveryBoyDtl.getJSONObject(i).getString(NdConstants.ActiveStatus));
                        arrListDeliveryBoy.add(deliveryBoyDetailsModel);
                        ndDatabaseAdapter.insertDeliveryBoyDetails(arrListDeliveryBoy);
                    }
                    /*Vehicle Details*/
                    arrListVehicle.clear();
                    // Each vehicle is parsed, appended, and the accumulated list is passed to the
                    // database on every pass.
                    for (int i=0;i<jsonArrayVehicleDtl.length();i++){
                        NdVehicleDetailsModel vehicleDetailsModel=new NdVehicleDetailsModel(jsonArrayVehicleDtl.getJSONObject(i).getString(NdConstants.VehicleId),
                                jsonArrayVehicleDtl.getJSONObject(i).getString(NdConstants.VehicleNo),jsonArrayVehicleDtl.getJSONObject(i).getString(NdConstants.VehicleCapacity)
                                    ,jsonArrayVehicleDtl.getJSONObject(i).getString(NdConstants.DistributorId));
                        arrListVehicle.add(vehicleDetailsModel);
                        ndDatabaseAdapter.insertVehicleDetails(arrListVehicle);
                    }
                    // Read last, so if any earlier step throws, the update check is skipped; a
                    // missing key here also throws and skips it.
                    playStoreVersion=mainJsonObject.getString(NdConstants.PlayStoreVersion);
                   updatePlayStore();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether the parse succeeded or threw, so the non-cancellable progress dialog
            // never stays up after a reply.
            progressDialog.dismiss();
        }
    }

    private void updatePlayStore(){
        // Any difference counts, not only a newer store version: installed "2.1" against store
        // "2.0" still prompts, as does "2.0" against "2.0.0", because the two are compared as
        // strings, ignoring case.
        currentVersion=finalAppVersion;
        if(playStoreVersion!=null && currentVersion !=null){
            if(!currentVersion.equalsIgnoreCase(playStoreVersion)){
                showUpdateDialog();
            }
        }
    }

    private void showUpdateDialog(){
        // The dialog cannot be cancelled and has one button, so it stays up until the user chooses
        // to update; the field keeps a reference to the shown dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("A New Update is Available");
        alertDialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the app's store listing through a market: URI view intent and then closes
                // the dialog.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.nd.hpgas")));
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setCancelable(false);
        dialog = alertDialogBuilder.show();
    }



}
