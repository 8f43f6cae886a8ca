/*
 * Tests the signs detail screen chosen by the "tag" and "item" extras. For a tag such as
 * signs_jtbz1, signs are paged in a ViewPager whose "n/total" title and YbIndicator dot follow the
 * page, and tapping a sign's icon opens ImageDetailActivity with an asset URL. For signs_jjss the
 * pager is hidden and the chosen entry's HTML is loaded into a WebView. Native graphics lets
 * litDot read the indicator's real pixels.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.activity.ImageDetailActivity;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.widget.YbIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignsDetailActivityTest {

    private SignsDetailActivity open(String tag, int item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignsDetailActivity.class)
                .putExtra("tag", tag).putExtra("item", item);
        SignsDetailActivity activity = Robolectric.buildActivity(SignsDetailActivity.class, intent).setup().get();
        // Lets posted work run so the pages, title and indicator are set before any checks.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The dot drawn in the highlight colour, -1 if none. */
    private static int litDot(YbIndicator indicator, int count) {
        // Draws the laid-out indicator into a bitmap of its own size so its pixels can be sampled.
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        // Assumes count equal square cells of size min(height, width / count), centred across the
        // width. For example, width 200, height 20 and count 2 give cells of 20 starting at (200 −
        // 40) / 2 = 80, so x = 90 and 110 are sampled at mid-height.
        float cell = Math.min(indicator.getHeight(), (float) indicator.getWidth() / count);
        float left = (indicator.getWidth() - cell * count) / 2;
        for (int i = 0; i < count; i++) {
            // The colour must match exactly, and the first matching dot wins.
            if (bitmap.getPixel((int) (left + cell * i + cell / 2), indicator.getHeight() / 2) == AppConfig.INDICATOR_COLOR) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void pagesFromTheChosenSignAndTheHeaderAndIndicatorFollow() {
        // Item 1 of a two-sign tag opens on the second page, so the title reads "2/2".
        SignsDetailActivity activity = open("signs_jtbz1", 1);
        ViewPager pager = activity.findViewById(R.id.vp_signs_detail);
        YbIndicator indicator = activity.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(1, litDot(indicator, 2));

        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("1/2", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(0, litDot(indicator, 2));
    }

    @Test
    public void tappingASignsPictureOpensTheViewer() {
        SignsDetailActivity activity = open("signs_jtbz1", 0);
        ViewPager pager = activity.findViewById(R.id.vp_signs_detail);
        View page = null;
        // Pager children are not ordered by page position, so the page is found by its title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("注意行人".equals(text(pager.getChildAt(i), R.id.tv_title))) {
                page = pager.getChildAt(i);
            }
        }
        assertEquals("提醒前方有人行横道或行人较多，减速慢行，注意避让行人。", text(page, R.id.tv_content));

        page.findViewById(R.id.iv_icon).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
        // The URL is built from the tag's folder under the signs assets.
        assertEquals("file:///android_asset/signs/signs_jtbz/signs_jtbz1/jtbz1_02.webp", next.getStringExtra("photo_url"));
        // No default_image is passed for signs, so the viewer gets no placeholder name.
        assertNull(next.getStringExtra("default_image"));
    }

    @Test
    public void aTrafficPoliceGestureShowsItsHtmlInTheWebView() {
        SignsDetailActivity activity = open("signs_jjss", 1);
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vp_signs_detail).getVisibility());
        assertEquals("直行信号", text(activity.getWindow().getDecorView(), R.id.tv_title));
        ShadowWebView.LoadDataWithBaseURL load = Shadows.shadowOf(web).getLastLoadDataWithBaseURL();
        // The base URL is the tag's asset folder, so the relative img src in the HTML resolves
        // inside it.
        assertEquals("file:///android_asset/signs/signs_jjss/", load.baseUrl);
        assertTrue(load.data.startsWith("<html><body><img src=\"jjss_02.webp\""));
    }
}
