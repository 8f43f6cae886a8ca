package com.dalnotra.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences store.
 */
public class PrefsUtil {

    private static final String NAME = "kmof_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
