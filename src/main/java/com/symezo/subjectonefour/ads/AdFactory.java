/*
 * Decides whether each kind of ad may be shown, and builds ad objects only when it may. Ad ids and
 * switches are read from the remote config on every call, and each id getter falls back to a fixed
 * id when its key is empty. The gate methods share one sequence: an app version below the remote
 * ad_version allows ads at once, a too-recent first start blocks them, and otherwise a per-channel
 * switch decides. Each create method runs a gate first and returns null when the gate refuses, so
 * callers must check for null before loading.
 */
package com.symezo.subjectonefour.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.symezo.subjectonefour.util.DateUtils;
import com.symezo.subjectonefour.util.DeviceInfo;
import com.symezo.subjectonefour.util.ParseUtils;
import com.symezo.subjectonefour.util.Prefs;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.umeng.cconfig.UMRemoteConfig;

public class AdFactory {
	/**
	 * 是否使用新样式广告
	 */
	private static int getNewAdType() {
		// The value is read on each call, so a config change applies to the next ad created. Any
		// parsed value above zero selects the alternative position ids.
		String value = UMRemoteConfig.getInstance().getConfigValue("new_ad_type");
		return ParseUtils.parseInt(value);
	}

	/**
	 * 返回id
	 */
	public static String getAppId() {
		String appId = UMRemoteConfig.getInstance().getConfigValue("app_id");
		// An empty or missing key gives the built-in id. The other id getters below follow the
		// same rule.
		if (TextUtils.isEmpty(appId)) {
			return "YOUR_GDT_APP_ID";
		}
		return appId;
	}

	/**
	 * 获取banner广告id
	 */
	private static String getBannerId() {
		String bannerId = UMRemoteConfig.getInstance().getConfigValue("banner_id");
		if (TextUtils.isEmpty(bannerId)) {
			return "YOUR_BANNER_POS_ID";
		}
		return bannerId;
	}

	/**
	 * 获取插屏id
	 */
	private static String getInsertId() {
		String insertId = UMRemoteConfig.getInstance().getConfigValue("insert_id");
		if (TextUtils.isEmpty(insertId)) {
			return "YOUR_INTERSTITIAL_POS_ID";
		}
		return insertId;
	}

	/**
	 * 获取元素广告id
	 */
	private static String getNativeId() {
		String nativeId = UMRemoteConfig.getInstance().getConfigValue("native_id");
		if (TextUtils.isEmpty(nativeId)) {
			return "YOUR_NATIVE_POS_ID";
		}
		return nativeId;
	}

	/**
	 * 获取元素图片广告id
	 */
	private static String getPicId() {
		String picId = UMRemoteConfig.getInstance().getConfigValue("pic_id");
		if (TextUtils.isEmpty(picId)) {
			return "YOUR_PIC_POS_ID";
		}
		return picId;
	}

	/**
	 * 获取开屏广告id
	 */
	private static String getSplashId() {
		String id = UMRemoteConfig.getInstance().getConfigValue("splash_id");
		if (TextUtils.isEmpty(id)) {
			return "YOUR_SPLASH_POS_ID";
		}
		return id;
	}

	/**
	 * 创建banner布局属性
	 */
	public static ViewGroup.LayoutParams createBannerLayoutParams(Activity activity) {
		Point point = new Point();
		WindowManager manager = activity.getWindowManager();
		Display display = manager.getDefaultDisplay();
		display.getSize(point);
		// The banner spans the full screen width at a fixed 6.4:1 ratio. For example, a 1080 px
		// wide display gives 1080 / 6.4 = 168.75, rounded to 169 px high.
		return new ViewGroup.LayoutParams(point.x, Math.round(point.x / 6.4f));
	}

