package com.dalnotra.kmof.module.license.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches on the pager's container to the pager, so a swipe that starts beside the pages
 * still turns them.
 */
class SignsDetailTouchListener implements View.OnTouchListener {

    private final SignsDetailActivity owner;

    SignsDetailTouchListener(SignsDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return owner.viewPager.dispatchTouchEvent(event);
    }
}
