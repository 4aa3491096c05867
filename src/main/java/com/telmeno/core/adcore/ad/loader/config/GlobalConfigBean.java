/*
 * Plain data bean that fastjson fills from the server response and from the saved JSON.
 * AdConfigCenter reads it through its getters and applies fallbacks for missing values.
 */
package com.telmeno.core.adcore.ad.loader.config;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 服务端下发的广告全局配置：各广告类型的缓存有效期和分层等待时间、展示量限制、竞价回传价格、代码位共享池
 */
public class GlobalConfigBean {

    public String projectId;
    /**
     * Both prices are null when absent; AdConfigCenter then uses zero.
     */
    public BigDecimal winPrice;
    public BigDecimal lossPrice;
    public boolean openADCodeSharePool;
    /**
     * Boxed, so a missing value stays null instead of 0.
     */
    public Double adCodeSharePoolLimitEcpm;
    /**
     * Searched by adType, where the first match wins; a type with no entry gets a bean with zeros
     * for both times.
     */
    public List<ConfigsBean> configs;
    /**
     * Null when absent, and AdConfigCenter passes that null on.
     */
    public AdShowLimitConfig adShowLimitConfig;
    /** 穿山甲请求是否带上 prime rit 和请求序号 */
    public boolean enableCSJExtraParams;
    /** 广点通竞价方式：1 为服务端（S2S）竞价 */
    public int gdtBiddingMode;

    /**
     * 一种广告类型的配置
     */
    public static class ConfigsBean {
        public int adType;
        /** 缓存有效期，分钟 */
        public int expireTime;
        /** 分层的最长等待时间，毫秒 */
        public int overTime;
    }

    /**
     * 每日展示量限制
     */
    public static class AdShowLimitConfig {
        /**
         * Private with accessors, which fastjson uses for both reading and writing these values.
         */
        private PlatformLimitBean platformLimitBean;
        private boolean enablePositionTypeLimit;
        /**
         * Maps a position type integer to its limit; it is null when the server sends none.
         */
        private Map<Integer, Integer> positionTypeLimitBean;

        public PlatformLimitBean getPlatformLimitBean() {
            return platformLimitBean;
        }

        public void setPlatformLimitBean(PlatformLimitBean platformLimitBean) {
            this.platformLimitBean = platformLimitBean;
        }

        public boolean isEnablePositionTypeLimit() {
            return enablePositionTypeLimit;
        }

        public void setEnablePositionTypeLimit(boolean enablePositionTypeLimit) {
            this.enablePositionTypeLimit = enablePositionTypeLimit;
        }

        public Map<Integer, Integer> getPositionTypeLimitBean() {
            return positionTypeLimitBean;
        }

        public void setPositionTypeLimitBean(Map<Integer, Integer> positionTypeLimitBean) {
            this.positionTypeLimitBean = positionTypeLimitBean;
        }

        /**
         * 各广告平台的每日展示上限，0 或负数表示不限
         */
        public static class PlatformLimitBean {
            /**
             * Plain ints that read 0 when absent, which falls under the unlimited rule stated
             * above.
             */
            public int totalLimit;
            public int csjLimit;
            public int gdtLimit;
            public int bdLimit;
            public int ksLimit;
        }
    }
}
