/*
 * A centred exit-confirmation popup. Close and cancel only dismiss it, while exit finishes every
 * activity through ActivityUtils. It also loads a banner ad for position "33003" into flAd and
 * shows that container once the ad has loaded. All other ad callbacks are left empty.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.dalritro.pipi.wallpaper.R
import unnamed.AdWorkerHolder

class ExitDialog constructor(var activity: Activity) :
    CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }

    /**
     * Same rule as the other dialogs: screen width minus 64 dp.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()

        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // Finishes all activities without dismissing the popup first.
            ActivityUtils.finishAllActivities()
        }

        val myAdWorker = AdWorkerHolder("33003")
        val params = AdWorkerParams()
        params.setBannerContainer(findViewById<FrameLayout>(R.id.flAd))
        myAdWorker.setAdWorker(
            AdWorker(activity,
                SceneAdRequest(myAdWorker.adId),
                params,
                object :SimpleAdListener(){
                    // Shows the container before the ad is drawn into it in this activity.
                    override fun onAdLoaded() {
                        findViewById<FrameLayout>(R.id.flAd).visibility = View.VISIBLE
                        myAdWorker.show(activity)
                    }

                    override fun onAdClosed() {
                    }

                    override fun onAdFailed(msg: String) {
                    }

                    override fun onAdShowFailed() {
                    }

                    override fun onAdShowed() {
                    }

                    override fun onVideoFinish() {
                    }
                }
            )
        )

        // Loading starts as soon as the popup is created.
        myAdWorker.load()
    }
}
