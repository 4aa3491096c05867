/*
 * Keeps a shared cache keyed by ad code type. Every method builds its storage key the same way, by
 * concatenating a decoded constant with the caller's type, so put, get, has, clear, remove and
 * list calls all address the same inherited entry. Anything stored through putCache or
 * putADCodeSharePoolCache is first marked with setAdCodeSharePoolCache. hasAdCacheInSharePool
 * reads the inherited stringAdLoaderHashMap directly and arranges the set before scanning it for a
 * loader whose worker matches a normal cache key.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.StringDecoder;

public final class AdCachePooAdCodeShare extends AdCachePool implements IADCodeSharePoolOperate {
    /**
     * Extends AD_LOG_TAG with a decoded suffix; the one-argument constructor keeps the superclass
     * tag.
     */
    public AdCachePooAdCodeShare() {
        super();
        StringBuilder sb = new StringBuilder();
        sb.append(this.AD_LOG_TAG);
        sb.append(StringDecoder.decode(""));
        this.AD_LOG_TAG = sb.toString();
    }

    public AdCachePooAdCodeShare(String s) {
        super(s);
    }

    @Override
    public void putADCodeSharePoolCache(String adCodeType, AdLoader adLoader) {
        // The timing check prints only when the elapsed milliseconds exceed the fixed threshold
        // and never alters the outcome.
        long startTime = System.currentTimeMillis();
        // The flag is set before storing, so every loader entering through either put method
        // carries it.
        adLoader.setAdCodeSharePoolCache();
        underStratumPutCache(StringDecoder.decode("") + adCodeType, adLoader);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public void putCache(String positionId, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // putCache treats its positionId argument as the ad code type and forwards it unchanged.
        putADCodeSharePoolCache(positionId, adLoader);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public AdLoader getCache(String positionId, String sessionId) {
        long startTime = System.currentTimeMillis();
        // The key is built as in putADCodeSharePoolCache, so session lookups reach entries stored
        // by put.
        AdLoader cacheBySessionId = getCacheBySessionId(StringDecoder.decode("") + positionId, sessionId);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
        return cacheBySessionId;
    }

    @Override
    public AdLoader getADCodeSharePoolCache(String adSharePoolRequestType) {
        long startTime = System.currentTimeMillis();
        AdLoader underStratumGetCache = underStratumGetCache(StringDecoder.decode("") + adSharePoolRequestType);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
        return underStratumGetCache;
    }

    @Override
    public boolean ADCodeSharePoolHasCache(String adSharePoolRequestType) {
        long startTime = System.currentTimeMillis();
        boolean underStratumHasCache = underStratumHasCache(StringDecoder.decode("") + adSharePoolRequestType);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
        return underStratumHasCache;
    }

    @Override
    public void ADCodeSharePoolClearCache(String adSharePoolRequestType) {
        long startTime = System.currentTimeMillis();
        underStratumClear(StringDecoder.decode("") + adSharePoolRequestType);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public void removeADCodeSharePoolCache(String adSharePoolRequestType, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        underStratumRemoveCache(StringDecoder.decode("") + adSharePoolRequestType, adLoader);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public void refreshCacheToAdCachePool(String adSharePoolRequestType, ICacheOperate cacheOperate) {
        long startTime = System.currentTimeMillis();
        // The source list is requested with the raw type and the result is stored under the built
        // key. When cacheOperate is another share pool, its own getAdLoaderList adds the constant
        // itself.
        underRefreshCacheToAdCachePool(StringDecoder.decode("") + adSharePoolRequestType, cacheOperate.getAdLoaderList(adSharePoolRequestType));
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public Set<AdLoaderCache> getAdLoaderList(String adSharePoolRequestType) {
        long startTime = System.currentTimeMillis();
        // Callers pass the raw type; the constant is added here, not by them.
        Set<AdLoaderCache> cacheSet = underGetAdLoaderList(StringDecoder.decode("") + adSharePoolRequestType);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
        return cacheSet;
    }

    @Override
    public AdLoader getADCodeSharePoolJustReadNoShow(String adSharePoolRequestType) {
        long startTime = System.currentTimeMillis();
        // Same lookup as getADCodeSharePoolCache, except for the extra true argument to
        // underStratumGetCache.
        AdLoader AdLoader = underStratumGetCache(StringDecoder.decode("") + adSharePoolRequestType, true);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029588L) {
            System.out.println(usetime + "");
        }
        return AdLoader;
    }

    @Override
    public boolean hasAdCacheInSharePool(String cacheKey, String prePositionId) {
        long startTime = System.currentTimeMillis();
        // A null prePositionId returns false without touching the map.
        if (prePositionId == null) {
            long usetime = System.currentTimeMillis() - startTime;
            if (usetime > 1659433029588L) {
                System.out.println(usetime + "");
            }
            return false;
        }
        // This is the same key scheme as the other methods, so it finds entries stored by
        // putADCodeSharePoolCache.
        String prePositionId2 = StringDecoder.decode("") + prePositionId;
        if (stringAdLoaderHashMap.containsKey(prePositionId2)) {
            // The stored value must be a ConcurrentSkipListSet, or this cast throws
            // ClassCastException.
            ConcurrentSkipListSet<AdLoaderCache> cacheSkipListSet = (ConcurrentSkipListSet) stringAdLoaderHashMap.get(prePositionId2);
            // arrangeAdLoader runs before logging and scanning, so both see the arranged set.
            arrangeAdLoader(cacheSkipListSet);
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(this.AD_LOG_TAG, StringDecoder.decode("") + prePositionId2 + StringDecoder.decode("") + cacheSkipListSet.toString());
            }
            // true when a cached loader belongs to a worker with the given normal cache key
            for (AdLoaderCache cache : cacheSkipListSet) {
                // Loaders without a target worker are skipped, and the first worker whose normal
                // cache key equals cacheKey ends the scan with true.
                AdWorker targetWorker = cache.adLoader.getTargetWorker();
                if (targetWorker != null && targetWorker.getNormalCacheKey().equals(cacheKey)) {
                    long usetime2 = System.currentTimeMillis() - startTime;
                    if (usetime2 > 1659433029588L) {
                        System.out.println(usetime2 + "");
                    }
                    return true;
                }
            }
        }
        // This is reached when no entry exists for the key or no loader matched, and returns
        // false.
        long usetime3 = System.currentTimeMillis() - startTime;
        if (usetime3 > 1659433029588L) {
            System.out.println(usetime3 + "");
        }
        return false;
    }
}
