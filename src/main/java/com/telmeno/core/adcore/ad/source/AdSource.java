/*
 * Base for an ad platform integration: subclasses report type, video and cache support per ad
 * type, and call initSucceed once initialized, which sets the readiness flag.
 */
package com.telmeno.core.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.core.SceneAdParams;

/**
 * 一个接入的广告源（广告平台）：类型名、初始化，以及它的广告能否缓存、是不是视频
 */
public abstract class AdSource {

    /**
     * Volatile so a write from initSucceed on one thread is seen by isReady on others.
     */
    private volatile boolean ready;

    public abstract String getSourceType();

    public abstract void init(Context context, SceneAdParams params);

    public abstract boolean isVideoAd(int adType);

    public abstract boolean canCache(int adType);

    /**
     * 广告源是否已初始化完成；未完成的广告源在使用前由 SourceManager 再初始化一次
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 广告源初始化完成时由子类调用
     */
    public void initSucceed() {
        ready = true;
    }

    /**
     * 有 Activity 启动时调用：需要 Activity 才能初始化的广告源在这里初始化
     */
    public void initWhenActivityStart(Activity activity) {
    }

    /**
     * 个性化推荐开关，由各广告源按平台接口设置
     */
    public void personalEnable(boolean enable) {
    }
}
