/*
 * Reads device details for the SDK: the Android id, with an empty string in place of null, and
 * whether an active network is connected. It also supplies the user agent, which initUserAgent
 * caches once from WebView settings. Until that runs, or if WebView fails, the JVM's http.agent
 * property is used instead.
 */
package com.telmeno.core.base.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.webkit.WebSettings;

/** The device's identifiers and state as the SDK reports them. */
public final class Machine {
    /**
     * Written only by initUserAgent; it stays null until that is called.
     */
    private static String sUserAgent;

    private Machine() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The android id, unless the app turned its use off. */
    public static String getAndroidId(Context context) {
        return getDeviceAndroidId(context);
    }

    /** No IMEI: the app holds no phone-state permission. */
    public static String getIMEI(Context context) {
        return "";
    }

    public static boolean isNetworkOK(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no ConnectivityManager or no active network, as well as when the
        // network is not connected.
        return info != null && info.isConnected();
    }

    public static void initUserAgent(Context context) {
        try {
            sUserAgent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            sUserAgent = System.getProperty("http.agent");
        }
    }

    public static String getUserAgentWeb() {
        return sUserAgent == null ? System.getProperty("http.agent") : sUserAgent;
    }
}
