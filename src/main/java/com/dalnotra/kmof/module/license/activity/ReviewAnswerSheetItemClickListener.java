package com.dalnotra.kmof.module.license.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * A tap on a number closes the sheet and shows that question; sheet and pages share one order.
 */
class ReviewAnswerSheetItemClickListener implements AdapterView.OnItemClickListener {

    private final PracticeTestReviewActivity activity;

    ReviewAnswerSheetItemClickListener(PracticeTestReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.slidingLayout.setPanelState(PanelState.COLLAPSED);
        activity.viewPager.setCurrentItem(position, false);
    }
}
