/*
 * Callback contract for ad loading, display, clicks, closing, and video or reward completion;
 * onAdFailed carries a message string.
 */
package com.telmeno.core.adcore.core;

/**
 * 广告加载和展示的回调
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
