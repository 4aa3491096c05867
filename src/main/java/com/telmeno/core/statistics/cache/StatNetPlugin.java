package com.telmeno.core.statistics.cache;

import org.json.JSONObject;

/**
 * 上报缓存埋点的网络插件
 */
public interface StatNetPlugin {
    /** Posts a batch of cached events (StatCacheUtil.toJson) to the server. */
    void request(JSONObject jsonObject);
}
