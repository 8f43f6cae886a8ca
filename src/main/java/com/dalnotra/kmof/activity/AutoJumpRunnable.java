package com.dalnotra.kmof.activity;

/**
 * At the end of the countdown the splash goes on to the home screen.
 */
class AutoJumpRunnable implements Runnable {

    private final WelcomeActivity activity;

    AutoJumpRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpRunnable = null;
        activity.jumpToMain();
    }
}
