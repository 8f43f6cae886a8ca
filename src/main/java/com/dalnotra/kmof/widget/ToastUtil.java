/*
 * Holds one instance with the application context and the last toast shown. show cancels the
 * previous toast before making and showing a new short one.
 */
package com.dalnotra.kmof.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole app, so a new message replaces the one showing.
 */
public class ToastUtil {

    @SuppressLint("StaticFieldLeak")
    private static ToastUtil instance;
    private final Context context;
    private Toast toast;

    private ToastUtil(Context context) {
        // The application context is kept so that the static instance holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Calling init again replaces the instance and drops its reference to any toast still showing.
     */
    public static void init(Context context) {
        instance = new ToastUtil(context);
    }

    public static ToastUtil getInstance(Context context) {
        // The context passed here is used only when no instance exists yet.
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public void show(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
