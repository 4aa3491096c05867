/*
 * Converts between dp and px using the system display density.
 */
package com.telmeno.core.utils;

import android.content.res.Resources;

/**
 * dp / px conversion with the screen density.
 */
public class PxUtils {

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number, so
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
