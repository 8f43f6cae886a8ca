/*
 * Stand-in for the Tencent ad SDK (not served here): the error handed to every no-ad callback.
 */
package com.qq.e.comm.util;

public class AdError {
}
