/*
 * Keeps a high-eCPM ad cache filled for each ad-position type. It obtains the pool configuration,
 * from the network when nothing is cached or the last fetch is over 12 hours old and from
 * AdConfigCache otherwise, flattens it into a pending list and starts loads through AdWorker.
 * startLoadHighEcpmAdPool launches up to queueSize loads, and each load's callback then starts the
 * next pending item until the list drains. A type marked in requestCacheSceneAdId is not started
 * again while its load is in flight. After a load ends, a delayed task on the UI thread reloads
 * the type through startLoadHighEcpmAdPoolByCacheKey if the cache still lacks it, waiting longer
 * as that type's retry count grows.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.controller.PositionConfigController;
import com.telmeno.core.adcore.ad.data.HighEcpmPositionConfigBean;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.listener.SimpleAdListener;
import com.telmeno.core.adcore.ad.loader.cache.AdCachePool;
import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.ad.statistics.StatisticsHelp;
import com.telmeno.core.adcore.ad.statistics.bean.CommonAdError;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringDecoder;

/**
 * Process-wide singleton reached through getInstance. Its mutable fields hold the pending queue,
 * the in-flight types, the retry counts and the request timing, and every call shares them.
 */
public final class AdHighEcpmPoolLoader {
    private static final String AD_LOG_TAG = StringDecoder.decode("");
    /**
     * 剩余待拉去的广告类型
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> preAllTypePositionConfigBeans = new ArrayList<>();
    /**
     * 正在请求缓存数据的场景加载
     */
    private final Set<String> requestCacheSceneAdId = new HashSet<>();

    /**
     * Per ad-position type, the number of delayed reload rounds that have fired; it feeds
     * calculateRetryTime. It is only initialised to zero when missing or raised by one in the
     * delayed task, so the wait for a type lengthens over the object's life.
     */
    private final Map<String, Integer> positionTypeRetryCount = new HashMap<>();
    /**
     * 上一次拉取高价池配置时间
     */
    private long lastFetchHighEcpmAdPoolTime = 0L;
    /**
     * 当前请求开始时间
     */
    private long startRequestTimeMillis;
    /**
     * 当前请求结束时间
     */
    private long finishRequestTimeMillis;

    /**
     * Guards requestCacheSceneAdId: isRequestCacheIng takes the read lock, while
     * setRequestCacheIng and removeCacheIng take the write lock.
     */
    private final ReadWriteLock loadingCacheSceneAdIdRWL = new ReentrantReadWriteLock();


    /**
     * Stores count as the type's new value rather than adding to it; the caller passes the old
     * count plus one.
     */
    private void addTypeRetryCount(String adPositionType, int count) {
        long timeStartMillis = System.currentTimeMillis();
        positionTypeRetryCount.put(adPositionType, count);
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
    }


