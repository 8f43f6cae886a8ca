package com.dalnotra.kmof.mvp.view;

/**
 * Asks for the splash ad once the splash has shown for a moment.
 */
class WelcomeDelayRunnable implements Runnable {

    private final WelcomeActivity activity;

    WelcomeDelayRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setUpAd();
    }
}
