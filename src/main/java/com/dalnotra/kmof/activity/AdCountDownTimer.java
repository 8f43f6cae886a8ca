package com.dalnotra.kmof.activity;

import android.os.CountDownTimer;

/**
 * Shows the seconds left on the skip button. The jump itself is AutoJumpRunnable's.
 */
class AdCountDownTimer extends CountDownTimer {

    private final WelcomeActivity activity;

    AdCountDownTimer(WelcomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.jumpText.setText("跳过 " + (millisUntilFinished + 999) / 1000);
    }

    @Override
    public void onFinish() {
    }
}
