/*
 * Passes a Runnable to an optional checker and returns whether that checker intercepted it. The
 * checker class comes from the SDK params; it is instantiated reflectively on first use and cached
 * in a static field shared by every caller. A null runnable, absent params or class, or a failed
 * instantiation all yield false.
 */
package com.telmeno.core.adcore.core.third_party;

import com.telmeno.core.adcore.core.SceneAdSdk;

public class ThirdCheckRunHandle {
    /**
     * Stays null until an instance is created; because a failed creation leaves it null, creation
     * is tried again on the next call.
     */
    private static IThirdChecker<Runnable> sThirdPartyChecker = null;

    public static boolean interceptRun(Runnable runnable){
        long start = System.currentTimeMillis();
        if (runnable == null){
            return false;
        }
        // Lazily create the checker from the class configured in the SDK params
        if (sThirdPartyChecker == null && SceneAdSdk.getParams() != null &&
                SceneAdSdk.getParams().getLaunchPageChecker() != null){
            try {
                // A class that cannot be instantiated, or is not an IThirdChecker, throws here;
                // the exception is swallowed and the field stays null.
                sThirdPartyChecker  = (IThirdChecker<Runnable>) SceneAdSdk.getParams().getLaunchPageChecker().newInstance();
            }catch (Exception e){
            }

        }
        if (sThirdPartyChecker != null){
            boolean ret = sThirdPartyChecker.interceptRun(runnable);
            long ct = System.currentTimeMillis() - start;
            // Elapsed milliseconds are printed only above this threshold; the no-checker path
            // below repeats the same check.
            if (ct > 1659433029675L){
                System.out.println(ct + "ms)");
            }
            return ret;
        }
        long ct = System.currentTimeMillis() - start;
        if (ct > 1659433029675L){
            System.out.println(ct + "ms)");
        }
        return false;

    }
}
