/*
 * Builds ad loaders for configured ad sources and links them into the loader groups an AdWorker
 * runs. createLoader tries AdLoaderCreateHandle, then AdComponentLoaderFactory, and otherwise
 * returns an EmptyComponentLoader. createLoaderStratifyGroup turns every bid item and every
 * regular config item into a loader through makeAdLoader and runs each one past the
 * AdLoaderShowHoldUp show-limit checks. Bid loaders that can calculate ECPM join one bidding
 * group. Regular loaders are chained into groups that split wherever priorityS changes.
 * fillCSJFlagInBiddingLoader then copies the CSJ id found in the regular list onto the bidding
 * loaders, and the bidding group (with the chain head attached) or else the chain head is
 * returned.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.source.EmptyComponentAdSource;
import com.telmeno.core.adcore.ad.statistics.StatisticsHelp;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.SourceManager;
import com.telmeno.core.adcore.core.ad.loader.AdLoaderCreateHandle;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

import unnamed.StringDecoder;

/**
 * Holds only static methods and nested types and keeps no state of its own, so every call builds a
 * fresh set of loaders and groups.
 */
public class AdLoaderFactory {

    /**
     * 根据不同的广告源类型和广告位加载器
     */
    public static AdLoader createLoader(Context context, AdSource source,
            PositionConfigBean.PositionConfigItem configItem, IAdListener adStrategyListener, AdWorkerParams params,
            String adPositionId) {
        // t1 starts a timer; on each return path the elapsed milliseconds are printed to standard
        // output only when they exceed the fixed threshold, and the returned loader is never
        // affected.
        long t1 = System.currentTimeMillis();
        // First choice: a non-null loader from AdLoaderCreateHandle is returned at once, so
        // AdComponentLoaderFactory is consulted only when this yields null.
        AdLoader loader = AdLoaderCreateHandle.createLoader(context, source, configItem, adStrategyListener, params,
                adPositionId);
        if (loader != null) {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1659433029581L){
                System.out.println(t2 + "");
            }
            return loader;
        }
        // Second choice, reached only when the create handle produced nothing for this source.
        loader = AdComponentLoaderFactory
                .createLoader(context, source, configItem, adStrategyListener, params, adPositionId);
        if (loader != null) {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1659433029581L){
                System.out.println(t2 + "");
            }
            return loader;
        }
        
        // Last resort: the EmptyComponentLoader is always non-null, so createLoader never returns
        // null; makeAdLoader detects this case by checking instanceof EmptyComponentLoader.
        loader = new EmptyComponentLoader(context, source,
                configItem, adStrategyListener, params, adPositionId);
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1659433029581L){
            System.out.println(t2 + "");
        }
        return loader;
    }


    /**
     * Returns the head of the loader structure, or null when no bid loader and no regular loader
     * survives the filters. adWorker, positionConfigBean, both config lists and the global config
     * for the position type must be non-null, or this method throws before building anything.
     */
    public static AbstractAdLoaderStratifyGroup createLoaderStratifyGroup(AdLoaderFactoryParam adLoaderFactoryParam){
        // Elapsed time is printed only above the fixed threshold, on each of the three return
        // paths.
        long t1 = System.currentTimeMillis();
        String sessionId = adLoaderFactoryParam.sessionId;
        boolean pushCacheMode = adLoaderFactoryParam.isPushCacheMode;
        Context context = adLoaderFactoryParam.context;

        PositionConfigBean adConfigStgBeans = adLoaderFactoryParam.positionConfigBean;
        AdWorker mAdWorker = adLoaderFactoryParam.adWorker;
        // The position id, listener and params are read from the worker once and passed unchanged
        // into every loader and every group parameter built below.
        final String adPositionId = mAdWorker.getPosition();
        IAdListener2 adListener = mAdWorker.getADListener();
        AdWorkerParams adWorkerParams = mAdWorker.getParams();
        SceneAdRequest originRequest = adLoaderFactoryParam.sceneAdRequest;
        long timeCost = adLoaderFactoryParam.timeCost;

        // One random id per call; every CSJ loader from either list gets this same value, tying
        // together the loaders from one build.
        int randomAdSeqId = SceneUtil.newRandomIdInt();
        LogUtils.logd(null, StringDecoder.decode("") + adPositionId + StringDecoder.decode("") + randomAdSeqId);

        int adPositionType = adConfigStgBeans.getAdPositionType();
        // adTypeConfig must be non-null. Its expireTime becomes each loader's cache expiry through
        // makeAdLoader, and its overTime becomes the best-waiting time of every group created
        // here.
        GlobalConfigBean.ConfigsBean adTypeConfig = AdConfigCenter.getInstance().getGlobalConfigByAdType(adPositionType);
        int cacheTime = adTypeConfig.expireTime;
        int waitingTime = adTypeConfig.overTime;

        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigItems = adConfigStgBeans.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> positionConfigItems = adConfigStgBeans.getAdConfig();

        // nextLoader is the tail of the regular chain and firstStratifyGroup its head;
        // targetCsjPrimeId stays null until the regular loop meets its first matching item.
        AbstractAdLoaderStratifyGroup nextLoader = null;
        AdLoaderBiddingStratifyGroupPushCache biddingStratifyGroupPushCache = null;
        AdLoaderBiddingStratifyGroup biddingStratifyGroup = null;
        AbstractAdLoaderCompareBiddingStratifyGroup firstStratifyGroup = null;
        String targetCsjPrimeId = null;

        // Bid items, in list order. Items without a usable loader are skipped. The remaining ones
        // pass three hold-up checks in a fixed order (all sources = code 1, position type = 2, per
        // platform = 3); the first check that fires records its code through adLimit and skips the
        // item.
        for (PositionConfigBean.PositionConfigItem bidConfigItem : bidConfigItems) {
            AdLoader loader = makeAdLoader(sessionId, context, bidConfigItem, adListener,
                    adWorkerParams, originRequest, timeCost , adPositionId, mAdWorker, cacheTime);

            if (loader == null){
                String adPlatform = bidConfigItem.getAdPlatform();
                LogUtils.loge(null, StringDecoder.decode("") + adPlatform);
                LogUtils.loge(null, adPlatform + StringDecoder.decode(""));
                continue;
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), bidConfigItem.getAdId());

            // A new checker is made per item; it has no fields, so the instance exists only to
            // call its checks. Its private constructor is reachable because the class is nested
            // here.
            AdLoaderShowHoldUp showHoldUp = new AdLoaderShowHoldUp();
            if (showHoldUp.allSourcesHoldUpCheck(bidConfigItem)){
                StatisticsHelp.adLimit(loader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            if (showHoldUp.adPositionTypeHoldUpCheck(bidConfigItem)){
                StatisticsHelp.adLimit(loader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            if (showHoldUp.sourcesHoldUpCheck(bidConfigItem)){
                StatisticsHelp.adLimit(loader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // Only loaders that can calculate ECPM join a bidding group; other bid loaders are not
            // added to any group.
            if (loader.isSupportCalculateECPM()) {
                final ParameterAdLoaderStratifyGroup param = new ParameterAdLoaderStratifyGroup();
                param.setTargetWorker(mAdWorker);
                // The bidding group always gets priority 0, unlike regular groups, which take the
                // item's priorityS.
                param.setPriorityS(0);
                param.setAdPositionID(adPositionId);
                param.setListener(adListener);
                param.setContext(context);
                param.setAdWorkerParams(adWorkerParams);
                param.setStgId(adConfigStgBeans.getStgId());
                param.setAdPositionType(adPositionType);
                param.setSessionId(sessionId);
                // In push-cache mode a loader without preload support is reported with code 508
                // and skipped. Only one of the two bidding group variables is ever filled per
                // call, chosen by this flag.
                if (pushCacheMode) {
                    if (!loader.isSupportPreLoad()) {
                        StatisticsHelp.adSourceRequestStatistic(loader.getStatisticsAdBean(), 508,
                                StringDecoder.decode(""));
                        LogUtils.loge(null, StringDecoder.decode("") + bidConfigItem.getAdPlatform());
                        continue;
                    }
                    // The group is created lazily from the first surviving loader. The param holds
                    // nothing item-specific, so which iteration creates it does not matter.
                    if (biddingStratifyGroupPushCache == null) {
                        biddingStratifyGroupPushCache = new AdLoaderBiddingStratifyGroupPushCache(param);
                        biddingStratifyGroupPushCache.setBestWaiting(waitingTime);
                    }
                    biddingStratifyGroupPushCache.addAdLoader(loader);
                    // The group's best-waiting time is copied into the loader's statistics so
                    // later reports carry it.
                    loader.getStatisticsAdBean().setStratifyBestWaiting(biddingStratifyGroupPushCache.getBestWaiting());
                } else {
                    if (biddingStratifyGroup == null) {
                        biddingStratifyGroup = new AdLoaderBiddingStratifyGroup(param);
                        biddingStratifyGroup.setBestWaiting(waitingTime);
                    }
                    biddingStratifyGroup.addAdLoader(loader);
                    loader.getStatisticsAdBean().setStratifyBestWaiting(biddingStratifyGroup.getBestWaiting());
                }
            }

        }
        // Held under the abstract bidding type so it can be given to the push-cache groups as the
        // observed group and returned at the end.
        AbstractAdLoaderBiddingStratifyGroup pushCacheBiddingGroup = biddingStratifyGroupPushCache;

        // Starts at -1 so that the first item opens a group whenever its priorityS has any other
        // value.
        int lastShowCountPriority = -1;//当前分层的优先级
        // Regular items, in list order. Only neighbouring items are compared, so priorities
        // 1,1,2,1 give three groups [1,1], [2], [1] chained in that order.
        for (PositionConfigBean.PositionConfigItem positionConfigItem : positionConfigItems) {
            Double ecpmd = positionConfigItem.getThirdEcpm();
            // In fill-high-ECPM mode, when both values are present, an item whose thirdEcpm is at
            // or below the worker's lowest ECPM is skipped before any loader is made. With lowest
            // 50.0, an item at 40.0 or 50.0 is skipped, one at 60.0 is kept, and an item with no
            // ECPM is always kept.
            if (mAdWorker.isFillHighEcpmMode() && mAdWorker.getLowestEcmp() != null && ecpmd != null){
                if (mAdWorker.getLowestEcmp() >= ecpmd){
                    continue;
                }
            }

            AdLoader loader = makeAdLoader(sessionId, context, positionConfigItem, adListener,
                    adWorkerParams, originRequest, timeCost , adPositionId, mAdWorker, cacheTime);

            if (loader == null) {
                LogUtils.loge(null, StringDecoder.decode("") + positionConfigItem.getAdPlatform());
                continue;
            }

            // Here the preload check runs before the hold-up checks, whereas the bid loop runs it
            // after them and only for ECPM-capable loaders.
            if(pushCacheMode){
                if(!loader.isSupportPreLoad()){
                    StatisticsHelp.adSourceRequestStatistic(loader.getStatisticsAdBean(), 508,
                            StringDecoder.decode(""));
                    LogUtils.loge(null, StringDecoder.decode("") + positionConfigItem.getAdPlatform());
                    continue;
                }
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), positionConfigItem.getAdId());

            AdLoaderShowHoldUp showHoldUp = new AdLoaderShowHoldUp();
            // Same three checks and limit codes as in the bid loop.
            if (showHoldUp.allSourcesHoldUpCheck(positionConfigItem)){
                StatisticsHelp.adLimit(loader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            if (showHoldUp.adPositionTypeHoldUpCheck(positionConfigItem)){
                StatisticsHelp.adLimit(loader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            if (showHoldUp.sourcesHoldUpCheck(positionConfigItem)){
                StatisticsHelp.adLimit(loader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            // Cleared first; it becomes true only when the ECPM show-count branch below is
            // reached.
            loader.setNeedRecordShowCount(false);
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            //检查当前广告源模块在该配置下是否有展示次数限制
            String countRecordKey = positionConfigItem.getRecordShowCountKey();
            // The show-count cap applies only when the item has a record key, the strategy's ECPM
            // limit is not Integer.MAX_VALUE, and thirdEcpm is non-null and at least that limit.
            // Example: limit 100, ecpm 120, maxShowCount 3: a key count of 3 skips the item with
            // code 4, while a count of 2 keeps it with recording switched on.
            if(countRecordKey == null){
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            }else{
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + countRecordKey);

                int limit = adConfigStgBeans.getEcpmLimit();
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + limit);
                // Integer.MAX_VALUE is handled as "no ECPM threshold": the loader is kept and show
                // recording stays off.
                if (limit == Integer.MAX_VALUE){
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                }else{
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + ecpmd);
                    if (ecpmd != null) {
                        // The Double is unboxed and compared with the int limit widened to double,
                        // so 100.0 against 100 passes.
                        if (ecpmd >= limit) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            int showCountLimit = positionConfigItem.getMaxShowCount();
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + showCountLimit);
                            AdShowCountCenter adShowCountCenter = AdShowCountCenter.getInstance();

                            int c = adShowCountCenter.recordShowCountKeyCurrentShowCount(countRecordKey);
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + c);
                            // Recording is switched on before the cap comparison, so a kept loader
                            // always counts its shows against this key.
                            loader.setNeedRecordShowCount(true);
                            if (c >= showCountLimit){
                                StatisticsHelp.adLimit(loader.getStatisticsAdBean(), 4);
                                //需要跳过，不加入加载链
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

                                continue;
                            }
                        } else {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            int cid = positionConfigItem.getPriorityS();

            // Items whose platform equals this decoded string share the first such item's ad id
            // and the per-call random id. Later matches get the same targetCsjPrimeId, not their
            // own ad id.
            if (StringDecoder.decode("").equals(positionConfigItem.getAdPlatform())) {
                if (targetCsjPrimeId == null){//记录首个csj节点特有信息
                    targetCsjPrimeId = positionConfigItem.getAdId();
                    LogUtils.logd(null, StringDecoder.decode("") + adPositionId + StringDecoder.decode("")
                            + randomAdSeqId + StringDecoder.decode("") + targetCsjPrimeId);
                }
                loader.targetCSJPrimeId = targetCsjPrimeId;
                loader.randomCsjSeqId = randomAdSeqId;
            }


            // A new group starts only when priorityS differs from the previous kept item's;
            // skipped items do not reset the comparison.
            if (lastShowCountPriority != cid) {
                ParameterAdLoaderStratifyGroup param = new ParameterAdLoaderStratifyGroup();
                param.setTargetWorker(mAdWorker);
                param.setPriorityS(cid);
                param.setAdPositionID(adPositionId);
                param.setListener(adListener);
                param.setContext(context);
                param.setAdWorkerParams(adWorkerParams);
                param.setStgId(adConfigStgBeans.getStgId());
                param.setSessionId(sessionId);
                param.setAdPositionType(adPositionType);

                // Push-cache groups observe the push-cache bidding group and plain groups observe
                // the plain bidding group, each only when that bidding group exists.
                if (pushCacheMode) {
                    AdLoaderStratifyGroupPushCache stratifyGroup = new AdLoaderStratifyGroupPushCache(param);
                    if (pushCacheBiddingGroup != null) {
                        stratifyGroup.addObserverForBiddingStratifyGroup(pushCacheBiddingGroup);
                    }
                    stratifyGroup.setBestWaiting(waitingTime);
                    // The first group becomes the head. Each later one is linked after the current
                    // tail, and nextLoader moves on to it, so nextLoader is always the last group.
                    if (firstStratifyGroup == null) {
                        firstStratifyGroup = stratifyGroup;
                        nextLoader = firstStratifyGroup;
                    } else {
                        nextLoader.setNextLoaderGroup(stratifyGroup);
                        nextLoader = stratifyGroup;
                    }

                } else {

                    AdLoaderStratifyGroup stratifyGroup = new AdLoaderStratifyGroup(param);
                    if (biddingStratifyGroup != null) {
                        stratifyGroup.addObserverForBiddingStratifyGroup(biddingStratifyGroup);
                    }
                    stratifyGroup.setBestWaiting(waitingTime);
                    if (firstStratifyGroup == null) {
                        firstStratifyGroup = stratifyGroup;
                        nextLoader = firstStratifyGroup;
                    } else {
                        nextLoader.setNextLoaderGroup(stratifyGroup);
                        nextLoader = stratifyGroup;
                    }
                }
                lastShowCountPriority = cid;
            }
            // The loader joins the tail group, and that group's best-waiting time is stored in the
            // loader's statistics.
            nextLoader.addAdLoader(loader);
            loader.getStatisticsAdBean().setStratifyBestWaiting(nextLoader.getBestWaiting());

        }

        // Runs after both loops because bid loaders were built before targetCsjPrimeId was known;
        // the id is backfilled onto them here.
        fillCSJFlagInBiddingLoader(biddingStratifyGroup, pushCacheBiddingGroup, targetCsjPrimeId, randomAdSeqId, adPositionId);

        // When a bidding group of the active mode exists, it is returned with the regular chain
        // head attached as its first compare group. Otherwise the chain head is returned, which is
        // null when no regular loader was kept.
        if (pushCacheMode) {
            if (pushCacheBiddingGroup != null) {
                if (firstStratifyGroup != null) {
                    pushCacheBiddingGroup.setFirstCompareGroupAdLoader(firstStratifyGroup);
                }
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1659433029581L){
                    System.out.println(t2 + "");
                }
                return pushCacheBiddingGroup;
            }
        } else {
            if (biddingStratifyGroup != null) {
                if (firstStratifyGroup != null) {
                    biddingStratifyGroup.setFirstCompareGroupAdLoader(firstStratifyGroup);
                }
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1659433029581L){
                    System.out.println(t2 + "");
                }
                return biddingStratifyGroup;
            }

        }
        
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1659433029581L){
            System.out.println(t2 + "");
        }
        return firstStratifyGroup;
    }

    /**
     * Walks the loader list from the group's firstAdLoader through getNextLoader, using the plain
     * group when it is non-null and the push-cache one otherwise. Loaders whose source type
     * matches the decoded string receive the id and the random sequence id; a null
     * targetCsjPrimeId is copied as is.
     */
    private static void fillCSJFlagInBiddingLoader(AdLoaderBiddingStratifyGroup biddingStratifyGroup, AbstractAdLoaderBiddingStratifyGroup biddingStratifyGroup1, String targetCsjPrimeId, int randomAdSeqId, String adPositionId) {
        // Elapsed time is printed only above the fixed threshold.
        long t1 = System.currentTimeMillis();
        LogUtils.logd(null, StringDecoder.decode("") + adPositionId + StringDecoder.decode("") + randomAdSeqId + StringDecoder.decode("") + targetCsjPrimeId);
        AdLoader firstLoader = null;
        if(biddingStratifyGroup != null){
            firstLoader = biddingStratifyGroup.firstAdLoader;
        }else if(biddingStratifyGroup1 != null){
            firstLoader = biddingStratifyGroup1.firstAdLoader;
        }
        AdLoader nextLoader = firstLoader;
        while (nextLoader != null) {
            String sourcetype = null;
            // A loader with no source keeps sourcetype null; equals(null) is false, so it is left
            // unchanged.
            if (nextLoader.getSource() != null) {
                sourcetype = nextLoader.getSource().getSourceType();
            }
            if (StringDecoder.decode("").equals(sourcetype)) {
                nextLoader.targetCSJPrimeId = targetCsjPrimeId;
                nextLoader.randomCsjSeqId = randomAdSeqId;
            }
            nextLoader = nextLoader.getNextLoader();
        }

        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1659433029581L){
            System.out.println(t2 + "");
        }
    }

    /**
     * Mutable holder for createLoaderStratifyGroup's inputs. Every field is read once at the start
     * of that call, so later changes to this object do not affect the groups already built.
     */
    public static final class AdLoaderFactoryParam {
        public String sessionId;
        public boolean isPushCacheMode;
        public Context context;
        public PositionConfigBean positionConfigBean;
        public AdWorker adWorker;
        public SceneAdRequest sceneAdRequest;
        /**
         * Passed to each loader through setRequestConfigTimeCost.
         */
        public long timeCost;
    }

    /**
     * Returns null in two cases: no AdSource is registered for the item's platform (code 501), or
     * createLoader fell back to EmptyComponentLoader (code 502). Otherwise it returns the
     * configured loader. Callers treat null as "skip this item".
     */
    private static AdLoader makeAdLoader(String sessionId, Context context, PositionConfigBean.PositionConfigItem bidConfigItem, IAdListener2 adListener,
                                         AdWorkerParams adWorkerParams, SceneAdRequest originRequest, long timeCost, String adPositionId, AdWorker mAdWorker, int cacheTime) {
        long t1 = System.currentTimeMillis();
        String adPlatform = bidConfigItem.getAdPlatform();
        // The registry lookup is keyed by the item's platform string.
        AdSource adSource = SourceManager.getInstance().getAdSource(adPlatform);
        if (adSource == null) {
            LogUtils.loge(null, StringDecoder.decode("") + adPlatform);
            // This empty loader is built only to carry a statistics bean for the 501 report and is
            // then discarded.
            EmptyComponentAdSource adSource1 = new EmptyComponentAdSource(adPlatform);
            AdLoader emptyLoader = new EmptyComponentLoader(context, adSource1, bidConfigItem, adListener, adWorkerParams,
                    adPositionId);
            StatisticsHelp.adSourceRequestStatistic(emptyLoader.getStatisticsAdBean(), 501,
                    StringDecoder.decode(""));
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1659433029581L){
                System.out.println(t2 + "");
            }
            return null;
        }
        AdLoader loader = AdLoaderFactory.createLoader(context, adSource,
                bidConfigItem, adListener, adWorkerParams, adPositionId);
        // All setup runs before the EmptyComponentLoader check, so the 502 report already carries
        // the session id on its statistics bean.
        loader.setSceneAdRequest(originRequest);
        loader.setRequestConfigTimeCost(timeCost);
        loader.setTargetWorker(mAdWorker, sessionId);
        loader.setSessionId(sessionId);
        loader.setCacheExpireTime(cacheTime);
        loader.getStatisticsAdBean().setSessionId(sessionId);
        if (loader instanceof EmptyComponentLoader) {//未找到对应的组件加载器
            StatisticsHelp.adSourceRequestStatistic(loader.getStatisticsAdBean(), 502,
                    StringDecoder.decode(""));
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1659433029581L){
                System.out.println(t2 + "");
            }
            return null;
        }
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1659433029581L){
            System.out.println(t2 + "");
        }
        return loader;
    }

    /**
     * 广告加载时，根据当前广告源和全局的展示限制，判断是否需要停止对该广告源的加载
     */
    public static final class AdLoaderShowHoldUp {

        /**
         * Private, so checkers are created only inside AdLoaderFactory. Each check returns true to
         * mean "stop loading this item" and returns false whenever the limit config is missing.
         */
        private AdLoaderShowHoldUp(){}

        /**
         * 检查当前广告位类型每日的展示量限制
         * @return 表示是否需要停止加载
         */
        public boolean adPositionTypeHoldUpCheck(PositionConfigBean.PositionConfigItem positionConfigItem){
            // Returns true when the item's position type has used up today's daily limit. Items on
            // the exempt platform, a missing limit config, a missing platform bean, a disabled
            // switch, an absent or null map entry and a limit of 0 or less all give false.
            // Example: limit 20 with 20 shows today gives true, and 19 gives false.
            long t1 = System.currentTimeMillis();
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = positionConfigItem.getAdPlatform();
            int adPositionType = positionConfigItem.getAdPositionType();

            // adPlatform must be non-null here, because equals is called on it directly.
            if (adPlatform.equals(StringDecoder.decode(""))){
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1659433029580L){
                    System.out.println(t2 + "");
                }
                return false;
            }

            GlobalConfigBean.AdShowLimitConfig adShowLimitConfig = AdConfigCenter.getInstance().getAdShowLimitConfig();
            // A missing platform limit bean also disables this check, even though the check reads
            // the position-type map rather than that bean.
            if (adShowLimitConfig == null ||
                    adShowLimitConfig.getPlatformLimitBean() == null ){
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1659433029580L){
                    System.out.println(t2 + "");
                }
                return false;
            }

            boolean enable = adShowLimitConfig.isEnablePositionTypeLimit();
            if (enable){
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                // The count is fetched before the map lookup, so it is read even when this type
                // has no limit.
                int todayAllSourceShowCount = AdShowCountCenter.getInstance().getTodayADTypeShowExcludeBingomobiCount(adPositionType);

                // When the switch is enabled, the map must be non-null. A key mapped to null is
                // treated the same as a missing key.
                Map<Integer, Integer> positionTypeLimitBeanMap = adShowLimitConfig.getPositionTypeLimitBean();
                if (positionTypeLimitBeanMap.containsKey(adPositionType)){
                    Integer limit = positionTypeLimitBeanMap.get(adPositionType);
                    if (limit != null) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + limit);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + todayAllSourceShowCount);
                        if (limit > 0){
                            if (todayAllSourceShowCount >= limit){
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                long t2 = System.currentTimeMillis() - t1;
                                if (t2 > 1659433029580L){
                                    System.out.println(t2 + "");
                                }
                                return true;
                            }
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                        }
                    }
                }else{
                    //没有找到该类型广告位的限制
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                }

            }else{
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1659433029580L){
                System.out.println(t2 + "");
            }
            return false;
        }


        /**
         * 多广告源加载时，检查多广告源合并的展示量
         */
        public boolean allSourcesHoldUpCheck(PositionConfigBean.PositionConfigItem positionConfigItem) {
            // Compares today's count across all sources, minus the count for the platform named by
            // the decoded string, with totalLimit. Example: 100 shows in all, 30 on that platform,
            // limit 60: 70 >= 60 gives true. A totalLimit of 0 or less disables the check.
            long t1 = System.currentTimeMillis();
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = positionConfigItem.getAdPlatform();

            // Items on the exempt platform are never held up by the combined limit.
            if (adPlatform.equals(StringDecoder.decode(""))){
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1659433029580L){
                    System.out.println(t2 + "");
                }
                return false;
            }
            GlobalConfigBean.AdShowLimitConfig adShowLimitConfig = AdConfigCenter.getInstance().getAdShowLimitConfig();
            if (adShowLimitConfig != null ){
                GlobalConfigBean.AdShowLimitConfig.PlatformLimitBean limitBean = adShowLimitConfig.getPlatformLimitBean();
                if (limitBean != null){
                    int limit = limitBean.totalLimit;
                    if (limit > 0){
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + limit);
                        int allSourceShowCount = AdShowCountCenter.getInstance().getTodayAllSourceShowCount();
                        int sourceShowCount = AdShowCountCenter.getInstance().getTodayAllSourceShowCount(StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + allSourceShowCount);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + sourceShowCount);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + (allSourceShowCount - sourceShowCount));
                        if (allSourceShowCount - sourceShowCount >= limit){
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            long t2 = System.currentTimeMillis() - t1;
                            if (t2 > 1659433029580L){
                                System.out.println(t2 + "");
                            }
                            return true;
                        }
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }else{
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1659433029580L){
                System.out.println(t2 + "");
            }
            return false;
        }

        /**
         * 多广告源加载时，根据广告源类型，检查今日展示量
         */
        public boolean sourcesHoldUpCheck(PositionConfigBean.PositionConfigItem positionConfigItem){
            // Picks one of four per-platform limits by matching the item's platform. A platform
            // that matches none keeps -1, which counts as no limit. Example: a matched limit of 5
            // with 5 shows today for that platform gives true, and 4 gives false.
            long t1 = System.currentTimeMillis();
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            String adPlatform = positionConfigItem.getAdPlatform();
            GlobalConfigBean.AdShowLimitConfig adShowLimitConfig = AdConfigCenter.getInstance().getAdShowLimitConfig();
            if (adShowLimitConfig != null ){
                GlobalConfigBean.AdShowLimitConfig.PlatformLimitBean limitBean = adShowLimitConfig.getPlatformLimitBean();
                if (limitBean != null){
                    int limit = -1;
                    // The branches are tried in order and the first match wins. Unlike the other
                    // two checks there is no exempt platform, but adPlatform must still be
                    // non-null.
                    if (adPlatform.equals(StringDecoder.decode(""))) {
                        limit = limitBean.csjLimit;
                    } else if (adPlatform.equals(StringDecoder.decode(""))) {
                        limit = limitBean.gdtLimit;
                    } else if (adPlatform.equals(StringDecoder.decode(""))) {
                        limit = limitBean.bdLimit;
                    } else if (adPlatform.equals(StringDecoder.decode(""))) {
                        limit = limitBean.ksLimit;
                    }
                    // A configured limit of 0 or less is treated as "no limit", the same as an
                    // unmatched platform.
                    if (limit >0){
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPlatform + StringDecoder.decode("") + limit);
                        int c = AdShowCountCenter.getInstance().getTodayAllSourceShowCount(adPlatform);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + c);
                        if (c >= limit){
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPlatform + StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            long t2 = System.currentTimeMillis() - t1;
                            if (t2 > 1659433029580L){
                                System.out.println(t2 + "");
                            }
                            return true;
                        }
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPlatform + StringDecoder.decode(""));
                    }else{
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1659433029580L){
                System.out.println(t2 + "");
            }
            return false;
        }

    }
}
