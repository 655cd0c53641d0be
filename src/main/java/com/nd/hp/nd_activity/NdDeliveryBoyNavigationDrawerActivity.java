/*
 * Main screen for a delivery boy: a side drawer with six entries over a content frame that shows
 * the dashboard fragment. onCreate saves the screen width and height in the "MyPrefs" preferences
 * and relaxes the StrictMode thread policy. It then runs init, which binds the toolbar, drawer
 * layout and header texts sized from the stored width, and after that createView, which builds the
 * drawer list and its toggle. A drawer tap goes through SlideMenuClickListener to displayView,
 * which swaps in the dashboard for entry 0 and opens a separate activity for each other entry.
 * Every onResume shows the dashboard again and, when the network is available, starts six
 * background services.
 */
package com.nd.hp.nd_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_adapter.NavDrawerListAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_constants.NdSharedValues;
import com.nd.hp.nd_fragment.NdDeliveryBoyDashboardFragment;
import com.nd.hp.nd_model.NavDrawerModel;
import com.nd.hp.nd_service.NdAccStockDelBoyOfflineService;
import com.nd.hp.nd_service.NDOfflineStockTransferService;
import com.nd.hp.nd_service.NdAcceptOrderOfflineService;
import com.nd.hp.nd_service.NdConfirmOrderOfflineService;
import com.nd.hp.nd_service.NdOfflinePaymentConService;
import com.nd.hp.nd_service.NdInstantSaleOfflineService;

import java.util.ArrayList;

public class NdDeliveryBoyNavigationDrawerActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ListView listviewDrawer;
    private ActionBarDrawerToggle drawerToggle;
    private ArrayList<NavDrawerModel> navDrawerItems;
    private NavDrawerListAdapter adapter;
    /**
     * These static fields can be read from other classes without a reference to this activity;
     * navMenuTitles is filled in createView and supplies the title in displayView.
     */
    public static CharSequence title;
    public static CharSequence drawerTitle;
    public static String[] navMenuTitles;
    private TypedArray navMenuIcons;
    public static TextView txtDeliveryBoyName, txt_AppName;
    public static TextView txt_Distributor_name;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    FragmentManager fragmentManager;
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nd_navigation_drawer);

        context = this;

        // init later reads the width back from this same preference file under the literal key
        // "width" to size its text.
        sharedPreferences = getSharedPreferences("MyPrefs", NdDeliveryBoyNavigationDrawerActivity.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        objTypefaceRegular = Typeface.createFromAsset(getAssets(),
                NdConstants.FONT_REGULAR);

        //	To store device width and height in shared preference//
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int hight = outMetrics.heightPixels;

        editor.putInt(NdConstants.WIDTH, width);
        editor.putInt(NdConstants.HEIGHT, hight);
        editor.commit();

        //Set policy permission//
        if (android.os.Build.VERSION.SDK_INT > 9) {
            // permitAll removes every StrictMode check on this thread, so disk or network work
            // done on the main thread is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        title = drawerTitle = getTitle();
        // init must run first, because createView hands drawerLayout, which init looks up, to the
        // drawer toggle.
        init();
        createView(savedInstanceState);
    }

    @SuppressLint("ResourceType")
    protected void createView(Bundle savedInstanceState) {

        navMenuTitles = getResources().getStringArray(R.array.navigation_itemarray);
        // A TypedArray must be recycled after reading; this is done right after the six icon ids
        // are taken.
        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

        listviewDrawer = (ListView) findViewById(R.id.listViewDrawer);
        navDrawerItems = new ArrayList<NavDrawerModel>();
        // adding nav drawer items to array
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[0], navMenuIcons.getResourceId(0, -1)));
        // The items use indices 0 through 5, so both resource arrays need at least six entries. A
        // missing icon resolves to -1 through getResourceId's default.
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[1], navMenuIcons.getResourceId(1, -1)));
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[2], navMenuIcons.getResourceId(2, -1)));
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[3], navMenuIcons.getResourceId(3, -1)));
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[4], navMenuIcons.getResourceId(4, -1)));
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[5], navMenuIcons.getResourceId(5, -1)));

        // Recycle the typed array
        navMenuIcons.recycle();

        //Setting the click event listener for the slide view
        listviewDrawer.setOnItemClickListener(new SlideMenuClickListener());

        // setting the nav drawer list adapter
        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);

        listviewDrawer.setAdapter(adapter);

        // Invalidating the options menu on open and close makes the system prepare the menu again
        // through onPrepareOptionsMenu.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.mipmap.ic_launcher, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);

        // Only a fresh start calls displayView(0); onResume shows the dashboard on every resume
        // anyway.
        if (savedInstanceState == null) {
            displayView(0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume commits a new dashboard fragment into content_frame and adds the transaction
        // to the back stack.
        fragment = new NdDeliveryBoyDashboardFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack(null).commit();
        // The services start only when NdConstants reports a network connection; offline, this
        // step is skipped until a later resume.
        if (NdConstants.isNetworkAvailable(context)) {
            startService(new Intent(context, NdAccStockDelBoyOfflineService.class));
            startService(new Intent(context, NDOfflineStockTransferService.class));
            startService(new Intent(context, NdAcceptOrderOfflineService.class));
            startService(new Intent(context, NdConfirmOrderOfflineService.class));
            startService(new Intent(context, NdOfflinePaymentConService.class));
            startService(new Intent(context, NdInstantSaleOfflineService.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, so navDrawerItems is already built when the adapter is
        // created again here.
        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
        listviewDrawer.setAdapter(adapter);
        if (drawerLayout != null) {
            // Closing the drawer means the user returns to the content, not to an open menu.
            drawerLayout.closeDrawer(listviewDrawer);
        }
    }

    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.del_boy_toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.nd_drawer_layout);
        //Set layout properties//
        txt_AppName = (TextView) findViewById(R.id.txt_AppName);
        txt_AppName.setText(NdConstants.APP_NAME);
        // Text size in pixels is the stored width times NdConstants.textSize050; if no width is
        // stored, the getInt default of 0 gives zero-size text.
        txt_AppName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * NdConstants.textSize050));
        txt_AppName.setTypeface(objTypefaceRegular);

        txt_Distributor_name = (TextView) findViewById(R.id.txt_Distributor_name);
        // The distributor name and the staff name come from NdSharedValues, which reads stored
        // preferences.
        txt_Distributor_name.setText(new NdSharedValues(context).sharedPref_distributorName());
        txt_Distributor_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * NdConstants.textSize050));
        txt_Distributor_name.setTypeface(objTypefaceRegular);

        txtDeliveryBoyName = (TextView) findViewById(R.id.txtDeliveryBoyName);
        txtDeliveryBoyName.setText(NdConstants.DELIVERY_BOY + " : " + new NdSharedValues(context).sharedPref_staffName());
        // This label uses a fixed factor: at a width of 1080 pixels, 1080 × 0.03 = 32.4, cast to
        // 32 px.
        txtDeliveryBoyName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.03));
        txtDeliveryBoyName.setTypeface(objTypefaceRegular);
        txtDeliveryBoyName.setSelected(true);

        // With the toolbar as the action bar and home-as-up enabled, tapping the menu icon reaches
        // onOptionsItemSelected, where the drawer toggle handles it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.menu);
    }

    // This is a boolean function and called only when an item has been selected in an option menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Pass the event to ActionBarDrawerToggle, If it yield true, it mean that it has been selected
        if (drawerToggle.onOptionsItemSelected(item)) {
            // The toggle took the home tap and opened or closed the drawer, so the event stops
            // here.
            return true;
        }
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @SuppressLint("WrongConstant")
    private void displayView(int position) {
        // Only case 0 sets a fragment; the other entries start another activity and leave the
        // content, the checked row and the title unchanged.
        fragment = null;
        switch (position) {
            case 0:
                fragment = new NdDeliveryBoyDashboardFragment();
                break;
            case 1:
                startActivity(new Intent(NdDeliveryBoyNavigationDrawerActivity.this, NdDeliveryBoyAcceptStock.class));
                break;
            case 2:
                Intent intent = new Intent(NdDeliveryBoyNavigationDrawerActivity.this, NdCustOrderInfoActivity.class);
                intent.setFlags(1);
                startActivity(intent);
                break;
            case 3:
                startActivity(new Intent(NdDeliveryBoyNavigationDrawerActivity.this, NdInstantSale.class));
                break;
            case 4:
                startActivity(new Intent(NdDeliveryBoyNavigationDrawerActivity.this, NdDeliveryBoyStockTransferActivity.class));
                break;
            case 5:
                startActivity(new Intent(NdDeliveryBoyNavigationDrawerActivity.this, NdItemImbalanceHistory.class));
                break;
            default:
                break;
        }
        if (fragment != null) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            listviewDrawer.setItemChecked(position, true);
            listviewDrawer.setSelection(position);
            // The title comes from the same titles array, so position must be within its bounds.
            setTitle(navMenuTitles[position]);
            drawerLayout.closeDrawer(listviewDrawer);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it opens the home screen as a new task
        // instead of finishing, so this activity stays alive in the background.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            overridePendingTransition(R.anim.slide_right, R.anim.slide_right_to_left);
        }
    }

    private class SlideMenuClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //display view for selected nav drawer item
            try {
                for (int i = 0; i < navDrawerItems.size(); i++) {
                    // getChildAt takes an index among visible rows, so the adapter position is
                    // shifted by the first visible position; for example, with row 2 first
                    // visible, position 3 maps to child 1. Rows scrolled off screen return null
                    // and are skipped.
                    View child = listviewDrawer.getChildAt(i - listviewDrawer.getFirstVisiblePosition());
                    if (position == i) {
                        if (child != null) {
                            child.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
                        }
                        // displayView runs once, for the tapped index, while the loop also resets
                        // every other visible row to white.
                        displayView(position);
                    } else if (child != null) {
                        child.setBackgroundColor(Color.WHITE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
