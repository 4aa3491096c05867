/*
 * Shows a centered popup saying the user's num chances are used up, with three exits: close, watch
 * a video for num more, or open the VIP screen. Each button logs an analytics event first. The
 * video button then dismisses the popup and hands control to callback, while the VIP button
 * launches GrantVipAct and dismisses. When AdManager reports feature 267 open, the video button
 * pulses through a repeating animator that only dismiss stops.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.DebouncingUtils
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import unnamed.AdManager
import unnamed.AnalyticsEventHelper
import unnamed.DetailPresenter

class NoChanceDialog : CenterPopupView {
    // android-all makes View.mContext visible, and the constructor's this.mContext resolves to that field
    var mContext: Context = context
    /**
     * Invoked only by the video button, after dismiss; when null, that button just closes the
     * popup.
     */
    var callback: Callback2?
    var type: Int = 0
    /**
     * Shown in both hint texts, so the default 3 appears in the used-up line and in the
     * watch-video offer alike.
     */
    var num: Int = 3
    /**
     * Kept so dismiss can cancel the endlessly repeating pulse.
     */
    var anim: ValueAnimator? = null
    var belongType: Int = 0 // 0 动态 1 静态 2 充电

    interface Callback2 {
        fun onCompleted()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.layout_no_chance_dialog
    }

    constructor(
        mContext: Context, callback: Callback2? = null, type: Int = 0, num: Int = 3,
        belongType: Int = 0
    ) : super(mContext) {
        this.mContext = mContext
        this.callback = callback
        this.type = type
        this.num = num
        this.belongType = belongType
    }

    override fun dismiss() {
        super.dismiss()
        // The pulse repeats forever, so cancelling here is the only thing that stops it once the
        // popup is gone.
        anim?.cancel()
    }

    override fun onCreate() {
        super.onCreate()
        val numStr = "$num" + "次机会用完啦"
        findViewById<TextView>(R.id.tvNoChanceHint).text = numStr
        val num_s = "看视频再获得${num}次机会"
        findViewById<TextView>(R.id.tvNoChanceGet).text = num_s
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            AnalyticsEventHelper.trackEvent(
                "wallpaper", AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    "解锁弹窗",
                    "关闭按钮",
                    "点击",
                    if (type == 0) "设置" else "下载"
                )
            )
            dismiss()
        }
        contentView.findViewById<LinearLayout>(R.id.llLookForThreeChance).setOnClickListener {
            // Rejects a tap that comes within 1000 ms of the last accepted tap on this view, so a
            // double tap cannot fire the callback twice.
            if (!DebouncingUtils.isValid(
                    contentView.findViewById<LinearLayout>(R.id.llLookForThreeChance),
                    1000
                ) ) {
                return@setOnClickListener
            }
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    "解锁弹窗",
                    "看广告按钮",
                    "点击",
                    if (type == 0) "设置" else "下载",
                    if (belongType == 0) "动态" else "静态"
                )
            )
            // Dismisses before notifying, so the callback runs with the popup already closing.
            dismiss()
            callback?.onCompleted()
        }
        contentView.findViewById<LinearLayout>(R.id.llVip).setOnClickListener {
            // When the shared category is null, curCategory?.name.toString() yields the text
            // "null", which is then logged as the category.
            val curCategory = DetailPresenter.sharedCategory
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    "解锁弹窗",
                    "VIP解锁",
                    "点击",
                    curCategory?.name.toString(),
                    if (belongType == 0) "动态" else "静态"
                )
            )
            mContext.startActivity(Intent(mContext, GrantVipAct::class.java))
            dismiss()
        }
        if (AdManager.isFeatureOpen(267)) {
            findViewById<LinearLayout>(R.id.llLookForThreeChance).apply {
                startAnim(this)
            }
        }
    }

    private fun startAnim(view: View) {
        // Cancels any earlier animator so two animators never drive the same view's scale at once.
        if (anim != null) {
            anim!!.cancel()
        }

        // Values are divided by 100 in the listener, so 100→105→100 becomes scale 1.0→1.05→1.0
        // over each 1500 ms cycle.
        anim = ValueAnimator.ofFloat(100F, 105F, 100F)
        anim!!.addUpdateListener {
            val value = it?.getAnimatedValue() as Float / 100
            view.setScaleX(value)
            view.setScaleY(value)
        }
        anim!!.duration = 1500
        anim!!.repeatCount = ValueAnimator.INFINITE
        anim!!.start()
    }






}
