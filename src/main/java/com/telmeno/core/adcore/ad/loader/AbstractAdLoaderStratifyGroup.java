/*
 * One tier of the loading waterfall: a singly linked list of AdLoaders plus a link to the next
 * tier. Subclasses decide how the tier loads and reports. This base class keeps the list (first
 * and last pointers, and each loader's index and parent) and answers questions about the loaders'
 * result flags as a group. It also moves loaders between the worker's cache, the cache pools and
 * the code share pool. AdLoader reports onAdLoaded or onAdFailed to its parent, so a loader must
 * be added with addAdLoader or insertFirstAdLoader before it loads. destroy tears down this tier
 * and then each later tier in turn.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.loader.cache.AdCachePool;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

/**
 * 一个分层：同一优先级的一组加载器（链表），以及下一个分层。
 * <p>
 * 子类决定本层怎样加载（并发比价、竞价、只取缓存）以及加载结果怎样回调；这里是各分层共有的链表操作、
 * 缓存的存取，以及加载器结果的统计。
 */
public abstract class AbstractAdLoaderStratifyGroup {

    /** Our own log tag. */
    public String AD_LOG_TAG = "SceneAdStratify";
    /**
     * Prefix for this tier's log lines; it stays empty until something sets it.
     */
    public String AD_STRATIFY_TAG = "";
    public boolean isWriteLog;

    public final Context context;
    public final AdWorkerParams params;
    public final IAdListener2 listener;
    public final AdWorker targetWorker;
    public final String sessionId;
    public final String adPositionID;
    public final int adPositionType;
    public final int priorityS;
    public final String stgId;
    /** 本广告位加载成功而未展示的加载器放入缓存时用的键 */
    public final String cacheKey;

    /**
     * Head and tail of the loader list, both null when the tier is empty. Keeping the tail lets
     * addAdLoader append without walking the list.
     */
    public AdLoader firstAdLoader;
    public AdLoader lastAdLoader;
    public AbstractAdLoaderStratifyGroup nextAdLoaderStratifyGroup;

    public volatile boolean loadSucceed;
    public volatile boolean isTimeOut;
    /** 本层等待加载结果的最长时间，毫秒 */
    public int bestWaiting;

    public AbstractAdLoaderStratifyGroup(ParameterAdLoaderStratifyGroup parameter) {
        this.context = parameter.getContext();
        this.params = parameter.getAdWorkerParams();
        this.listener = parameter.getListener();
        this.targetWorker = parameter.getTargetWorker();
        this.sessionId = parameter.getSessionId();
        this.adPositionID = parameter.getAdPositionID();
        this.adPositionType = parameter.getAdPositionType();
        this.priorityS = parameter.getPriorityS();
        this.stgId = parameter.getStgId();
        // Without a worker, the normal-cache key is the plain position id.
        this.cacheKey = targetWorker != null ? targetWorker.getNormalCacheKey() : adPositionID;
    }

    public abstract void load();

    public abstract void loadNext();

    public abstract void onAdLoaded(AdLoader adLoader);

    public abstract void onAdFailed(AdLoader adLoader);

    public abstract boolean isReady();

    public abstract void show(Activity activity, int deleyTime);

    public abstract AdLoader getSucceedLoader();

    /**
     * 本层的加载结果需要时上报广告位召回事件
     */
    public abstract void uploadAdUnitRequestEvent();

    // ---- 链表 ----

    public void addAdLoader(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        // The appended loader's next link is cleared so it cannot carry a stale chain into this
        // list. Its index is one past the old tail's, so a tail with index 2 gives 3.
        adLoader.setParentAdLoaderStratifyGroup(this);
        adLoader.setNextLoader(null);
        if (firstAdLoader == null) {
            adLoader.setIndex(0);
            firstAdLoader = adLoader;
        } else {
            adLoader.setIndex(lastAdLoader.getIndex() + 1);
            lastAdLoader.setNextLoader(adLoader);
        }
        lastAdLoader = adLoader;
    }

    public void insertFirstAdLoader(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        // The loader is unlinked first, without being destroyed, so a loader already in this tier
        // is moved rather than listed twice. It keeps whatever index it had, since only
        // addAdLoader assigns one.
        deleteAdLoader(adLoader, false);
        adLoader.setParentAdLoaderStratifyGroup(this);
        adLoader.setNextLoader(firstAdLoader);
        firstAdLoader = adLoader;
        if (lastAdLoader == null) {
            lastAdLoader = adLoader;
        }
    }

    public void deleteAdLoader(AdLoader adLoader) {
        deleteAdLoader(adLoader, true);
    }

