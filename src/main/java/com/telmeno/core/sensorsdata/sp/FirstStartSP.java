/*
 * Keeps one boolean flag in a dedicated SharePrefenceUtils store; commit writes the flag and get
 * reads it back.
 */
package com.telmeno.core.sensorsdata.sp;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import unnamed.StringDecoder;

public class FirstStartSP {

    private final SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
    
    public void commit(boolean firstStart) {
        
        long time = System.currentTimeMillis();

        sharePrefenceUtils.putBoolean(StringDecoder.decode(""), firstStart);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029754L)
            System.out.println(elapsed + "");
    }

    public boolean get() {
        
        long time = System.currentTimeMillis();

        // The default of true means that before any commit, get returns true; it returns false
        // only after commit(false) has been stored.
        boolean b = sharePrefenceUtils.getBoolean(StringDecoder.decode(""), true);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029754L)
            System.out.println(elapsed + "");
        return b;
    }

}