	/**
	 * 是否显示普通广告
	 */
	public static boolean shouldShowAd(Context context) {
		int adVersion = ParseUtils.parseInt(UMRemoteConfig.getInstance().getConfigValue("ad_version"));
		int versionCode = DeviceInfo.getAppVersionCode(context);
		// App versions older than the remote ad_version skip every later check and always show
		// ads.
		if (versionCode < adVersion) {
			return true;
		}
		long current = System.currentTimeMillis();
		// This is the time since the first start stored in prefs. With the -1 default, the
		// difference is the whole current time plus one, which passes the threshold.
		long out = current - Prefs.getLong(context, "first_start_date", -1L);
		// The threshold is 12 hours in ms (43,200,000). This gate is looser than the 24-hour one
		// in checkAdEnabled and has no cutoff time.
		if (out < 12 * 60 * 60 * 1000) {
			return false;
		}
		String value = UMRemoteConfig.getInstance().getConfigValue("ad_show");
		String channel = DeviceInfo.getChannel(context);
		// The branches are checked in order, so a channel name matching several of them uses the
		// first matching key. Any other channel keeps the generic ad_show value.
		if (channel.contains("oppo") || channel.contains("vivo")) {
			value = UMRemoteConfig.getInstance().getConfigValue("ad_show_ov");
		} else if (channel.contains("huawei")) {
			value = UMRemoteConfig.getInstance().getConfigValue("ad_show_hw");
		} else if (channel.contains("honor")) {
			value = UMRemoteConfig.getInstance().getConfigValue("ad_show_honor");
		}
		int isAdShow = ParseUtils.parseInt(value);
		Log.i("adlog", "isAdShow:" + isAdShow);
		return isAdShow > 0;
	}

	/**
	 * Shared gate for banner, splash, regular native and analysis ads.
	 */
	public static boolean canShowAd(Context context) {
		return checkAdEnabled(context, false);
	}

	/**
	 * 是否显示普通广告
	 */
	public static boolean checkAdEnabled(Context context, boolean flag) {
		int adVersion = ParseUtils.parseInt(UMRemoteConfig.getInstance().getConfigValue("ad_version"));
		int versionCode = DeviceInfo.getAppVersionCode(context);
		Log.i("adlog", "adVersionCode:" + adVersion + ";appVersionCode:" + versionCode);
		if (versionCode < adVersion) {
			return true;
		}
		String channel = DeviceInfo.getChannel(context);
		long current = System.currentTimeMillis();
		long out = current - Prefs.getLong(context, "first_start_date", -1L);
		// Users within 24 hours of their first start see no regular ads.
		if (out < 24 * 60 * 60 * 1000) {
			return false;
		}
		long target = DateUtils.toMillis("2025-9-30 18:00:00", "yyyy-MM-dd HH:mm:ss");
		// From this fixed cutoff time on, the per-channel switches are bypassed and ads are
		// allowed, provided the earlier checks passed.
		if (current >= target) {
			return true;
		}
		String value = UMRemoteConfig.getInstance().getConfigValue("ad_show");
		if (channel.contains("oppo") || channel.contains("vivo")) {
			value = UMRemoteConfig.getInstance().getConfigValue("ad_show_ov");
		} else if (channel.contains("huawei")) {
			value = UMRemoteConfig.getInstance().getConfigValue("ad_show_hw");
		} else if (channel.contains("honor")) {
			value = UMRemoteConfig.getInstance().getConfigValue("ad_show_honor");
		}
		int isAdShow = ParseUtils.parseInt(value);
		Log.i("adlog", "isAdShow:" + isAdShow);
		return isAdShow > 0;
	}

	/**
	 * Both the regular gate and a positive analysis_ad switch are required.
	 */
	private static boolean isAnalysisAdEnabled(Context context) {
		if (!canShowAd(context)) {
			return false;
		}
		String value = UMRemoteConfig.getInstance().getConfigValue("analysis_ad");
		int analysisAd = ParseUtils.parseInt(value);
		return analysisAd > 0;
	}

