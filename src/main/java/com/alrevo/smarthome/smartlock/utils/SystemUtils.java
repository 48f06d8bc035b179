/*
 * Reads the screen width and density straight from the context's current display metrics, so the
 * width follows the current orientation.
 */
package com.alrevo.smarthome.smartlock.utils;

import android.content.Context;

/**
 * The screen's measures.
 */
public class SystemUtils {

    /** The screen width in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen density in dots per inch. */
    public static int getDisplayDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
