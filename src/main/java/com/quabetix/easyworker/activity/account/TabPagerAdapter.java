/*
 * Pager adapter that hands out the given fragment instances by position, with one page for each
 * array entry.
 */
package com.quabetix.easyworker.activity.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Page i is fragments[i].
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;

    public TabPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The same instance is returned each time, and position must be below fragments.length.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
