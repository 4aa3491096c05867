/*
 * Hands an A/B experiment lookup to AppLog, returning the caller's default type.
 */
package unnamed;

import com.bytedance.applog.AppLog;

public class AbConfigReader {
    /**
     * The type T comes from the default value, so callers get a typed result without casting.
     */
    public static <T> T getAbConfig(String key, T defaultValue) {
        return AppLog.getAbConfig(key, defaultValue);
    }

}
