/*
 * Tests the review screen of a saved mock exam. review(String, int) saves a five-question
 * ExamRecord at START with the given user answers and opens the review in mode 0, the whole paper,
 * or mode 1, wrong answers only. The tests cover the answer-sheet grid and its counts, pager
 * navigation, the sliding panel toggle, the toast-and-close paths, and a round trip from a real
 * hand-in. Every review idles 700 ms so delayed loading and early closes have happened before the
 * checks.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.greendao.ExamRecord;
import com.dalnotra.kmof.module.license.bean.AnswerSheetItem;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.kmof.widget.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.util.Date;
import java.util.concurrent.TimeUnit;

import static com.dalnotra.kmof.module.license.activity.PracticeTestIndexActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PracticeTestReviewActivityTest {

    /**
     * A fixed start time used both as the record's key and as the start_time_key extra.
     */
    private static final Date START = new Date(1_700_000_000_000L);

    private static PracticeTestReviewActivity review(Intent intent) {
        PracticeTestReviewActivity activity = Robolectric.buildActivity(PracticeTestReviewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        return activity;
    }

    private static PracticeTestReviewActivity review(String userAnswers, int mode) {
        // The stored score of 40 plays no part in the checks; the counts come from comparing
        // answers.
        DataManager.getInstance().saveExam(CarType.CAR, SubjectType.ONE, 1, START,
                new ExamRecord("1001,1002,1003,1004,1005", "正确,C,正确,C,ABC", userAnswers), 40);
        return review(new Intent(RuntimeEnvironment.getApplication(), PracticeTestReviewActivity.class)
                .putExtra("start_time_key", START.getTime()).putExtra("review_mode_key", mode).putExtra("exam_type", 1));
    }

    /**
     * Draws the screen for a second of frames, so the panel's slide runs to its end.
     */
    private static void drawFrames(PracticeTestReviewActivity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view; Bitmap.createBitmap throws if either
        // size is 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            // Each round advances the clock by about one frame and then draws, so the panel's
            // slide moves forward one step per round.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String text(PracticeTestReviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String answerOfPage(PracticeTestReviewActivity activity, int position) {
        return ((TextView) page(activity, R.id.viewpager, position).findViewById(R.id.exercise_answer_tv)).getText().toString();
    }

    @Test
    public void sheetNumbersMoveThePagerAndTheProgressTogglesTheSheet() {
        PracticeTestReviewActivity activity = review("正确,A,none,C,AB", 0);
        assertEquals("查看试卷", text(activity, R.id.header_title_tv));
        assertEquals("1/5", text(activity, R.id.exercise_process_tv));
        GridView grid = activity.findViewById(R.id.answer_sheet_gv);
        assertEquals(5, grid.getCount());
        // Tapping cell 3 moves the pager to item 3, shown as "4/5" once 200 ms have run.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("4/5", text(activity, R.id.exercise_process_tv));

        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        // Each tap on the progress text toggles the panel, first to expanded and then back to
        // collapsed.
        activity.findViewById(R.id.exercise_process_tv).performClick();
        drawFrames(activity);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        activity.findViewById(R.id.exercise_process_tv).performClick();
        drawFrames(activity);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
    }

    @Test
    public void wrongOnlyModeShowsTheWrongAnswersAgainstTheCorrectOnes() {
        // With answers "正确,A,none,C,AB", questions 1002 (A vs C) and 1005 (AB vs ABC) are wrong.
        // Mode 1 shows only these two, so the unanswered 1003 gets no page, hence "1/2".
        PracticeTestReviewActivity activity = review("正确,A,none,C,AB", 1);
        assertEquals("查看错题", text(activity, R.id.header_title_tv));
        assertEquals("1/2", text(activity, R.id.exercise_process_tv));
        assertEquals("答案：C　你的答案：A", answerOfPage(activity, 0));
        assertEquals("答案：ABC　你的答案：AB", answerOfPage(activity, 1));
    }

    @Test
    public void noRecordOrNoWrongAnswerSaysSoAndCloses() {
        // No record exists at start time 5, so the screen shows a toast and closes.
        PracticeTestReviewActivity missing = review(new Intent(RuntimeEnvironment.getApplication(), PracticeTestReviewActivity.class)
                .putExtra("start_time_key", 5L).putExtra("exam_type", 1));
        assertEquals("获取考试信息失败", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
        // All five answers match, so there is nothing to review in wrong-only mode.
        PracticeTestReviewActivity allRight = review("正确,C,正确,C,ABC", 1);
        assertEquals("还没有错题哦", ShadowToast.getTextOfLatestToast());
        assertTrue(allRight.isFinishing());
    }

    /**
     * Right, wrong and unanswered each get their own status; unanswered counts with the wrong.
     */
    @Test
    public void sheetCountsRightWrongAndUnanswered() {
        PracticeTestReviewActivity activity = review("正确,A,none,C,AB", 0);
        assertEquals("2", text(activity, R.id.answer_sheet_right_tv));
        assertEquals("3", text(activity, R.id.answer_sheet_wrong_tv));
        GridView grid = activity.findViewById(R.id.answer_sheet_gv);
        // Per question: 1 means right, -1 wrong and 0 unanswered. The wrong count of 3 is the two
        // wrong answers plus the one unanswered question.
        int[] statuses = {1, -1, 0, 1, -1};
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(statuses[i], ((AnswerSheetItem) grid.getItemAtPosition(i)).getStatus());
        }
    }

    /**
     * A question left unanswered in the mock exam is stored as "none" (never an empty entry) and
     * the review reads it back as unanswered.
     */
    @Test
    public void unansweredExamQuestionsAreStoredAsNoneAndReviewedAsUnanswered() {
        PracticeTestIndexActivity exam = Robolectric.buildActivity(PracticeTestIndexActivity.class).setup().get();
        // Hands in without answering anything and reviews through the exact intent the exam screen
        // started.
        exam.findViewById(R.id.tv_right_1).performClick();
        PracticeTestReviewActivity activity = review(Shadows.shadowOf(exam).getNextStartedActivity());
        assertEquals("0", text(activity, R.id.answer_sheet_right_tv));
        assertEquals("5", text(activity, R.id.answer_sheet_wrong_tv));
        // An unanswered question shows "未作答" as the user's answer.
        assertEquals("答案：C　你的答案：未作答", answerOfPage(activity, 1));
        ListView list = page(activity, R.id.viewpager, 0);
        // On an unanswered page only the correct option is marked, and the other option carries no
        // ✗.
        assertEquals("✓ A. 正确", ((TextView) list.getChildAt(list.getHeaderViewsCount())).getText().toString());
        assertEquals("B. 错误", ((TextView) list.getChildAt(list.getHeaderViewsCount() + 1)).getText().toString());
    }
}
