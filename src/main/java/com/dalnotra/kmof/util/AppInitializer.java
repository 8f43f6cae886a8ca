package com.dalnotra.kmof.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.type.ThemeType;
import com.dalnotra.mylibrary.util.PrefsUtil;

/**
 * Start-up settings that need the application context, and look-ups made through it.
 */
public class AppInitializer {

    private static Context context;

    public static void init(Context context) {
        AppInitializer.context = context.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.screenHeight = metrics.heightPixels;
        int theme = PrefsUtil.getInt(context, "theme_type", ThemeType.DAY.value);
        for (ThemeType type : ThemeType.values()) {
            if (type.value == theme) {
                AppConfig.themeType = type;
            }
        }
    }

    /**
     * The string resource of that name, or the name itself when there is none.
     */
    public static String getString(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    /**
     * Applies the current theme to one view: the night theme dims it.
     */
    public static void applySkin(View view) {
        if (view != null) {
            view.setAlpha(AppConfig.themeType == ThemeType.NIGHT ? 0.8f : 1f);
        }
    }
}
