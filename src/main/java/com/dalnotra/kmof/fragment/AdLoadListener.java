package com.dalnotra.kmof.fragment;

import com.dalnotra.kmof.ad.NativeAdSlotListener;

/**
 * Hides the subject page's native-ad slot when no ad is served.
 */
class AdLoadListener extends NativeAdSlotListener {

    AdLoadListener(MainKmFragment fragment) {
        super(fragment.adContainer);
    }
}
