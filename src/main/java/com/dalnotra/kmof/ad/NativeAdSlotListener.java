package com.dalnotra.kmof.ad;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.comm.util.AdError;

/**
 * Hides a screen's native-ad slot when no ad is served.
 */
public class NativeAdSlotListener implements NativeExpressAD.NativeExpressADListener {

    private final ViewGroup slot;

    protected NativeAdSlotListener(ViewGroup slot) {
        this.slot = slot;
    }

    @Override
    public void onNoAD(AdError error) {
        slot.setVisibility(View.GONE);
    }
}
