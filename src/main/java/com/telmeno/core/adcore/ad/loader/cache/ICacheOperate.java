/*
 * Common contract for the cache pools: store and fetch by key, move entries into another pool, and
 * list the sorted wrapper entries kept under a key.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * 各缓存池共有的操作
 */
public interface ICacheOperate {

    void putCache(String key, AdLoader adLoader);

    AdLoader getCache(String key, String sessionId);

    void refreshCacheToAdCachePool(String key, ICacheOperate cacheOperate);

    Set<AdLoaderCache> getAdLoaderList(String key);
}
