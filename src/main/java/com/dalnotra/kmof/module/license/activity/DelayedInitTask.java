package com.dalnotra.kmof.module.license.activity;

/**
 * Loads SpecialTestIndexActivity's native ad once its container has been laid out.
 */
public class DelayedInitTask implements Runnable {

    private final SpecialTestIndexActivity owner;

    public DelayedInitTask(SpecialTestIndexActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.isFinishing()) {
            owner.loadNativeAd();
        }
    }
}
