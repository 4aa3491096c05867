/*
 * Persists a countdown counter, an interval in seconds, a boolean flag and several millisecond
 * timestamps in shared preferences, opening a new SharePrefenceUtils on each call. Callers
 * decrement the counter and test it with isCountExhausted. resetIfNewDay compares the stored first
 * time with now and clears the flag when they fall in different formatted periods. Every flag
 * change also records the current time.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import java.text.SimpleDateFormat;

public class AdFrequencyPrefs {
    public static void decrementCounter(Context context) {
        // Read and write are separate calls, so a counter at 0 drops to -1, which isCountExhausted
        // still reports as exhausted.
        setCount(context, getCount(context) - 1);
    }

    public static long getFirstTime(Context context) {
        // resetIfNewDay treats a result of zero or less as no first time recorded.
        return new SharePrefenceUtils(context, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
    }

    public static long getLastTime(Context context) {
        return new SharePrefenceUtils(context, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
    }

    public static long getStartTime(Context context) {
        return new SharePrefenceUtils(context, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
    }

    public static long getSafeTime(Context context) {
        // Clamps a negative stored value to zero, so getHoursSince treats it as unset.
        return Math.max(new SharePrefenceUtils(context, StringDecoder.decode("")).getLong(StringDecoder.decode("")), 0L);
    }

    public static int getHoursSince(Context context) {
        long safeTime = getSafeTime(context);
        if (safeTime <= 0) {
            return 0;
        }
        // Whole hours, truncated: a time 5,400,000 ms ago gives 5400 s, then 5400 / 3600 = 1. A
        // stored time in the future yields zero or a negative value.
        return (int) ((System.currentTimeMillis() - safeTime) / 1000 / 3600);
    }

    public static int getCount(Context context) {
        return new SharePrefenceUtils(context, StringDecoder.decode("")).getInt(StringDecoder.decode(""));
    }

    public static int getIntervalSeconds(Context context) {
        int seconds = new SharePrefenceUtils(context, StringDecoder.decode("")).getInt(StringDecoder.decode(""));
        // Falls back to one day when no interval is stored
        return seconds <= 0 ? 86400 : seconds;
    }

    public static boolean getBooleanFlag(Context context) {
        return new SharePrefenceUtils(context, StringDecoder.decode("")).getBoolean(StringDecoder.decode(""), false);
    }

    public static boolean isCountExhausted(Context context) {
        // Zero and negative counts both count as exhausted.
        return getCount(context) <= 0;
    }

    public static void resetIfNewDay(Context context) {
        long firstTime = getFirstTime(context);
        if (firstTime <= 0) {
            // With no first time stored, the flag is cleared, and setFlag also saves the current
            // time.
            setFlag(context, false);
        } else {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
                // Two timestamps fall in the same period only when their formatted strings match.
                // A mismatch clears the flag. A format error is swallowed and leaves the flag
                // unchanged.
                if (!simpleDateFormat.format(Long.valueOf(firstTime)).equals(simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())))) {
                    setFlag(context, false);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static void setFlag(Context context, boolean flag) {
        new SharePrefenceUtils(context, StringDecoder.decode("")).putBoolean(StringDecoder.decode(""), flag);
        // Each flag write also stamps the current time through saveCurrentTime.
        saveCurrentTime(context);
    }

    public static void saveCurrentTime(Context context) {
        new SharePrefenceUtils(context, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    public static void saveLastShowTime(Context context) {
        new SharePrefenceUtils(context, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    public static void saveLastClickTime(Context context) {
        new SharePrefenceUtils(context, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    public static void saveFirstTimeIfAbsent(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        // Writes only when the stored value is zero or less, so an existing first time survives
        // repeated calls.
        if (sharePrefenceUtils.getLong(StringDecoder.decode("")) <= 0) {
            sharePrefenceUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
    }

    public static void setCount(Context context, int count) {
        new SharePrefenceUtils(context, StringDecoder.decode("")).putInt(StringDecoder.decode(""), count);
    }

    public static void setLimit(Context context, int limit) {
        new SharePrefenceUtils(context, StringDecoder.decode("")).putInt(StringDecoder.decode(""), limit);
    }
}
