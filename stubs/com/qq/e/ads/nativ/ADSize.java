/*
 * Stand-in for the Tencent ad SDK (not served here): the requested size of a native ad. No ad is
 * served, so nothing reads it.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
