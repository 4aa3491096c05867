package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/**
 * 加载广告时由使用方提供的参数：信息流、开屏、banner 广告放入的容器
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
