package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashSet;
import java.util.Set;

import unnamed.StringDecoder;

/**
 * Keys are used exactly as given, whereas the share and high-ecpm pools build theirs by
 * concatenating a decoded constant in front of the caller's value.
 */
public final class AdCacheNormalPool extends AdCachePool implements ICachePoolOperate {
    /**
     * Extends the inherited AD_LOG_TAG with a decoded suffix; the one-argument constructor leaves
     * the tag as the superclass sets it.
     */
    public AdCacheNormalPool() {
        super();
        StringBuilder sb = new StringBuilder();
        sb.append(this.AD_LOG_TAG);
        sb.append(StringDecoder.decode(""));
        this.AD_LOG_TAG = sb.toString();
    }

    public AdCacheNormalPool(String s) {
        super(s);
    }

    @Override
    public void putCache(String positionId, AdLoader adLoader) {
        // Each method measures elapsed wall-clock milliseconds and prints the value only when it
        // exceeds the fixed threshold; the return value never depends on it.
        long startTime = System.currentTimeMillis();
        // Both putCache and putNormalCache end in the same underStratumPutCache call, so the two
        // entry points store identically.
        putNormalCache(positionId, adLoader);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public void putNormalCache(String positionId, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        underStratumPutCache(positionId, adLoader);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public AdLoader getCache(String positionId, String sessionId) {
        long startTime = System.currentTimeMillis();
        // The session lookup runs inside the entry for positionId, so it only finds loaders stored
        // under that same position.
        AdLoader cacheBySessionId = getCacheBySessionId(positionId, sessionId);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
        return cacheBySessionId;
    }

    @Override
    public AdLoader getNormalCache(String positionId) {
        long startTime = System.currentTimeMillis();
        AdLoader underStratumGetCache = underStratumGetCache(positionId);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
        return underStratumGetCache;
    }

    @Override
    public boolean hasNormalCache(String positionId) {
        long startTime = System.currentTimeMillis();
        boolean underStratumHasCache = underStratumHasCache(positionId);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
        return underStratumHasCache;
    }

    @Override
    public void clearNormalCache(String positionId) {
        long startTime = System.currentTimeMillis();
        underStratumClear(positionId);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public void refreshCacheToAdCachePool(String positionId, ICacheOperate cacheOperate) {
        long startTime = System.currentTimeMillis();
        // The removals further down act on the set object returned here.
        Set<AdLoaderCache> loaders = cacheOperate.getAdLoaderList(positionId);
        // On a null or empty set the method only logs, and underRefreshCacheToAdCachePool is not
        // called at all.
        if (loaders == null || loaders.isEmpty()) {
            LogUtils.logi(this.AD_LOG_TAG, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        } else {
            // The split happens only when the share pool is switched on and a limit ecpm is
            // configured; otherwise every loader stays in this pool.
            if (AdConfigCenter.isOpenADCodeSharePool()) {
                Double ecpm = AdConfigCenter.getADCodeSharePoolLimitEcpm();
                if (ecpm != null) {
                    double limitEcpm = ecpm.doubleValue();
                    LogUtils.logd(this.AD_LOG_TAG, StringDecoder.decode("") + limitEcpm);
                    // loaders at or above the limit ecpm move to the ad code share pool
                    Set<AdLoaderCache> sharePoolLoaders = new HashSet<>();
                    // The comparison is >=, so a loader with ecpm 10.0 against a limit of 10.0
                    // moves, while 9.99 stays. The share pool key is the position type as text
                    // (type 3 becomes "3"), not the position id.
                    for (AdLoaderCache cache : loaders) {
                        AdLoader adLoader1 = cache.adLoader;
                        int positionType = adLoader1.getPositionType();
                        if (adLoader1.getEcpm() >= limitEcpm) {
                            LogUtils.logd(this.AD_LOG_TAG, adLoader1.getPositionId() + StringDecoder.decode("") + adLoader1.getEcpm() + StringDecoder.decode("") + limitEcpm);
                            AdCachePool.getAdCodeShareCachePool().putCache(String.valueOf(positionType), cache.adLoader);
                            sharePoolLoaders.add(cache);
                        }
                    }
                    // Moved entries are collected first and removed after the loop, so the set is
                    // not modified while it is being iterated.
                    if (!sharePoolLoaders.isEmpty()) {
                        for (AdLoaderCache cache2 : sharePoolLoaders) {
                            loaders.remove(cache2);
                        }
                    }
                } else {
                    LogUtils.logd(this.AD_LOG_TAG, StringDecoder.decode(""));
                }
            } else {
                LogUtils.logd(this.AD_LOG_TAG, StringDecoder.decode(""));
            }
            // If every loader was moved, an empty set is passed here for positionId.
            underRefreshCacheToAdCachePool(positionId, loaders);
        }
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public void removeNormalCache(String positionId, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        underStratumRemoveCache(positionId, adLoader);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public Set<AdLoaderCache> getAdLoaderList(String positionId) {
        long startTime = System.currentTimeMillis();
        // Other pools call this as the source side of their own refreshCacheToAdCachePool.
        Set<AdLoaderCache> cacheSet = underGetAdLoaderList(positionId);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
        return cacheSet;
    }

    @Override
    public AdLoader getNormalCacheJustReadNoShow(String positionId) {
        long startTime = System.currentTimeMillis();
        // The only difference from getNormalCache is the extra true argument to
        // underStratumGetCache.
        AdLoader AdLoader = underStratumGetCache(positionId, true);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
        return AdLoader;
    }
}
