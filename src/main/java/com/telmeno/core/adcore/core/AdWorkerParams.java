/*
 * Mutable holder for what the caller supplies when an ad is loaded: the ViewGroup the ad is placed
 * into, a custom style render factory, and the tip text shown over video ads. Each field stays
 * null until its setter is called, and the getters return whatever was set without checking it.
 */
package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.view.style.ICusStyleRenderFactory;

/**
 * 加载广告时由使用方提供的参数：信息流、开屏、banner 广告放入的容器
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    private ICusStyleRenderFactory cusStyleRenderFactory;

    private String videoTips;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public ICusStyleRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public void setCusStyleRenderFactory(ICusStyleRenderFactory cusStyleRenderFactory) {
        this.cusStyleRenderFactory = cusStyleRenderFactory;
    }

    /**
     * 视频广告播放时浮在上面的提示语
     */
    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }
}
