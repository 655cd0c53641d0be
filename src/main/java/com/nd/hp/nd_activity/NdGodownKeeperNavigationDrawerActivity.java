/*
 * Hosts the godown keeper's navigation drawer: a header with the app, distributor and staff names,
 * and a five-entry menu built from resource arrays. Selecting the first entry swaps the dashboard
 * fragment into the content frame, while the other entries start separate activities on top. The
 * screen size is stored in shared preferences for text scaling, and the header TextViews are kept
 * in static fields that onDestroy releases. Back closes an open drawer and otherwise sends the
 * user to the home screen instead of finishing.
 */
package com.nd.hp.nd_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import com.nd.hp.nd_fragment.NdGodownKeeperDashboardFragment;
import com.nd.hp.nd_model.NavDrawerModel;

import java.util.ArrayList;

public class NdGodownKeeperNavigationDrawerActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ListView listViewDrawer;

    /**
     * Static so other classes can read the titles; filled in createView and indexed by drawer
     * position.
     */
    public static String[] navMenuTitles;
    private TypedArray navMenuIcons;

    private ArrayList<NavDrawerModel> navDrawerItems;
    private NavDrawerListAdapter adapter;
    private ActionBarDrawerToggle drawerToggle;

    // Fragment
    FragmentManager fragmentManager;
    Fragment fragment;

    // Object of SharedPreferences
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    // Typeface
    Typeface objTypefaceRegular;
    public static CharSequence title;
    public static CharSequence drawerTitle;
    /**
     * Static references to this activity's header views, cleared in onDestroy only while they
     * still point at this instance's views.
     */
    public static TextView txtGodownKeeperName, txt_AppName, txt_Distributor_name, txt_role;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nd_godown_keeper_navigation_drawer);
        context=NdGodownKeeperNavigationDrawerActivity.this;

        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        objTypefaceRegular = Typeface.createFromAsset(getAssets(), NdConstants.FONT_REGULAR);

        //Display screen Height And Width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        editor.putInt(NdConstants.WIDTH, width);
        editor.putInt(NdConstants.HEIGHT, height);
        editor.commit();

        // On API levels above 9 the main-thread policy permits everything, so StrictMode does not
        // flag disk or network work done on the UI thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        title = drawerTitle = getTitle();
        // init must come before createView, because createView registers the drawer toggle on the
        // DrawerLayout that init looks up.
        init();
        createView(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Closes the drawer whenever the activity becomes visible again, so returning from a
        // launched screen shows the content rather than the menu.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(listViewDrawer);
        }
    }

    private void init()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.del_boy_toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.nd_drawer_layout);

        // getting application name
        txt_AppName = (TextView) findViewById(R.id.txt_AppName);
        txt_AppName.setText(NdConstants.APP_NAME);
        txt_AppName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * NdConstants.textSize050));
        txt_AppName.setTypeface(objTypefaceRegular);

        // getting distributor name
        txt_Distributor_name = (TextView) findViewById(R.id.txt_Distributor_name);
        NdSharedValues sharedValues=new NdSharedValues(context);
        txt_Distributor_name.setText(sharedValues.sharedPref_distributorName());

        txt_Distributor_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * NdConstants.textSize050));
        txt_Distributor_name.setTypeface(objTypefaceRegular);

        // getting godown keeper name
        txtGodownKeeperName = (TextView) findViewById(R.id.txtDeliveryBoyName);

        txtGodownKeeperName.setText(NdConstants.GODOWN_KEEPER +" : "+sharedValues.sharedPref_staffName());
        // The staff name uses a fixed factor of 0.03 of the stored width: a width of 1080 gives
        // 32.4, which the cast turns into 32 pixels.
        txtGodownKeeperName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.03));
        txtGodownKeeperName.setTypeface(objTypefaceRegular);
        // Selection lets the name scroll if its layout uses marquee ellipsizing.
        txtGodownKeeperName.setSelected(true);

        // setting the actionbar into drawerToggle action
        setSupportActionBar(toolbar);

        //for enabled the Action Item in App title Bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //to change  the hamburger icon to Custom icon.. Remove only this line to display default hamburger icon

        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.menu);

    }

    @SuppressLint("ResourceType")
    protected void createView(Bundle savedInstanceState)
    {
        // Both arrays need at least five entries, since indexes 0 to 4 are read directly;
        // getResourceId returns -1 when an icon entry is not a resource.
        navMenuTitles = getResources().getStringArray(R.array.navigation_godown_item_array);
        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

        listViewDrawer = (ListView) findViewById(R.id.listViewDrawer);

        navDrawerItems = new ArrayList<NavDrawerModel>();

        // adding nav drawer items to array
        // Dashboard
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[0], navMenuIcons.getResourceId(0, -1)));
        // Item Receipt
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[1], navMenuIcons.getResourceId(1, -1)));
        // Stock Allotment
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[2], navMenuIcons.getResourceId(2, -1)));
        //Accept Stock
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[3], navMenuIcons.getResourceId(3, -1)));
        //Return Stock
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[4], navMenuIcons.getResourceId(4, -1)));

        // Recycle the typed array
        navMenuIcons.recycle();

        listViewDrawer.setOnItemClickListener(new SlideMenuClickListener());

        // The order of navDrawerItems is the position passed to displayView, so it must match the
        // switch cases there.
        adapter = new NavDrawerListAdapter(getApplicationContext(),  navDrawerItems);
        listViewDrawer.setAdapter(adapter);

        // The toggle ties the toolbar's home button to the drawer; each open or close invalidates
        // the options menu so that it is prepared again.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.mipmap.ic_launcher, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {

                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);

        // Only a fresh start loads the dashboard; after recreation the fragment manager restores
        // the fragment that was shown.
        if (savedInstanceState == null) {
            displayView(0);
        }

    }

    /*------- Drawer Item Click Listener ------*/
    private class SlideMenuClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // display view for selected navigation drawer item
            displayView(position);
        }
    }

    // to close and open Drawer(Drawers Icon)..
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home-button taps are consumed here to open or close the drawer; other items fall through
        // to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        item.getItemId();
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Position 0 replaces the content frame with a new dashboard fragment and updates the
     * selection, title and drawer. Positions 1 to 4 only start an activity, leaving the drawer,
     * selection and title as they were, and onStart closes the drawer on return.
     */
    private void displayView(final int position) {
        // update the main content by replacing fragments
        fragment = null;
        switch (position) {

            case 0:

                fragment = new NdGodownKeeperDashboardFragment();
                break;

            case 1:

                startActivity(new Intent(NdGodownKeeperNavigationDrawerActivity.this, NdGodownItemReceiptActivity.class));
                break;

            case 2:

                startActivity(new Intent(NdGodownKeeperNavigationDrawerActivity.this, NdGodownStockAllotmentActivity.class));
                break;

            case 3:

                startActivity(new Intent(NdGodownKeeperNavigationDrawerActivity.this, NdGodownStockAcceptActivity.class));
                break;

            case 4:

                startActivity(new Intent(NdGodownKeeperNavigationDrawerActivity.this, NdGodownKeeperItemReturn.class));
                break;

            default:

                break;
        }

        if (fragment != null)
        {
            fragmentManager = getSupportFragmentManager();
            // Each dashboard selection is added to the back stack, but onBackPressed never calls
            // the default handler, so the back key does not pop it.
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            // update selected item and title, then close the drawer
            listViewDrawer.setItemChecked(position, true);
            listViewDrawer.setSelection(position);
            setTitle(navMenuTitles[position]);
            drawerLayout.closeDrawer(listViewDrawer);

        }

    }

    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else
        {
            // The activity is not finished: a home intent moves the task to the background and the
            // activity stays alive behind it.
            Intent setIntent = new Intent(Intent.ACTION_MAIN);
            setIntent.addCategory(Intent.CATEGORY_HOME);
            setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(setIntent);
            overridePendingTransition(R.anim.slide_right, R.anim.slide_right_to_left);

        }
    }

    @Override
    protected void onDestroy() {
        // Identity checks leave the fields alone when another instance has already stored its own
        // views in them, so only this instance's views are released.
        if (txtGodownKeeperName == findViewById(R.id.txtDeliveryBoyName)) {
            txtGodownKeeperName = null;
        }
        if (txt_AppName == findViewById(R.id.txt_AppName)) {
            txt_AppName = null;
        }
        if (txt_Distributor_name == findViewById(R.id.txt_Distributor_name)) {
            txt_Distributor_name = null;
        }
        super.onDestroy();
    }

}
