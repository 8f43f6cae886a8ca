/*
 * Item listener for StatisticsActivity's result list. The list's items must be ExamResult objects,
 * or the cast fails.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnotra.kmof.bean.ExamResult;

/**
 * Opens the review of the tapped result's exam.
 */
class LogItemClickListener implements AdapterView.OnItemClickListener {

    private final StatisticsActivity activity;

    LogItemClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExamResult result = (ExamResult) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, PracticeTestReviewActivity.class);
        // The start time is the key that PracticeTestIndexActivity saved the exam under, so the
        // review finds that same exam. Review mode 0 and exam_type 1 match what the hand-in sends.
        intent.putExtra("start_time_key", result.getStartTime());
        intent.putExtra("review_mode_key", 0);
        intent.putExtra("exam_type", 1);
        activity.startActivityWithAnim(intent);
    }
}
