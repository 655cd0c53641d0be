/*
 * Shows the customer account balances in a vertical list. onCreate opens "MyPrefs", prepares a
 * progress dialog that cannot be cancelled, and calls init, which styles the toolbar title and
 * sets the back area to finish the screen. Each onStart reloads the rows from
 * NdDatabaseAdapter.getCustomerBalance and binds a new NdAccountBalAdapter. If no rows come back,
 * it shows an alert instead, and that alert's OK button closes the screen.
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
import com.nd.hp.nd_adapter.NdAccountBalAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_database.NdDatabaseAdapter;
import com.nd.hp.nd_model.NdCustomerModel;

import java.util.ArrayList;

public class NdCustAccountBalActivity extends AppCompatActivity implements View.OnClickListener
{
    Context context;
    ArrayList<NdCustomerModel> arrListAccBal = new ArrayList<NdCustomerModel>();
    NdAccountBalAdapter ndAccountBalAdapter = null;
    NdDatabaseAdapter ndDatabaseAdapter = null;

    LinearLayout llToolbarBack;
    ImageView imgToolbarBack;
    TextView txt_toolbar_title;
    RecyclerView recycler_view_account_bal;

    Typeface objTypefaceRegular;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nd_account_bal_activity);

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
        txt_toolbar_title.setText(NdConstants.ACCOUNT_BALANCE);
        // The title size is the value stored under the "width" key times NdConstants.textSize050,
        // truncated to int pixels. A missing width gives size 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width", 0)*NdConstants.textSize050));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        imgToolbarBack = (ImageView)findViewById(R.id.imgToolbarBack);
        llToolbarBack = (LinearLayout)findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(this);

        recycler_view_account_bal = (RecyclerView)findViewById(R.id.recycler_view_account_bal);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs in onStart rather than onCreate, so the rows are read again every time the
        // screen becomes visible, including after returning from another screen. Each pass builds
        // a new adapter that replaces the previous one.
        ndDatabaseAdapter = new NdDatabaseAdapter(context);
        arrListAccBal = ndDatabaseAdapter.getCustomerBalance();
        System.out.println("arrListAccBal = " + arrListAccBal);

        // One or more rows fill the list. Zero rows lead to the alert instead.
        if (arrListAccBal.size() >= 1) {
            ndAccountBalAdapter = new NdAccountBalAdapter(NdCustAccountBalActivity.this, arrListAccBal);
            RecyclerView.LayoutManager loLayoutManager = new LinearLayoutManager(context);
            recycler_view_account_bal.setLayoutManager(loLayoutManager);
            recycler_view_account_bal.setAdapter(ndAccountBalAdapter);
        } else {
            showDialog(NdConstants.strDataNotAvailable, NdConstants.strAlert,false);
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
        // Setting Dialog Icon
        alertDialog.setIcon(icon);
        // The dialog cannot be cancelled, so the back key or a touch outside will not dismiss it.
        // Only OK can close it, and OK finishes the activity, so an empty balance screen is never
        // left open.
        alertDialog.setCancelable(false);
        // On pressing OK button
        alertDialog.setPositiveButton(NdConstants.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
}
