/*
 * Covers the special practice index, which shows several grids of categories and an expandable
 * list of groups, each cell with a title and a question count. start() sets the screen up and
 * idles the main looper for 200 ms so the grids are filled. The tests tap cells and check the
 * intents they start. They re-read the tag grid after answers are saved and event 10010 is posted
 * on RxBus. They also expand a group whose children are fetched only on its first open.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpecialTestIndexActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static SpecialTestIndexActivity start() {
        SpecialTestIndexActivity activity = Robolectric.buildActivity(SpecialTestIndexActivity.class).setup().get();
        // Runs 200 ms of main-looper time so that delayed posts filling the grids have run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void gridsListTheCategoriesAndOneOpensItsPractice() {
        SpecialTestIndexActivity activity = start();
        RecyclerView subTypes = activity.findViewById(R.id.rv_sub_type);
        assertEquals(3, subTypes.getChildCount());
        assertEquals("单选题", text(subTypes.getChildAt(1), R.id.tv_title));
        // The count cell holds the number of questions in that category, here 2 for the second
        // sub-type.
        assertEquals("2", text(subTypes.getChildAt(1), R.id.tv_count));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_word_pic)).getChildCount());
        RecyclerView tags = activity.findViewById(R.id.rv_tag);
        assertEquals("易错题", text(tags.getChildAt(0), R.id.tv_title));
        assertEquals("未做题", text(tags.getChildAt(2), R.id.tv_title));
        assertEquals("5", text(tags.getChildAt(2), R.id.tv_count));
        // the stand-in serves no ad, so its slot is hidden
        assertEquals(View.GONE, activity.findViewById(R.id.rl_native_spot_ad).getVisibility());

        subTypes.getChildAt(1).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewExerciseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("exam_type", 0));
        assertEquals("单选题", intent.getStringExtra("key_title"));
        // 302 is the id of the tapped sub-type; exam type 4 is the value the practice screen
        // receives for special practice.
        assertEquals(302, intent.getIntExtra("key_special_id", 0));
        assertEquals(CarType.CAR, intent.getSerializableExtra("car"));
        assertEquals(SubjectType.ONE, intent.getSerializableExtra("subject"));
    }

    /** 204 and 205 have no question of subject one: gone from their grid; a done 602 stays. */
    @Test
    public void emptyCategoriesLeaveTheGridsButNotTheTagGrid() {
        SpecialTestIndexActivity activity = start();
        RecyclerView knowledge = activity.findViewById(R.id.rv_knowledge);
        // Three cells remain because categories with no subject-one question are left out of this
        // grid.
        assertEquals(3, knowledge.getChildCount());
        assertEquals("安全行车", text(knowledge.getChildAt(2), R.id.tv_title));

        for (String id : new String[] {"1001", "1002", "1003", "1004", "1005"}) {
            // Answers all five question ids, so nothing is left undone and the third tag's count
            // should fall from 5 to 0.
            DataManager.getInstance().saveAnswer(CarType.CAR, SubjectType.ONE, id, "A", "A");
        }
        // Posting code 10010 makes the screen reload its counts; the idle lets that reload reach
        // the views.
        RxBus.getInstance().post(BusEvent.create(10010, ""));
        ShadowLooper.idleMainLooper();
        RecyclerView tags = activity.findViewById(R.id.rv_tag);
        // Unlike the other grids, the tag grid keeps all three cells even when a count is 0.
        assertEquals(3, tags.getChildCount());
        assertEquals("0", text(tags.getChildAt(2), R.id.tv_count));

        tags.getChildAt(2).performClick();
        assertEquals("您已经完成所有的题目了~", ShadowToast.getTextOfLatestToast());
        // A tag with no questions left shows a toast instead of starting practice.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void groupFetchesItsCategoriesOnFirstOpen() {
        SpecialTestIndexActivity activity = start();
        ExpandableListView list = activity.findViewById(R.id.eplv_classification);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // Before its first open, the second group has no children, because they are fetched when
        // it expands.
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));

        // Tapping flat position 1 expands the second group; idling lets the fetched children
        // arrive.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0));
        assertEquals(5, list.getExpandableListAdapter().getChildrenCount(1));

        // 204 (no questions) is listed here but opens nothing; 202 opens its practice
        list.performItemClick(null, 5, 0);
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        list.performItemClick(null, 3, 0);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(202, intent.getIntExtra("key_special_id", 0));
    }
}
