/*
 * Process-wide singleton that holds one preloaded ad worker and starts loading the home-screen ad.
 * showHomeAd creates the holder, attaches an AdWorker built from the holder's ad id and a
 * listener, then calls load. When the ad loads, a sticky HOME_AD event goes to the default
 * EventBus. The other callbacks only log.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.app.Activity
import android.util.Log
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.base.common.ad.SceneAdRequest
import org.greenrobot.eventbus.EventBus
import unnamed.AdWorkerHolder
import unnamed.StickyAdBroadcast

object AdPreLoadManager {


    /**
     * 预加载广告位
     */
    private var preLoadAd: AdWorkerHolder? = null

    fun getPreLoadAd(): AdWorkerHolder? {
        return preLoadAd
    }


    fun setPreLoadAd(_preLoadAd: AdWorkerHolder?) {
        preLoadAd = _preLoadAd
    }


    /**
     * 预加载 首页广告位
     */
    fun showHomeAd(activity: Activity) {

        // While a holder exists, repeated calls do nothing; setPreLoadAd(null) lets the next call
        // create and load a new one.
        if (getPreLoadAd() == null) {
            setPreLoadAd(AdWorkerHolder("20002"))
            getPreLoadAd()?.description = "冷启动首页开屏"
            getPreLoadAd()?.setAdWorker(AdWorker(
                activity,
                SceneAdRequest(getPreLoadAd()?.adId),
                null,
                object : SimpleAdListener() {
                    override fun onAdLoaded() {
                        // Callbacks read the description through getPreLoadAd(), so they log
                        // whichever holder is current when they fire.
                        Log.d("tag_ypf", "${getPreLoadAd()?.description} 广告加载成功")
                        // postSticky keeps this event in EventBus, so a subscriber that registers
                        // after loading finishes still receives it.
                        EventBus.getDefault().postSticky(StickyAdBroadcast("HOME_AD", 0))
                    }

                    override fun onAdShowed() {
                        Log.d("tag_ypf", "${getPreLoadAd()?.description} 广告 onAdShowed")
                    }

                    override fun onAdClosed() {
                        Log.d("tag_ypf", "${getPreLoadAd()?.description} 广告 onAdClosed")
                    }

                    override fun onAdFailed(errorMsg: String) {
                        Log.d("tag_ypf", "${getPreLoadAd()?.description} 广告加载失败 $errorMsg")
                    }

                    override fun onVideoFinish() {
                        Log.d("tag_ypf", "${getPreLoadAd()?.description} 广告 onVideoFinish")
                    }

                    override fun onAdShowFailed() {
                        Log.d("tag_ypf", "${getPreLoadAd()?.description} 广告 onAdShowFailed")
                    }
                }))
            getPreLoadAd()?.load()
        }

    }

}