    /**
     * 从本层删除加载器；destroy 为 true 时同时销毁它
     */
    public void deleteAdLoader(AdLoader adLoader, boolean destroy) {
        if (adLoader == null) {
            return;
        }
        AdLoader previous = null;
        // Walks the list with a trailing previous pointer to splice the loader out. If the tail is
        // removed, previous becomes the new tail, or null when the list empties. A loader that is
        // not in the list leaves the list unchanged, but it is still destroyed when destroy is
        // true.
        for (AdLoader loader = firstAdLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader == adLoader) {
                AdLoader next = loader.getNextLoader();
                if (previous == null) {
                    firstAdLoader = next;
                } else {
                    previous.setNextLoader(next);
                }
                if (lastAdLoader == loader) {
                    lastAdLoader = previous;
                }
                loader.setNextLoader(null);
                break;
            }
            previous = loader;
        }
        if (destroy) {
            adLoader.destroy();
        }
    }

    /**
     * 清空本层；destroy 为 true 时销毁其中的加载器
     */
    public void clearAdLoader(boolean destroy) {
        AdLoader loader = firstAdLoader;
        while (loader != null) {
            // The next link is read before it is cut; clearing it first would lose the rest of the
            // list.
            AdLoader next = loader.getNextLoader();
            loader.setNextLoader(null);
            if (destroy) {
                loader.destroy();
            }
            loader = next;
        }
        firstAdLoader = null;
        lastAdLoader = null;
    }

    public boolean adLoadersIsEmpty() {
        return firstAdLoader == null;
    }

    /**
     * 本层所有加载器都已有结果且都失败
     */
    public boolean allAdLoaderLoadError() {
        for (AdLoader loader = firstAdLoader; loader != null; loader = loader.getNextLoader()) {
            // Any loader still waiting, or already successful, makes this false. An empty tier
            // returns true.
            if (!loader.mHasLoadResult || loader.loadSucceed) {
                return false;
            }
        }
        return true;
    }

    /**
     * 本层所有加载器都已处理完（有了加载结果或竞价价格）
     */
    public boolean allAdLoaderParentHasProcess() {
        for (AdLoader loader = firstAdLoader; loader != null; loader = loader.getNextLoader()) {
            // An empty tier counts as fully processed.
            if (!loader.isParentHasProcess()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 链表中排在 adLoader 前面的加载器是否都已有结果且都失败，即 adLoader 是本层目前最优的成功者
     */
    public boolean preHasLoadNoSucceed(AdLoader adLoader) {
        // The walk stops at adLoader itself, and if adLoader is not in the list it covers every
        // loader. For a list A, B, C in which A and B have failed, C gives true; if A is still
        // loading, C gives false.
        for (AdLoader loader = firstAdLoader; loader != null && loader != adLoader; loader = loader.getNextLoader()) {
            if (!loader.mHasLoadResult || loader.loadSucceed) {
                return false;
            }
        }
        return true;
    }

    public void setNextLoaderGroup(AbstractAdLoaderStratifyGroup nextAdLoaderStratifyGroup) {
        this.nextAdLoaderStratifyGroup = nextAdLoaderStratifyGroup;
    }

    public AbstractAdLoaderStratifyGroup getNextLoader() {
        return nextAdLoaderStratifyGroup;
    }

    // ---- 结果 ----

    /**
     * 记下一次填充（加载成功）
     */
    public void addAdLoadedSuccessCount(AdLoader adLoader) {
        // Fills are counted per session on the worker; without a worker nothing is counted.
        if (targetWorker != null) {
            targetWorker.addFillCount(sessionId);
        }
    }

    public void onAdShowFailed(ErrorInfo errorInfo) {
        // Marks the tier as not succeeded, then posts the listener call to the UI thread, so the
        // caller may be on any thread.
        loadSucceed = false;
        ThreadUtils.runInUIThread(() -> {
            if (listener != null) {
                listener.onAdShowFailed(errorInfo);
            }
        });
    }

    // ---- 缓存 ----

    /**
     * 把加载成功但不展示的加载器放入本 AdWorker 的缓存，加载结束时由 AdWorker 移入缓存池
     */
    public void autoPutCache(String key, AdLoader adLoader) {
        if (adLoader == null || targetWorker == null) {
            return;
        }
        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + " cache " + adLoader.getPositionId(), isWriteLog);
        targetWorker.putCache(key, adLoader);
    }

    /**
     * 从缓存池取一个可展示的缓存
     */
    public AdLoader autoGetCache(boolean isHighEcpmPoolCache) {
        // High-ecpm pool caches are keyed by the position type as a string, so type 3 looks up
        // "3"; other caches use cacheKey.
        if (isHighEcpmPoolCache) {
            return AdCachePool.getHighEcpmCachePool().getHighEcpmPoolCache(String.valueOf(adPositionType));
        }
        return AdCachePool.getCachePool().getNormalCache(cacheKey);
    }

    /**
     * 缓存池中本次请求（同一 sessionId）放入的缓存
     */
    public AdLoader getCache(String key) {
        return AdCachePool.getCachePool().getCache(key, sessionId);
    }

    /**
     * 代码位共享池中有比 adLoader 价格更高的缓存时，改用它；返回是否改用了共享池的缓存
     */
    public boolean checkFromShareAdPool(AdLoader adLoader) {
        if (!AdConfigCenter.isOpenADCodeSharePool() || targetWorker == null) {
            return false;
        }
        String shareKey = targetWorker.getAdCodeSharePoolCacheKey();
        // This first lookup only feeds the price check. The loader actually inserted comes from
        // the second lookup, getADCodeSharePoolCache, and if that returns null the method still
        // returns false.
        AdLoader shareLoader = AdCachePool.getAdCodeShareCachePool().getADCodeSharePoolJustReadNoShow(shareKey);
        if (shareLoader == null) {
            return false;
        }
        // A current loader priced at or above the shared one keeps its place, so 12.0 against 10.0
        // returns false. A null adLoader always gives way to the shared loader.
        if (adLoader != null && adLoader.getEcpm() >= shareLoader.getEcpm()) {
            return false;
        }
        AdLoader cache = AdCachePool.getAdCodeShareCachePool().getADCodeSharePoolCache(shareKey);
        if (cache == null) {
            return false;
        }
        // The shared loader goes to the head of this tier, ahead of every loader already listed.
        insertFirstAdLoader(cache);
        return true;
    }

    // ---- 属性 ----

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public String getAdPositionID() {
        return adPositionID;
    }

    public int getBestWaiting() {
        return bestWaiting;
    }

    public void setBestWaiting(int bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    public void destroy() {
        // Destroys each loader here and then recurses into the next tier, so calling this on the
        // first tier clears the whole chain.
        clearAdLoader(true);
        if (nextAdLoaderStratifyGroup != null) {
            nextAdLoaderStratifyGroup.destroy();
        }
    }
}
