/*
 * Mutable record of one ad request's statistics: every field has a getter, and a subset has
 * setters that assign without validation. AdWorker keeps one instance per worker, overwrites the
 * session fields on every new load, and passes the same object to StatisticsHelp for the
 * config-request, failure and unit-request reports, so values from an earlier session remain until
 * overwritten.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

import org.json.JSONObject;

/**
 * 一次广告请求（一个广告源代码位）的统计数据：由 AdLoader 在请求、填充、展示、点击时记下，StatisticsHelp 上报
 */
public class StatisticsAdBean {

    /**
     * String fields start null and primitive numbers start at 0 or false; only the price fields
     * set to -1d and the boxed promotionPrdEcpm start differently.
     */
    private String adAppDeveloperName;
    private String adAppName;
    private String adAppPackageName;
    private long adClickTake;
    private long adCloseTake;
    private String adDesc;
    private double adEcpm;
    private double adEcpmReveal;
    private String adIcon;
    private String adImage;
    private long adImpressionTake;
    private int adMode;
    private String adModule;
    private String adModuleName;
    /**
     * Initialized to -1d, not 0, so an unset value can be told apart from a set price of 0; in
     * this class only setAdPoolCachePlacementEcpm changes it.
     */
    private double adPoolCachePlacementEcpm = -1d;
    private String adPosDbId;
    /**
     * AdWorker sets this to the worker's position at each new session; a worker built from a null
     * request stores null.
     */
    private String adPosId;
    private String adPosName;
    /**
     * Set together with stgId from the position config; it keeps its previous or default value
     * when the config is null.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String adReflectionAbnormalClassName;
    /**
     * Duration of the position-config request: AdWorker stores now minus loadStartTime in
     * milliseconds, e.g. a load started at 5000 and answered at 5320 stores 320.
     */
    private long adRequestTake;
    private long adRewardCloseTake;
    private long adRewardTake;
    private int adSdkVersionCode;
    private String adSdkVersionName;
    private int adStyle;
    private String adStyleName;
    private String adTitle;
    private int adType;
    private String aderIds;
    private String adpoolAdposId;
    private String advertiser;
    /**
     * Starts at -1d like the other placement-price fields; getCachePlacementEcpm returns that
     * value until it is assigned.
     */
    private double cachePlacementEcpm = -1d;
    private String cachePlacementId;
    private String cachePlacementPriority;
    private String cacheSourceId;
    private long cacheTake;
    private int configResultCode;
    private String configResultMessage;
    private String crowdId;
    private String csjRequestId;
    /**
     * Starts at -1d, so a zero price and an unset price read differently.
     */
    private double currentPlacementEcpm = -1d;
    private String currentPlacementId;
    private String currentPlacementPriority;
    private String currentSourceId;
    private double ecpmLimit;
    /**
     * Held by reference: getEventDataJsonObject returns this same object, so changes a caller
     * makes to it change the bean's data.
     */
    private JSONObject eventDataJsonObject;
    private String fillAdpos;
    /**
     * Same timing as unitRequestNum.
     */
    private int fillCount;
    private int fillType;
    /**
     * Rewritten more than once per session by AdWorker: when the config request ends and again
     * when the unit-request event is uploaded, so it holds the latest of those times.
     */
    private long finishRequestTime;
    private int impressionOrder;
    private int impressionType;
    private boolean install;
    private int loadMode;
    private String mediation;
    private String mediationId;
    private String placementId;
    private String placementRequestId;
    private String positionId;
    private String priority;
    /**
     * Boxed Double, so it starts null rather than 0; unboxing the getter's result into a double
     * while unset throws NullPointerException.
     */
    private Double promotionPrdEcpm;
    private String reqSessionId;
    /**
     * Written by AdWorker.newSession with a fresh id for each load.
     */
    private String sessionId;
    private int showLimit;
    private String sourceId;
    private boolean sourceRequestUpload;
    private String sourceSessionId;
    /**
     * Epoch milliseconds when AdWorker starts a session, or the caller-supplied start in
     * loadFillHighEcpmPool.
     */
    private long startRequestTime;
    /**
     * Set from the position config in onPositionConfig; a null config leaves the previous value.
     */
    private String stgId;
    private String stgName;
    private String stgType;
    private int stratifyBestWaiting;
    private int todayImpTimes;
    private int totalImpTimes;
    /**
     * Copied from AdWorker's per-session counter once, just before the unit-request report; until
     * then it holds the previous session's count, or 0.
     */
    private int unitRequestNum;
    private int unitRequestType;
    private String vAdPosId;
    private String vAdPosName;
    private int weight;
    /**
     * Also starts at -1d and is read only through its getter.
     */
    private double winAdPoolCachePlacementEcpm = -1d;

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public long getAdClickTake() {
        return adClickTake;
    }

