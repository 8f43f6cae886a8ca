/*
 * Tests the practice screen in three modes. Exam type 2 is order practice, type 7 covers a
 * chapter's wrong answers, and type 4 with a special id serves a multiple-choice question. The
 * checks cover option marks, answers stored in DataManager, events posted to RxBus, the picture
 * viewer launch, wrong answers being cleared, and the confirm flow for multiple choice. Pages and
 * taps reuse the page and tap helpers from PracticeTestIndexActivityTest, and row reads an
 * option's text after idling so the post-tap redraw has applied.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.activity.ImageDetailActivity;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static com.dalnotra.kmof.module.license.activity.PracticeTestIndexActivityTest.page;
import static com.dalnotra.kmof.module.license.activity.PracticeTestIndexActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewExerciseActivityTest {

    /**
     * The DataManager singleton the activity writes to, read back here to check stored answers.
     */
    private final DataManager data = DataManager.getInstance();

    private static NewExerciseActivity start(Intent intent) {
        return Robolectric.buildActivity(NewExerciseActivity.class, intent).setup().get();
    }

    private static Intent intent(int examType) {
        return new Intent(RuntimeEnvironment.getApplication(), NewExerciseActivity.class).putExtra("exam_type", examType);
    }

    private static String row(ListView list, int option) {
        ShadowLooper.idleMainLooper();
        // Skips header views and subtracts the first visible position so option 0 is A, provided
        // the row is on screen.
        return ((TextView) list.getChildAt(list.getHeaderViewsCount() + option - list.getFirstVisiblePosition())).getText().toString();
    }

    @Test
    public void orderPracticeMarksStoresAndAnnouncesAnAnswerAndOpensThePicture() {
        final List<Integer> codes = new ArrayList<>();
        // Records the code of every BusEvent posted while answering. It is unsubscribed right
        // after the tap, so only that answer's events are counted.
        Subscription subscription = RxBus.getDefault().toObservable(BusEvent.class).subscribe(new Action1<BusEvent>() {
            @Override
            public void call(BusEvent event) {
                codes.add(event.getCode());
            }
        });
        NewExerciseActivity activity = start(intent(2));
        ListView list = page(activity, R.id.exercise_vp, 0);
        assertEquals("1/5", ((TextView) activity.findViewById(R.id.exercise_progress_tv)).getText().toString());
        // Taps B ("错误") on question 1001, whose answer is "正确", so the answer is wrong.
        tap(list, 1);
        subscription.unsubscribe();

        // The correct option gets ✓ and the user's wrong pick gets ✗.
        assertEquals("✓ A. 正确", row(list, 0));
        assertEquals("✗ B. 错误", row(list, 1));
        assertEquals(View.VISIBLE, list.findViewById(R.id.exercise_explain_layout).getVisibility());
        assertEquals("答案：正确　你的答案：错误", ((TextView) list.findViewById(R.id.exercise_answer_tv)).getText().toString());
        assertEquals(1, data.getDoneCount(CarType.CAR, SubjectType.ONE));
        // The wrong answer is stored under chapter 1, and exactly one event with code 10010 was
        // posted.
        assertEquals(Collections.singletonList("1001"), data.getWrongExamIds(CarType.CAR, SubjectType.ONE, 1));
        assertEquals(Collections.singletonList(10010), codes);

        ((ViewPager) activity.findViewById(R.id.exercise_vp)).setCurrentItem(2);
        // The third question has a picture. The viewer receives its file name as default_image and
        // an asset URL built from the images folder.
        page(activity, R.id.exercise_vp, 2).findViewById(R.id.question_picture_iv).performClick();
        Intent viewer = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("p1003.png", viewer.getStringExtra("default_image"));
        assertEquals("file:///android_asset/images/p1003.png", viewer.getStringExtra("photo_url"));
    }

    @Test
    public void wrongAnswerPracticeTakesTheChapterWrongOnesAndARightAnswerClearsThem() {
        // Seeds 1002 answered A against the correct C, giving chapter 1 exactly one wrong
        // question, hence "1/1" below.
        data.saveAnswer(CarType.CAR, SubjectType.ONE, "1002", "C", "A");
        NewExerciseActivity activity = start(intent(7).putExtra("key_chapter_id", 1).putExtra("key_title", "法规"));
        assertEquals("法规", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = page(activity, R.id.exercise_vp, 0);
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.exercise_progress_tv)).getText().toString());
        // Tapping C, the right answer, removes 1002 from the chapter's wrong list.
        tap(list, 2);
        assertEquals("✓ C. 实习标志", row(list, 2));
        assertTrue(data.getWrongExamIds(CarType.CAR, SubjectType.ONE, 1).isEmpty());
    }

    /**
     * Multiple choice waits for the confirm button, and the letters are compared in A–F order
     * whatever order they were checked in.
     */
    @Test
    public void multipleChoiceIsAnsweredInLetterOrderOnConfirm() {
        // Exam type 4 with special id 303 serves a multiple-choice question whose answer is ABC.
        NewExerciseActivity activity = start(intent(4).putExtra("key_special_id", 303));
        ListView list = page(activity, R.id.exercise_vp, 0);
        View confirm = list.findViewById(R.id.exercise_confirm_btn);
        assertTrue(!confirm.isEnabled());
        // Taps C, A and B in that order. The taps only mark options (● on A); nothing is stored
        // until confirm.
        tap(list, 2);
        tap(list, 0);
        tap(list, 1);
        assertEquals("● A. 饮酒后", row(list, 0));
        assertEquals(0, data.getDoneCount(CarType.CAR, SubjectType.ONE));
        confirm.performClick();
        // Confirm hides itself once the answer is taken.
        assertEquals(View.GONE, confirm.getVisibility());
        assertEquals("答案：ABC　你的答案：ABC", ((TextView) list.findViewById(R.id.exercise_answer_tv)).getText().toString());
        assertEquals(1, data.getDoneCount(CarType.CAR, SubjectType.ONE));
        assertTrue(data.getWrongExamIds(CarType.CAR, SubjectType.ONE, 1).isEmpty());
    }
}
