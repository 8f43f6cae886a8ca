package com.dalnotra.kmof.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

/**
 * Creates the app's ads. It never returns null: an ad that cannot be had reports no-ad to its
 * listener.
 */
public class AdHelper {

    private static final String APP_ID = "YOUR_GDT_APP_ID";
    private static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    private static final String NATIVE_POS_ID = "YOUR_NATIVE_POS_ID";
    private static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";

    /**
     * Fetches a splash ad into container, with skipView as its skip control.
     */
    public static SplashAD loadSplashAd(Activity activity, ViewGroup container, TextView skipView, SplashADListener listener) {
        SplashAD splashAD = new SplashAD(activity, skipView, SPLASH_POS_ID, listener, 0);
        splashAD.fetchAndShowIn(container);
        return splashAD;
    }

    public static NativeExpressAD createNativeExpressAD(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        return new NativeExpressAD(context, size, NATIVE_POS_ID, listener);
    }

    public static NativeExpressAD createNativeAd(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        return createNativeExpressAD(context, size, listener);
    }

    public static BannerView createBannerView(Activity activity, BannerADListener listener) {
        BannerView bannerView = new BannerView(activity, APP_ID, BANNER_POS_ID);
        bannerView.setADListener(listener);
        return bannerView;
    }

    /**
     * AdHelper keeps no ad itself: each screen destroys the ads it holds.
     */
    public static void releaseAds() {
    }
}
