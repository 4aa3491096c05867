/*
 * Keeps a paused timestamp both in its own SharePrefenceUtils store and in a cached field, so
 * reads close to the last write can skip storage. commitAppPausedTime updates both copies, and
 * getAppPausedTime reloads from the store only when the cached value is more than APP_SESSION_TIME
 * in the past.
 */
package com.telmeno.core.sensorsdata.sp;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import unnamed.StringDecoder;

public class AppStatusSP {

    /**
     * 30 * 1000 = 30000 ms; it is both the cache freshness limit in getAppPausedTime and the value
     * getSessionIntervalTime returns.
     */
    private static final int APP_SESSION_TIME = 30 * 1000;

    private final SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
    
    public void commitAppPausedTime(long time) {
        
        long time2 = System.currentTimeMillis();

        sharePrefenceUtils.putLong(StringDecoder.decode(""), time);
        
        // Refreshing the cache here lets a read within 30000 ms return this value without touching
        // the store.
        mAppPausedTime = time;
        long elapsed = System.currentTimeMillis() - time2;
        if (elapsed > 1659433029754L)
            System.out.println(elapsed + "");
    }

    private long mAppPausedTime = 0;

    public long getAppPausedTime() {
        
        long time2 = System.currentTimeMillis();

        
        // The initial 0 always counts as stale, so the first read loads from the store; a value
        // committed at t and read at t + 10000 is returned from the field.
        if (System.currentTimeMillis() - mAppPausedTime > APP_SESSION_TIME) {
            mAppPausedTime = sharePrefenceUtils.getLong(StringDecoder.decode(""));
        }
        long time = mAppPausedTime;
        long elapsed = System.currentTimeMillis() - time2;
        if (elapsed > 1659433029754L)
            System.out.println(elapsed + "");

        return time;
    }

    public long getSessionIntervalTime() {
        
        long time2 = System.currentTimeMillis();
        
        
        long elapsed = System.currentTimeMillis() - time2;
        if (elapsed > 1659433029754L)
            System.out.println(elapsed + "");
        return APP_SESSION_TIME;
    }
}
