/*
 * Pager listener for SignsDetailActivity that reacts only to page selection, rewriting the header
 * from the activity's rows list; it ignores scroll progress and state changes.
 */
package com.dalnotra.kmof.module.license.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the header at "page/total", e.g. "2/12" on the second of twelve signs.
 */
class SignsDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    private final SignsDetailActivity owner;

    SignsDetailPageChangeListener(SignsDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The total is read from rows again on each turn.
        owner.setHeaderTitle((position + 1) + "/" + owner.rows.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
