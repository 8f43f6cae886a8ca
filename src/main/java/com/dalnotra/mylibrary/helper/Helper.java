package com.dalnotra.mylibrary.helper;

import android.content.Context;

/**
 * Holds the application context for library code that is given none.
 */
public class Helper {

    private static Context context;

    public static void init(Context context) {
        Helper.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
