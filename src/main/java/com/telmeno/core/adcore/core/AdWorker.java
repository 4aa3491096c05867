/*
 * Drives one ad position through a load session and a later show. Every load call starts a new
 * session id, destroys the previous stratify group and fetches the position config; config
 * callbacks whose session no longer matches, or that arrive after destroy, are dropped. The mode
 * field picks the purpose: normal mode may reuse a cached loader and can show, while the four
 * cache modes only fill per-worker pools that refreshCacheToAdCachePool hands to the shared
 * AdCachePool. Counters and the unit-request upload are keyed by session id, so calls carrying an
 * old id are ignored.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.controller.PositionConfigController;
import com.telmeno.core.adcore.ad.data.HighEcpmPositionConfigBean;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AbstractAdLoaderStratifyGroup;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdLoaderCacheStratifyGroup;
import com.telmeno.core.adcore.ad.loader.AdLoaderFactory;
import com.telmeno.core.adcore.ad.loader.ParameterAdLoaderStratifyGroup;
import com.telmeno.core.adcore.ad.loader.cache.AdCachePool;
import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.ad.loader.cache.ICachePoolOperate;
import com.telmeno.core.adcore.ad.loader.cache.IHighEcpmCachePoolOperate;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.statistics.StatisticsHelp;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.FillHighEcpmCacheAdLoader;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

/**
 * 一个广告位的加载和展示。
 * <p>
 * {@link #load()} 先向服务端取广告位配置，再按配置建好各分层（{@link AdLoaderFactory}）逐层加载；
 * 有缓存时直接用缓存。加载结果经构造时传入的监听回调：成功 onAdLoaded，失败 onAdFailed（取配置失败时带着请求的错误信息）。
 * 之后 {@link #show(Activity)} 展示。其他 load 方法以缓存模式加载，结果放入缓存池，供之后的展示使用。
 */
public class AdWorker {

    /** Our own log tag and messages. */
    private static final String TAG = "SceneAdWorker";
    /**
     * Followed by the position id in each failure message, e.g. a null config for position p1
     * reports "no ad source can load position p1".
     */
    private static final String MSG_NO_LOADER = "no ad source can load position ";

    /**
     * Any mode other than MODE_NORMAL counts as cache mode (see isCacheMode), which blocks show.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_PUSH_CACHE = 1;
    private static final int MODE_FILL_VAD_POS_ID_CACHE = 2;
    private static final int MODE_FILL_HIGH_ECPM = 3;
    private static final int MODE_FILL_HIGH_ECPM_POOL = 4;

    private final Context context;
    private final SceneAdRequest sceneAdRequest;
    private final AdWorkerParams params;
    private final String position;
    /**
     * Never null after construction: setAdListener wraps a null or plain IAdListener in
     * ListenerAdapter.
     */
    private IAdListener2 adListener;

    private int mode = MODE_NORMAL;
    private String logTag = TAG;
    /**
     * Regenerated by newSession on each load; callbacks and counters compare against it to ignore
     * work from a superseded load.
     */
    private String sessionId;
    private long loadStartTime;
    private PositionConfigBean positionConfigBean;
    private FillHighEcpmCacheAdLoader fillHighEcpmCacheAdLoader;
    private AbstractAdLoaderStratifyGroup adLoaderStratifyGroup;
    /**
     * Set by destroy and never cleared, so later config callbacks for any session are dropped.
     */
    private boolean destroyed;

    private final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    private int unitRequestNum;
    private int fillCount;
    /**
     * Session id whose unit-request event was already uploaded; blocks a second upload for the
     * same session.
     */
    private String uploadedUnitRequestSessionId;

