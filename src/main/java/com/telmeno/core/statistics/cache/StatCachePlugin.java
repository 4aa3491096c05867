package com.telmeno.core.statistics.cache;

import org.json.JSONObject;

/**
 * 缓存埋点的插件：先把埋点存下来，再成批上报
 */
public interface StatCachePlugin {
    /** Caches one event. */
    void doStatistics(String eventName, JSONObject jsonObj);

    /** Uploads every cached event now. */
    void flush();
}
