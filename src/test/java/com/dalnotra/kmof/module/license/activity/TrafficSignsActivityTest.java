/*
 * Checks the traffic-sign category list: three rows with titles and an icon, where a tapped row
 * starts the sign grid screen with its tag and title. title() is package-visible so that the other
 * sign tests can read a row's title text.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.kmof.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class TrafficSignsActivityTest {

    static String title(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void listsTheCategoriesAndARowOpensItsSigns() {
        TrafficSignsActivity activity = Robolectric.buildActivity(TrafficSignsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_traffic_signs);

        assertEquals(3, list.getChildCount());
        assertEquals("警告标志", title(list, 0));
        assertEquals("禁令标志", title(list, 1));
        assertEquals("交警手势", title(list, 2));
        // The third row must show a drawable as its icon.
        assertNotNull(((ImageView) list.getChildAt(2).findViewById(R.id.iv_icon)).getDrawable());

        list.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SignsDetailIndexActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 maps to tag signs_jtbz2 and row 2 to signs_jjss; the grid screen uses the tag to
        // pick its signs.
        assertEquals("signs_jtbz2", next.getStringExtra("tag"));
        assertEquals("禁令标志", next.getStringExtra("title"));
        list.getChildAt(2).performClick();
        assertEquals("signs_jjss", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("tag"));
    }
}