    /**
     * Per-worker pools created on the first putCache in the matching mode; null until then.
     */
    private ICachePoolOperate cachePool;
    private IHighEcpmCachePoolOperate highEcpmCachePool;
    private boolean cacheEnabled = true;

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.sceneAdRequest = request;
        // A null params is replaced so getParams and the loaders never see null.
        this.params = params != null ? params : new AdWorkerParams();
        // A null request leaves position null, which then flows into cache keys and statistics.
        this.position = request != null ? request.getAdProductId() : null;
        setAdListener(listener);
    }

    /**
     * 另建一个同广告位、同参数、没有监听的 AdWorker，用来以缓存模式加载
     */
    public static AdWorker newCacheAdWorker(AdWorker adWorker) {
        // Shares the same context, request and params object, so a later show(Activity,
        // AdWorkerParams) on either worker changes the banner container for both.
        AdWorker cacheWorker = new AdWorker(adWorker.context, adWorker.sceneAdRequest, adWorker.params, null);
        // Copies the already fetched config so cache-key methods work before the new worker loads;
        // its own load replaces it.
        cacheWorker.positionConfigBean = adWorker.positionConfigBean;
        return cacheWorker;
    }

    public void setAdListener(IAdListener listener) {
        // A null listener also gets an adapter, whose methods then do nothing.
        this.adListener = listener instanceof IAdListener2 ? (IAdListener2) listener : new ListenerAdapter(listener);
    }

    public IAdListener2 getADListener() {
        return adListener;
    }

    public void setAdWorkerLog(String logTag) {
        this.logTag = logTag;
    }

    // ---- 加载 ----

    /**
     * 加载广告用于展示
     */
    public void load() {
        startLoad(MODE_NORMAL);
    }

    /** false: this load does not take an ad already in the cache pool */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * 只加载到缓存池
     */
    public void loadPushCache() {
        startLoad(MODE_PUSH_CACHE);
    }

    /**
     * 加载到虚拟广告位的缓存
     */
    public void loadFillVADPosIdCache() {
        startLoad(MODE_FILL_VAD_POS_ID_CACHE);
    }

    /**
     * 加载价格高于已有缓存的广告放入缓存
     */
    public void loadFillHighEcpm(FillHighEcpmCacheAdLoader fillHighEcpmCacheAdLoader) {
        // Stored before startLoad so getLowestEcmp can read it during the load; a null argument
        // throws NullPointerException on the next line, before any request starts.
        this.fillHighEcpmCacheAdLoader = fillHighEcpmCacheAdLoader;
        statisticsAdBean.setAdPoolCachePlacementEcpm(fillHighEcpmCacheAdLoader.getCachePlacementEcpm());
        startLoad(MODE_FILL_HIGH_ECPM);
    }

    /**
     * 按已取得的高价值广告池配置加载，放入高价值缓存池
     */
    public void loadFillHighEcpmPool(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem,
                                     long startRequestTime, long finishRequestTime) {
        // Sets the mode directly instead of through startLoad because the caller already fetched
        // the config; no position-config request is made.
        mode = MODE_FILL_HIGH_ECPM_POOL;
        newSession();
        if (adLoaderStratifyGroup != null) {
            adLoaderStratifyGroup.destroy();
            adLoaderStratifyGroup = null;
        }
        // Overrides the start time newSession just wrote with the caller's, so the reported times
        // describe the caller's config request.
        statisticsAdBean.setStartRequestTime(startRequestTime);
        statisticsAdBean.setFinishRequestTime(finishRequestTime);
        // Time cost is the caller's span, e.g. start 2000 and finish 2450 give 450; no request
        // statistic is sent on this path.
        onPositionConfig(configItem, finishRequestTime - startRequestTime);
    }

    /**
     * Resets per-session counters and the upload guard; the statistics bean is reused, so only the
     * fields written here change.
     */
    private void newSession() {
        sessionId = SceneUtil.newSessionId();
        loadStartTime = System.currentTimeMillis();
        unitRequestNum = 0;
        fillCount = 0;
        uploadedUnitRequestSessionId = null;
        statisticsAdBean.setAdPosId(position);
        statisticsAdBean.setSessionId(sessionId);
        statisticsAdBean.setStartRequestTime(loadStartTime);
    }

    /**
     * Renews the session before capturing it and destroying the old group, so responses to any
     * earlier request no longer match.
     */
    private void startLoad(int loadMode) {
        mode = loadMode;
        newSession();
        if (adLoaderStratifyGroup != null) {
            adLoaderStratifyGroup.destroy();
            adLoaderStratifyGroup = null;
        }
        // Captured per call; if load runs again before this response arrives, sessionId changes
        // and this callback returns early.
        final String requestSession = sessionId;
        PositionConfigController.getInstance(context).fetchPositionConfig(position, new ICommonRequestListener<PositionConfigBean>() {
            @Override
            public void onSuccess(PositionConfigBean data) {
                if (!TextUtils.equals(requestSession, sessionId) || destroyed) {
                    return;
                }
                // Elapsed milliseconds since newSession, e.g. loadStartTime 10000 and now 10300
                // give 300.
                long timeCost = System.currentTimeMillis() - loadStartTime;
                // The fetched config is cached per position before loaders are built.
                AdConfigCache.putAdRule(position, data);
                statisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
                statisticsAdBean.setAdRequestTake(timeCost);
                StatisticsHelp.doAdRequestStatistic(statisticsAdBean);
                onPositionConfig(data, timeCost);
            }

            @Override
            public void onFail(String msg) {
                if (!TextUtils.equals(requestSession, sessionId) || destroyed) {
                    return;
                }
                LogUtils.loge(logTag, position + " position config not loaded: " + msg);
                statisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
                statisticsAdBean.setAdRequestTake(System.currentTimeMillis() - loadStartTime);
                StatisticsHelp.adposFailure(statisticsAdBean);
                // Passes the request's error message to the listener, on the UI thread.
                loadFailed(msg);
            }
        });
    }

    private void onPositionConfig(PositionConfigBean configBean, long timeCost) {
        positionConfigBean = configBean;
        // A null config fails the load with the no-loader message; positionConfigBean is still set
        // to null first, so cache keys fall back to position.
        if (configBean == null) {
            loadFailed(MSG_NO_LOADER + position);
            return;
        }
        statisticsAdBean.setStgId(configBean.getStgId());
        statisticsAdBean.setAdPositionType(configBean.getAdPositionType());
        // Only a normal, cache-enabled load takes a ready loader from the shared pool; a hit skips
        // the factory and builds a group around the cached loader.
        if (mode == MODE_NORMAL && cacheEnabled) {
            AdLoader cache = AdCachePool.getCachePool().getNormalCache(getNormalCacheKey());
            if (cache != null) {
                ParameterAdLoaderStratifyGroup param = new ParameterAdLoaderStratifyGroup();
                param.setTargetWorker(this);
                param.setAdPositionID(position);
                param.setAdPositionType(configBean.getAdPositionType());
                param.setListener(adListener);
                param.setContext(context);
                param.setAdWorkerParams(params);
                param.setStgId(configBean.getStgId());
                param.setSessionId(sessionId);
                adLoaderStratifyGroup = AdLoaderCacheStratifyGroup.newForCache(param, cache);
                adLoaderStratifyGroup.load();
                return;
            }
        }
        AdLoaderFactory.AdLoaderFactoryParam factoryParam = new AdLoaderFactory.AdLoaderFactoryParam();
        factoryParam.sessionId = sessionId;
        // isCacheMode is true for every mode but normal, so all four fill modes build loaders in
        // push-cache form.
        factoryParam.isPushCacheMode = isCacheMode();
        factoryParam.context = context;
        factoryParam.positionConfigBean = configBean;
        factoryParam.adWorker = this;
        factoryParam.sceneAdRequest = sceneAdRequest;
        factoryParam.timeCost = timeCost;
        adLoaderStratifyGroup = AdLoaderFactory.createLoaderStratifyGroup(factoryParam);
        // A null group means the factory produced nothing to load for this config, which fails the
        // load with the no-loader message.
        if (adLoaderStratifyGroup == null) {
            loadFailed(MSG_NO_LOADER + position);
            return;
        }
        adLoaderStratifyGroup.load();
    }

    private void loadFailed(String msg) {
        // Logged on the calling thread, while the listener is reached through
        // ThreadUtils.runInUIThread.
        appendDebugMessage(msg);
        ThreadUtils.runInUIThread(() -> {
            if (adListener != null) {
                adListener.onAdFailed(msg);
            }
        });
    }

    // ---- 展示 ----

    public boolean isReady() {
        // False before a load builds a group, after destroy, and while the group itself reports
        // not ready.
        return adLoaderStratifyGroup != null && adLoaderStratifyGroup.isReady();
    }

    public void show(Activity activity) {
        // Cache-mode workers never show: their loaded ads go to the cache pools, so show reports
        // error -500 instead.
        if (adLoaderStratifyGroup == null || isCacheMode()) {
            if (adListener != null) {
                adListener.onAdShowFailed(new ErrorInfo(-500, "position " + position + " has no loaded ad"));
            }
            return;
        }
        adLoaderStratifyGroup.show(activity, 0);
    }

    /** Shows into the container that params name; the loaders share this worker's params object. */
    public void show(Activity activity, AdWorkerParams params) {
        // Copies only the banner container into this worker's params, which loaders and any cache
        // worker made from this one share; the argument must be non-null.
        this.params.setBannerContainer(params.getBannerContainer());
        show(activity);
    }

    public void destroy() {
        // Setting the flag first makes config responses still in flight return early.
        destroyed = true;
        if (adLoaderStratifyGroup != null) {
            adLoaderStratifyGroup.destroy();
            adLoaderStratifyGroup = null;
        }
    }

    // ---- 缓存 ----

    /**
     * 加载中得到、要缓存的加载器先放在本 AdWorker 里，{@link #refreshCacheToAdCachePool(String)} 时移入缓存池
     */
    public void putCache(String key, AdLoader adLoader) {
        // The mode at put time picks the pool: high-ecpm pool mode keeps loaders in a separate
        // pool type.
        if (isFillHighEcpmPoolMode()) {
            if (highEcpmCachePool == null) {
                highEcpmCachePool = AdCachePool.newHighEcpmCachePool(logTag);
            }
            highEcpmCachePool.putHighEcpmPoolCache(key, adLoader);
        } else {
            if (cachePool == null) {
                cachePool = AdCachePool.newCachePool(logTag);
            }
            cachePool.putNormalCache(key, adLoader);
        }
    }

    /**
     * Hands each non-null per-worker pool to its shared AdCachePool counterpart under the same
     * key; with nothing cached it does nothing.
     */
    public void refreshCacheToAdCachePool(String key) {
        if (highEcpmCachePool != null) {
            AdCachePool.getHighEcpmCachePool().refreshCacheToAdCachePool(key, highEcpmCachePool);
        }
        if (cachePool != null) {
            AdCachePool.getCachePool().refreshCacheToAdCachePool(key, cachePool);
        }
    }

    /**
     * 缓存用的键：高价值池模式按广告类型，虚拟广告位按虚拟广告位 id，否则按广告位 id
     */
    public String getNormalCacheKey() {
        // Example: a high-ecpm pool load for position type 2 uses key "2"; a normal load whose
        // config has vAdPosId v9 uses "v9"; with no vAdPosId, or before any config, it uses the
        // position id.
        if (isFillHighEcpmPoolMode() && positionConfigBean != null) {
            return String.valueOf(positionConfigBean.getAdPositionType());
        }
        if ((isVAdPosIdRequestMode() || isFillVAdPosIdCacheMode()) && positionConfigBean != null
                && !TextUtils.isEmpty(positionConfigBean.getvAdPosId())) {
            return positionConfigBean.getvAdPosId();
        }
        return position;
    }

    /**
     * 代码位共享池按广告类型存放
     */
    public String getAdCodeSharePoolCacheKey() {
        // Returns null before any config is set, so callers need a config first.
        return positionConfigBean != null ? String.valueOf(positionConfigBean.getAdPositionType()) : null;
    }

    /**
     * 填充高 ecpm 模式下，已有缓存的价格：低于它的代码位不加载
     */
    public Double getLowestEcmp() {
        // Null in any other mode, or when loadFillHighEcpm has not stored a loader.
        return isFillHighEcpmMode() && fillHighEcpmCacheAdLoader != null ? fillHighEcpmCacheAdLoader.getCachePlacementEcpm() : null;
    }

    /**
     * 填充高价值池模式下，池中已有的最高价格；没有缓存时为 null
     */
    public Double getBidLimitEcpmWhenFillHighEcpmPoolMode() {
        if (!isFillHighEcpmPoolMode() || positionConfigBean == null) {
            return null;
        }
        // Looks up the high-ecpm pool by the ad-type key, the same key getNormalCacheKey uses in
        // this mode; an empty entry gives null.
        AdLoader best = AdCachePool.getHighEcpmCachePool().getHighCacheJustReadNoShow(String.valueOf(positionConfigBean.getAdPositionType()));
        return best != null ? best.getEcpm() : null;
    }

    // ---- 模式 ----

    public boolean isNormalMode() {
        return mode == MODE_NORMAL;
    }

    public boolean isPushCacheMode() {
        return mode == MODE_PUSH_CACHE;
    }

    public boolean isFillVAdPosIdCacheMode() {
        return mode == MODE_FILL_VAD_POS_ID_CACHE;
    }

    public boolean isFillHighEcpmMode() {
        return mode == MODE_FILL_HIGH_ECPM;
    }

    public boolean isFillHighEcpmPoolMode() {
        return mode == MODE_FILL_HIGH_ECPM_POOL;
    }

    /**
     * 只为缓存加载、不展示
     */
    public boolean isCacheMode() {
        return mode != MODE_NORMAL;
    }

    /**
     * 为展示而加载的广告位配置了虚拟广告位
     */
    public boolean isVAdPosIdRequestMode() {
        // Needs a config with a non-empty vAdPosId; false in every cache mode, including the
        // vAdPosId-fill mode.
        return mode == MODE_NORMAL && positionConfigBean != null && !TextUtils.isEmpty(positionConfigBean.getvAdPosId());
    }

    public boolean isLoadVAdPosIdHostRequest() {
        return isVAdPosIdRequestMode();
    }

    // ---- 属性与统计 ----

    public String getPosition() {
        return position;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public void addUnitRequestNum(String sessionId) {
        // Counts only calls carrying the current session id, e.g. a loader from an earlier group
        // calling with its old id is ignored.
        if (TextUtils.equals(sessionId, this.sessionId)) {
            unitRequestNum++;
        }
    }

    public void addFillCount(String sessionId) {
        if (TextUtils.equals(sessionId, this.sessionId)) {
            fillCount++;
        }
    }

    /**
     * 本次请求结束时上报一次广告位召回事件
     */
    public void uploadAdUnitRequestEvent(String sessionId) {
        // Uploads at most once per session: e.g. two calls with session s2 upload once, and a call
        // still carrying s1 after a reload to s2 is ignored.
        if (sessionId == null || !TextUtils.equals(sessionId, this.sessionId)
                || TextUtils.equals(sessionId, uploadedUnitRequestSessionId)) {
            return;
        }
        uploadedUnitRequestSessionId = sessionId;
        statisticsAdBean.setUnitRequestNum(unitRequestNum);
        statisticsAdBean.setFillCount(fillCount);
        statisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        // Falls back to ad type 0 when no config is set, to pick the global config's expireTime.
        int adPositionType = positionConfigBean != null ? positionConfigBean.getAdPositionType() : 0;
        StatisticsHelp.adUnitRequestStatistic(statisticsAdBean, AdConfigCenter.getInstance().getGlobalConfigByAdType(adPositionType).expireTime);
    }

    /**
     * 调试信息：加载过程中的关键结果写入日志
     */
    public void appendDebugMessage(String message) {
        LogUtils.logd(logTag, message);
    }

    /**
     * 把只实现了 {@link IAdListener} 的监听当作 {@link IAdListener2} 用
     */
    private static final class ListenerAdapter implements IAdListener2 {
        /**
         * May be null; every forwarding method checks it before calling.
         */
        private final IAdListener listener;

        ListenerAdapter(IAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // Drops the ErrorInfo, so a wrapped IAdListener sees only the no-argument show
            // failure, e.g. for the -500 error from show.
            onAdShowFailed();
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            if (listener != null) {
                listener.onAdFailed(msg);
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdShowed() {
            if (listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (listener != null) {
                listener.onVideoFinish();
            }
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) {
                listener.onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }
    }
}
