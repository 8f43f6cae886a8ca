package com.symezo.subjectonefour.net.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.mylibrary.helper.Helper;
import com.dalnotra.mylibrary.util.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symezo.subjectonefour.dto.CommonResult;
import com.symezo.subjectonefour.dto.RankingResult;
import com.symezo.subjectonefour.entity.UserInfoEntity;
import com.symezo.subjectonefour.net.callback.BaseObserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Requests to the app's server, which also keeps the ranking. The base URL is the preference
 * "ranking_base_url" (ending in "/"), DEFAULT_BASE_URL when it is not set.
 */
public class ApiService {

    public static final String DEFAULT_BASE_URL = "http://localhost:8686/";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The ranking of one car type and subject, best first.
     */
    public static void getRanking(CarType carType, SubjectType subject, BaseObserver<CommonResult<List<RankingResult>>> observer) {
        Type type = new TypeToken<CommonResult<List<RankingResult>>>() {
        }.getType();
        request("ranking?car_type=" + carType.value + "&subject=" + subject.value, type, observer);
    }

    /**
     * The WeChat user that a login's auth code belongs to; the server refuses an unknown code with
     * a non-zero code.
     */
    public static void getWechatUser(String code, BaseObserver<CommonResult<UserInfoEntity>> observer) {
        Type type = new TypeToken<CommonResult<UserInfoEntity>>() {
        }.getType();
        request("login?code=" + Uri.encode(code), type, observer);
    }

    /**
     * GETs path on a background thread, reads the JSON answer as type and hands it to the
     * observer on the main looper.
     */
    private static <T> void request(String path, final Type type, final BaseObserver<T> observer) {
        String base = PrefsUtil.getString(Helper.getContext(), "ranking_base_url");
        final String url = (TextUtils.isEmpty(base) ? DEFAULT_BASE_URL : base) + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = new Gson().fromJson(get(url), type);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onNext(result);
                            observer.onFinish();
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onError(e);
                        }
                    });
                }
            }
        }, "ApiService").start();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
