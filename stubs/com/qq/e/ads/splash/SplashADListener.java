/*
 * Stand-in for the Tencent ad SDK (not served here): what a splash ad reports.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onNoAD(AdError error);
}
