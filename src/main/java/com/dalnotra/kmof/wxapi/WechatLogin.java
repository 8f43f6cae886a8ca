package com.dalnotra.kmof.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.dalnotra.mylibrary.helper.Helper;
import com.dalnotra.mylibrary.util.PrefsUtil;
import com.google.gson.Gson;
import com.symezo.subjectonefour.dto.CommonResult;
import com.symezo.subjectonefour.entity.UserInfoEntity;
import com.symezo.subjectonefour.net.api.ApiService;
import com.symezo.subjectonefour.net.callback.BaseObserver;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Completes the WeChat login: hears the auth code that WXEntryActivity posts as event 1006, asks
 * the app's server for its user, stores "user_info" and "is_login" and posts 1008. A refused code,
 * or no answer, posts 1009. A null or empty code (cancelled or denied) asks nothing.
 */
public class WechatLogin implements Action1<BusEvent> {

    private static Subscription subscription;

    /**
     * Subscribes to the bus once, at app start, so the code is heard whatever screen is open.
     */
    public static void register() {
        if (subscription == null) {
            subscription = RxBus.getDefault().toObservable(BusEvent.class).subscribe(new WechatLogin());
        }
    }

    @Override
    public void call(BusEvent event) {
        if (event.getCode() != 1006 || TextUtils.isEmpty((String) event.getData())) {
            return;
        }
        ApiService.getWechatUser((String) event.getData(), new BaseObserver<CommonResult<UserInfoEntity>>() {
            @Override
            public void onNext(CommonResult<UserInfoEntity> result) {
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    Context context = Helper.getContext();
                    PrefsUtil.putString(context, "user_info", new Gson().toJson(result.getData()));
                    PrefsUtil.putBoolean(context, "is_login", true);
                    RxBus.getDefault().post(BusEvent.create(1008, true));
                } else {
                    RxBus.getDefault().post(BusEvent.create(1009, null));
                }
            }

            @Override
            public void onError(Throwable e) {
                RxBus.getDefault().post(BusEvent.create(1009, null));
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