	/**
	 * 是否显示弹窗广告
	 */
	public static boolean shouldShowDialogAd(Context context) {
		// Follows the same sequence as checkAdEnabled but reads the dialog_ad_show keys. This lets
		// the interstitial and picture native ads be switched on and off apart from the regular
		// ones.
		int adVersion = ParseUtils.parseInt(UMRemoteConfig.getInstance().getConfigValue("ad_version"));
		int versionCode = DeviceInfo.getAppVersionCode(context);
		if (versionCode < adVersion) {
			return true;
		}
		String channel = DeviceInfo.getChannel(context);
		long current = System.currentTimeMillis();
		long out = current - Prefs.getLong(context, "first_start_date", -1L);
		if (out < 24 * 60 * 60 * 1000) {
			return false;
		}
		long target = DateUtils.toMillis("2025-9-30 18:00:00", "yyyy-MM-dd HH:mm:ss");
		if (current >= target) {
			return true;
		}
		String value = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show");
		if (channel.contains("oppo") || channel.contains("vivo")) {
			value = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show_ov");
		} else if (channel.contains("huawei")) {
			value = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show_hw");
		} else if (channel.contains("honor")) {
			value = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show_honor");
		}
		int isDialogAdShow = ParseUtils.parseInt(value);
		Log.i("adlog", "isDialogAdShow:" + isDialogAdShow);
		return isDialogAdShow > 0;
	}

	/**
	 * 创建banner广告view
	 */
	public static UnifiedBannerView createBannerView(Activity activity, UnifiedBannerADListener listener) {
		// Returns null when the regular gate refuses. The view is only constructed here, not
		// loaded.
		if (!canShowAd(activity)) {
			return null;
		}
		return new UnifiedBannerView(activity, getBannerId(), listener);
	}

	/**
	 * 创建元素图片广告
	 */
	public static NativeExpressAD createPicNativeAd(Context context, ADSize adsize, NativeExpressAD.NativeExpressADListener listener) {
		// Uses the dialog gate rather than canShowAd.
		if (!shouldShowDialogAd(context)) {
			return null;
		}
		return new NativeExpressAD(context, adsize, getPicId(), listener);
	}

	/**
	 * 创建元素广告
	 */
	public static NativeExpressAD createNativeExpressAd(Activity activity, ADSize adsize, NativeExpressAD.NativeExpressADListener listener) {
		if (!canShowAd(activity)) {
			return null;
		}
		String posId = getNativeId();
		// A new_ad_type above zero replaces the configured native id with a fixed one.
		if (getNewAdType() > 0) {
			posId = "YOUR_NEW_NATIVE_POS_ID";
		}
		NativeExpressAD adNative = new NativeExpressAD(activity, adsize, posId, listener);
		// 设置广告视频播放策略
		adNative.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
		return adNative;
	}

	/**
	 * 创建分析广告
	 */
	public static NativeExpressAD createAnalysisNativeAd(Context context, ADSize adsize, NativeExpressAD.NativeExpressADListener listener) {
		if (!isAnalysisAdEnabled(context)) {
			return null;
		}
		// This id is fixed and not read from remote config.
		return new NativeExpressAD(context, adsize, "YOUR_ANALYSIS_POS_ID", listener);
	}

	/**
	 * 创建启动广告信息
	 */
	public static SplashAD createSplashAd(Activity activity, ViewGroup adContainer, SplashADListener listener) {
		if (!canShowAd(activity)) {
			return null;
		}
		SplashAD splashAD = new SplashAD(activity, getSplashId(), listener, 0);
		// The ad is only fetched here; showing it is left to the caller.
		splashAD.fetchAdOnly();
		return splashAD;
	}

	/**
	 * 创建第二条分析广告
	 */
	public static NativeExpressAD createSecondaryNativeAd(Context context, ADSize adsize, NativeExpressAD.NativeExpressADListener listener) {
		if (!isAnalysisAdEnabled(context)) {
			return null;
		}
		return new NativeExpressAD(context, adsize, "YOUR_SECONDARY_ANALYSIS_POS_ID", listener);
	}

	/**
	 * 创建插屏广告信息
	 */
	public static UnifiedInterstitialAD createInterstitialAd(Activity activity, UnifiedInterstitialADListener listener) {
		if (!shouldShowDialogAd(activity)) {
			return null;
		}
		String posId = getInsertId();
		// Swaps the id the same way as createNativeExpressAd.
		if (getNewAdType() > 0) {
			posId = "YOUR_NEW_INTERSTITIAL_POS_ID";
		}
		UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD(activity, posId, listener);
		interstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(0).build());
		return interstitialAD;
	}
}
