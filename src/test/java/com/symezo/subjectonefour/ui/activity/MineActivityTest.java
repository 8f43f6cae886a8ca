/*
 * Drives the profile screen and the car type, settings and ranking screens it reaches, with state
 * kept in prefs through PrefsUtil and changes announced on RxBus. start() records each controller
 * in started so that destroyScreens() can take every screen down after the test. The login test
 * runs a RankingServer on a free port from temporary files and delivers WeChat replies with the
 * WXEntryActivityTest helpers. logIn() and text() are package-visible helpers.
 */
package com.symezo.subjectonefour.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.dalnotra.kmof.greendao.ExamRecord;
import com.dalnotra.kmof.module.license.activity.PracticeTestReviewActivity;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.kmof.type.ThemeType;
import com.dalnotra.mylibrary.util.PrefsUtil;
import com.sun.net.httpserver.HttpServer;
import com.symezo.subjectonefour.rankserver.RankingServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.dalnotra.kmof.wxapi.WXEntryActivityTest.authAnswer;
import static com.dalnotra.kmof.wxapi.WXEntryActivityTest.deliver;
import static com.symezo.subjectonefour.ui.activity.RankingActivityTest.awaitAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile and the three screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    /**
     * Gives each test a fresh folder for the server's data files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the screens built in a test, in creation order, for destroyScreens().
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyScreens() {
        // The bus outlives a test: the screens' subscriptions must not.
        for (ActivityController<?> controller : started) {
            // Walks each screen through pause and stop before destroy, the order the platform
            // uses.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes the two prefs that mark a logged-in user: the flag, and user info JSON with a
     * nickname, an empty avatar URL and union id u_1001.
     */
    static void logIn(Application app) {
        PrefsUtil.putBoolean(app, "is_login", true);
        PrefsUtil.putString(app, "user_info", "{\"nickname\":\"小周\",\"headimgurl\":\"\",\"unionid\":\"u_1001\"}");
    }

    private static void choose(Activity activity, int position) {
        // Clicks the row at that position through the ListView shadow, which calls the list's item
        // click listener.
        shadowOf((ListView) activity.findViewById(R.id.lv_items)).performItemClick(position);
    }

    private static void assertLoggedOut(MineActivity mine) {
        assertEquals("未登录，点击微信登陆", text(mine, R.id.tv_user_name));
        assertEquals(View.GONE, mine.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void profileShowsTheStoredStateOpensItsScreensAndFollowsEvents() {
        PrefsUtil.putString(app, "city_name", "上海");
        MineActivity mine = start(MineActivity.class);
        assertEquals("小车", text(mine, R.id.tv_car_type));
        assertEquals("上海", text(mine, R.id.tv_city));
        assertLoggedOut(mine);

        // The SDK hands the login request to the WeChat app (absent on a device without it).
        mine.findViewById(R.id.cl_user_info).performClick();
        Intent login = shadowOf(mine).getNextStartedActivity();
        // The login intent targets the WeChat package with the user-info scope; the shadow records
        // it whether or not that app is installed.
        assertEquals("com.tencent.mm", login.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", login.getStringExtra("_wxapi_sendauth_req_scope"));

        // Rows and screens are paired by index, and each click must start the matching screen.
        int[] rows = {R.id.ly_car_type, R.id.ly_city, R.id.ly_settings, R.id.ly_rank};
        Class<?>[] screens = {QuestionBankTypeActivity.class, CityPickActivity.class, SettingsActivity.class, RankingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }

        // Event 1003 carries a city name, which the profile shows without a looper idle.
        RxBus.getDefault().post(BusEvent.create(1003, "杭州"));
        assertEquals("杭州", text(mine, R.id.tv_city));

        logIn(app);
        // 1008 with true makes the profile re-read the prefs just written; the idle lets that
        // update run.
        RxBus.getDefault().post(BusEvent.create(1008, true));
        ShadowLooper.idleMainLooper();
        assertEquals("小周", text(mine, R.id.tv_user_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_logout).getVisibility());

        // True as the default for the flag read below proves that logout wrote false.
        RxBus.getDefault().post(BusEvent.create(1009, null));
        ShadowLooper.idleMainLooper();
        assertLoggedOut(mine);
        assertFalse(PrefsUtil.getBoolean(app, "is_login", true));
    }

    /** WeChat's answer, through WXEntryActivity, logs in the user that the server has for its code. */
    @Test
    public void wechatAnswerLogsInTheUserOfItsCode() throws Exception {
        File scores = folder.newFile("scores.tsv");
        // Two score rows, in which u_1001 has 80 against u_b's 95, so the banner below should
        // report second place.
        Files.write(scores.toPath(), Arrays.asList("1\t1\t95\tu_b\t乙\tb.png", "1\t1\t80\tu_1001\t小周\tblue.png"), StandardCharsets.UTF_8);
        // users.tsv sits in the same folder as the scores file and links auth code c1 to user
        // u_1001.
        Files.write(new File(folder.getRoot(), "users.tsv").toPath(), Arrays.asList("c1\tu_1001\t小周\tblue.png"), StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back from the server address
        // for the base URL pref.
        HttpServer server = RankingServer.start(0, scores);
        PrefsUtil.putString(app, "ranking_base_url", "http://localhost:" + server.getAddress().getPort() + "/");
        MineActivity mine = start(MineActivity.class);
        try {
            deliver(authAnswer("unknown"));
            // Waits, through the RankingActivityTest helper, before the profile is checked.
            awaitAnswers();
            // A code the server does not know leaves the profile logged out.
            assertLoggedOut(mine);

            deliver(authAnswer("c1"));
            awaitAnswers();
            assertEquals("小周", text(mine, R.id.tv_user_name));
            assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_logout).getVisibility());
            // The stored user info now holds the union id that users.tsv gives for c1.
            assertTrue(PrefsUtil.getString(app, "user_info").contains("\"unionid\":\"u_1001\""));

            // The profile's avatar request (https on the plain-HTTP port) must hold up no other request.
            awaitAvatarRequest();
            mine.findViewById(R.id.ly_rank).performClick();
            // Builds the ranking screen from the intent the rank row started, and adds it to
            // started so it is destroyed after the test.
            ActivityController<RankingActivity> ranking = Robolectric.buildActivity(RankingActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
            started.add(ranking);
            awaitAnswers();
            assertEquals("恭喜您已上榜，排名第2位~", text(ranking.get(), R.id.tv_banner));
        } finally {
            // Stops the server at once, whether or not an assertion failed.
            server.stop(0);
        }
    }

    /** Waits until Picasso's avatar request waits on the server's answer. */
    private static void awaitAvatarRequest() throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, so about 10 seconds at most, and returns without
        // failing if the request never shows.
        for (int i = 0; i < 100; i++) {
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                // A Picasso thread for the avatar path that is blocked in a socket read means the
                // request is waiting on the server.
                if (thread.getKey().getName().startsWith("Picasso-/avatars/") && Arrays.toString(thread.getValue()).contains("SocketInputStream.read")) {
                    return;
                }
            }
            Thread.sleep(100);
        }
    }

    @Test
    public void logoutAsksFirstThenClearsBothPrefs() {
        logIn(app);
        MineActivity mine = start(MineActivity.class);
        assertEquals("小周", text(mine, R.id.tv_user_name));

        mine.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.dialog_buttons_layout)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        // False as the default shows that the stored flag is still true.
        assertTrue(PrefsUtil.getBoolean(app, "is_login", false));
        assertEquals("小周", text(mine, R.id.tv_user_name));

        mine.findViewById(R.id.btn_logout).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.dialog_buttons_layout)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(PrefsUtil.getBoolean(app, "is_login", true));
        // After logout the user info pref reads as empty.
        assertEquals("", PrefsUtil.getString(app, "user_info"));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertLoggedOut(mine);
    }

    @Test
    public void chosenCarTypeIsKeptAndShownOnTheProfile() {
        MineActivity mine = start(MineActivity.class);
        QuestionBankTypeActivity chooser = start(QuestionBankTypeActivity.class);
        // Position 2 is the truck row; choosing it updates AppConfig, the car_type pref and the
        // profile screen that is already running.
        choose(chooser, 2);
        assertEquals(CarType.TRUCK, AppConfig.carType);
        assertEquals(CarType.TRUCK.value, PrefsUtil.getInt(app, "car_type", 0));
        assertEquals("货车", text(mine, R.id.tv_car_type));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void chosenThemeReachesTheThemedScreensAndIsKept() {
        Date start = new Date(5000);
        // An exam at start time 5000 gives the review screen a record to show.
        DataManager.getInstance().saveExam(CarType.CAR, SubjectType.ONE, 1, start, new ExamRecord("1001", "正确", "none"), 0);
        Intent review = new Intent(app, PracticeTestReviewActivity.class).putExtra("start_time_key", start.getTime())
                .putExtra("exam_type", 1);
        ActivityController<PracticeTestReviewActivity> controller = Robolectric.buildActivity(PracticeTestReviewActivity.class, review).setup();
        started.add(controller);
        // The sliding sheet's background shows whether the theme reached the review screen that is
        // already open.
        View sheet = controller.get().findViewById(R.id.sliding_layout);

        // Position 2 in the settings list picks the night theme.
        choose(start(SettingsActivity.class), 2);
        assertEquals(ThemeType.NIGHT, AppConfig.themeType);
        // The open review screen recolors its sheet at once, to the night exercise background.
        assertEquals(app.getResources().getColor(R.color.exercise_bg_night), ((ColorDrawable) sheet.getBackground()).getColor());

        assertEquals(ThemeType.NIGHT.value, PrefsUtil.getInt(app, "theme_type", 0));
    }
}
