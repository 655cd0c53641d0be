/*
 * Hosts swipeable pages supplied by ViewPagerAdapter and links them to a tab strip, so tabs and
 * swipes stay in step. The adapter uses the child fragment manager, so the page fragments belong
 * to this fragment rather than to the activity.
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
import com.nd.hp.nd_adapter.ViewPagerAdapter;

public class NdDeliveryBoyDashboardFragment extends Fragment{
    View rootView;
    Context context;
    private TabLayout deliveryBoyTabLayout;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nd_delivery_boy_dashboard_fragment,container,false);
        context = getActivity();
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.deliveryBoyViewPager);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        deliveryBoyTabLayout = (TabLayout) rootView.findViewById(R.id.deliveryBoyTabLayout);
        deliveryBoyTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        // setupWithViewPager builds the tabs from the adapter's pages, so it runs after
        // setAdapter; the white indicator marks the selected tab.
        deliveryBoyTabLayout.setupWithViewPager(viewPager);


        return rootView;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }
}
