/*
 * Tests the chapter list chosen by the exam_type extra. Type 3 lists every chapter with its
 * question count, and type 7 lists only chapters holding wrongly answered questions stored in
 * DataManager. Tapping a row opens NewExerciseActivity with the same exam_type, the chapter title
 * and the chapter id. start idles after setup so the list is filled, and the second test runs a
 * full restart to check that the list is rebuilt from fresh data.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChapterSelectActivityTest {

    private static ActivityController<ChapterSelectActivity> start(int examType) {
        Intent intent = new Intent().putExtra("exam_type", examType);
        ActivityController<ChapterSelectActivity> controller = Robolectric.buildActivity(ChapterSelectActivity.class, intent).setup();
        // Lets posted loading fill the ListView before any row is read.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static String text(ListView list, int position, int id) {
        // getChildAt indexes visible children, so positions match adapter positions only while the
        // list is scrolled to the top, as these short lists are.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Taps a row and checks the practice it opens; returns its chapter id. */
    private static int open(ChapterSelectActivity activity, int position, int examType, String title) {
        ListView list = activity.findViewById(R.id.lv_chapter);
        // Clicks with the row's view and uses the position as both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewExerciseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(examType, intent.getIntExtra("exam_type", 0));
        assertEquals(title, intent.getStringExtra("key_title"));
        // Returns the chapter id extra, or 0 if the intent lacks it.
        return intent.getIntExtra("key_chapter_id", 0);
    }

    @Test
    public void chapterPracticeListsTheChaptersAndOpensOne() {
        ChapterSelectActivity activity = start(3).get();
        assertEquals("科目一 小车 章节练习", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_chapter);
        // Two chapters are listed, holding 4 and 1 questions in the test data.
        assertEquals(2, list.getChildCount());
        assertEquals("道路交通安全法律、法规和规章", text(list, 0, R.id.tv_title));
        assertEquals("4", text(list, 0, R.id.tv_count));
        assertEquals("1", text(list, 1, R.id.tv_count));
        // The second row is "交通信号" with chapter id 2.
        assertEquals(2, open(activity, 1, 3, "交通信号"));
    }

    @Test
    public void wrongReviewListsOnlyChaptersWithWrongAnswers() {
        // 1001 is answered right and 1003 wrong, so only 1003's chapter, "交通信号" with id 2, should
        // be listed.
        DataManager.getInstance().saveAnswer(CarType.CAR, SubjectType.ONE, "1001", "正确", "正确");
        DataManager.getInstance().saveAnswer(CarType.CAR, SubjectType.ONE, "1003", "正确", "错误");
        ActivityController<ChapterSelectActivity> controller = start(7);
        ChapterSelectActivity activity = controller.get();
        assertEquals("科目一 小车 错题回顾", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_chapter);
        assertEquals(1, list.getChildCount());
        assertEquals("交通信号", text(list, 0, R.id.tv_title));
        assertEquals("1", text(list, 0, R.id.tv_count));
        assertEquals(2, open(activity, 0, 7, "交通信号"));

        // answered right in practice: back on the list, the chapter is gone
        DataManager.getInstance().saveAnswer(CarType.CAR, SubjectType.ONE, "1003", "正确", "正确");
        // A full stop and restart, as when returning from practice, makes the activity reload the
        // wrong answers. The same ListView instance then shows no rows.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getChildCount());
    }
}
