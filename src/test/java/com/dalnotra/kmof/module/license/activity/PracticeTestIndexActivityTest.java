/*
 * Tests the mock exam screen and holds the page and tap helpers that other test classes in this
 * package import. The test answers the first two of five questions and hands in through
 * tv_right_1. It then checks the review intent that is launched, the ExamRecord stored under the
 * intent's start time, and the saved result's score and start time.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.greendao.ExamRecord;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PracticeTestIndexActivityTest {

    /**
     * The list of a question page, laid out.
     */
    static ListView page(android.app.Activity activity, int pagerId, int position) {
        // Idling lets the pager create and lay out its pages. Pages are found by the tag "tag"
        // plus their position, so only pages the pager has already created can be returned.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(pagerId).findViewWithTag("tag" + position).findViewById(R.id.exercise_lv);
    }

    /**
     * Taps the option row (0 is A) of a page.
     */
    static void tap(ListView list, int option) {
        // Option rows follow the header views. Subtracting the first visible position turns the
        // adapter position into a child index, so the row must be on screen.
        int row = list.getHeaderViewsCount() + option;
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
    }

    @Test
    public void handingInSavesTheRecordAndResultAndOpensTheReview() {
        PracticeTestIndexActivity activity = Robolectric.buildActivity(PracticeTestIndexActivity.class).setup().get();
        assertEquals("1/5", ((TextView) activity.findViewById(R.id.exercise_progress_tv)).getText().toString());
        // A on question 1001 is right ("正确"); A on 1002 is wrong, since its answer is C.
        tap(page(activity, R.id.exercise_vp, 0), 0);
        tap(page(activity, R.id.exercise_vp, 1), 0);
        activity.findViewById(R.id.tv_right_1).performClick();

        Intent review = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeTestReviewActivity.class.getName(), review.getComponent().getClassName());
        // The start time ties the intent to the stored record; 0 is returned if the extra is
        // missing.
        long start = review.getLongExtra("start_time_key", 0);
        assertEquals(1, review.getIntExtra("exam_type", 0));
        ExamRecord record = DataManager.getInstance().queryExamRecord(SubjectType.ONE, 1, new Date(start));
        assertEquals("1001,1002,1003,1004,1005", record.getExamIds());
        assertEquals("正确,C,正确,C,ABC", record.getCorrectAnswers());
        // Unanswered questions are stored as "none".
        assertEquals("正确,A,none,none,none", record.getUserAnswers());
        // One right answer out of five gives a score of 20.
        assertEquals(20, DataManager.getInstance().getExamResults(CarType.CAR, SubjectType.ONE, 1).get(0).getScore());
        assertEquals(start, DataManager.getInstance().getExamResults(CarType.CAR, SubjectType.ONE, 1).get(0).getStartTime());
        assertTrue(activity.isFinishing());
    }
}
