/*
 * Reads and writes string values in one private SharedPreferences file, fetched again through
 * Utils.getApp on every call rather than cached.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** The app's small saved values, in one SharedPreferences file. */
public final class PrefsStore {
    private static final String FILE = "prefs_store";

    private PrefsStore() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply commits to memory at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }
}
