package com.dalnotra.kmof;

/**
 * Two seconds after the first Back, the next Back warns again instead of closing.
 */
class ExitRunnable implements Runnable {

    private final MainActivity activity;

    ExitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPressed = false;
    }
}
