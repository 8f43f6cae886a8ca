/*
 * Drives the subject-one page, the first fragment of MainActivity, against DataManager. It checks
 * the done count and the average score on start. It then checks both refresh paths: an RxBus event
 * for the done count, and a pause and resume for the average. Finally it taps every entry and
 * checks which activity each one opens and the exam_type extra it passes.
 */
package com.dalnotra.kmof.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalnotra.kmof.MainActivity;
import com.dalnotra.kmof.R;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.dalnotra.kmof.greendao.ExamRecord;
import com.dalnotra.kmof.module.license.activity.ChapterSelectActivity;
import com.dalnotra.kmof.module.license.activity.NewExerciseActivity;
import com.dalnotra.kmof.module.license.activity.PracticeTestIndexActivity;
import com.dalnotra.kmof.module.license.activity.SpecialTestIndexActivity;
import com.dalnotra.kmof.module.license.activity.StatisticsActivity;
import com.dalnotra.kmof.module.license.activity.TrafficSignsActivity;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainKmFragmentTest {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the subject-one fragment is at index 0 of the support fragment manager's list.
     */
    private static View subjectOnePage(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void showsTheDoneCountAndTheAverageScore() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View page = subjectOnePage(controller.get());
        assertEquals("已做题目：0道", text(page, R.id.done_tv));
        assertEquals("平均成绩：0 分", text(page, R.id.average_scores_tv));

        // One stored answer followed by bus event 10010 updates the done count without a resume,
        // so the page reacts to that bus event.
        DataManager.getInstance().saveAnswer(CarType.CAR, SubjectType.ONE, "1001", "正确", "错误");
        RxBus.getInstance().post(BusEvent.create(10010, ""));
        assertEquals("已做题目：1道", text(page, R.id.done_tv));

        ExamRecord record = new ExamRecord("1001", "正确", "none");
        DataManager.getInstance().saveExam(CarType.CAR, SubjectType.ONE, 1, new Date(1000), record, 90);
        DataManager.getInstance().saveExam(CarType.CAR, SubjectType.ONE, 1, new Date(2000), record, 85);
        // The subject-four exam must not count. The average is (90 + 85) / 2 = 87.5, shown as 87,
        // so the fraction is not rounded up.
        DataManager.getInstance().saveExam(CarType.CAR, SubjectType.FOUR, 1, new Date(3000), record, 10);
        // The average is reread on resume; the 200 ms idle lets any posted refresh run before the
        // label is read.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("平均成绩：87 分", text(page, R.id.average_scores_tv));
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = subjectOnePage(main);
        // Each row holds a view id, the expected target activity and the expected exam_type extra.
        // Because 0 is also getIntExtra's default, rows with 0 pass whether the extra is absent or
        // 0.
        Object[][] entries = {
                {R.id.mock_test_layout, PracticeTestIndexActivity.class, 0},
                {R.id.order_exercise_layout, NewExerciseActivity.class, 2},
                {R.id.chapter_iv, ChapterSelectActivity.class, 3},
                {R.id.special_iv, SpecialTestIndexActivity.class, 0},
                {R.id.random_iv, NewExerciseActivity.class, 5},
                {R.id.wrong_collection_iv, ChapterSelectActivity.class, 7},
                {R.id.traffic_iv, TrafficSignsActivity.class, 0},
                {R.id.test_history_iv, StatisticsActivity.class, 0}};
        for (Object[] entry : entries) {
            page.findViewById((Integer) entry[0]).performClick();
            // Taking the intent off the queue each round makes every entry check only its own
            // launch.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertEquals(entry[2], next.getIntExtra("exam_type", 0));
        }
    }
}
