/*
 * Holds one shared setting, the longest ad cache time in minutes; it stays -1 until
 * setMaxCacheTime is called.
 */
package com.telmeno.core.adcore.ad.cache;

/**
 * 广告缓存的最长保留时间（分钟），由接入方参数 maxAdCacheMinute 设置
 */
public class AdCacheManager {

    private static final AdCacheManager DEFAULT = new AdCacheManager();

    private volatile int maxCacheTime = -1;

    public static AdCacheManager getDefault() {
        return DEFAULT;
    }

    public void setMaxCacheTime(int maxCacheMinute) {
        this.maxCacheTime = maxCacheMinute;
    }
}
