package com.telmeno.core.statistics.sa;

import com.telmeno.core.adcore.core.SceneAdSdk;

/**
 * Sensors-analytics helpers.
 */
public class SaStatisticsUtil {

    /**
     * Prefix of the distinct id reported for a user: the product id, so ids of different products never collide.
     */
    public static String getDistinctIdPrefix(String userId) {
        return SceneAdSdk.getPrdid() + "_";
    }
}