    /**
     * 重试时间*/
    public static int calculateRetryTime(int retryTimes) {
        long timeStartMillis = System.currentTimeMillis();
        // Delay in milliseconds from a scaled and shifted natural log of the shifted count, and
        // the int cast truncates it. Example: retryTimes 0 gives ln(19.093) ≈ 2.9493, times 71.45
        // ≈ 210.73, minus 180.00 ≈ 30.73, so about 30730 ms; retryTimes 1 gives about 32800 ms and
        // 10 about 49150 ms, so the wait grows only logarithmically.
        int result = (int) ((Math.log(0.5615468709932208d * (retryTimes + 34)) * 71.45003445257866d - 179.9974132387273d) * 1000);
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Starts the head of the pending list, so a finished or skipped item hands its slot to the
     * next one; it is called from load callbacks and from the skip branch, and does nothing when
     * the list is empty.
     */
    private void checkAdHighEcpmAdPoolItem() {
        long timeStartMillis = System.currentTimeMillis();
        if (!preAllTypePositionConfigBeans.isEmpty()) {
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigBean = preAllTypePositionConfigBeans.get(0);
            preAdHighEcpmAdPool(positionConfigBean);
        }
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Holder for the lazily created singleton: the JVM runs this class's static initialiser once,
     * on the first access from getInstance.
     */
    public static class InnerAdHighEcpmPoolLoaderClass {
        private static final AdHighEcpmPoolLoader AD_HIGH_ECPM_POOL_LOADER = new AdHighEcpmPoolLoader();
    }

    public static AdHighEcpmPoolLoader getInstance() {
        long timeStartMillis = System.currentTimeMillis();
        AdHighEcpmPoolLoader result = InnerAdHighEcpmPoolLoaderClass.AD_HIGH_ECPM_POOL_LOADER;
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 获取某一广告类型的重试次数
     */
    private int getTypeRetryCount(String adPositionType) {
        long timeStartMillis = System.currentTimeMillis();
        // A missing key or a null value is treated as zero, and the 0 is written into the map so
        // later reads and increments find an entry.
        if (positionTypeRetryCount.containsKey(adPositionType)) {
            if (positionTypeRetryCount.get(adPositionType) == null) {
                positionTypeRetryCount.put(adPositionType, 0);
            }
        } else {
            positionTypeRetryCount.put(adPositionType, 0);
        }
        int result = positionTypeRetryCount.get(adPositionType);
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
        return result;
    }

    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmPositionConfigBeanToList(HighEcpmPositionConfigBean positionConfigBean) {
        long timeStartMillis = System.currentTimeMillis();
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> resultList = new ArrayList<>();
        // Items from poolConfigs come before items from errorPoolConfigs, and loads are taken from
        // the head, so they start in that order; a null or empty list adds nothing.
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successPositionConfigItemList = positionConfigBean.poolConfigs;
        if (null != successPositionConfigItemList && !successPositionConfigItemList.isEmpty()) {
            resultList.addAll(successPositionConfigItemList);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPositionConfigItemList = positionConfigBean.errorPoolConfigs;
        if (null != errorPositionConfigItemList && !errorPositionConfigItemList.isEmpty()) {
            resultList.addAll(errorPositionConfigItemList);
        }
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
        return resultList;
    }

    /**
     * 当前类型是否正在请求加载缓存数据
     */
    private boolean isRequestCacheIng(String adPositionType) {
        long timeStartMillis = System.currentTimeMillis();
        try {
            loadingCacheSceneAdIdRWL.readLock().lock();
            // True while a load for this type is in flight, from setRequestCacheIng until
            // removeCacheIng.
            return requestCacheSceneAdId.contains(adPositionType);
        } finally {
            loadingCacheSceneAdIdRWL.readLock().unlock();
            long cost = System.currentTimeMillis() - timeStartMillis;
            if (cost > 1659433029574L) {
                System.out.println(cost + "");
            }
        }
    }

    private void preAdHighEcpmAdPool(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigBean) {
        long timeStartMillis = System.currentTimeMillis();
        // The type becomes a String because that form is the key for the in-flight set, the retry
        // map and the cache-pool lookup.
        String adPositionType = String.valueOf(positionConfigBean.getAdPositionType());
        String adPoolId = positionConfigBean.getAdPoolId();
        // If this type is already loading, the item is dropped rather than kept, and the next head
        // is tried at once by recursion, so one call can consume several items. Example: queueSize
        // 3 with pending [A, B, C, D] where B's type is in flight: pass one starts A, pass two
        // drops B and starts C, pass three starts D.
        if (isRequestCacheIng(adPositionType)) {
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + adPoolId);
            preAllTypePositionConfigBeans.remove(positionConfigBean);
            checkAdHighEcpmAdPoolItem();
        } else {
            SceneAdRequest sceneAdRequest = new SceneAdRequest(adPoolId);
            // Each callback first starts the next pending item and only then clears this type's
            // in-flight mark; with that order, a next item of the same type is still seen as
            // loading and is dropped.
            AdWorker adWorker = new AdWorker(SceneAdSdk.getApplication(), sceneAdRequest, new AdWorkerParams(), new SimpleAdListener() {

                @Override
                public void onAdFailed(String msg) {
                    long timeStartMillisInner = System.currentTimeMillis();
                    LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + adPoolId);
                    checkAdHighEcpmAdPoolItem();
                    removeCacheIng(adPositionType);
                    ArrayList<PositionConfigBean.PositionConfigItem> adPoolItems = positionConfigBean.getAdConfig();
                    ArrayList<PositionConfigBean.PositionConfigItem> bidPoolItems = positionConfigBean.getBidConfigs();
                    // After a failure, a delayed check is scheduled only when the item carries ad
                    // configs or bid configs; an item with neither gets no retry.
                    boolean hasConfigItem = (null != adPoolItems && !adPoolItems.isEmpty()) || (null != bidPoolItems && !bidPoolItems.isEmpty());
                    if (hasConfigItem) {
                        startLoadHighEcpmAdPoolByDelayForCheck(adPositionType);
                    }
                    long costInner = System.currentTimeMillis() - timeStartMillisInner;
                    if (costInner > 1659433029573L) {
                        System.out.println(costInner + "");
                    }
                }

                @Override
                public void onAdLoaded() {
                    long timeStartMillisInner = System.currentTimeMillis();
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + adPoolId);
                    checkAdHighEcpmAdPoolItem();
                    removeCacheIng(adPositionType);
                    //隔一段时间再检查下
                    startLoadHighEcpmAdPoolByDelayForCheck(adPositionType);
                    long costInner = System.currentTimeMillis() - timeStartMillisInner;
                    if (costInner > 1659433029573L) {
                        System.out.println(costInner + "");
                    }
                }
            });
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + adPoolId);
            adWorker.setAdWorkerLog(StringDecoder.decode("") + adPoolId);
            // The load receives the start and finish times of the most recent configuration
            // request; these are shared fields, so they reflect whichever fetch ran last.
            adWorker.loadFillHighEcpmPool(positionConfigBean, startRequestTimeMillis, finishRequestTimeMillis);
            // The item is removed by equality only after its load is started, which makes the head
            // a different item for the next loop pass or callback; the type is then marked in
            // flight.
            preAllTypePositionConfigBeans.remove(positionConfigBean);
            setRequestCacheIng(adPositionType);
        }
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Reloads one item for the delayed-retry path. Unlike preAdHighEcpmAdPool, it leaves the
     * pending list alone, starts no follow-on item and passes null worker params.
     */
    private void pushCacheTypeHighEcpmAdPool(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigBean) {
        long timeStartMillis = System.currentTimeMillis();
        String adPositionType = String.valueOf(positionConfigBean.getAdPositionType());
        String adPoolId = positionConfigBean.getAdPoolId();
        SceneAdRequest sceneAdRequest = new SceneAdRequest(adPoolId);
        // A type that is already in flight is skipped with no retry scheduled here; the running
        // load's own callbacks schedule its next check.
        if (isRequestCacheIng(adPositionType)) {
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + adPoolId);
            long cost = System.currentTimeMillis() - timeStartMillis;
            if (cost > 1659433029574L) {
                System.out.println(cost + "");
            }
            return;
        }
        AdWorker adWorker = new AdWorker(SceneAdSdk.getApplication(), sceneAdRequest, null, new SimpleAdListener() {
            @Override
            public void onAdFailed(String msg) {
                long timeStartMillisInner = System.currentTimeMillis();
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId);
                // Failure and success both clear the mark and schedule another delayed check, and
                // that check returns early once the cache holds this type, which ends the retry
                // chain.
                removeCacheIng(adPositionType);
                startLoadHighEcpmAdPoolByDelayForCheck(adPositionType);
                long costInner = System.currentTimeMillis() - timeStartMillisInner;
                if (costInner > 1659433029573L) {
                    System.out.println(costInner + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long timeStartMillisInner = System.currentTimeMillis();
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId);
                removeCacheIng(adPositionType);
                startLoadHighEcpmAdPoolByDelayForCheck(adPositionType);
                long costInner = System.currentTimeMillis() - timeStartMillisInner;
                if (costInner > 1659433029573L) {
                    System.out.println(costInner + "");
                }
            }
        });
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adPoolId);
        adWorker.loadFillHighEcpmPool(positionConfigBean, startRequestTimeMillis, finishRequestTimeMillis);
        // The type is marked in flight right after the load starts, so a second delayed check for
        // the same type returns at the guard above.
        setRequestCacheIng(adPositionType);
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
    }


    /**
     * Removing a type that is not in the set has no effect, so a callback may clear a mark that
     * was never set.
     */
    private void removeCacheIng(String adPositionType) {
        long timeStartMillis = System.currentTimeMillis();
        loadingCacheSceneAdIdRWL.writeLock().lock();
        try {
            requestCacheSceneAdId.remove(adPositionType);
        } finally {
            loadingCacheSceneAdIdRWL.writeLock().unlock();
            long cost = System.currentTimeMillis() - timeStartMillis;
            if (cost > 1659433029574L) {
                System.out.println(cost + "");
            }
        }
    }

    private void setRequestCacheIng(String adPositionType) {
        long timeStartMillis = System.currentTimeMillis();
        loadingCacheSceneAdIdRWL.writeLock().lock();
        try {
            requestCacheSceneAdId.add(adPositionType);
        } finally {
            loadingCacheSceneAdIdRWL.writeLock().unlock();
            long cost = System.currentTimeMillis() - timeStartMillis;
            if (cost > 1659433029574L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Hands the flattened pool config to the listener, either synchronously from AdConfigCache or
     * later from the network callback, and records the start and finish times in the shared fields
     * for later loads.
     */
    private void startLoadAdFromNetWorkOrCache(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem >> positionRequestListener) {
        long timeStartMillis = System.currentTimeMillis();
        //缓存数据
        startRequestTimeMillis = System.currentTimeMillis();
        HighEcpmPositionConfigBean positionConfigBean = AdConfigCache.getFillHighEcpmPoolConfig();
        // The network is used when nothing is cached or more than 43,200,000 ms (12 hours) have
        // passed since the last successful fetch. lastFetchHighEcpmAdPoolTime starts at 0, so the
        // first call in a process always fetches.
        if (System.currentTimeMillis() - lastFetchHighEcpmAdPoolTime > 43200000L || null == positionConfigBean) {
            PositionConfigController.getInstance(SceneAdSdk.getApplication()).fetchHighEcpmAdPool(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean positionConfigBean) {
                    long timeStartMillisInner = System.currentTimeMillis();
                    lastFetchHighEcpmAdPoolTime = System.currentTimeMillis();
                    finishRequestTimeMillis = System.currentTimeMillis();
                    // The listener receives the new config before it is written to AdConfigCache;
                    // the fetch time is only updated on success, so a failed fetch is retried on
                    // the next call.
                    positionRequestListener.onSuccess(highEcpmPositionConfigBeanToList(positionConfigBean));
                    AdConfigCache.putFillHighEcpmPoolConfig(positionConfigBean);
                    long costInner = System.currentTimeMillis() - timeStartMillisInner;
                    if (costInner > 1659433029573L) {
                        System.out.println(costInner + "");
                    }
                }

                @Override
                public void onFail(String msg) {
                    long timeStartMillisInner = System.currentTimeMillis();
                    finishRequestTimeMillis = System.currentTimeMillis();
                    CommonAdError adError = new CommonAdError();
                    adError.errorType = StringDecoder.decode("");
                    adError.resultInfo = msg;
                    StatisticsHelp.collectError(adError);
                    // positionConfigBean here is the cached value read before the fetch, not a
                    // callback parameter, so a failed fetch falls back to the stale config; the
                    // error is reported to statistics in both cases.
                    if (null != positionConfigBean) {
                        positionRequestListener.onSuccess(highEcpmPositionConfigBeanToList(positionConfigBean));
                    } else {
                        positionRequestListener.onFail(msg);
                    }
                    long costInner = System.currentTimeMillis() - timeStartMillisInner;
                    if (costInner > 1659433029573L) {
                        System.out.println(costInner + "");
                    }
                }
            });
        }else {
            //使用缓存
            finishRequestTimeMillis = System.currentTimeMillis();
            // On the cached path the start and finish times are set moments apart, and the
            // listener runs before this method returns.
            positionRequestListener.onSuccess(highEcpmPositionConfigBeanToList(positionConfigBean));
        }
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Drops pending items whose type already has a cached ad, then starts up to HighEcpmQueueSize
     * loads from the head of the list; the remaining items are started one at a time from load
     * callbacks.
     */
    private void startLoadAllTypeAd(int HighEcpmQueueSize) {
        long timeStartMillis = System.currentTimeMillis();
        if (null != preAllTypePositionConfigBeans && !preAllTypePositionConfigBeans.isEmpty()) {
            // Matches are collected and removed after the loop, because removing from an ArrayList
            // while a for-each loop iterates it throws ConcurrentModificationException.
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> removePositionConfigBeans = new ArrayList<>();
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem preAllTypePositionConfigBean : preAllTypePositionConfigBeans) {
                String adPositionType = String.valueOf(preAllTypePositionConfigBean.getAdPositionType());
                if (AdCachePool.getHighEcpmCachePool().highEcpmPoolHasCache(adPositionType)) {
                    //当前类型已经有缓存了
                    removePositionConfigBeans.add(preAllTypePositionConfigBean);
                }
            }
            preAllTypePositionConfigBeans.removeAll(removePositionConfigBeans);
            if (preAllTypePositionConfigBeans.isEmpty()) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - timeStartMillis;
                if (cost > 1659433029574L) {
                    System.out.println(cost + "");
                }
                return;
            } else {
                //开始拉取广告
                int loopCount = preAllTypePositionConfigBeans.size() < HighEcpmQueueSize ? preAllTypePositionConfigBeans.size() : HighEcpmQueueSize;
                // loopCount is the smaller of the list size and HighEcpmQueueSize, so zero or a
                // negative size starts nothing. The emptiness check is needed because a skipped
                // item can drain several entries in one pass.
                for (int i = 0; i < loopCount; i++) {
                    if (preAllTypePositionConfigBeans.isEmpty()) {
                        long cost = System.currentTimeMillis() - timeStartMillis;
                        if (cost > 1659433029574L) {
                            System.out.println(cost + "");
                        }
                        return;
                    }
                    HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigBean = preAllTypePositionConfigBeans.get(0);
                    preAdHighEcpmAdPool(positionConfigBean);
                }
            }
        } else {
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 延期检查是否需要加载高价池广告 - 针对失败或者广告过期不存在了
     */
    private void startLoadHighEcpmAdPoolByDelayForCheck(String adPositionType) {
        // Schedules one reload attempt for a type whose cache is empty, waiting calculateRetryTime
        // of the type's current count; a type that already has a cached ad schedules nothing.
        long timeStartMillis = System.currentTimeMillis();
        if (AdCachePool.getHighEcpmCachePool().highEcpmPoolHasCache(adPositionType)) {
            long cost = System.currentTimeMillis() - timeStartMillis;
            if (cost > 1659433029574L) {
                System.out.println(cost + "");
            }
            return;
        } else {
            if (positionTypeRetryCount.containsKey(adPositionType)) {
                if (positionTypeRetryCount.get(adPositionType) == null) {
                    positionTypeRetryCount.put(adPositionType, 0);
                }
            } else {
                positionTypeRetryCount.put(adPositionType, 0);
            }
        }
        // The count is read now and captured, so the task writes this value plus one even if other
        // checks ran meanwhile; two checks scheduled at count 2 both write 3.
        int adPositionTypeRetryCount = getTypeRetryCount(adPositionType);
        int nextRetryTime = calculateRetryTime(adPositionTypeRetryCount);
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + nextRetryTime);
        // Runs on the UI thread after the delay and checks the cache again, since another load may
        // have filled it during the wait.
        ThreadUtils.runInUIThreadDelayed(() -> {
            long timeStartMillisInner = System.currentTimeMillis();
            if (AdCachePool.getHighEcpmCachePool().highEcpmPoolHasCache(adPositionType)) {
                long costInner = System.currentTimeMillis() - timeStartMillisInner;
                if (costInner > 1659433029574L) {
                    System.out.println(costInner + "");
                }
                return;
            }
            addTypeRetryCount(adPositionType, adPositionTypeRetryCount + 1);
            // The reload fetches the configuration again under the 12-hour rule, and its load
            // callbacks call this method again. The loop ends once the cache holds the type, or
            // when the configuration has no item for it or cannot be obtained.
            startLoadHighEcpmAdPoolByCacheKey(adPositionType);
            long costInner = System.currentTimeMillis() - timeStartMillisInner;
            if (costInner > 1659433029574L) {
                System.out.println(costInner + "");
            }
        }, nextRetryTime);
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Entry point for a full fill: it replaces the pending list with the fetched items and starts
     * up to queueSize loads; a configuration failure is only logged.
     */
    public void startLoadHighEcpmAdPool(int queueSize) {
        long timeStartMillis = System.currentTimeMillis();
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
        startLoadAdFromNetWorkOrCache(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {

            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                long timeStartMillisInner = System.currentTimeMillis();
                // Assignment replaces the list outright, so items still pending from an earlier
                // call are discarded, and later callbacks draw from this new list.
                preAllTypePositionConfigBeans = data;
                startLoadAllTypeAd(queueSize);
                long costInner = System.currentTimeMillis() - timeStartMillisInner;
                if (costInner > 1659433029572L) {
                    System.out.println(costInner + "");
                }
            }

            @Override
            public void onFail(String msg) {
                long timeStartMillisInner = System.currentTimeMillis();
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                long costInner = System.currentTimeMillis() - timeStartMillisInner;
                if (costInner > 1659433029572L) {
                    System.out.println(costInner + "");
                }
            }
        });
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
    }

    /**
     * cacheKey is compared with String.valueOf of each item's ad-position type, so it must be that
     * type string and must be non-null whenever items come back. Only the first matching item is
     * loaded, and no match or empty data is just logged.
     */
    public void startLoadHighEcpmAdPoolByCacheKey(String cacheKey) {
        long timeStartMillis = System.currentTimeMillis();
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + cacheKey);
        startLoadAdFromNetWorkOrCache(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                long timeStartMillisInner = System.currentTimeMillis();
                if (null != data && !data.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigBean : data) {
                        String adPositionType = String.valueOf(positionConfigBean.getAdPositionType());
                        if (cacheKey.equals(adPositionType)) {
                            pushCacheTypeHighEcpmAdPool(positionConfigBean);
                            long costInner = System.currentTimeMillis() - timeStartMillisInner;
                            if (costInner > 1659433029573L) {
                                System.out.println(costInner + "");
                            }
                            return;
                        }
                    }
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + cacheKey + StringDecoder.decode(""));
                } else {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + cacheKey + StringDecoder.decode(""));
                }
                long costInner = System.currentTimeMillis() - timeStartMillisInner;
                if (costInner > 1659433029573L) {
                    System.out.println(costInner + "");
                }
            }

            @Override
            public void onFail(String msg) {
                long timeStartMillisInner = System.currentTimeMillis();
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                long costInner = System.currentTimeMillis() - timeStartMillisInner;
                if (costInner > 1659433029573L) {
                    System.out.println(costInner + "");
                }
            }
        });
        long cost = System.currentTimeMillis() - timeStartMillis;
        if (cost > 1659433029574L) {
            System.out.println(cost + "");
        }
    }
}
