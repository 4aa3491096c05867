/*
 * Adds the operations of the high-ecpm pool, keyed by request type: put, take, presence check,
 * clear, single removal, and a read method kept separate from the taking getter.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 高价值（高 ecpm）缓存池：按广告位类型缓存
 */
public interface IHighEcpmCachePoolOperate extends ICacheOperate {

    void putHighEcpmPoolCache(String highEcpmType, AdLoader adLoader);

    AdLoader getHighEcpmPoolCache(String adHighEcpmRequestType);

    boolean highEcpmPoolHasCache(String adHighEcpmRequestType);

    void highEcpmPoolClearCache(String adHighEcpmRequestType);

    void removeHighEcpmPoolCache(String adHighEcpmRequestType, AdLoader adLoader);

    AdLoader getHighCacheJustReadNoShow(String adHighEcpmRequestType);
}
