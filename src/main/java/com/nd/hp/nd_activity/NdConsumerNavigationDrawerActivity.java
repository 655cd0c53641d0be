/*
 * Hosts the consumer home screen, which has a toolbar, a side drawer with four entries and a
 * content frame. onCreate saves the screen size to the "MyPrefs" preferences, then init wires the
 * toolbar and finds the drawer layout, and createView builds the drawer list and its toggle from
 * that layout. A tap in the drawer goes through SlideMenuClickListener to displayView, which
 * either swaps the dashboard fragment into the frame or starts one of three other activities.
 * onStart and onBackPressed shut the drawer when the screen comes back or when back is pressed.
 */
package com.nd.hp.nd_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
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
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hp.R;
import com.nd.hp.nd_adapter.NavDrawerListAdapter;
import com.nd.hp.nd_constants.NdConstants;
import com.nd.hp.nd_fragment.NdConsumerDashBoardFragment;
import com.nd.hp.nd_model.NavDrawerModel;

import java.util.ArrayList;

public class NdConsumerNavigationDrawerActivity extends AppCompatActivity
{
    /**
     * Static, so a single array is shared by every instance of this class. displayView reads it by
     * the tapped position to set the title, so it must have an entry for each position that can be
     * shown.
     */
    public static String[] navMenuTitles;
    private TypedArray navMenuIcons;

    private ListView listviewDrawer;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Static, so it holds the toolbar title view of whichever instance ran init last.
     */
    public static TextView txtToolbarName;

    private ArrayList<NavDrawerModel> navDrawerItems;
    private NavDrawerListAdapter adapter;

    public static CharSequence title, drawerTitle;

    Fragment fragment;
    FragmentManager fragmentManager;

    Typeface objTypefaceRegular;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nd_consumer_navigation_drawer);

        // The balance screens open the same "MyPrefs" file.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        objTypefaceRegular = Typeface.createFromAsset(this.getAssets(), NdConstants.FONT_REGULAR);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        // The width is stored before init runs because init reads it back to size the toolbar
        // title. commit writes it synchronously, so the value is in place for that read.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        editor.putInt(NdConstants.WIDTH, width);
        editor.putInt(NdConstants.HEIGHT, height);
        editor.commit();

        // permitAll lifts every StrictMode thread check for the main thread on API levels above 9.
        // Disk or network work on the UI thread is then not flagged.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Both titles start as the activity's label.
        drawerTitle = title = getTitle();

        // init must run before createView. init finds drawerLayout, and createView hands it to the
        // toggle and registers the listener on it; in the reverse order drawerLayout would still
        // be null.
        init();
        createView(savedInstanceState);

    }
    @SuppressLint("ResourceType")
    protected void createView(Bundle savedInstanceState)
    {
        // Titles and icons are paired by index. Each array needs at least four entries, or the
        // adds below throw ArrayIndexOutOfBoundsException.
        navMenuTitles = getResources().getStringArray(R.array.navigation_consumer_array);    //get the slide menu item strings
        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);   //get the slide menu icons

        listviewDrawer = (ListView)findViewById(R.id.listViewDrawer);
        navDrawerItems = new ArrayList<>();
        // getResourceId returns -1 when an icon slot holds no resource.
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[0], navMenuIcons.getResourceId(0, -1)));
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[1], navMenuIcons.getResourceId(1, -1)));
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[2], navMenuIcons.getResourceId(2, -1)));
        navDrawerItems.add(new NavDrawerModel(navMenuTitles[3], navMenuIcons.getResourceId(3, -1)));
        // recycle hands the TypedArray back for reuse. All icon ids are therefore read before this
        // call, and the array must not be touched after it.
        navMenuIcons.recycle();

        listviewDrawer.setOnItemClickListener(new NdConsumerNavigationDrawerActivity.SlideMenuClickListener());

        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
        listviewDrawer.setAdapter(adapter);

        // Opening or closing the drawer invalidates the options menu, so onPrepareOptionsMenu runs
        // again.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.mipmap.ic_launcher,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }
            @Override
            public void onDrawerOpened(View view) {
                invalidateOptionsMenu();
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        // On recreation the fragment manager restores the fragment itself. The dashboard is added
        // only on a fresh start, so a second copy is not stacked on top.
        if (savedInstanceState == null) {
            displayView(0);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Positions 1 to 3 start another activity and leave the drawer open. Closing it here means
        // the user sees the content, not the drawer, on returning. The null check covers a drawer
        // layout that the layout did not provide.
        if(drawerLayout != null)
        {
            drawerLayout.closeDrawer(listviewDrawer);
        }
    }
    private void init() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.nav_toolbar);
        drawerLayout = (DrawerLayout)findViewById(R.id.nd_drawer_layout);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtToolbarName = (TextView)findViewById(R.id.toolbar_title);
        txtToolbarName.setText(NdConstants.CONSUMER);
        // The size is in raw pixels: the stored width times NdConstants.textSize050, truncated to
        // int. For example, a product of 53.9 becomes 53. With no width stored, the default of 0
        // gives size 0.
        txtToolbarName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt(NdConstants.WIDTH, 0) * NdConstants.textSize050));
        txtToolbarName.setTypeface(objTypefaceRegular);

        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle; if it returns true, it handled the event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();

        // Items the toggle did not consume fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    private class SlideMenuClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // display view for selected nav drawer item
            NdConsumerNavigationDrawerActivity.this.displayView(position);
        }
    }
    /**
     * Only position 0 produces a fragment. Positions 1, 2 and 3 start the place-order, inventory
     * and account screens and leave fragment null, so the check, title and drawer-closing steps
     * below are skipped for them. For example, tapping position 2 opens inventory balance, and the
     * drawer stays open until this activity's onStart runs again.
     */
    private void displayView(int position) {
        fragment = null;
        switch (position) {
            case 0:
                fragment = new NdConsumerDashBoardFragment();
                break;
            case 1:
                startActivity(new Intent(this, NdCustPlaceOrderActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, NdCustInventoryBalActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, NdCustAccountBalActivity.class));
                break;
            default:
                break;
        }

        if (fragment != null) {
            fragmentManager = getSupportFragmentManager();
            // replace swaps out whatever is in content_frame, and addToBackStack records each
            // swap. onBackPressed here never calls super, so the back key does not pop these
            // entries.
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();

            listviewDrawer.setItemChecked(position, true);
            listviewDrawer.setSelection(position);
            setTitle(navMenuTitles[position]);
            drawerLayout.closeDrawer(listviewDrawer);

        }
    }

    /* When user press back button goto home of the application*/
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise it brings up the home screen in a new task,
        // which leaves this activity in its own task instead of finishing it.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right, R.anim.slide_right_to_left);
        }
    }
}
