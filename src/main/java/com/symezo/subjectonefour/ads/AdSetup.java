/*
 * Ad setup entry point whose initialize method does nothing.
 */
package com.symezo.subjectonefour.ads;

import android.content.Context;

public class AdSetup {
	public static void initialize(Context context) {
	}
}
