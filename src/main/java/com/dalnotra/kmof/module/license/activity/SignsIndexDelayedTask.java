package com.dalnotra.kmof.module.license.activity;

/**
 * Runs 100 ms after SignsDetailIndexActivity is set up. The screen's ad area (baidu_layout) is
 * hidden in onCreate and never shown again, so there is no ad to load into it; the task only
 * checks that the screen is still open.
 */
class SignsIndexDelayedTask implements Runnable {

    private final SignsDetailIndexActivity owner;

    SignsIndexDelayedTask(SignsDetailIndexActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isFinishing()) {
            return;
        }
    }
}
