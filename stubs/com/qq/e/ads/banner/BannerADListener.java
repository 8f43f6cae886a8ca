/*
 * Stand-in for the Tencent ad SDK (not served here): what a banner reports after a load.
 */
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    void onNoAD(AdError error);
}
