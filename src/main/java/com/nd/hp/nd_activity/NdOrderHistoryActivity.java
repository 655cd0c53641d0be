/*
 * Shows order history in three tabs (delivered, pending, cancelled), each a fragment placed into
 * llHistoryContainer. onCreate sets up the toolbar title, shows the delivered fragment first, and
 * init highlights its tab to match. onClick repaints the three tab backgrounds so only the chosen
 * one is SkyBlue, then replaces the container's fragment. Every onStart also starts the sync,
 * place-order and cancel-order services.
 */
package com.nd.hp.nd_activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_fragment.NdCancelledOrderFragment;
import com.nd.hp.nd_fragment.NdDeliveredOrderFragment;
import com.nd.hp.nd_fragment.NdPendingOrderFragment;
import com.nd.hp.nd_service.NdCustomerCancelOrderService;
import com.nd.hp.nd_service.NdPlaceOrderService;
import com.nd.hp.nd_service.NdSyncService;

public class NdOrderHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    FragmentManager fragmentManager;
    LinearLayout llToolbarBack;
    TextView txtDelivered, txtPending, txtCancelled, txt_toolbar_title;
    Typeface objTypefaceRegular;
    SharedPreferences sharedPreferences;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_history);
        context = this;
        //Font
        objTypefaceRegular = Typeface.createFromAsset(getAssets(), NdConstants.FONT_REGULAR);

        //Getting sharedpreference value
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        // The title size set next is the stored WIDTH from MyPrefs times NdConstants.textSize050,
        // cut to an int pixel value. With WIDTH stored as 1080 it is (int)(1080 × textSize050); if
        // WIDTH is missing, getInt returns 0.
        txt_toolbar_title.setText(NdConstants.ORDER_HISTORY);
        //Font size
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) sharedPreferences.getInt(NdConstants.WIDTH, 0) *
                NdConstants.textSize050));
        //Font type
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(this);

        NdDeliveredOrderFragment deliveredOrderFragment = new NdDeliveredOrderFragment();
        fragmentManager = getSupportFragmentManager();
        // Each replace is added to the back stack, so every tab switch pushes an entry.
        fragmentManager.beginTransaction().replace(R.id.llHistoryContainer, deliveredOrderFragment).addToBackStack(null).commit();
        // init paints the Delivered tab SkyBlue to match the fragment just shown.
        init();
    }

    private void init() {
        txtDelivered = (TextView) findViewById(R.id.txtDelivered);
        txtDelivered.setBackgroundResource(R.color.SkyBlue);
        txtDelivered.setOnClickListener(this);
        txtPending = (TextView) findViewById(R.id.txtPending);
        txtPending.setOnClickListener(this);
        txtCancelled = (TextView) findViewById(R.id.txtCancelled);
        txtCancelled.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, so these services are started each time;
        // on Android, starting an already running service delivers a new start command to it
        // rather than creating a second instance.
        startService(new Intent(context, NdSyncService.class));
        startService(new Intent(context, NdPlaceOrderService.class));
        startService(new Intent(context, NdCustomerCancelOrderService.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llToolbarBack:
                finish();
                break;

            case R.id.txtDelivered:

                // Every case repaints all three tabs, so exactly one stays highlighted whichever
                // was selected before.
                txtDelivered.setBackgroundResource(R.color.SkyBlue);
                txtPending.setBackgroundResource(R.color.Gray);
                txtCancelled.setBackgroundResource(R.color.Gray);
                NdDeliveredOrderFragment deliveredOrderFragment = new NdDeliveredOrderFragment();
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.llHistoryContainer, deliveredOrderFragment)
                        .addToBackStack(null).commit();
                break;
            case R.id.txtPending:
                txtPending.setBackgroundResource(R.color.SkyBlue);
                txtDelivered.setBackgroundResource(R.color.Gray);
                txtCancelled.setBackgroundResource(R.color.Gray);
                NdPendingOrderFragment pendingOrderFragment = new NdPendingOrderFragment();
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.llHistoryContainer, pendingOrderFragment)
                        .addToBackStack(null).commit();
                break;

            case R.id.txtCancelled:
                txtCancelled.setBackgroundResource(R.color.SkyBlue);
                txtDelivered.setBackgroundResource(R.color.Gray);
                txtPending.setBackgroundResource(R.color.Gray);
                NdCancelledOrderFragment cancelledOrderFragment = new NdCancelledOrderFragment();
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.llHistoryContainer, cancelledOrderFragment)
                        .addToBackStack(null).commit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super pops the top fragment entry if the back stack has one, and finish then closes the
        // activity anyway, so Back always leaves this screen.
        super.onBackPressed();
        finish();
    }
}
