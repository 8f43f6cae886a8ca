/*
 * Answer-sheet panel listener for the review: it ignores slide offsets and acts only on the
 * panel's final state.
 */
package com.dalnotra.kmof.module.license.activity;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * An opened answer sheet brings the current question's number into view.
 */
class ReviewPanelSlideListener implements PanelSlideListener {

    private final PracticeTestReviewActivity activity;

    ReviewPanelSlideListener(PracticeTestReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
        // Both fully open and anchored count as open, so the number comes into view each time the
        // sheet is shown; collapsing or hiding scrolls nothing.
        if (newState == PanelState.EXPANDED || newState == PanelState.ANCHORED) {
            activity.scrollAnswerSheetToCurrent();
        }
    }
}
