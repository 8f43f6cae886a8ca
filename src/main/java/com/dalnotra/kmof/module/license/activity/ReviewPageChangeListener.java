/*
 * Page-turn listener for the practice-test review: on selection it updates the counter, hides the
 * back-to-top button and refreshes progress, and once a swipe settles it lets the activity reset
 * the page.
 */
package com.dalnotra.kmof.module.license.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class ReviewPageChangeListener implements ViewPager.OnPageChangeListener {

    private final PracticeTestReviewActivity activity;

    ReviewPageChangeListener(PracticeTestReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Shows "n/total" for the new page, which starts at its top, and refreshes the sheet.
     */
    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so the second of 20 pages reads "2/20".
        activity.progressTv.setText((position + 1) + "/" + activity.pagerAdapter.getCount());
        activity.back2TopIv.setVisibility(View.GONE);
        activity.refreshProgress();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            activity.onPageReset();
        }
    }
}
