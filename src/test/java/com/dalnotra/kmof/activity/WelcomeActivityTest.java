/*
 * Covers two splash screens: the countdown one in this package and mvp.view.WelcomeActivity, which
 * asks for an ad. Each test advances the main looper's clock and uses assertOpensMain to check
 * that MainActivity is started and the splash finishes. Where double triggers are possible, a
 * following null from getNextStartedActivity proves the home screen was started only once.
 */
package com.dalnotra.kmof.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalnotra.kmof.MainActivity;
import com.dalnotra.kmof.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so a later
     * null check shows that no second start happened.
     */
    private static void assertOpensMain(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countdownRunsOutIntoTheHomeScreen() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // After 1600 ms of a countdown the skip label reads "跳过 4" and nothing has been started
        // yet.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals("跳过 4", ((TextView) splash.findViewById(R.id.tv_ad_jump)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Back is ignored while the countdown runs: the splash does not finish.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // A further 4100 ms, 5700 ms in all, lets the countdown run out and open the home screen
        // by itself.
        ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS);
        assertOpensMain(splash);
    }

    @Test
    public void skipOpensTheHomeScreenOnce() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Two taps on skip must still produce one start, which the null check afterwards proves.
        splash.findViewById(R.id.ly_ad_jump).performClick();
        splash.findViewById(R.id.ly_ad_jump).performClick();
        assertOpensMain(splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void comingBackGoesOnToTheHomeScreen() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Pausing and resuming the splash, as when coming back to it, opens the home screen at
        // once without waiting for the countdown.
        controller.pause().resume();
        assertOpensMain(controller.get());
    }

    @Test
    public void adSplashWithNoAdGoesOnToTheHomeScreen() {
        com.dalnotra.kmof.mvp.view.WelcomeActivity splash =
                Robolectric.buildActivity(com.dalnotra.kmof.mvp.view.WelcomeActivity.class).setup().get();
        // With no ad answer, 700 ms of looper time is enough for the ad splash to go on to the
        // home screen.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertOpensMain(splash);
    }

    /** Skip tapped after the ad was asked for, before its answer: the home screen opens once. */
    @Test
    public void adSplashSkipOpensTheHomeScreenOnce() {
        com.dalnotra.kmof.mvp.view.WelcomeActivity splash =
                Robolectric.buildActivity(com.dalnotra.kmof.mvp.view.WelcomeActivity.class).setup().get();
        // 500 ms of looper time brings the ad request to the front of the queue without running it
        // yet.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the ad is asked for; its answer is queued
        splash.findViewById(R.id.ly_ad_jump).performClick();
        // Running the rest of the queue delivers the ad answer after the skip; the checks below
        // show it does not start the home screen a second time.
        ShadowLooper.idleMainLooper();
        assertOpensMain(splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
