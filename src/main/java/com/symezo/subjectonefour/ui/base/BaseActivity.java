package com.symezo.subjectonefour.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the screens from the other version, over the app's own base. After the base setup it
 * calls initLayout, initViews, initListeners and initData in that order, so the views exist
 * before listeners and data reach them.
 */
public abstract class BaseActivity extends com.dalnotra.kmof.base.BaseActivity {

    /**
     * Sets the content view (or, for a handler with no view, does its work).
     */
    protected abstract void initLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initViews();
        initListeners();
        initData();
    }

    protected void openActivity(Intent intent) {
        startActivityWithAnim(intent);
    }

    /**
     * For screens that attach no click listener of their own.
     */
    @Override
    public void onClick(View v) {

    }
}
