/*
 * A centred popup for a successful download. It can show a hint line, sends analytics events for
 * the confirm and close taps, and loads a banner ad into its own container. belongType picks the
 * ad position. The ad listener shows the container once the ad loads and hides it when the ad
 * closes. Any exception raised in onCreate or while showing the ad is swallowed.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.dalritro.pipi.wallpaper.R
import unnamed.AdWorkerHolder
import unnamed.AnalyticsEventHelper

class DownloadSuccessHintDialog constructor(
    var myContext: Activity,
    var belongType: Int = 0
) :
    CenterPopupView(myContext) {
    /**
     * Read only in onCreate, so setHintInfo must be called before the popup is shown.
     */
    var hintInfo: String = ""

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_download_success_hint
    }

    override fun onCreate() {
        super.onCreate()
        try {
            // A null or empty hint hides the TextView so no blank line takes up space.
            if (TextUtils.isEmpty(hintInfo)) {
                contentView.findViewById<TextView>(R.id.tvDownloadHintInfo).visibility = View.GONE
            } else {
                contentView.findViewById<TextView>(R.id.tvDownloadHintInfo).visibility =
                    View.VISIBLE
                contentView.findViewById<TextView>(R.id.tvDownloadHintInfo).text = hintInfo
            }

            contentView.findViewById<TextView>(R.id.tvDownloadSure).setOnClickListener {
                AnalyticsEventHelper.trackEvent(
                    "wallpaper",
                    AnalyticsEventHelper.buildEventJson(
                        "壁纸1.0",
                        "下载成功弹窗",
                        "确定",
                        "点击"
                    )
                )
                dismiss()
            }

            contentView.findViewById<ImageView>(R.id.imgDownloadClose).setOnClickListener {
                AnalyticsEventHelper.trackEvent(
                    "wallpaper",
                    AnalyticsEventHelper.buildEventJson(
                        "壁纸1.0",
                        "下载成功弹窗",
                        "关闭",
                        "点击"
                    )
                )
                dismiss()
            }
            // belongType 0 uses position "33006"; any other value uses "33012".
            val posId = if (belongType == 0) {
                "33006"
            } else {
                "33012"
            }
            val myAdWorker = AdWorkerHolder(posId)
            val params = AdWorkerParams()
            // The ad draws into flDownloadAd, the same container that the listener shows and
            // hides.
            params.setBannerContainer(contentView.findViewById<FrameLayout>(R.id.flDownloadAd))
            myAdWorker.setAdWorker(
                AdWorker(
                    myContext, SceneAdRequest(myAdWorker.adId), params,
                    object : SimpleAdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()

                            contentView.findViewById<FrameLayout>(R.id.flDownloadAd).visibility =
                                View.GONE
                        }

                        // The container is made visible only after loading finishes; until then it
                        // keeps the visibility set in the layout.
                        override fun onAdLoaded() {
                            try {
                                contentView.findViewById<FrameLayout>(R.id.flDownloadAd).visibility =
                                    View.VISIBLE
                                myAdWorker.show(myContext)
                            } catch (exp: Exception) {
                            }
                        }
                    }
                )
            )

            // Loading starts while the dialog is being created, so the ad arrives asynchronously
            // after setup.
            myAdWorker.load()
        } catch (exp: Exception) {
        }
    }

    /**
     * Returns this so the call can be chained before the popup is shown.
     */
    fun setHintInfo(text: String): DownloadSuccessHintDialog {
        this.hintInfo = text
        return this
    }
}
