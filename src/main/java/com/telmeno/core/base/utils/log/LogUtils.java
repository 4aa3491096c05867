/*
 * Each level writes to android.util.Log only while sDebug is set through setDebug; otherwise the
 * call does nothing. A null or empty tag is replaced by DEFAULT_TAG, and a null message is logged
 * as the text "null".
 */
package com.telmeno.core.base.utils.log;

import android.util.Log;

/** The SDK's log: android.util.Log behind a switch that the app's debug setting turns on. */
public final class LogUtils {
    private static final String DEFAULT_TAG = "SceneAdSdk";
    /**
     * Starts false, so nothing is logged until setDebug(true) is called.
     */
    private static boolean sDebug;

    private LogUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isLogEnable() {
        return sDebug;
    }

    public static void logv(String tag, String msg) {
        if (sDebug) Log.v(tag(tag), String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        if (sDebug) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        if (sDebug) Log.i(tag(tag), String.valueOf(msg));
    }

    /** writeLog: the caller's own switch for this line. */
    public static void logi(String tag, String msg, boolean writeLog) {
        // Both switches must be on: writeLog here and sDebug inside logi.
        if (writeLog) logi(tag, msg);
    }

    public static void logw(String tag, String msg) {
        if (sDebug) Log.w(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        if (sDebug) Log.e(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, Throwable t) {
        // Passes the throwable too, so its stack trace is logged; its toString serves as the
        // message.
        if (sDebug) Log.e(tag(tag), String.valueOf(t), t);
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
