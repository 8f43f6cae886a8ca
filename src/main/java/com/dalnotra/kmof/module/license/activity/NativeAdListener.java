package com.dalnotra.kmof.module.license.activity;

import com.dalnotra.kmof.ad.NativeAdSlotListener;

/**
 * Hides SpecialTestIndexActivity's native-ad container when no ad is served.
 */
public class NativeAdListener extends NativeAdSlotListener {

    public NativeAdListener(SpecialTestIndexActivity owner) {
        super(owner.nativeAdContainer);
    }
}
