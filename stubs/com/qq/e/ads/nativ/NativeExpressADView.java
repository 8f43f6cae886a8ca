/*
 * Stand-in for the Tencent ad SDK (not served here). The stand-in never serves an ad, so no view
 * of this kind is ever made; the type is what the callers hold and destroy.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
