/*
 * Cancel button of StatisticsActivity's clear dialog: it only dismisses the dialog and deletes
 * nothing.
 */
package com.dalnotra.kmof.module.license.activity;

import android.view.View;

class CancelDustbinListener implements View.OnClickListener {

    private final StatisticsActivity activity;

    CancelDustbinListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearDialog.dismiss();
    }
}
