/*
 * Drives MainActivity under Robolectric through its subject tabs and pager, a saved subject, the
 * drawer button and back presses. Checks read the views, the static AppConfig and the preferences,
 * so each one confirms that screen, global setting and stored value agree.
 */
package com.dalnotra.kmof;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.mylibrary.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The header text; the assertions below show its first part follows the subject and its second
     * part the car type.
     */
    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.header_title_tv)).getText().toString();
    }

    @Test
    public void tabsAndSwipesSwitchTheSubject() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals("科目一  小车", title(main));
        main.findViewById(R.id.main_tab_km4).performClick();
        // Runs the work the click posted to the main looper before the pager and settings are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(SubjectType.FOUR, AppConfig.subjectType);
        // The default 1 would come back if nothing had been saved, so 4 shows the tab stored
        // subject FOUR's value.
        assertEquals(4, PrefsUtil.getInt(main, "subject_type", 1));
        assertEquals("科目四  小车", title(main));
        // A page change without a tab tap must also move the radio check and the subject back to
        // one.
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_km1)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.main_tab_km4)).isChecked());
        assertEquals(SubjectType.ONE, AppConfig.subjectType);
        // the car type changed on another screen shows on return
        AppConfig.carType = CarType.BUS;
        // Takes the activity through leaving and coming back on the same instance, so the title
        // must be rebuilt in the return callbacks.
        controller.pause().stop().restart().start().resume();
        assertEquals("科目一  客车", title(main));
    }

    @Test
    public void savedSubjectFourOpensItsPage() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        PrefsUtil.putInt(app, "subject_type", SubjectType.FOUR.value);
        // Runs the app's startup again so it reads the subject just saved before the activity is
        // built.
        app.onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_km4)).isChecked());
    }

    @Test
    public void headerButtonOpensTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.drawer_btn).performClick();
        View root = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Forty 16 ms frames give about 640 ms; each frame also draws the window so the drawer's
        // settling slide, which advances during drawing, can finish.
        for (int frame = 0; frame < 40; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void secondBackWithinTwoSecondsCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms passes the two-second window, so the next press counts as a first press again
        // and only the press right after it closes.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
