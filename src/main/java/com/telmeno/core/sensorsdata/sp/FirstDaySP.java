/*
 * Stores a single string under one key in its own SharePrefenceUtils store tied to the SDK
 * application; commit overwrites any earlier value and get returns whatever is currently stored.
 */
package com.telmeno.core.sensorsdata.sp;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import unnamed.StringDecoder;

public class FirstDaySP {

    /**
     * SceneAdSdk.getApplication() is called when the instance is constructed, so the store is
     * bound at that moment.
     */
    private final SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
    
    public void commit(String firstStart) {
        
        long time = System.currentTimeMillis();

        sharePrefenceUtils.putString(StringDecoder.decode(""), firstStart);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029754L)
            System.out.println(elapsed + "");
    }

    public String get() {
        
        long time = System.currentTimeMillis();

        String s = sharePrefenceUtils.getString(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029754L)
            System.out.println(elapsed + "");
        return s;
    }

}
