/*
 * Serves the home pager's pages from a list built by the caller: position n is the list's nth
 * fragment, and the page count is the list's size.
 */
package com.dalnotra.kmof;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The home screen's two subject pages, in their fixed order.
 */
class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    MainPagerAdapter(MainActivity activity, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept itself, so its order is the page order.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
