/*
 * Starts the ad SDK once per process and hands out its manager afterwards. init builds a config
 * from a fixed app id and the app name resource, then calls TTAdSdk.init followed by start. Until
 * that has run, getAdManager returns null.
 */
package com.symezo.subjectonefour.ads.sdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.R;

public class AdSdkHelper {
	private static boolean initialized = false;

	private static TTAdConfig buildConfig(Context context) {
		String appId = "YOUR_PANGLE_APP_ID";
		String appName = context.getString(R.string.app_name);
		return new TTAdConfig.Builder().appId(appId).appName(appName).allowShowNotify(true)
			.debug(false)
			.supportMultiProcess(false).build();
	}

	private static void initSdk(Context context) {
		if (!initialized) {
			TTAdConfig ttAdConfig = buildConfig(context);
			TTAdSdk.init(context, ttAdConfig);
			TTAdSdk.start(new TTAdSdk.Callback() {
				@Override
				public void fail(int code, String msg) {
					Log.i("adlog", "fail:  code = " + code + " msg = " + msg);
				}

				@Override
				public void success() {
					Log.i("adlog", "success: " + TTAdSdk.isInitSuccess());
				}
			});
			// Set as soon as start is requested, before its callback reports, so a later failure
			// does not cause a second init.
			initialized = true;
		}
	}

	public static TTAdManager getAdManager() {
		if (!initialized) {
			return null;
		}
		return TTAdSdk.getAdManager();
	}

	public static void init(Context context) {
		initSdk(context);
	}
}
