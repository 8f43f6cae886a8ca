/*
 * Follows the app's own chain instead of naming screens: the launch intent gives the splash, and
 * the intent the splash starts gives the main screen, each built through the full create, start
 * and resume setup.
 */
package com.dalnotra.kmof;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric: the Application and the launcher, whose splash
 * runs out into the home screen, and prints what the home screen shows. The README's start
 * command runs it; the test suite does not.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name, so launch works for any activity
        // an intent names.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws ClassNotFoundException {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        Activity splash = launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(name));
        // Six seconds of main-looper time let the splash run out and start its next screen, whose
        // intent is then read.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        MainActivity main = (MainActivity) launch(shadowOf(splash).getNextStartedActivity());
        // One more second lets work posted on the home screen finish before its views are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first fragment the manager holds supplies the page whose done and average texts are
        // printed.
        View page = main.getSupportFragmentManager().getFragments().get(0).getView();
        System.out.println("launcher: " + splash.getClass().getName() + " -> " + main.getClass().getName());
        System.out.println("title:    " + text(main.getWindow().getDecorView(), R.id.header_title_tv));
        for (int tab : new int[]{R.id.main_tab_km1, R.id.main_tab_km4}) {
            RadioButton button = main.findViewById(tab);
            System.out.println("tab:      " + button.getText() + (button.isChecked() ? " (selected)" : ""));
        }
        System.out.println("page:     " + text(page, R.id.done_tv) + "  " + text(page, R.id.average_scores_tv));
    }
}
