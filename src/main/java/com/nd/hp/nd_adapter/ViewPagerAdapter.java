/*
 * Supplies a two-page ViewPager: position 0 is a NdDeliveryBoyFragment titled "Quick View", and
 * position 1 is a NdDeliveryBoySummaryFragment titled "Summary".
 */
package com.nd.hp.nd_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hp.nd_fragment.NdDeliveryBoyFragment;
import com.nd.hp.nd_fragment.NdDeliveryBoySummaryFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * PAGE_COUNT, the titles array and the switch cases must stay in step. Any other position
     * makes getItem return null and getPageTitle throw.
     */
    final int PAGE_COUNT = 2;
    private String titles[] = new String[] { "Quick View", "Summary" };
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NdDeliveryBoyFragment();
            case 1:
                return new NdDeliveryBoySummaryFragment();

            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
