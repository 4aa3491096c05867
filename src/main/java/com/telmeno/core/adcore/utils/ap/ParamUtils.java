/*
 * Persists timestamps, a daily ad counter, a protection interval and an auto-dialog flag through
 * SharePrefenceUtils, opening a new helper with a decoded file name and key on every call. Times
 * come from System.currentTimeMillis in milliseconds. Several getters treat non-positive stored
 * values as unset. resetAutoShowDialog builds on saveAutoShowDialog and getAutoShowDialogTime to
 * clear the flag once the recorded time no longer matches the current one under a formatting
 * pattern.
 */
package com.telmeno.core.adcore.utils.ap;

import android.content.Context;

import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import java.text.SimpleDateFormat;

import unnamed.StringDecoder;

public class ParamUtils {
    //保存当前时间
    public static void saveCurrentTime(Context context) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        util.putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    //获取当前时间
    public static long getCurrentTime(Context context) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long time = util.getLong(StringDecoder.decode(""));
        return time;
    }

    public static void saveFirstOpenAppTime(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long firstOpenTime = sharePrefenceUtils.getLong(StringDecoder.decode(""));
        // Writes only while no positive time is stored, so later launches keep the first
        // timestamp.
        if (firstOpenTime <= 0) {
            sharePrefenceUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
    }

    public static long getFirstOpenAppTime(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long firstOpenTime = sharePrefenceUtils.getLong(StringDecoder.decode(""));
        // Clamps a negative stored value to 0, so callers can test for 0 to mean no first open was
        // recorded.
        return Math.max(firstOpenTime, 0);
    }

    public static int getInstallHourFromFirstOpen(Context context) {
        long firstOpenTime = getFirstOpenAppTime(context);
        if (firstOpenTime <= 0) {
            return 0;
        }
        // Gives whole hours, truncated. For example, 5,400,000 ms since first open is 5400 s, and
        // 5400 / 3600 gives 1 hour. A clock now earlier than the stored time gives a negative
        // result.
        long hours = (System.currentTimeMillis() - firstOpenTime)/1000/3600;
        return (int)hours;
    }

    //保存点击广告的时间
    public static void saveClickAdTime(Context context) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        util.putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    //获取点击广告的时间
    public static long getClickAdTime(Context context) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long time = util.getLong(StringDecoder.decode(""));
        return time;
    }

    //每天广告限制
    public static boolean isLimitTotalNumByDay(Context context) {
        // Returns true once the stored remaining count reaches zero or below, including values
        // pushed negative by countLimitNumByDay.
        return getLimitNumByDay(context) <= 0;
    }

    //设置广告每天限制展示次数
    public static void saveLimitNumByDay(Context context, int num) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        util.putInt(StringDecoder.decode(""), num);
    }

    //获取广告每天限制展示次数
    public static int getLimitNumByDay(Context context) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        int i = util.getInt(StringDecoder.decode(""));
        return i;
    }

    //每天广告限制-1
    public static void countLimitNumByDay(Context context) {
        int num = getLimitNumByDay(context);
        // Reads, subtracts one and writes back, so a stored 3 becomes 2. There is no lower bound,
        // so repeated calls keep going below zero.
        saveLimitNumByDay(context, num - 1);
    }

    //设置自动弹窗保护时间
    public static void saveProtectTime(Context context, int sec) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        util.putInt(StringDecoder.decode(""), sec);
    }

    //获取自动弹窗保护时间
    public static int getProtectTime(Context context) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        int i = util.getInt(StringDecoder.decode(""));
        if (i <= 0) {
            // Substitutes 86400 seconds (24 × 3600) when no positive interval is stored.
            return 86400;
        } else {
            return i;
        }
    }

    //设置已经自动弹窗
    public static void saveAutoShowDialog(Context context, boolean auto) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        util.putBoolean(StringDecoder.decode(""), auto);
        // Every write of the flag, true or false, also stamps the current time, and
        // resetAutoShowDialog compares against that stamp.
        saveAutoShowDialogTime(context);
    }

    //判断是否已经自动弹窗
    public static boolean isAutoShowedDialog(Context context) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        return util.getBoolean(StringDecoder.decode(""), false);
    }


    public static void saveAutoShowDialogTime(Context context) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        util.putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    public static long getAutoShowDialogTime(Context context) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long autoTime = util.getLong(StringDecoder.decode(""));
        return autoTime;
    }

    public static void resetAutoShowDialog(Context context) {
        long autoTime = getAutoShowDialogTime(context);
        // With no recorded time, the flag is cleared. Because that clear also stamps the current
        // time, later calls take the comparison branch.
        if (autoTime <= 0) {
            saveAutoShowDialog(context, false);
        } else {
            try {
                // Both instants are formatted with the same pattern, and the flag is cleared only
                // when the strings differ, so the pattern's fields decide how far apart the times
                // must be. If formatting throws, for example on an invalid pattern, the catch
                // leaves the flag and time unchanged.
                SimpleDateFormat temSimpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
                String temTime1 = temSimpleDateFormat.format(autoTime);
                String temTime2 = temSimpleDateFormat.format(System.currentTimeMillis());
                if (!temTime1.equals(temTime2)) {
                    saveAutoShowDialog(context, false);
                }
            }catch (Exception e) {

            }
        }
    }
}
