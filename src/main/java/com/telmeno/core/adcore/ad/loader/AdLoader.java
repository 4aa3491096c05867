/*
 * Base for platform loaders of one source code id. It times a load, records the outcome, reports
 * it once to its parent tier, and forwards show-side callbacks to the caller. load starts the
 * timeout and then runs loadAfterInit. A subclass reports through adListener: its onAdLoaded
 * records success and calls parent.onAdLoaded. A failure, a thrown exception or the timeout
 * instead runs loadFailStat and then loadNext, which calls parent.onAdFailed.
 * hasCallBackADLoadORADFailed makes the first of these reports the only one the parent sees. A
 * cached loader can be rebound to another worker, session and listener with toEntity before it is
 * shown.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.statistics.StatisticsHelp;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.view.style.IInteractionAdRender;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个广告源代码位的加载器，是各广告平台加载器的父类。
 * <p>
 * 加载器在所属的分层（{@link AbstractAdLoaderStratifyGroup}）里排成链表。子类在 {@link #loadAfterInit()} 中向广告平台请求广告：
 * 成功时回调 {@code adListener.onAdLoaded()}，失败时调用 {@link #loadFailStat(String)} 和 {@link #loadNext()}；
 * 两者都会通知所属分层。展示、点击、关闭等回调经 {@code adListener} 转给使用方，并记下展示次数和统计。
 */
public abstract class AdLoader {

    /** Our own log tag. */
    public String AD_LOG_TAG = "SceneAdLoader";
    public boolean isWriteLog;

    /** 加载模式位：竞价胜出 */
    public static final int LOAD_MODE_BIDDING_WIN = 4;
    /** 加载模式位：竞价失败 */
    public static final int LOAD_MODE_BIDDING_LOSS = 8;

    public final Context context;
    public final Context application;
    public final AdSource source;
    public final PositionConfigBean.PositionConfigItem positionConfigItem;
    public final AdWorkerParams params;
    /** 广告平台的代码位 id */
    public final String positionId;
    /** SDK 的广告位 id */
    public final String sceneAdId;
    public final int adType;
    /** 代码位的视频声音配置：0 按平台默认，1 静音，其它有声 */
    public final int mutedConfig;
    /** 代码位的竞价属性：5 为服务端（S2S）竞价 */
    public final int property;
    /** 交给子类回调的监听：加载结果通知分层，展示类回调转给使用方 */
    public final IAdListener adListener;

    /**
     * loadSucceed and mHasLoadResult describe the load outcome. hasCallBackADLoadORADFailed guards
     * the single report to the parent and is set on the first report.
     */
    public volatile boolean loadSucceed;
    public volatile boolean mHasLoadResult;
    public volatile boolean hasCallBackADLoadORADFailed;
    /** 加载超时后为 true：此后广告平台迟到的回调不再处理 */
    public volatile boolean isTimeOut;
    /** 广告源本次返回的价格（元），未知时为 null */
    public Double curADSourceEcpmPrice;
    public int randomCsjSeqId;
    public String targetCSJPrimeId;

    /**
     * The caller's listener, which receives LoaderListener's show-side callbacks; toEntity can
     * replace it.
     */
    private IAdListener outerListener;
    /**
     * List link and owning tier, set by the tier's list methods; destroy clears both.
     */
    private AdLoader nextLoader;
    private AbstractAdLoaderStratifyGroup parentAdLoaderStratifyGroup;
    private AdWorker targetWorker;
    private String sessionId;
    private SceneAdRequest sceneAdRequest;
    private long requestConfigTimeCost;
    public final StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();

