/*
 * Builds a tabbed dashboard where NdGodownPagerAdapter supplies the pages through the child
 * fragment manager and the tab layout is bound to the pager, so tapping a tab and swiping a page
 * stay in step.
 */
package com.nd.hp.nd_fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hp.R;
import com.nd.hp.nd_activity.NdGodownKeeperNavigationDrawerActivity;
import com.nd.hp.nd_adapter.NdGodownPagerAdapter;

public class NdGodownKeeperDashboardFragment extends Fragment {
    Context context;
    View rootView;

    NdGodownKeeperNavigationDrawerActivity navigationDrawerActivity;
    private TabLayout godownTabLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigationDrawerActivity = new NdGodownKeeperNavigationDrawerActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nd_godown_keeper_dashboard_fragment,container,false);
        context = getActivity();
        // The pager is found by the deliveryBoyViewPager id, so this fragment's layout must
        // declare a view with that id.
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.deliveryBoyViewPager);
        NdGodownPagerAdapter viewPagerAdapter = new NdGodownPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        godownTabLayout = (TabLayout) rootView.findViewById(R.id.godownKeeperTabLayout);
        godownTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        // Bound after setAdapter so the tabs are built from the adapter's pages; the white
        // indicator marks the selected tab.
        godownTabLayout.setupWithViewPager(viewPager);



        return rootView;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }
}
