/*
 * Runs on WelcomeActivity: it starts the countdown first and only then raises the activity's ready
 * flag.
 */
package com.dalnotra.kmof.activity;

/**
 * Starts the splash countdown.
 */
class AdStartRunnable implements Runnable {

    private final WelcomeActivity activity;

    AdStartRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startCountdown();
        activity.ready = true;
    }
}
