/*
 * An ad source that keeps the GDT app id from the SDK params it is given at init. It reports which
 * ad types are video, and it allows caching for every type.
 */
package com.telmeno.core.gdtcore;

import android.content.Context;

import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.SceneAdParams;

/**
 * 广点通（优量汇）广告源：初始化时记下 appId，加载器向它要 appId 去请求服务端竞价
 */
public class GDTSource extends AdSource {

    private final String sourceType;
    private String appId;

    public GDTSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // With null params appId stays null, yet initSucceed still runs, so the source counts as
        // ready either way.
        appId = params != null ? params.getGdtAppId() : null;
        initSucceed();
    }

    /**
     * 激励视频（6、13）、插屏视频（12、23）是视频广告
     */
    @Override
    public boolean isVideoAd(int adType) {
        // Only these four type codes count as video. Every other type returns false.
        return adType == 6 || adType == 12 || adType == 13 || adType == 23;
    }

    @Override
    public boolean canCache(int adType) {
        return true;
    }

    public String getAppId() {
        return appId;
    }
}
