/*
 * Static helpers for blank-string and file checks, video cache keys, and a few values kept in
 * SharePrefenceUtils: a launch count, a time and a string. incrementLaunchCount reads the count,
 * bumps it and writes it back. resetLaunchCountIfExpired writes 0 through setLaunchCount when the
 * time from getLongPref is not on the same day as now. Every preference file name and key comes
 * from StringDecoder, and each method opens its own SharePrefenceUtils.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.File;

public final class SceneAdPrefs {
    /**
     * True for null, empty or whitespace-only text; for example "  " trims to length 0.
     */
    public static boolean isBlank(@Nullable String str) {
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }


    /**
     * A blank path gives false without touching the disk, and a directory gives false because
     * isFile fails.
     */
    public static boolean isExistingFile(String filePath) {
        if (filePath != null && !filePath.trim().equals("")) {
            File file = new File(filePath);
            return file.exists() && file.isFile();
        }
        return false;
    }

    private static void setLaunchCount(Context context, int ver) {
        SharePrefenceUtils share = new SharePrefenceUtils(context, StringDecoder.decode(""));
        share.putInt(StringDecoder.decode(""), ver);
    }

    /**
     * An empty URL, or any exception on the way, gives an empty key; the exception is also logged.
     */
    public static String getCacheKey(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        } else {
            try {
                String baseUrl = videoUrl;
                // String.split treats the decoded separator as a regular expression, not as
                // literal text.
                if (videoUrl.contains(StringDecoder.decode(""))) {
                    String[] parts = videoUrl.split(StringDecoder.decode(""));
                    // split drops trailing empty strings, so a URL made only of separators gives
                    // an empty array and baseUrl stays the whole URL.
                    if (parts.length > 0) {
                        baseUrl = parts[0];
                    }
                }

                String processedUrl = baseUrl;
                int index = baseUrl.lastIndexOf(StringDecoder.decode(""));
                if (index != -1) {
                    processedUrl = baseUrl.substring(index);
                }

                String suffix;
                String[] parts = processedUrl.split(StringDecoder.decode(""));
                suffix = "";
                // A suffix is built only when the trimmed tail splits into two or more pieces; the
                // last piece is used, behind a decoded prefix.
                if (parts.length > 1) {
                    suffix = StringDecoder.decode("") + parts[parts.length - 1];
                }

                // EncodeUtils.f receives the full original videoUrl, so the trimming above only
                // shapes the suffix.
                return EncodeUtils.f(videoUrl) + suffix;

            } catch (Exception e) {
                LogUtils.loge(SceneAdPrefs.class.getSimpleName(), e);
                return "";
            }
        }
    }
    public static Context getAppContext() {
        return ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
    }

    /**
     * A negative stored count restarts at 1; otherwise the count rises by one, for example 4
     * becomes 5. At Integer.MAX_VALUE the sum wraps to a negative number, which the next call
     * turns into 1.
     */
    public static void incrementLaunchCount(Context context) {
        int ver = getLaunchCount(context);
        if(ver >= 0) {
            ver = ver + 1;
        }else  {
            ver = 1;
        }
        setLaunchCount(context, ver);
    }

    public static void saveLongPref(Context context, long times) {
        SharePrefenceUtils share = new SharePrefenceUtils(context, StringDecoder.decode(""));
        share.putLong(StringDecoder.decode(""), times);

    }

    public static long getLongPref(Context context) {
        SharePrefenceUtils share = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long times = share.getLong(StringDecoder.decode(""));
        // Stored values of zero or below read as 0.
        return (times <= 0) ? 0 : times;
    }

    public static void saveStringPref(Context context, String contentsID) {
        SharePrefenceUtils share = new SharePrefenceUtils(context, StringDecoder.decode(""));
        share.putString(StringDecoder.decode(""), contentsID);
    }

    public static String getStringPref(Context context) {
        SharePrefenceUtils share = new SharePrefenceUtils(context, StringDecoder.decode(""));
        return share.getString(StringDecoder.decode(""));
    }

    public static int getLaunchCount(Context context) {
        SharePrefenceUtils share = new SharePrefenceUtils(context, StringDecoder.decode(""));
        return share.getInt(StringDecoder.decode(""));
    }

    public static void resetLaunchCountIfExpired(Context context) {
        long time = getLongPref(context);
        long nowTime = System.currentTimeMillis();
        // With no stored time yet, now is used instead, so the same-day check passes and nothing
        // is reset.
        if(time <= 0) {
            time = System.currentTimeMillis();
        }
        boolean isSameDay = DateUtils.isSameDay(time, nowTime);
        if(!isSameDay) {
            setLaunchCount(context, 0);
        }

    }
}
