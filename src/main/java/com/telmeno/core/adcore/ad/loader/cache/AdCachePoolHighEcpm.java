/*
 * Keeps a cache of high-ecpm loaders keyed by request type, and every method builds its key by
 * concatenating the same decoded constant with the caller's value. Both put methods mark the
 * loader with setHighEcpmPoolCache before storing it. All other operations delegate to the
 * AdCachePool helpers under that key, inside a timing check that does not affect results.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.Set;

import unnamed.StringDecoder;

public final class AdCachePoolHighEcpm extends AdCachePool implements IHighEcpmCachePoolOperate {
    /**
     * Appends a decoded suffix to AD_LOG_TAG; the one-argument constructor keeps the superclass
     * tag.
     */
    public AdCachePoolHighEcpm() {
        super();
        StringBuilder sb = new StringBuilder();
        sb.append(this.AD_LOG_TAG);
        sb.append(StringDecoder.decode(""));
        this.AD_LOG_TAG = sb.toString();
    }

    public AdCachePoolHighEcpm(String s) {
        super(s);
    }

    @Override
    public void putHighEcpmPoolCache(String highEcpmType, AdLoader adLoader) {
        // Elapsed milliseconds are printed only above the fixed threshold; the result is
        // unaffected.
        long startTime = System.currentTimeMillis();
        // Marking happens before storing, so every loader stored here is flagged as high-ecpm.
        adLoader.setHighEcpmPoolCache();
        underStratumPutCache(StringDecoder.decode("") + highEcpmType, adLoader);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029590L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public void putCache(String highEcpmType, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // putCache forwards to putHighEcpmPoolCache, so both entry points mark and store
        // identically.
        putHighEcpmPoolCache(highEcpmType, adLoader);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029590L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public AdLoader getCache(String highEcpmType, String sessionId) {
        long startTime = System.currentTimeMillis();
        // Uses the same key construction as put, so session lookups find loaders stored through
        // either put method.
        AdLoader cacheBySessionId = getCacheBySessionId(StringDecoder.decode("") + highEcpmType, sessionId);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029590L) {
            System.out.println(usetime + "");
        }
        return cacheBySessionId;
    }

    @Override
    public AdLoader getHighEcpmPoolCache(String adHighEcpmRequestType) {
        long startTime = System.currentTimeMillis();
        AdLoader underStratumGetCache = underStratumGetCache(StringDecoder.decode("") + adHighEcpmRequestType);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029590L) {
            System.out.println(usetime + "");
        }
        return underStratumGetCache;
    }

    @Override
    public boolean highEcpmPoolHasCache(String adHighEcpmRequestType) {
        long startTime = System.currentTimeMillis();
        boolean underStratumHasCache = underStratumHasCache(StringDecoder.decode("") + adHighEcpmRequestType);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029590L) {
            System.out.println(usetime + "");
        }
        return underStratumHasCache;
    }

    @Override
    public void highEcpmPoolClearCache(String adHighEcpmRequestType) {
        long startTime = System.currentTimeMillis();
        // Clearing uses the built key, so it empties exactly the entry the put methods fill for
        // this type.
        underStratumClear(StringDecoder.decode("") + adHighEcpmRequestType);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029590L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public void removeHighEcpmPoolCache(String adHighEcpmRequestType, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        underStratumRemoveCache(StringDecoder.decode("") + adHighEcpmRequestType, adLoader);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029590L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public void refreshCacheToAdCachePool(String adHighEcpmRequestType, ICacheOperate cacheOperate) {
        long startTime = System.currentTimeMillis();
        // The source list is fetched with the raw type and stored under the built key; a high-ecpm
        // pool as source adds the constant in its own getAdLoaderList.
        underRefreshCacheToAdCachePool(StringDecoder.decode("") + adHighEcpmRequestType, cacheOperate.getAdLoaderList(adHighEcpmRequestType));
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029590L) {
            System.out.println(usetime + "");
        }
    }

    @Override
    public Set<AdLoaderCache> getAdLoaderList(String adHighEcpmRequestType) {
        long startTime = System.currentTimeMillis();
        // Callers pass the raw type, and the constant is added here.
        Set<AdLoaderCache> cacheSet = underGetAdLoaderList(StringDecoder.decode("") + adHighEcpmRequestType);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029590L) {
            System.out.println(usetime + "");
        }
        return cacheSet;
    }

    @Override
    public AdLoader getHighCacheJustReadNoShow(String adHighEcpmRequestType) {
        long startTime = System.currentTimeMillis();
        // This differs from getHighEcpmPoolCache only by the extra true argument to
        // underStratumGetCache.
        AdLoader AdLoader = underStratumGetCache(StringDecoder.decode("") + adHighEcpmRequestType, true);
        long usetime = System.currentTimeMillis() - startTime;
        if (usetime > 1659433029590L) {
            System.out.println(usetime + "");
        }
        return AdLoader;
    }
}
