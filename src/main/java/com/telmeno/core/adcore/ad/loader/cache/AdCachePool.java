/*
 * Keeps loaded ad loaders cached per stratum key, with each key mapping to a sorted concurrent set
 * of AdLoaderCache wrappers. Loaders enter one at a time through underStratumPutCache, which
 * rejects unusable ones, tags them by their worker's mode, stores their toCache() copy and
 * renumbers impression order; batches arrive through underRefreshCacheToAdCachePool. Readers call
 * underStratumHasCache or underStratumGetCache, which first prune expired and shown entries and
 * then look at the head of the set, so the set's ordering decides which loader is served. Static
 * getters hand out three shared pools built together in a holder class, while the new... factories
 * build a fresh pool on each call.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.StringDecoder;

/**
 * 缓存池
 */
public abstract class AdCachePool {
    // AD cache pool separate log
    public String AD_LOG_TAG = StringDecoder.decode("");
    /**
     * Map from stratum key to its cached entries. As a ConcurrentHashMap it holds no null keys or
     * values, and containsKey or get with a null key throws NullPointerException, so methods below
     * that skip the stratum null check need a non-null key. Each set is a ConcurrentSkipListSet
     * built without a comparator, so AdLoaderCache must be Comparable, and its compareTo decides
     * order, what first() returns, which entries count as duplicates on add and which match on
     * remove.
     */
    public final Map<String, ConcurrentSkipListSet<AdLoaderCache>> stringAdLoaderHashMap;


    /**
     * Starts with an empty map; a stratum's set is created only by the first put or non-empty
     * refresh for that key.
     */
    public AdCachePool() {
        stringAdLoaderHashMap = new ConcurrentHashMap<>();
    }

    /**
     * Chains to the no-arg constructor so the map exists, then appends a decoded string and the
     * given tag to this instance's log tag, so each pool's log lines can be told apart.
     */
    public AdCachePool(String logTag) {
        this();
        AD_LOG_TAG += StringDecoder.decode("") + logTag;
    }


