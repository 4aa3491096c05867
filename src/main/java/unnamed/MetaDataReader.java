/*
 * Reads string values from the application's manifest meta-data; getChannel reads the CHANNEL key.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The application's manifest meta-data. */
public final class MetaDataReader {
    private static final String KEY_CHANNEL = "CHANNEL";

    private MetaDataReader() {
    }

    public static String getChannel(Context context) {
        return getString(context, KEY_CHANNEL);
    }

    public static String getString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any stored type is turned to text with String.valueOf, e.g. a numeric 100 gives
            // "100". Null is returned when there is no meta-data bundle, no such key, or the
            // package is not found.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