    /**
     * Assigned by addAdLoader. getWeightL returns it, so a lower index ranks first.
     */
    private int index;
    private int loadMode;
    private int impressionOrder;
    private int cacheQuoteCount;
    private int cacheExpireTime;
    private long cacheTime;
    private boolean isCache;
    private boolean highEcpmPoolCache;
    private boolean vADPosIdRequest;
    private boolean adCodeSharePoolCache;
    private boolean hasTransferShow;
    private boolean needRecordShowCount;
    /**
     * Set by both the success path and the failure path and never cleared here;
     * allAdLoaderParentHasProcess reads it.
     */
    private boolean parentHasProcess;
    private boolean biddingStatusS2sGetPriceSuccess;
    /**
     * Bound to the main looper, so the timeout callback runs on the UI thread whatever thread load
     * ran on.
     */
    private final Handler loadTimeOutHandler = new Handler(Looper.getMainLooper());

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        // Falls back to the SDK's application when no context is given.
        this.application = context != null ? context.getApplicationContext() : SceneAdSdk.getApplication();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.params = params;
        this.sceneAdId = sceneAdId;
        // Without a config item these default to null or 0, so the loader can still be built.
        this.positionId = positionConfigItem != null ? positionConfigItem.getAdId() : null;
        this.adType = positionConfigItem != null ? positionConfigItem.getAdType() : 0;
        this.mutedConfig = positionConfigItem != null ? positionConfigItem.getMutedConfig() : 0;
        this.property = positionConfigItem != null ? positionConfigItem.getProperty() : 0;
        this.outerListener = adListener;
        // Subclasses report through this wrapper rather than through the caller's listener, so
        // load results reach the tier and show events are counted before they are passed on.
        this.adListener = new LoaderListener();
        mStatisticsAdBean.setAdPosId(sceneAdId);
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setSourceId(source != null ? source.getSourceType() : null);
        mStatisticsAdBean.setAdType(adType);
        if (positionConfigItem != null) {
            mStatisticsAdBean.setAdPositionType(positionConfigItem.getAdPositionType());
            mStatisticsAdBean.setPriority(String.valueOf(positionConfigItem.getPriorityS()));
        }
    }

    /**
     * 向广告平台请求广告
     */
    public abstract void loadAfterInit();

    /**
     * 把已加载的广告展示出来
     */
    public abstract void doShow(Activity activity);

    /**
     * 是否视频广告（激励视频、全屏视频）；视频广告的加载器覆写
     */
    public boolean isVideo() {
        return false;
    }

    /**
     * 广告是否已展示过
     */
    public boolean isShow() {
        return hasTransferShow;
    }

    /**
     * 广告平台要求时包住使用方的原生广告渲染样式；默认原样返回
     */
    public INativeAdRender wrapperRender(INativeAdRender originalRender) {
        return originalRender;
    }

    /**
     * 广告平台要求时包住使用方的插屏广告渲染样式；默认原样返回
     */
    public IInteractionAdRender wrapperRender(IInteractionAdRender originalRender) {
        return originalRender;
    }

    public AdSource getSource() {
        return source;
    }

    /**
     * 广告类型；各平台加载器按自己的广告形式覆写
     */
    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    public void load() {
        // The timeout starts before the request so that a platform which never answers still
        // fails. An exception from loadAfterInit is treated as a failed load and passed on in the
        // same way.
        startCountTime();
        try {
            loadAfterInit();
        } catch (Throwable e) {
            LogUtils.loge(AD_LOG_TAG, e);
            loadFailStat(e.toString());
            loadNext();
        }
    }

    /**
     * 本代码位加载失败，交回所属分层继续处理（加载下一个或结束）
     */
    public void loadNext() {
        // A failure is filled in only when no result was recorded, so a loader that already
        // succeeded keeps loadSucceed true.
        if (!mHasLoadResult) {
            mHasLoadResult = true;
            loadSucceed = false;
        }
        markParentHasProcess();
        // Only the first success or failure report reaches the parent. Later calls stop here, for
        // example a platform failure that arrives after a timeout.
        if (hasCallBackADLoadORADFailed) {
            return;
        }
        hasCallBackADLoadORADFailed = true;
        AbstractAdLoaderStratifyGroup parent = parentAdLoaderStratifyGroup;
        if (parent != null) {
            parent.onAdFailed(this);
        }
    }

    public void loadFailStat(String message) {
        // Code -1 marks a failure that has no platform code.
        loadFailStat(-1, message);
    }

    public void loadFailStat(int code, String message) {
        // Cancels the pending timeout first so it cannot fire a second failure.
        resetLoadAdTimeOutHandler();
        onLoadAdFailed(code + " " + message);
        mHasLoadResult = true;
        loadSucceed = false;
        long now = System.currentTimeMillis();
        mStatisticsAdBean.setFinishRequestTime(now);
        // Request time is finish minus start, so a load started at 1000 ms that fails at 1450 ms
        // records 450 ms.
        mStatisticsAdBean.setAdRequestTake(now - mStatisticsAdBean.getStartRequestTime());
        LogUtils.logi(AD_LOG_TAG, positionId + " load failed: " + code + " " + message, isWriteLog);
        StatisticsHelp.adSourceRequestStatistic(mStatisticsAdBean, code, message);
    }

    /**
     * 激励视频服务端回调带的用户：SDK 的用户 id，没有登录时为设备 id
     */
    public String makeRewardCallbackUserid() {
        String userId = SceneAdSdk.getUserId();
        if (userId == null || userId.isEmpty()) {
            userId = SceneAdSdk.getDeviceId(context);
        }
        return userId;
    }

    /**
     * 激励视频服务端回调带的附加数据：本次请求的广告位、代码位和会话
     */
    public String makeRewardCallbackExtraData() {
        JSONObject extra = new JSONObject();
        // A null value drops its key, so a loader with no session leaves sessionId out of the
        // JSON.
        try {
            extra.put("adPosId", sceneAdId);
            extra.put("placementId", positionId);
            extra.put("sessionId", sessionId);
        } catch (JSONException ignored) {
        }
        return extra.toString();
    }

    /**
     * 已加载广告的广告主信息（各平台加载器从广告对象里取出）；没有时为 null
     */
    public Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /**
     * 把广告主信息记进统计（应用名、开发者、包名、描述、标题），展示时调用；各平台加载器覆写
     */
    public void setAdvertisersEvent() {
    }

    /**
     * Show failures go to the impression statistics with code -1.
     */
    public void showFailStat(String message) {
        LogUtils.logi(AD_LOG_TAG, positionId + " show failed: " + message, isWriteLog);
        StatisticsHelp.adImpressionStatistic(mStatisticsAdBean, -1, message);
    }

    /**
     * 加载失败时的处理，子类可覆写（如记日志）
     */
    public void onLoadAdFailed(String code) {
    }

    /**
     * 开始计时：记下请求开始时间；所属分层有等待时间时，到时仍无结果即按超时失败处理
     */
    public void startCountTime() {
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        // Clears any earlier timer, so a reload keeps only one.
        loadTimeOutHandler.removeCallbacksAndMessages(null);
        AbstractAdLoaderStratifyGroup parent = parentAdLoaderStratifyGroup;
        // The wait comes from the parent's bestWaiting. With no parent, or a wait of 0, no timeout
        // is set.
        int waiting = parent != null ? parent.getBestWaiting() : 0;
        if (waiting > 0) {
            loadTimeOutHandler.postDelayed(() -> {
                // A result that arrived first wins. Otherwise the load fails with code -2, so a
                // 3000 ms wait reports "load timeout 3000ms".
                if (!mHasLoadResult) {
                    isTimeOut = true;
                    loadFailStat(-2, "load timeout " + waiting + "ms");
                    loadNext();
                }
            }, waiting);
        }
    }

    /**
     * 取消加载超时
     */
    public void resetLoadAdTimeOutHandler() {
        loadTimeOutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Success counterpart of loadFailStat: it cancels the timer, sets both result flags and
     * reports code 200.
     */
    private void loadSucceedStat() {
        resetLoadAdTimeOutHandler();
        mHasLoadResult = true;
        loadSucceed = true;
        long now = System.currentTimeMillis();
        mStatisticsAdBean.setFinishRequestTime(now);
        mStatisticsAdBean.setAdRequestTake(now - mStatisticsAdBean.getStartRequestTime());
        // Records the price as getEcpm gives it at this moment, so curADSourceEcpmPrice must be
        // set before onAdLoaded for the source price to be reported.
        mStatisticsAdBean.setAdEcpm(getEcpm());
        StatisticsHelp.adSourceRequestStatistic(mStatisticsAdBean, 200, null);
    }

    /**
     * 展示广告；deleyTime 大于 0 时延迟这么多毫秒再展示
     */
    public void show(Activity activity, int deleyTime) {
        // Marked as shown at once, before a delayed doShow runs, so isShow is already true during
        // the delay.
        hasTransferShow = true;
        if (deleyTime > 0) {
            ThreadUtils.runInUIThreadDelayed(() -> doShow(activity), deleyTime);
        } else {
            doShow(activity);
        }
    }

    /**
     * 把（可能由别的 AdWorker 加载、放在缓存里的）加载器交给要展示它的 AdWorker 和监听
     */
    public AdLoader toEntity(Context context, AdWorker worker, AdWorkerParams params, String sessionId, IAdListener listener) {
        // Null arguments keep the current values, so a cached loader keeps its old worker, session
        // or listener wherever none is given.
        if (worker != null) {
            this.targetWorker = worker;
        }
        if (sessionId != null) {
            setSessionId(sessionId);
        }
        if (listener != null) {
            this.outerListener = listener;
        }
        return this;
    }

    /**
     * 放入缓存：记下缓存时间
     */
    public AdLoader toCache() {
        isCache = true;
        cacheTime = System.currentTimeMillis();
        return this;
    }

    public boolean isCacheExpired() {
        // Expired once more than cacheExpireTime minutes have passed since toCache; 30 minutes
        // gives 1,800,000 ms. With the default of 0 it expires after the first millisecond.
        return System.currentTimeMillis() - cacheTime > cacheExpireTime * 60_000L;
    }

    public void destroy() {
        // Stops the timer and drops both list links.
        resetLoadAdTimeOutHandler();
        nextLoader = null;
        parentAdLoaderStratifyGroup = null;
    }

    // ---- 竞价 ----

    public boolean isBiddingMode() {
        // The mode is decided by the parent tier's class, so it changes when the loader moves to
        // another tier.
        return parentAdLoaderStratifyGroup instanceof AbstractAdLoaderBiddingStratifyGroup;
    }

    public boolean isMultilevelMode() {
        return parentAdLoaderStratifyGroup instanceof AbstractAdLoaderCompareBiddingStratifyGroup;
    }

    public boolean isBiddingModeS2s() {
        return false;
    }

    public boolean isBiddingStatusS2sGetPriceSuccess() {
        return biddingStatusS2sGetPriceSuccess;
    }

    /**
     * 服务端竞价已取得价格：通知所属的竞价分层
     */
    public void biddingS2SGetPriceSuccess() {
        biddingStatusS2sGetPriceSuccess = true;
        AbstractAdLoaderStratifyGroup parent = parentAdLoaderStratifyGroup;
        // Only a bidding tier is notified; in any other tier the flag is simply set.
        if (parent instanceof AbstractAdLoaderBiddingStratifyGroup) {
            ((AbstractAdLoaderBiddingStratifyGroup) parent).biddingS2SGetPriceSuccess(this);
        }
    }

    public void biddingECPMWin(AdLoader lossAdLoader) {
        LogUtils.logi(AD_LOG_TAG, positionId + " bidding win, ecpm " + getEcpm(), isWriteLog);
    }

    public void biddingECPMLoss(AdLoader winEcpmAdLoader) {
        LogUtils.logi(AD_LOG_TAG, positionId + " bidding loss to " + (winEcpmAdLoader != null ? winEcpmAdLoader.getPositionId() : null), isWriteLog);
    }

    public void addLoadMode(int mode) {
        // Mode bits combine, so adding 4 and then 8 gives 12, and removing 4 afterwards leaves 8.
        loadMode |= mode;
    }

    public void removeLoadMode(int mode) {
        loadMode &= ~mode;
    }

    public void setCurADSourceEcpmPrice(Double price) {
        curADSourceEcpmPrice = price;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    /**
     * 广告位的价格：广告源返回的价格，没有时为配置的价格
     */
    public double getEcpmByProperty() {
        // The source price wins over the config, so a source price of 8.5 with a config of 6.0
        // gives 8.5. With neither, the price is 0.
        if (curADSourceEcpmPrice != null) {
            return curADSourceEcpmPrice;
        }
        Double configured = positionConfigItem != null ? positionConfigItem.getThirdEcpm() : null;
        return configured != null ? configured : 0d;
    }

    public double getEcpm() {
        return getEcpmByProperty();
    }

    // ---- 能力 ----

    public boolean isSupportCache() {
        return source != null && source.canCache(getPositionType());
    }

    public boolean isSupportPreLoad() {
        return isSupportCache();
    }

    // ---- 链表与分层 ----

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    /**
     * Package-private, so only the tier's list methods in this package relink loaders.
     */
    void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    /**
     * 本加载器或链表中其后第一个加载成功的加载器
     */
    public AdLoader getSucceedLoader() {
        // Recurses down the list: called on A in A (failed), B (succeeded), C (succeeded), it
        // returns B.
        if (loadSucceed) {
            return this;
        }
        return nextLoader != null ? nextLoader.getSucceedLoader() : null;
    }

    /**
     * 同 {@link #getSucceedLoader()}，但服务端竞价已取得价格、还未回调加载结果的加载器也算成功
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        // An S2S loader that has its price but has not yet reported a load result counts as a
        // winner, so bidding can pick it before its ad has loaded.
        if (loadSucceed || (isBiddingModeS2s() && biddingStatusS2sGetPriceSuccess && !hasCallBackADLoadORADFailed)) {
            return this;
        }
        return nextLoader != null ? nextLoader.getSucceedLoaderConsiderS2S() : null;
    }

    public AbstractAdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public void setParentAdLoaderStratifyGroup(AbstractAdLoaderStratifyGroup parentAdLoaderStratifyGroup) {
        this.parentAdLoaderStratifyGroup = parentAdLoaderStratifyGroup;
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    /**
     * 在分层中的权重，越小越优先
     */
    public long getWeightL() {
        return index;
    }

    // ---- 属性 ----

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public int getPositionType() {
        return positionConfigItem != null ? positionConfigItem.getAdPositionType() : 0;
    }

    public int getAdType() {
        return adType;
    }

    public int getPriorityS() {
        return positionConfigItem != null ? positionConfigItem.getPriorityS() : 0;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker targetWorker, String sessionId) {
        this.targetWorker = targetWorker;
        setSessionId(sessionId);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        // The session is also written into the statistics bean, so later events carry it.
        mStatisticsAdBean.setSessionId(sessionId);
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.sceneAdRequest = sceneAdRequest;
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.requestConfigTimeCost = requestConfigTimeCost;
    }

    public void setCacheExpireTime(int cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isCache() {
        return isCache;
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    /**
     * One-way flags: nothing here clears them.
     */
    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    public boolean isVADPosIdRequest() {
        return vADPosIdRequest;
    }

    public void setVADPosIdRequest() {
        vADPosIdRequest = true;
    }

    public void setAdCodeSharePoolCache() {
        adCodeSharePoolCache = true;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
        mStatisticsAdBean.setImpressionOrder(impressionOrder);
    }

    /**
     * 从缓存中被取用一次
     */
    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    @NonNull
    @Override
    public String toString() {
        return (source != null ? source.getSourceType() : "") + " " + positionId + " ecpm " + getEcpm();
    }

    /**
     * 子类回调的监听：加载成功交给分层，展示类回调记下次数和统计后转给使用方
     */
    private final class LoaderListener implements IAdListener2 {

        @Override
        public void onAdLoaded() {
            // Statistics are recorded even for a duplicate or late report; only the call to the
            // parent is guarded.
            loadSucceedStat();
            markParentHasProcess();
            if (hasCallBackADLoadORADFailed) {
                return;
            }
            hasCallBackADLoadORADFailed = true;
            AbstractAdLoaderStratifyGroup parent = parentAdLoaderStratifyGroup;
            if (parent != null) {
                parent.onAdLoaded(AdLoader.this);
            }
        }

        @Override
        public void onAdFailed(String msg) {
            loadFailStat(msg);
            // A platform failure takes the same path as a thrown exception or a timeout.
            loadNext();
        }

        @Override
        public void onAdShowed() {
            hasTransferShow = true;
            setAdvertisersEvent();
            // Counts the show per ad type, and also under the config's recordShowCountKey when
            // needRecordShowCount was set.
            AdShowCountCenter.getInstance().addADTypeShowCount(AdLoader.this);
            if (needRecordShowCount && positionConfigItem != null) {
                AdShowCountCenter.getInstance().addRecordShowCountKeyCurrentShowCount(positionConfigItem.getRecordShowCountKey());
            }
            StatisticsHelp.adImpressionStatistic(mStatisticsAdBean, 200, null);
            if (outerListener != null) {
                outerListener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            showFailStat(null);
            if (outerListener != null) {
                outerListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            showFailStat(errorInfo != null ? errorInfo.getMessage() : null);
            // A caller that implements only IAdListener gets the no-argument failure instead of
            // the ErrorInfo.
            if (outerListener instanceof IAdListener2) {
                ((IAdListener2) outerListener).onAdShowFailed(errorInfo);
            } else if (outerListener != null) {
                outerListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClicked() {
            // Each click, close and reward is logged to statistics before the caller hears of it.
            StatisticsHelp.adClickStatistic(mStatisticsAdBean);
            if (outerListener != null) {
                outerListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            StatisticsHelp.adCloseStatistic(mStatisticsAdBean);
            if (outerListener != null) {
                outerListener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            // Video finish, skip and stimulate callbacks are passed on without statistics.
            if (outerListener != null) {
                outerListener.onVideoFinish();
            }
        }

        @Override
        public void onRewardFinish() {
            StatisticsHelp.adRewardedStatistic(mStatisticsAdBean);
            if (outerListener != null) {
                outerListener.onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (outerListener != null) {
                outerListener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (outerListener != null) {
                outerListener.onStimulateSuccess();
            }
        }
    }
}
