package com.telmeno.core.statistics.cache.net;

import android.content.Context;

/**
 * 上报缓存埋点的网络控制类：埋点先进缓存，成批上报到SDK服务器
 */
public class StatCacheNetController extends BaseStatNetController {
    /** The upload path under the statistics function of the SDK host (our own name). */
    private static final String UPLOAD_PATH = "/stat/cache/upload";

    public StatCacheNetController(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return getUrl(UPLOAD_PATH);
    }
}
