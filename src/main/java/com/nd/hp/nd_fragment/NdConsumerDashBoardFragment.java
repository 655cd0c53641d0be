/*
 * Builds a tabbed screen from a ViewPager filled by NdConsumerPagerAdapter and a TabLayout bound
 * to it, so that tab taps and page swipes stay in step.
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
import com.nd.hp.nd_adapter.NdConsumerPagerAdapter;

public class NdConsumerDashBoardFragment extends Fragment {

    private TabLayout consumerTabLayout;
    Context context;
    View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nd_consumer_dashboard_fragment, container, false);
        context = getActivity();
        ViewPager consumerViewPager = (ViewPager) rootView.findViewById(R.id.deliveryBoyViewPager);
        // The child fragment manager keeps the page fragments nested under this fragment, so they
        // follow its lifecycle rather than the activity's.
        NdConsumerPagerAdapter consumerPagerAdapter = new NdConsumerPagerAdapter(getChildFragmentManager());
        consumerViewPager.setAdapter(consumerPagerAdapter);
        consumerTabLayout = (TabLayout) rootView.findViewById(R.id.consumerTabLayout);
        // The underline under the selected tab is drawn in white.
        consumerTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        // setupWithViewPager creates one tab per adapter page, titled from the adapter, and links
        // tab selection to page swipes in both directions.
        consumerTabLayout.setupWithViewPager(consumerViewPager);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
