/*
 * Shows customer inventory balances in a vertical list and follows the same flow as the account
 * balance screen. onCreate opens "MyPrefs", builds a progress dialog that cannot be cancelled, and
 * calls init to style the toolbar and set up the back area. Each onStart loads rows through
 * NdDatabaseAdapter.getCustomerBalance into an NdInventoryBalAdapter, and it shows an alert when
 * the result is empty. Unlike on the account screen, this alert's OK button leaves the screen
 * open.
 */
package com.nd.hp.nd_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_adapter.NdInventoryBalAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCustomerModel;

import java.util.ArrayList;

public class NdCustInventoryBalActivity extends AppCompatActivity implements View.OnClickListener
{
    Context context;
    ArrayList<NdCustomerModel> arrListInventory = new ArrayList<NdCustomerModel>();
    NdInventoryBalAdapter ndInventoryBalAdapter = null;
    NdDatabaseAdapter ndDatabaseAdapter = null;

    RecyclerView inventory_bal_recycler_view;
    LinearLayout llToolbarBack;
    ImageView imgToolbarBack;
    TextView txt_toolbar_title;

    Typeface objTypefaceRegular;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nd_inventory_bal_activity);

        context = this;

        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.loading));
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        init();
    }
    private void init() {
        objTypefaceRegular = Typeface.createFromAsset(this.getAssets(), NdConstants.FONT_REGULAR);
        txt_toolbar_title = (TextView)findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(NdConstants.INVENTORY_BALANCE);
        // The title size is the value stored under the "width" key times NdConstants.textSize050,
        // truncated to int pixels. A missing width gives size 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        imgToolbarBack = (ImageView)findViewById(R.id.imgToolbarBack);
        llToolbarBack = (LinearLayout)findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(this);

        inventory_bal_recycler_view = (RecyclerView)findViewById(R.id.inventory_bal_recycler_view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The try block catches any exception from opening the database, running the query or
        // binding the list. The stack trace is printed and the list keeps what it showed before,
        // which is nothing on the first start.
        try {
            ndDatabaseAdapter = new NdDatabaseAdapter(context);
            arrListInventory = ndDatabaseAdapter.getCustomerBalance();

            // The rows are reloaded on every onStart, and each time a new adapter replaces the old
            // one. Zero rows lead to the alert instead of a list.
            if (arrListInventory.size() >= 1) {
                ndInventoryBalAdapter = new NdInventoryBalAdapter(NdCustInventoryBalActivity.this, arrListInventory);
                RecyclerView.LayoutManager loLayoutManager = new LinearLayoutManager(context);
                inventory_bal_recycler_view.setLayoutManager(loLayoutManager);
                inventory_bal_recycler_view.setAdapter(ndInventoryBalAdapter);
            } else {
                showDialog(NdConstants.strDataNotAvailable, NdConstants.strAlert,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar back area finishes this screen, which returns to the activity beneath
            // it.
            case R.id.llToolbarBack:
                finish();
                break;
        }
    }
    /**
     * result picks the icon: true gives the success icon and false gives the alert circle. The
     * only call here passes false.
     */
    private void showDialog(String strMessage, String strTitle, final boolean result) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Setting Dialog Title
        alertDialog.setTitle(strTitle);
        // Setting Dialog Message
        alertDialog.setMessage(strMessage);
        int icon;
        if (result) {
            icon = R.drawable.alert_success;
        } else {
            icon = R.drawable.alert_circle_48;
        }
        alertDialog.setIcon(icon);
        // The dialog cannot be cancelled, so only the OK button closes it.
        alertDialog.setCancelable(false);
        // On pressing OK button
        alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
}
