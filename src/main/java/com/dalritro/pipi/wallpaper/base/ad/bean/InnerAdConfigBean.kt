package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

/**
 * Defaults hold until assigned. goBackProbability and queryIndexShowProbability are percentages,
 * so 30 means 30 in 100.
 */
@Keep
class InnerAdConfigBean {

    /**
     * * 滑动超过页数显示广告
     */
    var slideInterval: Int = 7

    /**
     * * 滑动间隔数显示广告
     */
    var showInterval: Int = 3

    /**
     * * 壁纸详情页面滑动间隔数显示广告
     */
    var wallpaperDetailSlideInterval: Int = 3
    /**
     * 后退键返回概率，默认30%
     */
    var goBackProbability:Int = 30;

    /**
     * 点击进入详情页加载广告概率，默认50%
     */
    var queryIndexShowProbability:Int = 50

    /**
     * Percent chance of the interstitial when a setting dialog is closed (ConfigEvent), default 30%
     */
    var closedInsetScreensProbability: Int = 30


    override fun toString(): String {
        return "AdConfigBean(slideInterval=$slideInterval, showInterval=$showInterval, wallpaperDetailSlideInterval=$wallpaperDetailSlideInterval, goBackProbability=$goBackProbability)"
    }


}
