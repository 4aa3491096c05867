/*
 * Server list of ad positions to preload, with how many may load at once. toString prints an item
 * as adPosId, or as adPosId/vAdPosId when a virtual id is set, for example "a1/v2".
 */
package com.telmeno.core.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端下发的预加载列表：同时加载的个数和待预加载的广告位
 */
public class PreLoadBean {

    public int adLoadQueueSize;
    public List<AdConfigBean> positionList = new ArrayList<>();

    /**
     * 一个待预加载的广告位；vAdPosId 不为空时按虚拟广告位缓存
     */
    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;

        @Override
        public String toString() {
            return adPosId + (vAdPosId != null ? "/" + vAdPosId : "");
        }
    }
}
