/*
 * Server-issued config for one ad position: its type, strategy id, price cap, cache flags, an
 * optional virtual position id, and two lists of source code ids (adConfig and bidConfigs). Each
 * PositionConfigItem carries what one AdLoader reads when it is built: platform, code id, ad type,
 * priority, show cap, the key its shows are counted under, a configured price, the sound setting
 * and the bidding property. Both classes are plain getter and setter holders with no checks.
 */
package com.telmeno.core.adcore.ad.data;

import java.util.ArrayList;

/**
 * 服务端下发的广告位配置：广告位类型、策略，以及按优先级排好的各广告源代码位
 */
public class PositionConfigBean {

    private String stgId;
    private int adPositionType;
    /**
     * Defaults to the largest int, so a config with no cap sent is never below any real int ecpm.
     */
    private int ecpmLimit = Integer.MAX_VALUE;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;
    private String vAdPosId;
    /**
     * Both lists start empty rather than null, but the setters accept any list, including null.
     */
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    /**
     * 虚拟广告位 id：不为空时，多个广告位共用这个 id 下的缓存
     */
    public String getvAdPosId() {
        return vAdPosId;
    }

    public void setvAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    /**
     * 一个广告源代码位
     */
    public static class PositionConfigItem {
        private String adPlatform;
        /**
         * AdLoader copies this into its positionId and its statistics placement id.
         */
        private String adId;
        /**
         * AdLoader copies this into its adType and its statistics.
         */
        private int adType;
        private int adPositionType;
        private int priorityS;
        private int maxShowCount;
        /**
         * AdLoader adds each show of this code id under this key when its needRecordShowCount flag
         * is set.
         */
        private String recordShowCountKey;
        /**
         * Boxed so that null can mean no price. AdLoader uses this value when the source returns
         * no price, and uses 0 when this is null too.
         */
        private Double thirdEcpm;
        /** 视频声音：0 按平台默认，1 静音，其它有声 */
        private int mutedConfig;
        /** 代码位的竞价属性：5 为服务端（S2S）竞价 */
        private int property;

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public String getRecordShowCountKey() {
            return recordShowCountKey;
        }

        public void setRecordShowCountKey(String recordShowCountKey) {
            this.recordShowCountKey = recordShowCountKey;
        }

        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public int getMutedConfig() {
            return mutedConfig;
        }

        public void setMutedConfig(int mutedConfig) {
            this.mutedConfig = mutedConfig;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }
    }
}
