/*
 * Starts the image viewer with a photo URL and a placeholder file name, then checks three things
 * in order. The window is fullscreen and the placeholder bitmap is shown first. Picasso's
 * background load later replaces it, and the test polls until then and checks the centre pixel. A
 * tap only finishes the activity once the main looper has run. The shown helper unwraps the
 * ImageView's drawable so bitmaps can be compared with sameAs.
 */
package com.dalnotra.kmof.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.image.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode gives bitmaps real pixel data, which both the sameAs comparison and the
 * getPixel check depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDetailActivityTest {

    /**
     * Casts to BitmapDrawable, so the test throws ClassCastException if the view holds any other
     * kind of drawable.
     */
    private static Bitmap shown(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void showsThePlaceholderThenThePictureFullScreenAndATapClosesIt() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra("photo_url", "file:///android_asset/signs/signs/signs_03.webp")
                .putExtra("default_image", "p1003.png");
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.image);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The placeholder is read from the "images/" asset folder plus the default_image extra, so
        // the activity is expected to resolve that extra against the same folder.
        Bitmap placeholder = ImageLoader.loadBitmap(activity, "images/p1003.png");
        assertTrue(shown(image).sameAs(placeholder));

        // Picasso decodes on its own thread and hands the picture to the main looper.
        for (int i = 0; i < 100 && shown(image).sameAs(placeholder); i++) {
            // Sleeping lets the decode thread progress in real time, and idling delivers its
            // result on the main looper. At most 100 rounds bound the real sleep to about 5 s, and
            // the loop stops as soon as the shown bitmap differs from the placeholder.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Bitmap shown = shown(image);
        // The expected ARGB value at the centre of the loaded picture, which tells it apart from
        // the placeholder.
        assertEquals(0xFF0D47A1, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a single tap.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The close is posted rather than done inside touch dispatch, so the activity only reports
        // finishing after the looper is idled.
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
