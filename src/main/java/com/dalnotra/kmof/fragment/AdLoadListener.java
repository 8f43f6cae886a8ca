package com.dalnotra.kmof.fragment;

import com.dalnotra.kmof.ad.NativeAdSlotListener;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Shows the subject page's native ad in its slot.
 */
class AdLoadListener extends NativeAdSlotListener {

    private final MainKmFragment fragment;

    AdLoadListener(MainKmFragment fragment) {
        super(fragment.adContainer);
        this.fragment = fragment;
    }

    @Override
    protected NativeExpressADView keep(NativeExpressADView view) {
        NativeExpressADView old = fragment.nativeAdView;
        fragment.nativeAdView = view;
        return old;
    }
}
