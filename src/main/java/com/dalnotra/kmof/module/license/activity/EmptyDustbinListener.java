/*
 * Confirm button of StatisticsActivity's clear dialog.
 */
package com.dalnotra.kmof.module.license.activity;

import android.view.View;

import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.data.DataManager;

/**
 * Deletes the results the screen lists (and their records), then shows the emptied list.
 */
class EmptyDustbinListener implements View.OnClickListener {

    private final StatisticsActivity activity;

    EmptyDustbinListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The statistics_type extra of the activity's intent (0 if missing) selects which results
        // are deleted for the configured car type and subject.
        DataManager.getInstance().deleteExamResults(AppConfig.carType, AppConfig.subjectType,
                activity.getIntent().getIntExtra("statistics_type", 0));
        activity.clearDialog.dismiss();
        // Reloading happens after the delete so it reads the emptied data, and refreshAverage
        // follows it.
        activity.loadRecords();
        activity.refreshAverage();
    }
}