    /**
     * Empties the stratum's set in place but keeps the key and the same set object in the map, so
     * later puts reuse it and any caller holding the set from underGetAdLoaderList sees it empty.
     * A null stratum returns before the map is touched, because the map throws on a null key.
     */
    public void underStratumClear(String stratum) {
        long l = System.currentTimeMillis();

        if (stratum == null) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return;
        }
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode(""));
        if (!stringAdLoaderHashMap.containsKey(stratum)) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return;
        }
        ConcurrentSkipListSet<AdLoaderCache> adLoaderLinkedList = stringAdLoaderHashMap.get(stratum);

        if (adLoaderLinkedList != null) {
            adLoaderLinkedList.clear();
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("") + adLoaderLinkedList.toString());
            }
        }

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
    }

    public AdLoader underStratumGetCache(String stratum) {
        long l = System.currentTimeMillis();

        // Unmarked fetch: passes isMark false, so a served loader also has its cache quote count
        // increased. The two-argument overload calls back into this method after it drops a stale
        // head.
        AdLoader adLoader = underStratumGetCache(stratum, false);

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return adLoader;
    }

    /**
     * Reports whether a usable entry exists. It prunes the set through arrangeAdLoader before
     * checking, so calling it has a side effect: expired and shown entries are removed for good
     * even when the answer is true.
     */
    public boolean underStratumHasCache(String stratum) {
        long l = System.currentTimeMillis();

        if (stratum == null) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return false;
        }
        if (!stringAdLoaderHashMap.containsKey(stratum)) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return false;
        }
        ConcurrentSkipListSet<AdLoaderCache> adLoaderLinkedList = stringAdLoaderHashMap.get(stratum);
        arrangeAdLoader(adLoaderLinkedList);

        boolean b = adLoaderLinkedList != null && !adLoaderLinkedList.isEmpty();

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return b;
    }

    /**
     * Drops every entry that has expired or whose loader has already moved to showing. Removing
     * inside the for-each is allowed because a ConcurrentSkipListSet iterator is weakly consistent
     * and never throws ConcurrentModificationException. Example: entries A (expired), B (valid), C
     * (shown) leave only B.
     */
    public void arrangeAdLoader(ConcurrentSkipListSet<AdLoaderCache> adLoaderLinkedList) {
        long l = System.currentTimeMillis();

        if (adLoaderLinkedList == null) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return;
        }
        for (AdLoaderCache adLoaderCache : adLoaderLinkedList) {
            if (adLoaderCache.isExpired()) {
                adLoaderLinkedList.remove(adLoaderCache);
            } else if (adLoaderCache.adLoader.isHasTransferShow()) {
                adLoaderLinkedList.remove(adLoaderCache);
            }
        }

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
    }

    /**
     * Moves a batch into the stratum's pool set: entries are added, then the caller's set is
     * cleared, so the argument is empty afterwards. A null or empty batch is only logged. With a
     * non-empty batch, a null stratum reaches containsKey, which throws.
     */
    public void underRefreshCacheToAdCachePool(String stratum, Set<AdLoaderCache> temporaryAdLoaderLinkListVector) {
        long l = System.currentTimeMillis();

        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode(""));
        if (temporaryAdLoaderLinkListVector == null || temporaryAdLoaderLinkListVector.isEmpty()) {
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode(""));
        } else {
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("")
                    + temporaryAdLoaderLinkListVector.toString());
            ConcurrentSkipListSet<AdLoaderCache> adLoaderLinkedList;
            if (stringAdLoaderHashMap.containsKey(stratum)) {
                adLoaderLinkedList = stringAdLoaderHashMap.get(stratum);
                if (adLoaderLinkedList == null) {
                    adLoaderLinkedList = new ConcurrentSkipListSet<>();
                }
            } else {
                adLoaderLinkedList = new ConcurrentSkipListSet<>();
                stringAdLoaderHashMap.put(stratum, adLoaderLinkedList);
            }
            // addAll into the skip-list set drops any entry that compares equal to one already
            // present. Unlike underStratumPutCache, entries are not filtered for cache support or
            // show state and impression order is not renumbered.
            adLoaderLinkedList.addAll(temporaryAdLoaderLinkListVector);

            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("") + adLoaderLinkedList.toString());
            temporaryAdLoaderLinkListVector.clear();

            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("") + temporaryAdLoaderLinkListVector.toString());
        }

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns the live set held in the map, not a copy, so anything the caller adds or removes
     * goes straight into the pool. Returns null for a null or unknown stratum.
     */
    public Set<AdLoaderCache> underGetAdLoaderList(String stratum) {
        long l = System.currentTimeMillis();

        if (stratum == null) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return null;
        }
        if (!stringAdLoaderHashMap.containsKey(stratum)) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return null;
        }
        Set<AdLoaderCache> adLoaderLinkedList = stringAdLoaderHashMap.get(stratum);

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return adLoaderLinkedList;
    }

    /**
     * Caches one loader under a stratum. It returns early for a null loader, for one whose
     * isSupportCache is false and for one already transferred to show; only the last two cases are
     * logged, and only in debug.
     */
    public void underStratumPutCache(String stratum, AdLoader adLoader) {
        long l = System.currentTimeMillis();

        if (adLoader == null) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return;
        }
        if (!adLoader.isSupportCache()) {
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("") + adLoader.getPositionId()
                        + StringDecoder.decode("") + (adLoader.getTargetWorker() != null ? adLoader.getTargetWorker().getNormalCacheKey() : "")
                        + StringDecoder.decode(""));
            }
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return;
        }

        if (adLoader.isHasTransferShow()) {
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("") + adLoader.getPositionId()
                        + StringDecoder.decode("") + (adLoader.getTargetWorker() != null ? adLoader.getTargetWorker().getNormalCacheKey() : "")
                        + StringDecoder.decode(""));
            }
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return;
        }

        // Mode tagging: the VAd request tag wins over the high-ecpm tag, so a worker in both a VAd
        // mode and high-ecpm fill mode only gets setVADPosIdRequest. With no target worker,
        // neither tag is set.
        AdWorker targetWorker = adLoader.getTargetWorker();
        if (targetWorker != null) {
            if (targetWorker.isFillVAdPosIdCacheMode() || targetWorker.isLoadVAdPosIdHostRequest()) {
                adLoader.setVADPosIdRequest(); //v广告位请求
            } else {
                if (targetWorker.isFillHighEcpmPoolMode()) {
                    adLoader.setHighEcpmPoolCache(); //高ecpm 位请求
                }
            }
        }
        // The stored loader is the toCache() result, not the loader passed in, and the tags set
        // above are applied before that conversion.
        AdLoader adLoader2Cache = adLoader.toCache();

        // Get or create the stratum's set; a new set goes into the map at once, and the put
        // further down stores the set again in every case.
        ConcurrentSkipListSet<AdLoaderCache> adLoaderLinkedList = null;
        if (!stringAdLoaderHashMap.containsKey(stratum)) {
            adLoaderLinkedList = new ConcurrentSkipListSet<>();
            stringAdLoaderHashMap.put(stratum, adLoaderLinkedList);
        } else {
            adLoaderLinkedList = stringAdLoaderHashMap.get(stratum);
            if (adLoaderLinkedList == null) {
                adLoaderLinkedList = new ConcurrentSkipListSet<>();
            }
        }

        // add works through compareTo, so a new wrapper that compares equal to a stored one leaves
        // the set unchanged.
        adLoaderLinkedList.add(AdLoaderCache.newAdLoaderCache(adLoader2Cache));
        // Every entry is renumbered after the add. The start is 1 only when the worker exists, is
        // in normal mode and the loader has a succeeded loader; otherwise it is 0. The whole &&
        // chain is the ternary's condition. Example: three entries with start 1 get orders 1, 2,
        // 3.
        correctImpressionOrder(adLoaderLinkedList, (targetWorker != null)
                && targetWorker.isNormalMode() && adLoader.getSucceedLoader() != null ? 1 : 0);

        if (SceneAdSdk.isDebug()) {
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("") + adLoader2Cache.getPositionId()
                    + StringDecoder.decode("") + (adLoader2Cache.getTargetWorker() != null ? adLoader2Cache.getTargetWorker().getNormalCacheKey() : "")
                    + StringDecoder.decode(""));
        }
        stringAdLoaderHashMap.put(stratum, adLoaderLinkedList);
        if (SceneAdSdk.isDebug()) {
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("") + adLoaderLinkedList.toString());
        }

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
    }

    /**
     * 矫正缓存池内的adLoader的展示顺序
     */
    private void correctImpressionOrder(ConcurrentSkipListSet<AdLoaderCache> cacheLoaderList, int startOrder) {
        long l = System.currentTimeMillis();

        if (cacheLoaderList == null) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return;
        }
        // Orders follow the set's ascending iteration order, so the head that underStratumGetCache
        // serves gets startOrder and each later entry one more.
        int order = startOrder;
        for (AdLoaderCache adCache : cacheLoaderList) {
            adCache.adLoader.setImpressionOrder(order++);
        }

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
    }


    /**
     * Removes the entry that matches a fresh wrapper around the given loader. The skip-list set
     * matches by compareTo, so removal hits whichever stored wrapper compares equal, and the
     * stored wrappers hold toCache() copies. Only a successful removal is logged. A null stratum
     * returns early.
     */
    public void underStratumRemoveCache(String stratum, AdLoader adLoader) {
        long l = System.currentTimeMillis();

        if (stratum == null) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return;
        }
        if (stringAdLoaderHashMap.containsKey(stratum)) {
            ConcurrentSkipListSet<AdLoaderCache> adLoaderLinkedList = stringAdLoaderHashMap.get(stratum);

            // The emptiness check only avoids building a wrapper; remove on an empty set would
            // return false anyway.
            if (!adLoaderLinkedList.isEmpty()) {
                if (adLoaderLinkedList.remove(AdLoaderCache.newAdLoaderCache(adLoader))) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("") + adLoader.getPositionId()
                            + StringDecoder.decode("") + (adLoader.getTargetWorker() != null ? adLoader.getTargetWorker().getNormalCacheKey() : "")
                            + StringDecoder.decode(""));
                }
                if (SceneAdSdk.isDebug()) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("") + adLoaderLinkedList.toString());
                }
            }
        }

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
    }


    /**
     * Serves the head of the stratum's set without removing it, so the entry stays pooled until it
     * is pruned or removed. It prunes first, returns null if nothing remains, and checks the head
     * again in case it expired or was shown after pruning. A null stratum is not checked here and
     * makes containsKey throw.
     */
    public AdLoader underStratumGetCache(String stratum, boolean isMark) {
        long l = System.currentTimeMillis();

        if (!stringAdLoaderHashMap.containsKey(stratum)) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return null;
        }
        ConcurrentSkipListSet<AdLoaderCache> adLoaderLinkedList = stringAdLoaderHashMap.get(stratum);

        if (adLoaderLinkedList != null && !adLoaderLinkedList.isEmpty()) {

            arrangeAdLoader(adLoaderLinkedList);
            if (adLoaderLinkedList.isEmpty()) {
                l = System.currentTimeMillis() - l;
                if (l > 1659433029589l) {
                    System.out.println(l + "");
                }
                return null;
            }

            // first() is the lowest entry by AdLoaderCache's ordering. It throws
            // NoSuchElementException on an empty set, which the isEmpty check just above rules
            // out.
            AdLoaderCache adLoaderCache = adLoaderLinkedList.first();
            AdLoader adLoader = adLoaderCache.adLoader;

            // 判断是否已经过期
            if (adLoaderCache.isExpired()) {
                if (SceneAdSdk.isDebug()) {
                    if (isMark) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("")
                                + adLoader.getPositionId() + StringDecoder.decode("")
                                + (adLoader.getTargetWorker() != null ? adLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
                    } else {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("")
                                + adLoader.getPositionId() + StringDecoder.decode("")
                                + (adLoader.getTargetWorker() != null ? adLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
                    }
                }
                // A stale head is removed and the search restarts through the one-argument
                // overload, which passes isMark false, so a marked call that meets a stale head
                // finishes as unmarked and counts a quote. Each pass removes one entry, so the
                // recursion stops at the latest when the set is empty.
                adLoaderLinkedList.remove(adLoaderCache);

                AdLoader adLoaderTemp = underStratumGetCache(stratum);

                l = System.currentTimeMillis() - l;
                if (l > 1659433029589l) {
                    System.out.println(l + "");
                }
                return adLoaderTemp;
            }

            // 判断加载转展示
            if (adLoader.isHasTransferShow()) {
                if (SceneAdSdk.isDebug()) {
                    if (isMark) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("")
                                + adLoader.getPositionId() + StringDecoder.decode("")
                                + (adLoader.getTargetWorker() != null ? adLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
                    } else {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("")
                                + adLoader.getPositionId() + StringDecoder.decode("")
                                + (adLoader.getTargetWorker() != null ? adLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
                    }
                }
                // Same removal and restart as the expired case, with the same loss of the isMark
                // flag.
                adLoaderLinkedList.remove(adLoaderCache);

                AdLoader adLoaderTemp = underStratumGetCache(stratum);

                l = System.currentTimeMillis() - l;
                if (l > 1659433029589l) {
                    System.out.println(l + "");
                }
                return adLoaderTemp;
            }

            if (SceneAdSdk.isDebug()) {

                if (isMark) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("")
                            + adLoader.getPositionId() + StringDecoder.decode("")
                            + (adLoader.getTargetWorker() != null ? adLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));

                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("")
                            + adLoader.getPositionId() + StringDecoder.decode("")
                            + (adLoader.getTargetWorker() != null ? adLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
                }

            }
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + stratum + StringDecoder.decode("") + adLoaderLinkedList.toString());
            }
            // Only unmarked fetches add to the quote count, so passing isMark true lets a caller
            // take the head without counting it.
            if (!isMark) {
                adLoader.addCacheQuoteCount();
            }
            // The pool placement ecpm on the statistics bean is set to -1 on every served loader,
            // whether the fetch is marked or not.
            adLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1d);

            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return adLoader;
        }

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return null;
    }


    // ==============缓存代码相关=================

    // 按 sessionId 获取未过期且未转展示的缓存
    public AdLoader getCacheBySessionId(String stratum, String sessionId) {
        long l = System.currentTimeMillis();

        // A null sessionId returns early because equals is called on it below. The stratum is not
        // checked, so a null one makes containsKey throw.
        if (sessionId == null) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return null;
        }
        if (!stringAdLoaderHashMap.containsKey(stratum)) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return null;
        }
        ConcurrentSkipListSet<AdLoaderCache> adLoaderLinkedList = stringAdLoaderHashMap.get(stratum);

        if (adLoaderLinkedList == null) {
            l = System.currentTimeMillis() - l;
            if (l > 1659433029589l) {
                System.out.println(l + "");
            }
            return null;
        }

        // Scans in set order without pruning or counting a quote. Skipped entries stay in the
        // pool, and the first usable loader whose session id equals the argument is returned.
        for (AdLoaderCache adLoaderCache : adLoaderLinkedList) {
            if (adLoaderCache.isExpired()) {
                continue;
            }
            AdLoader adLoader = adLoaderCache.adLoader;
            if (adLoader == null) {
                continue;
            }
            if (adLoader.isHasTransferShow()) {
                continue;
            }

            if (sessionId.equals(adLoader.getSessionId())) {
                l = System.currentTimeMillis() - l;
                if (l > 1659433029589l) {
                    System.out.println(l + "");
                }
                return adLoader;
            }

        }

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return null;
    }

    /**
     * Lists each stratum that does not start with a decoded prefix, followed by its set's toString
     * and a blank line. printHighEcpmAdPool decodes the same input and lists exactly the keys
     * skipped here. Iterating the ConcurrentHashMap key set is weakly consistent, so strata added
     * during the loop may or may not appear.
     */
    public String printNormalAdPool() {
        long l = System.currentTimeMillis();

        StringBuffer stringBuffer = new StringBuffer(StringDecoder.decode(""));
        for (String stratum : stringAdLoaderHashMap.keySet()) {
            if (stratum.startsWith(StringDecoder.decode(""))) {
                continue;
            }

            ConcurrentSkipListSet<AdLoaderCache> adLoaders = stringAdLoaderHashMap.get(stratum);
            if (adLoaders != null) {
                stringBuffer.append(stratum)
                        .append(StringDecoder.decode(""))
                        .append(adLoaders.toString())
                        .append("\n")
                        .append("\n");
            }
        }

        String toString = stringBuffer.toString();

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return toString;
    }

    /**
     * Complement of printNormalAdPool: only strata starting with the decoded prefix are listed, in
     * the same format.
     */
    public String printHighEcpmAdPool() {
        long l = System.currentTimeMillis();

        StringBuffer stringBuffer = new StringBuffer(StringDecoder.decode(""));
        for (String stratum : stringAdLoaderHashMap.keySet()) {
            if (stratum.startsWith(StringDecoder.decode(""))) {

                ConcurrentSkipListSet<AdLoaderCache> adLoaders = stringAdLoaderHashMap.get(stratum);
                if (adLoaders != null) {
                    stringBuffer.append(stratum)
                            .append(StringDecoder.decode(""))
                            .append(adLoaders.toString())
                            .append("\n")
                            .append("\n");
                }

            }

        }

        String toString = stringBuffer.toString();

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return toString;
    }


    /**
     * Returns the shared high-ecpm pool. The first access to InnerCachePool runs its class
     * initialization, which builds all three shared pools at once, so whichever getter runs first
     * creates the other two as well, and later calls return the same instances.
     */
    public static IHighEcpmCachePoolOperate getHighEcpmCachePool() {
        long l = System.currentTimeMillis();

        IHighEcpmCachePoolOperate obj = InnerCachePool.HIGH_ECPM_CACHE_POOL;

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return obj;
    }

    /**
     * Returns the shared normal pool from the same holder as the other two getters.
     */
    public static ICachePoolOperate getCachePool() {
        long l = System.currentTimeMillis();

        ICachePoolOperate obj = InnerCachePool.CACHE_POOL;

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return obj;
    }

    public static IADCodeSharePoolOperate getAdCodeShareCachePool() {
        long l = System.currentTimeMillis();

        IADCodeSharePoolOperate obj = InnerCachePool.AD_CODE_CACHE_POOL;

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return obj;
    }


    /**
     * Builds a separate normal pool with its own log tag on each call, unlike the single instance
     * from getCachePool.
     */
    public static ICachePoolOperate newCachePool(String tag) {
        long l = System.currentTimeMillis();

        ICachePoolOperate obj = (new AdCacheNormalPool(tag));

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return obj;
    }

    public static IHighEcpmCachePoolOperate newHighEcpmCachePool(String tag) {
        long l = System.currentTimeMillis();

        // The tag is prefixed with a decoded string before the pool is built, so pools made here
        // carry a longer tag than the one passed in.
        IHighEcpmCachePoolOperate obj = (new AdCachePoolHighEcpm(StringDecoder.decode("") + tag));

        l = System.currentTimeMillis() - l;
        if (l > 1659433029589l) {
            System.out.println(l + "");
        }
        return obj;
    }

    /**
     * Holder for the shared pools. Its private constructor prevents instances, and JVM class
     * initialization creates its static fields only once, even when several threads touch the
     * holder first.
     */
    public static class InnerCachePool {
        // 缓存池
        private static final IHighEcpmCachePoolOperate HIGH_ECPM_CACHE_POOL = new AdCachePoolHighEcpm();
        private static final ICachePoolOperate CACHE_POOL = new AdCacheNormalPool();
        private static final IADCodeSharePoolOperate AD_CODE_CACHE_POOL = new AdCachePooAdCodeShare();

        private InnerCachePool() {
        }
    }


}
