/*
 * Backs a pager with tabs added through addFrag: each call appends one fragment and its title, and
 * position p of getItem and getPageTitle reads entry p of both lists.
 */
package com.belrerio.simtoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs' fragments and titles. A state adapter, so that a new adapter set after a grant builds
 * its own fragments instead of reusing those of the former one.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept in step with titles: index i of each list is the same tab.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Call order is tab order, with the first call at position 0.
     */
    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
