/*
 * Bus subscriber for the practice-test review: it checks each event's code and passes only
 * THEME_CHANGED on to the activity's applyTheme, ignoring every other code.
 */
package com.dalnotra.kmof.module.license.activity;

import com.dalnotra.kmof.event.BusEvent;

import rx.functions.Action1;

/**
 * A theme change re-themes the review and rebuilds its pages.
 */
class ReviewEventListener implements Action1<BusEvent> {

    private final PracticeTestReviewActivity activity;

    ReviewEventListener(PracticeTestReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(BusEvent event) {
        if (event.getCode() == BusEvent.THEME_CHANGED) {
            activity.applyTheme();
        }
    }
}
