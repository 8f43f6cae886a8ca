package com.dalnotra.kmof.module.license.activity;

/**
 * Runs 100 ms after SignsDetailIndexActivity is set up, the time its ad would be loaded. The
 * screen's ad area (baidu_layout) is hidden in onCreate and never shown again, so there is no ad
 * to load and nothing to do.
 */
class SignsIndexDelayedTask implements Runnable {

    SignsIndexDelayedTask(SignsDetailIndexActivity owner) {
    }

    @Override
    public void run() {
    }
}
