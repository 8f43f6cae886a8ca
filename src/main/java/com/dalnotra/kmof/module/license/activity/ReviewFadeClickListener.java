/*
 * Click handler for the fade view over the review pages: collapsing the sliding panel is its only
 * action, so it keeps just the activity.
 */
package com.dalnotra.kmof.module.license.activity;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * A tap on the faded pages closes the answer sheet.
 */
class ReviewFadeClickListener implements View.OnClickListener {

    private final PracticeTestReviewActivity activity;

    ReviewFadeClickListener(PracticeTestReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.slidingLayout.setPanelState(PanelState.COLLAPSED);
    }
}
