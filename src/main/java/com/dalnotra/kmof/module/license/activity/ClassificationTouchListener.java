package com.dalnotra.kmof.module.license.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on SpecialTestIndexActivity's classification area. The list inside handles its own touches,
 * so this one leaves every touch to the normal handling.
 */
public class ClassificationTouchListener implements View.OnTouchListener {

    public ClassificationTouchListener(SpecialTestIndexActivity owner) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
