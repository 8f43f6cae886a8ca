package com.dalnotra.kmof.module.license.activity;

import com.dalnotra.kmof.ad.NativeAdSlotListener;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Shows SpecialTestIndexActivity's native ad in its container.
 */
public class NativeAdListener extends NativeAdSlotListener {

    private final SpecialTestIndexActivity owner;

    public NativeAdListener(SpecialTestIndexActivity owner) {
        super(owner.nativeAdContainer);
        this.owner = owner;
    }

    @Override
    protected NativeExpressADView keep(NativeExpressADView view) {
        NativeExpressADView old = owner.nativeAdView;
        owner.nativeAdView = view;
        return old;
    }
}
