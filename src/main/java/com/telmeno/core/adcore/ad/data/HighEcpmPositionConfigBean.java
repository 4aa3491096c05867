/*
 * Describes high-value ad pools, one per ad type, each being a position config plus a pool id. The
 * success and error subclasses add no members; they only mark which of the two lists an item
 * belongs in.
 */
package com.telmeno.core.adcore.ad.data;

import java.util.List;

/**
 * 高价值广告池的配置：每种广告类型一个广告池（poolConfigs），以及上次加载失败需重试的（errorPoolConfigs）
 */
public class HighEcpmPositionConfigBean {

    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    /**
     * 一种广告类型的广告池：广告池 id 和它的广告位配置
     */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        private String adPoolId;

        public String getAdPoolId() {
            return adPoolId;
        }

        public void setAdPoolId(String adPoolId) {
            this.adPoolId = adPoolId;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
