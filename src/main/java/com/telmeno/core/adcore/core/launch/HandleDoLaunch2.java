/*
 * Same timed entry point as HandleDoLaunch, but it delegates to one static LaunchChainHandle
 * instance, so the handlers that run are set by that class alone.
 */
package com.telmeno.core.adcore.core.launch;

import android.content.Context;

import com.telmeno.core.adcore.core.launch.strategy.BaseLaunchHandle;

import unnamed.LaunchChainHandle;

public class HandleDoLaunch2 {
    private static BaseLaunchHandle sLaunchHandle = new LaunchChainHandle();
    public static boolean launch(Context context, String param) {
        long l1 = System.currentTimeMillis();
        boolean result = sLaunchHandle.doLaunch(context, param);
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433021997L) {
            System.out.println(span + "ms)");
        }
        return result;
    }
}
