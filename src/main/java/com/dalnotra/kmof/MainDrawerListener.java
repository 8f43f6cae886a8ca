/*
 * Listens to the home screen's drawer and acts only when it has finished closing, by asking
 * MainActivity to refresh its title; slide, open and state-change callbacks do nothing.
 */
package com.dalnotra.kmof;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Brings the title up to date when the drawer closes.
 */
class MainDrawerListener implements DrawerLayout.DrawerListener {

    private final MainActivity activity;

    MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // This fires once the drawer settles fully closed, not while it is still sliding.
        activity.updateTitle();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
