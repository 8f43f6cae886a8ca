package com.dalnotra.kmof.mvp.view;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * When there is no splash ad, the splash goes on to the home screen once.
 */
class AdSplashListener implements SplashADListener {

    private final WelcomeActivity activity;

    AdSplashListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAD(AdError error) {
        if (!activity.jumped) {
            activity.jumped = true;
            activity.jumpToMain();
        }
    }
}
