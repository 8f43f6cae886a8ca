package com.dalnotra.kmof.module.license.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The review's delayed work: 3 refreshes the progress, 9 moves the sheet selection to the current
 * page, 10 closes the screen. Messages are dropped once the screen is finishing or gone.
 */
class ReviewHandler extends Handler {

    private final WeakReference<PracticeTestReviewActivity> activityRef;

    ReviewHandler(PracticeTestReviewActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PracticeTestReviewActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (msg.what) {
            case 3:
                activity.refreshProgress();
                break;
            case 9:
                activity.setAnswerSheetSelection(activity.viewPager.getCurrentItem());
                activity.scrollAnswerSheetToCurrent();
                break;
            case 10:
                activity.finishWithAnim();
                break;
            default:
                break;
        }
    }
}
