/*
 * Supplies a two-page tab pager: position 0 creates a NdGodownKeeperFragment, position 1 a
 * NdGodownKeeperSummaryFragment, and each tab's title comes from a two-entry title array.
 */
package com.nd.hp.nd_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hp.nd_fragment.NdGodownKeeperFragment;
import com.nd.hp.nd_fragment.NdGodownKeeperSummaryFragment;

public class NdGodownPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;

    /**
     * Read directly by position in getPageTitle, so it needs at least PAGE_COUNT entries or a
     * title lookup throws ArrayIndexOutOfBoundsException.
     */
    private String tabTitles[] = new String[] {"Quick View", "Summary"};

    public NdGodownPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NdGodownKeeperFragment();
            case 1:
                return new NdGodownKeeperSummaryFragment();

            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
