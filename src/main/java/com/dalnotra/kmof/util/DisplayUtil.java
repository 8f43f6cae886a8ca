package com.dalnotra.kmof.util;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {

    /**
     * Converts value in the given TypedValue unit to pixels.
     */
    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
