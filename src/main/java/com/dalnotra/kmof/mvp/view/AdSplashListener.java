package com.dalnotra.kmof.mvp.view;

import android.view.View;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Shows the skip button while an ad is up; once it is gone, or when there is none, the splash
 * goes on to the home screen once.
 */
class AdSplashListener implements SplashADListener {

    private final WelcomeActivity activity;

    AdSplashListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    private void next() {
        if (!activity.jumped) {
            activity.jumped = true;
            activity.jumpToMain();
        }
    }

    @Override
    public void onADDismissed() {
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        next();
    }

    @Override
    public void onADPresent() {
        activity.skipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        activity.skipText.setText("跳过 " + (millisUntilFinished + 999) / 1000);
    }
}
