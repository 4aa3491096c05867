/*
 * Shows a centered unlock popup with three controls: a close icon, a watch-ad button and a VIP
 * button that opens GrantVipAct. Each of the close and ad buttons logs an analytics event before
 * acting. The ad button dismisses the popup and only then invokes the optional callback, so the
 * caller does the unlock after the popup starts closing. type picks the label that is shown and
 * logged, and belongType adds one more logged field. When the ad feature check passes, the ad
 * button pulses through the shared anim field, which dismiss cancels.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import unnamed.AdManager
import unnamed.AnalyticsEventHelper

class SupportAuthorDialog(var mContext: Context, var callback: AdUnlockCallback? = null, var type: Int = 0, var belongType: Int = 0) : CenterPopupView(mContext) {

    override fun getImplLayoutId(): Int = R.layout.layout_support_author_dialog

    interface AdUnlockCallback {
        fun onUnlocked()
    }

    var anim: ValueAnimator? = null

    /**
     * Stops the infinite pulse so it does not keep running on a view that is no longer shown.
     */
    override fun dismiss() {
        super.dismiss()
        anim?.cancel()
    }

    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // Type is read when the click happens
            val from = if (type == 0) "设置" else if (type == 1) "下载" else ""
            AnalyticsEventHelper.trackEvent("wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "解锁弹窗", "关闭按钮", "点击", from))

            dismiss()
        }
        // Any nonzero type gets the second label here, but the click handlers log an empty label
        // for every type other than 0 and 1; for example, type 2 shows the second label but logs
        // "".
        val str = "看广告免费${if (type == 0) "设置" else "下载"}"
        findViewById<TextView>(R.id.tvBtnStr).text = str
        contentView.findViewById<LinearLayout>(R.id.llPlayAd).setOnClickListener {
            val from = if (type == 0) "设置" else if (type == 1) "下载" else ""
            AnalyticsEventHelper.trackEvent("wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "解锁弹窗", "看广告按钮", "点击", from,  if (belongType == 0) {
                    "动态"
                } else {
                    "静态"
                }))
            // Dismissing before the callback means the unlock code runs with the popup already
            // closing.
            dismiss()
            callback?.onUnlocked()
        }
        contentView.findViewById<LinearLayout>(R.id.llVip).setOnClickListener {
            mContext.startActivity(Intent(mContext, GrantVipAct::class.java))
            dismiss()
        }
        if (AdManager.isFeatureOpen(267)) {
            val playAdBtn = findViewById<LinearLayout>(R.id.llPlayAd)
            startAnim(playAdBtn)
        }

    }

    // Pulses the view between 100% and 105% scale, forever
    private fun startAnim(view: View) {
        // Cancels any earlier animator so repeated calls do not leave two pulses driving the same
        // view.
        anim?.cancel()
        // Values are percentages that are divided by 100 below; halfway through each 1500 ms cycle
        // the value reaches 105, which gives a scale of 1.05.
        anim = ValueAnimator.ofFloat(100f, 105f, 100f)
        anim?.addUpdateListener { animation ->
            var value = animation.animatedValue as Float
            view.scaleX =value/100
            view.scaleY = value/100
        }
        anim?.duration = 1500
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.start()
    }
}
