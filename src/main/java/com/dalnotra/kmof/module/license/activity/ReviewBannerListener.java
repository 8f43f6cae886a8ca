/*
 * Banner callback for the practice-test review; it handles only the no-ad case, and it acts on
 * fields and methods of the activity it was built with.
 */
package com.dalnotra.kmof.module.license.activity;

import android.view.View;

import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * With no banner, the ad bar and the pages' ad headers go.
 */
class ReviewBannerListener implements BannerADListener {

    private final PracticeTestReviewActivity activity;

    ReviewBannerListener(PracticeTestReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAD(AdError error) {
        // There is nothing to strip before the pager adapter exists or while the screen is
        // finishing.
        if (activity.pagerAdapter == null || activity.isFinishing()) {
            return;
        }
        activity.baiduLayout.setVisibility(View.GONE);
        activity.hideAdOnPages();
    }
}
