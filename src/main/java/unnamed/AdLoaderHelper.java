/*
 * Builds ad loaders from configured ad sources and arranges them into a loading tree for one
 * request. createAdLoader tries the third-party factory, then the component factory, and otherwise
 * returns a placeholder, so it never returns null. buildStratifiedLoader reads a LoaderParams
 * bundle and turns each bid item and each show item into a loader through createLoaderForItem.
 * Loaders that hit a total, position or platform cap are dropped. Surviving bid loaders share one
 * controller, and show loaders form a linked chain with one node per run of equal priority. The
 * preload flag picks the preload variant of the controller and of the chain, and the chain head is
 * attached to the controller when both exist.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdComponentLoaderFactory;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Keeps no state of its own; every cap count and setting is read fresh from the
 * GlobalConfigManager and CrashStatsTracker singletons on each call.
 */
public class AdLoaderHelper {

    /**
     * 创建广告数据加载器
     *
     * @param context    上下文
     * @param adSource   广告数据源
     * @param configItem 广告配置参数
     * @param listener   加载广告监听器
     * @param params     广告参数
     * @param position   广告位
     * @return 广告加载器
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource,
                                          PositionConfigBean.PositionConfigItem configItem,
                                          IAdListener listener, AdWorkerParams params,
                                          String position) {
        AdLoader adLoader;
        // Create third party loader
        adLoader = ThirdPartyLoaderFactory.createLoader(context, adSource, configItem, listener, params, position);
        // A non-null third-party loader wins outright; the component factory is consulted only
        // when the third-party factory returns null.
        if (adLoader != null) {
            return adLoader;
        }

        adLoader = AdComponentLoaderFactory.createLoader(context, adSource, configItem, listener, params, position);

        // When both factories return null, the placeholder below is returned; createLoaderForItem
        // recognises it with instanceof, reports code 502 and drops it.
        if (adLoader != null) {
            return adLoader;
        }
        // 都没有可用的加载器时返回占位加载器
        return new PlaceholderAdLoader(context, adSource, configItem, listener, params, position);
    }

    // =========================================================================
    // buildStratifiedLoader
    // =========================================================================

    /**
     * 构建分层加载器调度树
     *
     * 竞价配置的加载器加入聚合控制器（预加载时加入预加载聚合控制器），
     * 展示配置的加载器按优先级分层，每个优先级一条链表节点，节点之间按顺序串联，
     * 最后把链表头挂到聚合控制器上
     *
     * @param loaderParams 加载器参数
     * @return 调度器根节点：有聚合控制器时返回聚合控制器，否则返回链表头
     */
    public static AdChainNode buildStratifiedLoader(LoaderParams loaderParams) {
        // The worker and positionConfig must be non-null, because they are dereferenced below
        // without checks.
        String sessionId = loaderParams.sessionId;
        boolean preload = loaderParams.preload;
        Context context = loaderParams.context;
        // 获取参数对象
        PositionConfigBean positionBean = loaderParams.positionConfig;
        // 获取请求的worker
        AdWorker worker = loaderParams.adWorker;
        String position = worker.getPosition();
        IAdListener2 avilityAdListener = worker.getADListener();
        AdWorkerParams adWorkerParams = worker.getParams();
        // 广告请求对象
        SceneAdRequest adRequest = loaderParams.adRequest;
        // 配置请求耗时
        long requestConfigTimeCost = loaderParams.requestConfigTimeCost;
        // 广告位类型（整型类型）
        int adPositionType = positionBean.getAdPositionType();
        // The returned per-position-type settings are dereferenced at once, so
        // getPositionTypeConfig must yield a non-null value for this position type.
        GlobalConfigBean.b_2 positionTypeConfig = GlobalConfigManager.getInstance().getPositionTypeConfig(adPositionType);
        // 全局配置的缓存时间
        int cacheExpireTime = positionTypeConfig.a;
        // 全局配置的等待时间
        int maxWaitTime = positionTypeConfig.d;

        // 竞价数据源组
        ArrayList<PositionConfigBean.PositionConfigItem> bidMediaAdConfigList = positionBean.getBidConfigs();
        // 展示数据源组
        ArrayList<PositionConfigBean.PositionConfigItem> showMediaAdConfigList = positionBean.getAdConfig();
        // 非预加载时的聚合控制器
        StratifiedLoadController chooseComputeRootNode = null;
        // 预加载时的聚合控制器
        PreLoadStratifiedController preLoadComputeRootNode = null;

        // ========== step 1 竞价数据源 ==========
        for (PositionConfigBean.PositionConfigItem configItem : bidMediaAdConfigList) {
            // 创建对于的适配器
            AdLoader adLoader = createLoaderForItem(sessionId, context, configItem,
                    avilityAdListener, adWorkerParams, adRequest, requestConfigTimeCost, position, worker, cacheExpireTime);

            // A null here means createLoaderForItem already reported the failure (501 for an
            // unknown platform, 502 for a placeholder), so the item is only logged and skipped.
            if (adLoader == null) {
                String adPlatform = configItem.getAdPlatform();
                LogUtils.loge(null, StringDecoder.decode("") + adPlatform);
                LogUtils.loge(null, adPlatform + StringDecoder.decode(""));
                continue;
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), configItem.getAdId());

            // A new CapChecker per item is cheap because it has no fields; each check reads the
            // current counts at the moment it runs.
            CapChecker capChecker = new CapChecker();

            // 总上限判断
            if (capChecker.isTotalCapReached(configItem)) {
                StatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            /*
             * 广告位上限判断
             */
            if (capChecker.isPositionCapReached(configItem)) {
                StatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            /*
             * 广告平台上限判断
             */
            if (capChecker.isPlatformCapReached(configItem)) {
                StatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // 不支持计算ecpm的广告源，不参与组内分层
            if (!adLoader.isSupportCalculateECPM()) {
                continue;
            }

            // 创建广告链参数
            AdChainParams adChainParams = new AdChainParams();
            adChainParams.setAdWorker(worker);
            // Bid loaders all share one controller, so their priority is fixed at 0, unlike show
            // nodes, which carry the item's own priority.
            adChainParams.setPriority(0);
            adChainParams.setPosition(position);
            adChainParams.setListener(avilityAdListener);
            adChainParams.setContext(context);
            adChainParams.setParams(adWorkerParams);
            adChainParams.setStgId(positionBean.getStgId());
            adChainParams.setAdPositionType(adPositionType);
            adChainParams.setSessionId(sessionId);
            // The controller is created lazily from the params of the first bid loader that passes
            // every check. Params built on later passes are discarded, which is harmless because
            // every field set above has the same value on each pass. Only one of the two
            // controllers is ever created, depending on preload.
            if (!preload) {
                if (chooseComputeRootNode == null) {
                    chooseComputeRootNode = new StratifiedLoadController(adChainParams);
                    chooseComputeRootNode.setWaitTimeout(maxWaitTime);
                }
                // 加载器给到控制器
                chooseComputeRootNode.addLoader(adLoader);
                // Copies the controller's best-waiting value onto the loader's statistics bean
                // right after the loader joins the controller.
                adLoader.getStatisticsAdBean().setStratifyBestWaiting(chooseComputeRootNode.getBestWaiting());
            } else {
                // 预加载时只接受支持预加载的广告源，否则错误上报
                if (adLoader.isSupportPreLoad()) {
                    if (preLoadComputeRootNode == null) {
                        preLoadComputeRootNode = new PreLoadStratifiedController(adChainParams);
                        preLoadComputeRootNode.setWaitTimeout(maxWaitTime);
                    }
                    // 加载器给到控制器
                    preLoadComputeRootNode.addLoader(adLoader);
                    adLoader.getStatisticsAdBean().setStratifyBestWaiting(preLoadComputeRootNode.getBestWaiting());
                } else {
                    // A bid loader that cannot preload is reported with code 508 and not added. A
                    // preload pass with no preload-capable bid loaders therefore leaves
                    // preLoadComputeRootNode null.
                    StatisticsReporter.reportAdRequestFailed(adLoader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                    LogUtils.loge(null, StringDecoder.decode("") + configItem.getAdPlatform());
                }
            }
        }

        // ========== step2 展示数据源按优先级分层 ==========
        // 链表头
        AdLoaderChain rootNode = null;
        // 上一个节点的优先级
        int lineage = -1;
        // 上一个链表节点
        AdLoaderChain ruleChainNode = null;
        for (PositionConfigBean.PositionConfigItem configItem : showMediaAdConfigList) {
            // 配置项的「手动配置的ECPM」
            Double expressECPM = configItem.getThirdEcpm();
            // 填充高价模式下，跳过ecpm不高于最低ecpm的广告源
            if (worker.isFillHighEcpmMode() && worker.getLowestEcmp() != null && expressECPM != null && worker.getLowestEcmp() >= expressECPM) {
                continue;
            }
            // 创建对于的适配器
            AdLoader adLoader = createLoaderForItem(sessionId, context, configItem,
                    avilityAdListener, adWorkerParams, adRequest, requestConfigTimeCost, position, worker, cacheExpireTime);

            if (adLoader == null) {
                LogUtils.loge(null, StringDecoder.decode("") + configItem.getAdPlatform());
                continue;
            }

            // 预加载时不支持预加载的广告源错误上报
            if (preload && !adLoader.isSupportPreLoad()) {
                StatisticsReporter.reportAdRequestFailed(adLoader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                LogUtils.loge(null, StringDecoder.decode("") + configItem.getAdPlatform());
                continue;
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), configItem.getAdId());

            CapChecker capChecker = new CapChecker();

            /*
             * 总上限判断
             */
            if (capChecker.isTotalCapReached(configItem)) {
                StatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            /*
             * 广告位上限判断
             */
            if (capChecker.isPositionCapReached(configItem)) {
                StatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            /*
             * 广告平台上限判断
             */
            if (capChecker.isPlatformCapReached(configItem)) {
                StatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            // Recording starts off and is switched on only when a key exists, the floor is not
            // Integer.MAX_VALUE and the manual ECPM reaches the floor; an item without a key never
            // records its show count.
            adLoader.setNeedRecordShowCount(false);

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            String key = configItem.getRecordShowCountKey();
            if (key == null) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + key);
                int floorPrice = positionBean.getEcpmLimit();
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + floorPrice);
                if (floorPrice == Integer.MAX_VALUE) {
                    // 底价为int最大值时不做展示次数限制
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + expressECPM);
                    if (expressECPM != null) {
                        // 手动配置的ecpm满足底价时，按key记录并限制展示次数
                        if (expressECPM >= floorPrice) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            final int maxShowCount = configItem.getMaxShowCount();
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + maxShowCount);
                            final int alreadyShowCount = CrashStatsTracker.getInstance().getKeyCount(key);
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + alreadyShowCount);
                            adLoader.setNeedRecordShowCount(true);
                            if (alreadyShowCount >= maxShowCount) {
                                StatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 4);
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

            // A new node opens whenever the priority differs from that of the previous kept item,
            // so items should arrive grouped by priority. Example: priorities 1,1,2,1 give nodes
            // 1(two loaders) -> 2 -> 1, not a single node for priority 1. Skipped items never
            // change lineage.
            int configLineage = configItem.getPriorityS();
            AdLoaderChain chainNode;
            // 优先级变化时创建新的链表节点，并接到上一个节点之后
            if (lineage != configLineage) {
                AdChainParams adChainParams = new AdChainParams();
                adChainParams.setAdWorker(worker);
                adChainParams.setPriority(configLineage);
                adChainParams.setPosition(position);
                adChainParams.setListener(avilityAdListener);
                adChainParams.setContext(context);
                adChainParams.setParams(adWorkerParams);
                adChainParams.setStgId(positionBean.getStgId());
                adChainParams.setSessionId(sessionId);
                adChainParams.setAdPositionType(adPositionType);
                // Each chain node takes the controller of its own mode as parent when one exists:
                // a preload chain links only to the preload controller, and a normal chain only to
                // the normal one.
                if (preload) {
                    PreLoadChain loadChain = new PreLoadChain(adChainParams);
                    if (preLoadComputeRootNode != null) {
                        loadChain.setParent(preLoadComputeRootNode);
                    }
                    loadChain.setWaitTimeout(maxWaitTime);
                    chainNode = loadChain;
                } else {
                    chainNode = new LoadChain(adChainParams);
                    if (chooseComputeRootNode != null) {
                        chainNode.setParent(chooseComputeRootNode);
                    }
                    chainNode.setWaitTimeout(maxWaitTime);
                }
                // The first node becomes the head and each later node is appended to the previous
                // one, so ruleChainNode is always the tail and is non-null whenever rootNode is.
                if (rootNode == null) {
                    rootNode = chainNode;
                } else {
                    ruleChainNode.append(chainNode);
                }
                // 保存当前优先级
                lineage = configLineage;
            } else {
                chainNode = ruleChainNode;
            }
            // New and reused nodes both receive the loader, and ruleChainNode is updated either
            // way so that the next different priority appends after this node.
            chainNode.addLoader(adLoader);
            adLoader.getStatisticsAdBean().setStratifyBestWaiting(chainNode.getBestWaiting());
            ruleChainNode = chainNode;
        }

        // 有聚合控制器时把链表头挂到控制器上并返回控制器，否则返回链表头
        if (preload) {
            if (preLoadComputeRootNode != null) {
                if (rootNode != null) {
                    preLoadComputeRootNode.setSourceGroup(rootNode);
                }
                return preLoadComputeRootNode;
            }
        } else {
            if (chooseComputeRootNode != null) {
                if (rootNode != null) {
                    chooseComputeRootNode.setSourceGroup(rootNode);
                }
                return chooseComputeRootNode;
            }
        }
        return rootNode;
    }

    /**
     * 创建对于的适配器
     */
    private static AdLoader createLoaderForItem(String sessionId, Context context, PositionConfigBean.PositionConfigItem configItem,
                                                IAdListener2 avilityAdListener, AdWorkerParams adWorkerParams,
                                                SceneAdRequest adRequest,
                                                long requestConfigTimeCost,
                                                String position, AdWorker worker, int cacheExpireTime) {
        // Returns null rather than a placeholder whenever no real loader can be built, after
        // reporting why: 501 when no source is registered for the platform, 502 when
        // createAdLoader fell back to its placeholder.
        String adPlatform = configItem.getAdPlatform();
        // 从数据源管理中获取数据源
        AdSource adSource = AdSourceManager.requireInstance().getAdSource(adPlatform);
        if (adSource == null) {
            LogUtils.loge(null, StringDecoder.decode("") + adPlatform);
            // The placeholder source and loader are built only so the failure report has a
            // statistics bean to carry; neither is returned.
            PlaceholderAdSource placeholderAdSource = new PlaceholderAdSource(adPlatform);
            PlaceholderAdLoader adLoader = new PlaceholderAdLoader(context, placeholderAdSource, configItem, avilityAdListener, adWorkerParams, position);
            // 上报
            StatisticsReporter.reportAdRequestFailed(adLoader.getStatisticsAdBean(), 501, StringDecoder.decode(""));
            return null;

        }
        // 通过createAdLoader方法创建加载器
        // 如果创建失败，将返回占位加载器
        // 如果创建成功，将返回加载器
        AdLoader adLoader = createAdLoader(context, adSource, configItem, avilityAdListener, adWorkerParams, position);
        // Request, timing, worker, session and cache settings are applied before the instanceof
        // check, so even a placeholder that is about to be dropped carries the session id in its
        // 502 report.
        adLoader.setSceneAdRequest(adRequest);
        adLoader.setRequestConfigTimeCost(requestConfigTimeCost);
        adLoader.setTargetWorker(worker, sessionId);
        adLoader.setSessionId(sessionId);
        adLoader.setCacheExpireTime(cacheExpireTime);
        adLoader.getStatisticsAdBean().setSessionId(sessionId);

        if (adLoader instanceof PlaceholderAdLoader) {
            // 初始化错误上报
            StatisticsReporter.reportAdRequestFailed(adLoader.getStatisticsAdBean(), 502, StringDecoder.decode(""));
            return null;
        }
        return adLoader;
    }

    /**
     * 上限检查器
     */
    public static final class CapChecker {
        /**
         * Private, yet the enclosing class can still create instances, which it does once per
         * config item in both loops.
         */
        private CapChecker() {
        }

        /**
         * 广告位上限判断：该广告位类型的展示数达到配置的上限时返回 true
         */
        public boolean isPositionCapReached(PositionConfigBean.PositionConfigItem configItem) {
            // Returns true only when c() returns true, the map from b() has a positive cap for
            // this position type, and the position-type count has reached it. Example: cap 5 with
            // count 5 gives true, count 4 gives false.
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = configItem.getAdPlatform();
            int adPositionType = configItem.getAdPositionType();
            // Items whose platform equals the decoded constant bypass this cap; adPlatform must be
            // non-null because equals is called on it.
            if (adPlatform.equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            GlobalConfigBean.a_2 capLimit = GlobalConfigManager.getInstance().getCapConfig();
            // A null a() section turns this check off as well, even though the cap value itself
            // comes from b().
            if (capLimit == null || capLimit.a() == null) {
                return false;
            }
            if (capLimit.c()) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                int positionSourceShowCount = CrashStatsTracker.getInstance().getPositionSourceCount(adPositionType);
                Map<Integer, Integer> positionCapConfig = capLimit.b();
                if (positionCapConfig.containsKey(adPositionType)) {
                    Integer positionCap = positionCapConfig.get(adPositionType);
                    if (positionCap != null) {
                        LogUtils.logi(StringDecoder.decode(""),
                                StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + positionCap);
                        LogUtils.logi(StringDecoder.decode(""),
                                StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + positionSourceShowCount);

                        // A null entry or a cap of zero or below means no limit for this position
                        // type.
                        if (positionCap > 0) {
                            if (positionSourceShowCount >= positionCap) {
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                return true;
                            }
                            LogUtils.logi(StringDecoder.decode(""),
                                    StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                        }
                    }
                } else {
                    LogUtils.logi(StringDecoder.decode(""),
                            StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                }
            } else {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return false;
        }

        /**
         * 总展示数上限判断：总计数减去单独统计的计数达到配置的上限时返回 true
         */
        public boolean isTotalCapReached(PositionConfigBean.PositionConfigItem configItem) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // Items whose platform equals the decoded constant are exempt from the total cap, the
            // same exemption the position check makes.
            if (configItem.getAdPlatform().equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            GlobalConfigBean.a_2 capLimit = GlobalConfigManager.getInstance().getCapConfig();
            if (capLimit == null) {
                return false;
            }
            GlobalConfigBean.a_2.b_2 limit = capLimit.a();
            if (limit != null) {
                int totalCap = limit.a;
                // A non-positive total cap, like a missing config or limit section, leaves the
                // total cap off.
                if (totalCap > 0) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + totalCap);
                    int realTotalPositionSourceShowCount = CrashStatsTracker.getInstance().getTotalSourceCount();
                    int realTotalSourceShowCount = CrashStatsTracker.getInstance().getSourceCount(StringDecoder.decode(""));
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + realTotalPositionSourceShowCount);
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + realTotalSourceShowCount);

                    // The compared count is the total source count minus the count kept for one
                    // named source, so that source's shows never count toward the total cap.
                    // Example: total 120, named source 20, cap 100 gives 100 >= 100, so the cap is
                    // reached.
                    int showCount = realTotalPositionSourceShowCount - realTotalSourceShowCount;
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + showCount);
                    if (showCount >= totalCap) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        return true;
                    }
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
            return false;
        }

        /**
         * 广告平台上限判断：该平台的计数达到配置的上限时返回 true
         */
        public boolean isPlatformCapReached(PositionConfigBean.PositionConfigItem configItem) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = configItem.getAdPlatform();
            GlobalConfigBean.a_2 capLimit = GlobalConfigManager.getInstance().getCapConfig();
            if (capLimit != null) {
                GlobalConfigBean.a_2.b_2 capConfig = capLimit.a();
                if (capConfig != null) {
                    // 按平台取对应的上限
                    int platformCap = -1;
                    // The hash narrows the branch and equals confirms the name, so a different
                    // platform with a colliding hash leaves platformCap at -1. Each recognised
                    // platform reads its own field of the cap config.
                    switch (adPlatform.hashCode()) {
                        case 67034:
                            if (adPlatform.equals(StringDecoder.decode(""))) {
                                platformCap = capConfig.b;
                            }
                            break;
                        case 70423:
                            if (adPlatform.equals(StringDecoder.decode(""))) {
                                platformCap = capConfig.c;
                            }
                            break;
                        case 93498907:
                            if (adPlatform.equals(StringDecoder.decode(""))) {
                                platformCap = capConfig.e;
                            }
                            break;
                        case 1202078029:
                            if (adPlatform.equals(StringDecoder.decode(""))) {
                                platformCap = capConfig.d;
                            }
                            break;
                        default:
                            break;
                    }

                    // -1 (no recognised platform) and any non-positive configured cap both mean no
                    // limit. Otherwise the platform's source count is compared: cap 10 with count
                    // 10 gives true, count 9 gives false.
                    if (platformCap > 0) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""),
                                StringDecoder.decode("") + adPlatform + StringDecoder.decode("") + platformCap);
                        int showCount = CrashStatsTracker.getInstance().getSourceCount(adPlatform);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + showCount);
                        if (showCount >= platformCap) {
                            LogUtils.logi(StringDecoder.decode(""),
                                    StringDecoder.decode("") + adPlatform + StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            return true;
                        }
                        LogUtils.logi(StringDecoder.decode(""),
                                StringDecoder.decode("") + adPlatform + StringDecoder.decode(""));
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
            return false;
        }
    }

    /**
     * 创建广告加载器的参数封装
     */
    public static final class LoaderParams {
        /**
         * Set on every loader, its statistics bean and every AdChainParams built from this
         * request.
         */
        public String sessionId;
        public Context context;
        /**
         * Must be non-null; it supplies the position, listener and params, plus the fill-high-ecpm
         * settings that filter show items.
         */
        public AdWorker adWorker;
        /**
         * Chooses the preload controller and chain types, and excludes every loader that does not
         * support preload.
         */
        public boolean preload;
        /**
         * Must be non-null; it provides the bid and show item lists, stgId, position type and the
         * ECPM floor for show-count limits.
         */
        public PositionConfigBean positionConfig;
        /**
         * Set on every loader created through createLoaderForItem.
         */
        public SceneAdRequest adRequest;
        /**
         * Passed unchanged to each loader through setRequestConfigTimeCost.
         */
        public long requestConfigTimeCost;
    }
}
