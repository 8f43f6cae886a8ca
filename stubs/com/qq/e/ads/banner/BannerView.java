/*
 * Stand-in for the Tencent ad SDK (not served here). It serves no ad: every load ends in the
 * listener's onNoAD, posted to the main looper.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class BannerView {

    private BannerADListener listener;

    public BannerView(Activity activity, String appId, String posId) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void setShowClose(boolean showClose) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError());
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
