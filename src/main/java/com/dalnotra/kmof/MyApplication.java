/*
 * Prepares process-wide state at startup. It copies bundled assets when no data directory is
 * known, then loads the saved subject and car type from preferences into AppConfig. After that it
 * initialises the data, toast and WeChat helpers and configures MobclickAgent analytics.
 */
package com.dalnotra.kmof;

import android.text.TextUtils;

import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.util.AppInitializer;
import com.dalnotra.kmof.util.DataCopier;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.kmof.widget.ToastUtil;
import com.dalnotra.kmof.wxapi.WechatLogin;
import com.dalnotra.mylibrary.BaseApplication;
import com.dalnotra.mylibrary.helper.Helper;
import com.dalnotra.mylibrary.log.LogUtil;
import com.dalnotra.mylibrary.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

public class MyApplication extends BaseApplication {

    @Override
    public void initConfig() {
        LogUtil.debug = false;
        Helper.init(this);

        if (TextUtils.isEmpty(AppConfig.dataDir)) {
            DataCopier.copyAssets(getApplicationContext());
        }

        // Only a stored value equal to FOUR selects FOUR; a missing key reads as ONE, and any
        // other number also becomes ONE.
        if (PrefsUtil.getInt(this, "subject_type", SubjectType.ONE.value) == SubjectType.FOUR.value) {
            AppConfig.subjectType = SubjectType.FOUR;
        } else {
            AppConfig.subjectType = SubjectType.ONE;
        }

        // Unknown stored values, like a missing key, fall back to CAR.
        int type = PrefsUtil.getInt(this, "car_type", CarType.CAR.value);
        if (type == CarType.BUS.value) {
            AppConfig.carType = CarType.BUS;
        } else if (type == CarType.TRUCK.value) {
            AppConfig.carType = CarType.TRUCK;
        } else if (type == CarType.MOTOR.value) {
            AppConfig.carType = CarType.MOTOR;
        } else {
            AppConfig.carType = CarType.CAR;
        }

        // AppConfig.subjectType and carType are already set when these initialisers run.
        AppInitializer.init(this);
        DataManager.init();
        ToastUtil.init(this);
        WechatLogin.register();

        MobclickAgent.setDebugMode(false);
        // Automatic activity duration tracking is off; BaseActivity reports pages itself through
        // onPageStart and onPageEnd.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    @Override
    public void initLogging() {
        LogUtil.log("release");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
