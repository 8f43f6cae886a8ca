/*
 * Drives the sign grid screen under Robolectric through open(), which passes a category tag and a
 * title and then lets the main looper run so the grid fills. The first test checks the header, a
 * layout that must stay gone, the two-column layout and the intent that a tapped cell starts. The
 * second opens three categories and checks that every cell of each has a bitmap for its icon.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.kmof.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.dalnotra.kmof.module.license.activity.TrafficSignsActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SignsDetailIndexActivityTest {

    /**
     * Builds the intent with the tag and title extras the screen reads. It runs the full setup,
     * then idles the main looper for 200 ms so that delayed work posted during setup has run
     * before any view is read.
     */
    private SignsDetailIndexActivity open(String tag, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignsDetailIndexActivity.class)
                .putExtra("tag", tag).putExtra("title", title);
        SignsDetailIndexActivity activity = Robolectric.buildActivity(SignsDetailIndexActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void showsTheSignsInTwoColumnsAndACellOpensThatSign() {
        SignsDetailIndexActivity activity = open("signs_jtbz1", "警告标志");
        assertEquals("警告标志", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.baidu_layout).getVisibility());
        // title() is the row-title helper shared from TrafficSignsActivityTest.
        RecyclerView grid = activity.findViewById(R.id.rv_signs);

        assertEquals(2, grid.getChildCount());
        assertEquals("十字交叉路口", title(grid, 0));
        assertEquals("注意行人", title(grid, 1));
        // side by side: one row of two columns
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        // With two columns, each cell starts half the grid width after the one before it. For
        // example, a 320-pixel grid puts the second cell 160 pixels right of the first.
        assertEquals(grid.getWidth() / 2, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getLeft());

        grid.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SignsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("signs_jtbz1", next.getStringExtra("tag"));
        // assertEquals(Object, Object) boxes 1 to an Integer, so this holds only if the tapped
        // position was put as an int extra.
        assertEquals(1, next.getExtras().get("item"));
    }

    /** Pictures of signs_jtbz categories lie one folder deeper than those of other categories. */
    @Test
    public void everyCategoryFindsThePicturesOfItsSigns() {
        for (String tag : new String[]{"signs_jtbz1", "signs_jtbz2", "signs_jjss"}) {
            // The tag doubles as the title because this test checks only the pictures.
            RecyclerView grid = open(tag, tag).findViewById(R.id.rv_signs);
            assertEquals(tag, 2, grid.getChildCount());
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView icon = grid.getChildAt(i).findViewById(R.id.iv_icon);
                // The cast expects a BitmapDrawable; a non-null bitmap shows that the picture was
                // found for that category.
                assertNotNull(tag + " " + i, ((BitmapDrawable) icon.getDrawable()).getBitmap());
            }
        }
    }
}
