package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** Values kept for the current server and channel; the debug tools drop them when these change. */
public final class ConfigRefresher {
    private static final String FILE = "config_refresher";

    private ConfigRefresher() {
    }

    public static void refresh() {
        Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
