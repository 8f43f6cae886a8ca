/*
 * Exercises the special practice screen, whose title bar opens a panel of filter rows; each row
 * reloads the category list below. pick() is the shared step: it opens the panel, checks it is
 * shown with the up arrow, taps a row and idles the looper. The first test switches filters and
 * follows a category into the practice screen. The second checks the toast for an empty done list
 * and checks that counts refresh on pause and resume after an answer is saved.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpecialTestActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads, through the Robolectric shadow, which drawable resource the arrow image came from, so
     * the up and down states compare as resource ids.
     */
    private static int arrow(SpecialTestActivity activity) {
        return Shadows.shadowOf(((ImageView) activity.findViewById(R.id.xiaShang)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the title, then the filter row; returns the list after layout. */
    private static ListView pick(SpecialTestActivity activity, int row) {
        activity.findViewById(R.id.lyTitle).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zxLxTitle).getVisibility());
        assertEquals(R.drawable.ic_up_arrow, arrow(activity));
        activity.findViewById(row).performClick();
        // Lets the list refilled by the new filter lay out its rows before the caller reads them.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.lvZxLx);
    }

    @Test
    public void filterListsItsCategoriesAndOneOpensItsPractice() {
        SpecialTestActivity activity = Robolectric.buildActivity(SpecialTestActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvZxLx);
        assertEquals("按知识点类型", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The default knowledge filter lists five categories, counted on the adapter.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zx2_opt_iv).getVisibility());

        list = pick(activity, R.id.zx3);
        assertEquals("按试题类型", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Picking a row closes the panel, moves the check mark to the chosen row and turns the
        // arrow back down.
        assertEquals(View.GONE, activity.findViewById(R.id.zxLxTitle).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zx3_opt_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.zx2_opt_iv).getVisibility());
        assertEquals(R.drawable.ic_down_arrow, arrow(activity));
        assertEquals(3, list.getChildCount());
        assertEquals("多选题", text(list.getChildAt(2), R.id.tv_title));
        assertEquals("1", text(list.getChildAt(2), R.id.tv_count));

        // performItemClick takes the row view, its position and its id; position 2 is the third
        // row.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewExerciseActivity.class.getName(), intent.getComponent().getClassName());
        // Zero is the default passed in, so 4 and 303 show that the extras really were put.
        assertEquals(4, intent.getIntExtra("exam_type", 0));
        assertEquals("多选题", intent.getStringExtra("key_title"));
        assertEquals(303, intent.getIntExtra("key_special_id", 0));
        assertEquals(SubjectType.ONE, intent.getSerializableExtra("subject"));
    }

    /** Nothing done yet: 601 says so; back from practice, the done count follows the answers. */
    @Test
    public void doneFilterTellsWhenNothingIsDoneAndRefreshesOnReturn() {
        // The controller is kept so that the screen can later be paused and resumed, as a return
        // from practice would do.
        ActivityController<SpecialTestActivity> controller = Robolectric.buildActivity(SpecialTestActivity.class).setup();
        ListView list = pick(controller.get(), R.id.zx6);
        assertEquals("0", text(list.getChildAt(0), R.id.tv_count));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("您还没有做过题目，赶紧去做题吧~", ShadowToast.getTextOfLatestToast());
        // Null means the shadow recorded no started screen for a category with nothing done.
        assertEquals(null, Shadows.shadowOf(controller.get()).getNextStartedActivity());

        // Saves one answer to question 1001 of the car bank, subject one, so the done filter has
        // something to count.
        DataManager.getInstance().saveAnswer(CarType.CAR, SubjectType.ONE, "1001", "正确", "错误");
        // Pause and then resume is what the screen sees on return from practice; idling lets the
        // reloaded counts reach the rows.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("1", text(list.getChildAt(0), R.id.tv_count));
        assertEquals("4", text(list.getChildAt(1), R.id.tv_count));

        // a loaded filter picked again stays on screen on return
        list = pick(controller.get(), R.id.zx2);
        // Resuming must keep the filter picked last, shown by its title and its five categories.
        controller.pause().resume();
        assertEquals("按知识点类型", ((TextView) controller.get().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(5, list.getAdapter().getCount());
    }
}
