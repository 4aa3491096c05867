/*
 * Adds operations keyed by position id for the normal pool: put, take, presence check, clear,
 * single removal, and a read method kept separate from take.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 普通缓存池：按广告位缓存加载成功的 AdLoader
 */
public interface ICachePoolOperate extends ICacheOperate {

    void putNormalCache(String positionId, AdLoader adLoader);

    AdLoader getNormalCache(String positionId);

    boolean hasNormalCache(String positionId);

    void clearNormalCache(String positionId);

    void removeNormalCache(String positionId, AdLoader adLoader);

    AdLoader getNormalCacheJustReadNoShow(String positionId);
}
