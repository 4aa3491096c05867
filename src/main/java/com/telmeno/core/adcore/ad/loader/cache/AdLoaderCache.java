/*
 * Wraps one AdLoader so that it can sit in a sorted cache set. Ordering, equality and hashing all
 * depend on the wrapped loader's identity, so two wrappers around the same loader count as one
 * entry.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 缓存池中的一项：按 ecpm 从高到低排序，ecpm 相同时先缓存的在前
 */
public class AdLoaderCache implements Comparable<AdLoaderCache> {

    public final AdLoader adLoader;

    private AdLoaderCache(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public static AdLoaderCache newAdLoaderCache(AdLoader adLoader) {
        return new AdLoaderCache(adLoader);
    }

    /**
     * 缓存是否已过期：AdLoader 记下的缓存时间加上它的缓存有效期（分钟）已过去
     */
    public boolean isExpired() {
        return adLoader.isCacheExpired();
    }

    @Override
    public int compareTo(@NonNull AdLoaderCache other) {
        if (adLoader == other.adLoader) {
            return 0;
        }
        // Arguments are reversed so that higher ecpm sorts first: with this at 3.0 and the other
        // at 5.0, Double.compare(5.0, 3.0) returns 1, so the 5.0 entry comes before this one.
        int byEcpm = Double.compare(other.adLoader.getEcpm(), adLoader.getEcpm());
        if (byEcpm != 0) {
            return byEcpm;
        }
        int byTime = Long.compare(adLoader.getCacheTime(), other.adLoader.getCacheTime());
        if (byTime != 0) {
            return byTime;
        }
        // Final tie-break on identity hash, so that distinct loaders with equal ecpm and cache
        // time do not compare as 0; a sorted set would otherwise drop one of them.
        return Integer.compare(System.identityHashCode(adLoader), System.identityHashCode(other.adLoader));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdLoaderCache && ((AdLoaderCache) o).adLoader == adLoader;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(adLoader);
    }

    @NonNull
    @Override
    public String toString() {
        return adLoader.getSource().getSourceType() + " " + adLoader.getPositionId() + " ecpm " + adLoader.getEcpm();
    }
}
