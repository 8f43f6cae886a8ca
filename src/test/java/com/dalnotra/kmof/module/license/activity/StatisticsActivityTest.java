/*
 * Tests the exam results screen opened with statistics type 1. start() builds it with that extra
 * and idles the looper, save() stores a subject-one car exam with a score and start time, and
 * tapDialogButton() presses a button of the latest dialog. One test checks the listed results,
 * their average and the review intent of a row. The other walks the clear action through cancel,
 * confirm and the case with nothing left to clear.
 */
package com.dalnotra.kmof.module.license.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    private static StatisticsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class).putExtra("statistics_type", 1);
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Each call stores one record for question 1001; the start time later comes back in the review
     * intent as start_time_key.
     */
    private static void save(int score, long start) {
        DataManager.getInstance().saveExam(CarType.CAR, SubjectType.ONE, 1, new Date(start), new ExamRecord("1001", "正确", "正确"), score);
    }

    /**
     * Taps button i of the dialog now showing (0 cancel, 1 empty).
     */
    private static void tapDialogButton(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.dialog_buttons_layout)).getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The average of 90, 85 and 92 is 89 (whole points); results of another module or subject are
     * not listed.
     */
    @Test
    public void listsTheResultsWithTheirAverageAndOpensTheReviewOfOne() {
        save(90, 1000L);
        save(85, 2000L);
        save(92, 3000L);
        // A subject-four exam that must stay out of both the list and the average.
        DataManager.getInstance().saveExam(CarType.CAR, SubjectType.FOUR, 1, new Date(4000L), new ExamRecord("4001", "正确", "正确"), 20);
        StatisticsActivity activity = start();
        ListView list = activity.findViewById(R.id.listview_log_list);
        assertEquals(3, list.getCount());
        // 90 + 85 + 92 = 267, and 267 / 3 = 89 exactly.
        assertEquals("89", ((TextView) activity.findViewById(R.id.tv_average_score)).getText().toString());
        // The top row holds 92, the exam with the latest start time of 3000, so rows run newest
        // first.
        assertEquals("92分", ((TextView) list.getChildAt(0).findViewById(R.id.statistics_score_tv)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent review = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeTestReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(3000L, review.getLongExtra("start_time_key", 0));
        // -1 as the default shows that review mode 0 was really put rather than absent.
        assertEquals(0, review.getIntExtra("review_mode_key", -1));
        assertEquals(1, review.getIntExtra("exam_type", 0));
    }

    @Test
    public void clearingAsksFirstAndEmptyShowsTheEmptyState() {
        save(90, 1000L);
        StatisticsActivity activity = start();
        activity.findViewById(R.id.tv_right_1).performClick();
        tapDialogButton(0);
        // Cancel leaves both the stored record and the listed row in place.
        assertEquals(1, DataManager.getInstance().getExamResults(CarType.CAR, SubjectType.ONE, 1).size());
        assertEquals(1, ((ListView) activity.findViewById(R.id.listview_log_list)).getCount());

        activity.findViewById(R.id.tv_right_1).performClick();
        tapDialogButton(1);
        assertEquals(0, DataManager.getInstance().getExamResults(CarType.CAR, SubjectType.ONE, 1).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reportExerciseLayout_none).getVisibility());
        // After emptying, the empty-state layout replaces the results layout.
        assertEquals(View.GONE, activity.findViewById(R.id.reportExamLayout).getVisibility());

        activity.findViewById(R.id.tv_right_1).performClick();
        // With no records left, the clear action answers with a toast.
        assertEquals("还没有考试记录，无需清除", ShadowToast.getTextOfLatestToast());
    }
}
