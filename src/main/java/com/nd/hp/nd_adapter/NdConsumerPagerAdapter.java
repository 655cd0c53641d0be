/*
 * Supplies a two-tab pager: position 0 builds an NdConsumerFragment titled "Quick View" and
 * position 1 builds an NdConsumerSummaryFragment titled "Summary". PAGE_COUNT, the switch in
 * getItem and tabTitles must stay in step, since each is indexed by the same position.
 */
package com.nd.hp.nd_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hp.nd_fragment.NdConsumerFragment;
import com.nd.hp.nd_fragment.NdConsumerSummaryFragment;

public class NdConsumerPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"Quick View", "Summary"};

    public NdConsumerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NdConsumerFragment();
            case 1:
                return new NdConsumerSummaryFragment();
            default:
                // Only reached if the count grows beyond the two cases above; the pager would then
                // receive no fragment.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No bounds check is made, so a position of 2 or more throws
        // ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }


    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
