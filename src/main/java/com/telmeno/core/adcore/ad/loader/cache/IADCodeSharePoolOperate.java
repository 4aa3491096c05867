/*
 * Adds the code share pool operations on top of the common cache contract: put, take, presence
 * check, clear, single removal, and a read method that is separate from take.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 代码位共享缓存池：不同广告位共用同一代码位的缓存
 */
public interface IADCodeSharePoolOperate extends ICacheOperate {

    void putADCodeSharePoolCache(String adCodeType, AdLoader adLoader);

    AdLoader getADCodeSharePoolCache(String adSharePoolRequestType);

    boolean ADCodeSharePoolHasCache(String adSharePoolRequestType);

    void ADCodeSharePoolClearCache(String adSharePoolRequestType);

    void removeADCodeSharePoolCache(String adSharePoolRequestType, AdLoader adLoader);

    AdLoader getADCodeSharePoolJustReadNoShow(String adSharePoolRequestType);

    /**
     * Takes both a cache key and a previous position id; each implementation decides how the two
     * are matched.
     */
    boolean hasAdCacheInSharePool(String cacheKey, String prePositionId);
}
