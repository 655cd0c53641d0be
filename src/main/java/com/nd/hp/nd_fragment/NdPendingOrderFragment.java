/*
 * Lists the user's pending orders from the local database by merging the stored pending history
 * with orders placed offline, whose details are kept as JSON text. onCreateView runs init to find
 * the RecyclerView and wire the back button, and onStart rebuilds the list each time the fragment
 * comes to the foreground. The merged list is reversed and bound to the RecyclerView, or an alert
 * says no data is available. The toolbar back area finishes the hosting activity.
 */
package com.nd.hp.nd_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hp.R;
import com.nd.hp.nd_adapter.NdRecyclePendingOrderAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCustPlaceOrderModel;
import com.nd.hp.nd_model.NdCustomerModel;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public class NdPendingOrderFragment extends Fragment implements View.OnClickListener{
    /* Initialize context */
    Context context;
    /* Initialize the RecyclerView  */
    RecyclerView pending_order_recycler_view;
    /*Initialize root view*/
    View rootView;
    /*Initialize Preloader*/
    ProgressDialog progressDialog;
    /*Initialize Typeface regular */
    Typeface objTypefaceRegular;
    String strUniqueConsumerId;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ArrayList<NdCustomerModel> arrListPending=new ArrayList<>();

    /* listPending is an array of NdCustomerModel to enter the pending order data */
    ArrayList<NdCustomerModel>listPending=new ArrayList<>();
    /* listOfflinePending is an array of NdCustPlaceOrderModel to enter the Offline order data */
    ArrayList<NdCustPlaceOrderModel>listOfflinePending=new ArrayList<>();
    /**
     * A new database adapter is created on each getPendingOrder call.
     */
    NdDatabaseAdapter ndDatabaseAdapter = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.nd_pending_order_activity,container,false);

        context = getActivity();
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        /*Perform the shared prefrences for Editor*/
        editor = sharedPreferences.edit();
        strUniqueConsumerId = new NdSharedValues(context).sharedPref_uniqueId();
        init();

        System.out.println("oncreateView = Pending");

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreateView, so the RecyclerView found in init exists here, and the
        // list is rebuilt on every return to the foreground.
        getPendingOrder();
    }

    private void getPendingOrder() {
        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        try {
            arrListPending.clear();
            // Clearing the list the current adapter holds and notifying it empties the screen; the
            // next line then points the field at a fresh list from the database, and a new adapter
            // is bound below.
            if (pending_order_recycler_view.getAdapter() != null) pending_order_recycler_view.getAdapter().notifyDataSetChanged();
            arrListPending = ndDatabaseAdapter.getPendingHistory();

            listOfflinePending=ndDatabaseAdapter.getPendingPlaceOrderList();
            System.out.println("listOfflinePending = "+listOfflinePending);
            System.out.println("arrListPending = "+arrListPending);

            // Each offline order holds an order-detail JSON array and an item JSON array stored as
            // text, and both are parsed here.
            if (listOfflinePending.size()>=1){
                listPending.clear();
                for(int j=0;j<listOfflinePending.size();j++){
                    String strDetailsGet=listOfflinePending.get(j).getOrderDetail();
                    String itemDetail=listOfflinePending.get(j).getItemDetail();
                    JSONArray detailsJsonArray = new JSONArray(strDetailsGet);
                    // Detail row i is paired with item row i, so the item array needs at least as
                    // many entries as the detail array; otherwise getJSONObject throws and the
                    // catch ends the load with nothing new bound.
                    JSONArray itemJsonArray = new JSONArray(itemDetail);
                    System.out.println("itemJsonArray="+itemJsonArray);
                    for (int i=0;i<detailsJsonArray.length();i++){
                        // Fields the offline order lacks are filled with "-", the status is fixed
                        // as PENDING, and the order date goes through
                        // NdConstants.get_12_To_24_Date before display.
                        NdCustomerModel pendingOrder =new NdCustomerModel("-",
                                "-","-",
                                detailsJsonArray.getJSONObject(i).getString(NdConstants.DelieveryAddress),
                                "-","-",
                                detailsJsonArray.getJSONObject(i).getString(NdConstants.ExpectedDeliveryDate),
                                "-","-","-",
                                "-","-",
                                "",itemJsonArray.getJSONObject(i).getString(NdConstants.ItemDesc),
                                NdConstants.get_12_To_24_Date(detailsJsonArray.getJSONObject(i).getString(NdConstants.OrderDate)),
                                itemJsonArray.getJSONObject(i).getString(NdConstants.CylinderQty),
                                "PENDING","-","-",
                                "-",itemJsonArray.getJSONObject(i).getString(NdConstants.Price)
                                        ,itemJsonArray.getJSONObject(i).getString(NdConstants.TotalPrice),
                                "-");
                        // Offline rows are appended after the stored history, so after the reverse
                        // below they come first; history [A, B] plus offline [C] displays as C, B,
                        // A.
                        arrListPending.add(pendingOrder);
                    }
                }
            }
            System.out.println("listPending####"+listPending);
            if (arrListPending.size() > 0) {
                /**Reverse the order of the pending list*/
                Collections.reverse(arrListPending);

                NdRecyclePendingOrderAdapter ndRecyclePendingOrderAdapter = new NdRecyclePendingOrderAdapter(getActivity(), arrListPending);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                pending_order_recycler_view.setLayoutManager(layoutManager);
                pending_order_recycler_view.setAdapter(ndRecyclePendingOrderAdapter);
            } else {
                // With nothing to show, the list cleared above stays empty and an alert reports
                // that no data is available.
                showDialog(NdConstants.strDataNotAvailable, NdConstants.strAlert, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception @@" + e.getMessage());
        }
    }

    private void init() {
        // The views are looked up in rootView here, so init must run after the layout is inflated
        // in onCreateView.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
        pending_order_recycler_view = (RecyclerView) rootView.findViewById(R.id.pending_order_recycler_view);
        rootView.findViewById(R.id.llToolbarBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        /* For back button*/
        if (id == R.id.llToolbarBack){
            // Finishes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
    }

    /* Dialog of AlertDialog.Builder for the interaction with user */
    private void showDialog(String message, String title, boolean b) {
        // Builds a non-cancellable alert whose icon depends on the flag; its OK button only closes
        // it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        int alertSymbol;

        if (b){
            alertSymbol = R.drawable.alert_success;
        } else {
            alertSymbol = R.drawable.alert_circle_48;
        }

        alertDialogBuilder.setIcon(alertSymbol);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.show();
    }
}
