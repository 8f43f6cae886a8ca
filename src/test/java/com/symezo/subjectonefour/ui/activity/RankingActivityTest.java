package com.symezo.subjectonefour.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.activity.ImageDetailActivity;
import com.dalnotra.mylibrary.util.PrefsUtil;
import com.sun.net.httpserver.HttpServer;
import com.symezo.subjectonefour.rankserver.RankingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ranking screen against the stand-in ranking server, on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private File scores;
    private ActivityController<RankingActivity> controller;

    @Before
    public void startServer() throws Exception {
        scores = folder.newFile("scores.tsv");
        Files.write(scores.toPath(), Arrays.asList(
                "1\t1\t80\tu_a\t甲\ta.png",
                "1\t1\t95\tu_b\t乙\tb.png",
                "1\t4\t99\tu_c\t丙\tc.png",
                "2\t1\t99\tu_d\t丁\td.png"), StandardCharsets.UTF_8);
        server = RankingServer.start(0, scores);
        PrefsUtil.putString(app, "ranking_base_url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop(0);
    }

    private void logInAs(String unionId) {
        PrefsUtil.putBoolean(app, "is_login", true);
        PrefsUtil.putString(app, "user_info", "{\"nickname\":\"我\",\"unionid\":\"" + unionId + "\"}");
    }

    /**
     * Waits for ApiService's request threads and runs what they posted to the main looper.
     */
    public static void awaitAnswers() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("ApiService".equals(thread.getName())) {
                thread.join(10000);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private RankingActivity startAndAwaitAnswer() throws InterruptedException {
        controller = Robolectric.buildActivity(RankingActivity.class).setup();
        awaitAnswers();
        return controller.get();
    }

    private static String banner(RankingActivity activity) {
        TextView banner = activity.findViewById(R.id.tv_banner);
        return banner.getVisibility() == View.VISIBLE ? banner.getText().toString() : null;
    }

    @Test
    public void rankingOfTheCurrentCarTypeAndSubjectBestFirstWithTheUsersPlace() throws Exception {
        logInAs("u_a");
        RankingActivity ranking = startAndAwaitAnswer();
        RecyclerView list = ranking.findViewById(R.id.rv_ranking);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("乙", ((TextView) first.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("95", ((TextView) first.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("恭喜您已上榜，排名第2位~", banner(ranking));

        first.performClick();
        Intent viewer = shadowOf(ranking).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("photo_url").endsWith("/avatars/b.png"));
    }

    @Test
    public void userMissingFromTheRankingIsToldSoAndALoggedOutOneSeesNoBanner() throws Exception {
        logInAs("u_c");
        assertEquals("很遗憾您未上榜，继续加油~", banner(startAndAwaitAnswer()));
        controller.pause().stop().destroy();

        PrefsUtil.putBoolean(app, "is_login", false);
        RankingActivity ranking = startAndAwaitAnswer();
        assertEquals(2, ((RecyclerView) ranking.findViewById(R.id.rv_ranking)).getAdapter().getItemCount());
        assertNull(banner(ranking));
    }

    @Test
    public void nonZeroResultCodeLeavesTheListAsItWas() throws Exception {
        logInAs("u_a");
        // The server answers code 2 when it cannot read its data file.
        assertTrue(scores.delete());
        RankingActivity ranking = startAndAwaitAnswer();
        assertNull(((RecyclerView) ranking.findViewById(R.id.rv_ranking)).getAdapter());
        assertNull(banner(ranking));
    }
}