    public long getAdCloseTake() {
        return adCloseTake;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdImage() {
        return adImage;
    }

    public long getAdImpressionTake() {
        return adImpressionTake;
    }

    public int getAdMode() {
        return adMode;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public long getAdRequestTake() {
        return adRequestTake;
    }

    public long getAdRewardCloseTake() {
        return adRewardCloseTake;
    }

    public long getAdRewardTake() {
        return adRewardTake;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public int getAdType() {
        return adType;
    }

    public String getAderIds() {
        return aderIds;
    }

    public String getAdpoolAdposId() {
        return adpoolAdposId;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public double getCachePlacementEcpm() {
        return cachePlacementEcpm;
    }

    public String getCachePlacementId() {
        return cachePlacementId;
    }

    public String getCachePlacementPriority() {
        return cachePlacementPriority;
    }

    public String getCacheSourceId() {
        return cacheSourceId;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    public String getConfigResultMessage() {
        return configResultMessage;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getCsjRequestId() {
        return csjRequestId;
    }

    public double getCurrentPlacementEcpm() {
        return currentPlacementEcpm;
    }

    public String getCurrentPlacementId() {
        return currentPlacementId;
    }

    public String getCurrentPlacementPriority() {
        return currentPlacementPriority;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public double getEcpmLimit() {
        return ecpmLimit;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    public String getFillAdpos() {
        return fillAdpos;
    }

    public int getFillCount() {
        return fillCount;
    }

    public int getFillType() {
        return fillType;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public int getImpressionType() {
        return impressionType;
    }

    public boolean isInstall() {
        return install;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public String getMediation() {
        return mediation;
    }

    public String getMediationId() {
        return mediationId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPriority() {
        return priority;
    }

    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public String getReqSessionId() {
        return reqSessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public String getSourceId() {
        return sourceId;
    }

    public boolean isSourceRequestUpload() {
        return sourceRequestUpload;
    }

    public String getSourceSessionId() {
        return sourceSessionId;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getStgType() {
        return stgType;
    }

    public int getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public int getUnitRequestType() {
        return unitRequestType;
    }

    public String getvAdPosId() {
        return vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    public int getWeight() {
        return weight;
    }

    public double getWinAdPoolCachePlacementEcpm() {
        return winAdPoolCachePlacementEcpm;
    }

    /**
     * Plain assignment, like every setter here; null and empty strings are stored as given.
     */
    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * adType and adPositionType are separate fields; AdWorker writes only adPositionType, taken
     * from the position config.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * AdWorker calls it in newSession, and loadFillHighEcpmPool then overwrites it with the
     * caller's start time.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    /**
     * Stored as given; nothing here derives it from startRequestTime and finishRequestTime.
     */
    public void setAdRequestTake(long adRequestTake) {
        this.adRequestTake = adRequestTake;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    /**
     * Does not clear other fields, so values from the previous load stay in the bean until each is
     * written again.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    /**
     * AdWorker.loadFillHighEcpm passes the cached ad's price here before loading, replacing the
     * -1d start.
     */
    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }

    public void setStratifyBestWaiting(int stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    /**
     * For example, three addUnitRequestNum calls with the current session id and one with an old
     * id give 3.
     */
    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
    }

    /**
     * Takes the value as given; AdWorker supplies its fill count for the session, e.g. 2 after two
     * addFillCount calls with the current session id.
     */
    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }
}
