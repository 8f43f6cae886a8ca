/*
 * Stand-in for the Tencent ad SDK (not served here). The stand-in never serves an ad, so no view
 * of this kind is ever made; the type is what the callers hold and destroy.
 */
package com.qq.e.ads.nativ;

public class NativeExpressADView {

    public void destroy() {
    }
}
