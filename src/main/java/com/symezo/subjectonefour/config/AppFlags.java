/*
 * Process-wide mutable flags and counters shared through static fields.
 */
package com.symezo.subjectonefour.config;

public class AppFlags {
	public static int launchCount;

	public static boolean isAgreed;

	public static int adShownCount;

	public static boolean isFirstLaunch;

	public static int runMode = 1;
}
