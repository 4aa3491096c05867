/*
 * Provides a clock that follows server time once one has been recorded, plus a same-day test in
 * UTC+8. updateCurrentTime stores a server timestamp together with the monotonic clock reading at
 * that moment. currentTimeMillis then adds the monotonic time elapsed since that reading, and
 * falls back to the device clock until the first update.
 */
package com.telmeno.core.base.utils;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class TimeCompat {

    private static final long ONE_HOUR = TimeUnit.HOURS.toMillis(1);
    private static final long ONE_DAY = TimeUnit.DAYS.toMillis(1);

    private static long sCurrentServiceTime = Integer.MIN_VALUE;//服务器时间(自从1970以来的毫秒数)
    private static long sCurrentLocalTime = Integer.MIN_VALUE;//获取服务器时间时的 SystemClock.elapsedRealtime()

    /**
     * 获取时间
     * -- 有服务器时间时以其为准
     */
    public static long currentTimeMillis() {
        long startTime = System.currentTimeMillis();
        try {
            // Integer.MIN_VALUE marks the fields as not yet set.
            if (sCurrentServiceTime == Integer.MIN_VALUE || sCurrentLocalTime == Integer.MIN_VALUE) {
                return System.currentTimeMillis();
            } else {
                // Example: updateCurrentTime(1000000) at elapsedRealtime 5000, read again at 8000,
                // returns 1003000; changes to the device clock do not affect this.
                long elapsed = SystemClock.elapsedRealtime() - sCurrentLocalTime;
                return sCurrentServiceTime + elapsed;
            }
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    /**
     * 按东八区判断两个时间是不是同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        long startTime = System.currentTimeMillis();
        try {
            long dayStart1 = (time1 / ONE_DAY) * ONE_DAY;
            long dayStart2 = (time2 / ONE_DAY) * ONE_DAY;

            // An hour of the UTC day of 16 or more already falls on the next calendar day in
            // UTC+8, so the day start moves forward one day. For example, 15:59 and 16:00 UTC on
            // one date count as different days, while 16:00 UTC that date and 10:00 UTC the next
            // date count as the same day.
            if ((time1 % ONE_DAY) / ONE_HOUR >= 16) {
                dayStart1 += ONE_DAY;
            }
            if ((time2 % ONE_DAY) / ONE_HOUR >= 16) {
                dayStart2 += ONE_DAY;
            }
            return dayStart1 == dayStart2;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    public static void updateCurrentTime(long serviceTime) {
        long startTime = System.currentTimeMillis();
        try {
            sCurrentServiceTime = serviceTime;
            sCurrentLocalTime = SystemClock.elapsedRealtime();
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028232L) {
                System.out.println(costTime + "ms)");
            }
        }
    }
}
