// Stand-in for the Shuzilm (数盟) device-id SDK (cn.shuzilm.core.Main), which Maven Central does not serve:
// it has no device id or OAID to give, so a query answers with null.
package cn.shuzilm.core;

import android.content.Context;

public class Main {
    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
    }

    public static void getQueryID(Context context, String channel, String message, int mode, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }
}
