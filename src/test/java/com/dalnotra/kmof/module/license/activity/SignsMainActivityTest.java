/*
 * Sets up the signs list screen, lets its main looper run, and checks that three rows appear in
 * order with their titles, plus the content text of the last row. It reuses title() from
 * TrafficSignsActivityTest.
 */
package com.dalnotra.kmof.module.license.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalnotra.kmof.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.dalnotra.kmof.module.license.activity.TrafficSignsActivityTest.title;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignsMainActivityTest {

    @Test
    public void listsTheSignsOfTheSignsFile() {
        SignsMainActivity activity = Robolectric.buildActivity(SignsMainActivity.class).setup().get();
        // Runs the work the screen posted to the main thread during setup, so the rows exist
        // before they are counted.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_signs);

        assertEquals(3, list.getChildCount());
        assertEquals("直行", title(list, 0));
        assertEquals("向左转弯", title(list, 1));
        assertEquals("人行横道", title(list, 2));
        assertEquals("表示该处为专供行人横穿马路的通道。",
                ((TextView) list.getChildAt(2).findViewById(R.id.tv_content)).getText().toString());
    }
}
