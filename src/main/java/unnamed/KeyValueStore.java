/*
 * Keeps one lazily made instance over the application context from Utils.getApp. A key with no
 * saved value returns the given default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** Saved values of the SDK's tools, in one SharedPreferences file. */
public final class KeyValueStore {
    private static final String FILE = "key_value_store";
    private static KeyValueStore instance;

    private final SharedPreferences prefs;

    private KeyValueStore(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two threads calling first at once still share one instance.
     */
    public static synchronized KeyValueStore getInstance() {
        if (instance == null) {
            instance = new KeyValueStore(Utils.getApp());
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a following getString already sees the new
        // value.
        prefs.edit().putString(key, value).apply();
    }
}
