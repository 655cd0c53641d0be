/*
 * Shows the cancelled-order history in a list and reloads it each time the fragment starts.
 * onCreateView inflates the layout and calls init(), which finds the RecyclerView and hooks up the
 * activity's back control. onStart then reads the rows through NdDatabaseAdapter and either
 * attaches a new NdRecycleCancelOrderAdapter or shows an alert. init() must run before onStart,
 * since onStart uses the view that init() finds.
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
import com.nd.hp.nd_adapter.NdRecycleCancelOrderAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCustomerModel;

import java.util.ArrayList;

public class NdCancelledOrderFragment extends Fragment implements View.OnClickListener{

    View rootView;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;
    Typeface objTypefaceRegular;
    RecyclerView cancelled_order_recycler_view;
    ArrayList<NdCustomerModel> arrListCancelled=new ArrayList<>();
    NdDatabaseAdapter ndDatabaseAdapter=null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nd_cancelled_order_fragment, container, false);
        // The hosting activity serves as the context for preferences, dialogs and the database
        // adapter.
        context = getActivity();
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        init();
        System.out.println("oncreateView = cancel");
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // onStart runs each time the fragment becomes visible again, so the list is rebuilt from
        // the database on every start rather than kept from the last one.
        super.onStart();
        try{
            // A fresh database adapter is made on each start; any exception while reading or
            // binding is printed, and the screen keeps whatever it showed before.
            ndDatabaseAdapter=new NdDatabaseAdapter(context);
            arrListCancelled=ndDatabaseAdapter.getCancelledHistory();
            if(arrListCancelled.size()>0){
                NdRecycleCancelOrderAdapter adapter=new NdRecycleCancelOrderAdapter(getActivity(),arrListCancelled);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                // When the reload is empty, any adapter set on an earlier start is cleared,
                // and the alert is shown again.
                cancelled_order_recycler_view.setLayoutManager(mLayoutManager);
                cancelled_order_recycler_view.setAdapter(adapter);
            }else{
                cancelled_order_recycler_view.setAdapter(null);
                showDialog(NdConstants.strDataNotAvailable,NdConstants.strAlert,false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void init(){
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), NdConstants.FONT_REGULAR);
        cancelled_order_recycler_view =(RecyclerView)rootView.findViewById(R.id.cancelled_order_recycler_view);
        // The back control lives in the activity's layout, not in rootView, so it is looked up
        // through getActivity(); each new view of this fragment sets it as that control's click
        // listener.
        getActivity().findViewById(R.id.llToolbarBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llToolbarBack:
                // Finishes the whole host activity rather than popping only this fragment.
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    /**
     * isSuccess only selects the icon. The title and message come from the caller.
     */
    private void showDialog(String strMessage, String strDialogTitle, boolean isSuccess) {
        android.support.v7.app.AlertDialog.Builder objAlertDialog = new android.support.v7.app.AlertDialog.Builder(context);
        objAlertDialog.setTitle(strDialogTitle);
        objAlertDialog.setMessage(strMessage);
        if (isSuccess) {
            objAlertDialog.setIcon(R.drawable.alert_success);
        } else {
            objAlertDialog.setIcon(R.drawable.alert_circle_48);
        }
        // With cancel disabled, only the OK button closes the dialog; its empty listener leaves
        // closing to the dialog's default dismiss.
        objAlertDialog.setCancelable(false);
        objAlertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        objAlertDialog.show();

    }
}
