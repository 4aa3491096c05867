/*
 * Records and checks, in the SDK application's private SharedPreferences, whether a daily task was
 * completed on the current calendar day.
 */
package com.telmeno.core.adcore.utils.net;

import android.content.Context;

import com.telmeno.core.adcore.core.SceneAdSdk;

import java.util.Calendar;

import unnamed.StringDecoder;

public class WebTaskDataUtil {

    private static final String FILE_NAME = StringDecoder.decode("");
    private static final String KEY = StringDecoder.decode("");

    /**
     * Compares the year, month and day of the stored timestamp with now in the default time zone.
     * A value of 0 means never set. For example, a completion stored at 23:59 reads false after
     * midnight.
     */
    public static boolean isTodayTaskComplete() {
        if (SceneAdSdk.getApplication() != null) {
            long taskTime = SceneAdSdk.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(KEY, 0);
            if (taskTime == 0) {
                return false;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(taskTime);
            Calendar now = Calendar.getInstance();
            return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            return false;
        }
    }

    /**
     * Stores the current time and does nothing when no application is set. apply writes
     * asynchronously.
     */
    public static void setTodayTaskComplete() {
        if (SceneAdSdk.getApplication() != null) {
            long time = Calendar.getInstance().getTimeInMillis();
            SceneAdSdk.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putLong(KEY, time).apply();
        }
    }

}
