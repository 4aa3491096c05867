/*
 * Shows a centered confirmation popup after VIP is granted, with a confirm text and a close icon.
 * Each control logs its own analytics event, dismisses the popup and then calls the listener given
 * through the chainable setClickListener, so callers get the same callback either way. The maximum
 * width and the requested width are both the screen width minus 64 dp.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AnalyticsEventHelper

class VipGrantSuccessHintDialog(myContext: Activity) : CenterPopupView(myContext) {


    var hintInfo: String = ""
    var onClickListener: ConfirmClickListener? = null

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_vip_grant_success_hint

    override fun onCreate() {
        super.onCreate()

        contentView.findViewById<TextView>(R.id.tvVipGrantSure).setOnClickListener {
            AnalyticsEventHelper.trackEvent("wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "开通成功弹窗",  "确定", "点击"))

            dismiss()
            onClickListener?.onClick()
        }
        contentView.findViewById<ImageView>(R.id.imgVipGrantClose).setOnClickListener {
            AnalyticsEventHelper.trackEvent("wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "开通成功弹窗", "关闭", "点击"))

            dismiss()
            onClickListener?.onClick()
        }
    }

    override fun getMaxWidth(): Int {
        // For example, a 1080 px screen at density 3 gives 1080 − 192 = 888 px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    /**
     * Returns this so the call can be chained with setHintInfo; with a null listener, both
     * controls only log and dismiss.
     */
    fun setClickListener(onClickListener: ConfirmClickListener?): VipGrantSuccessHintDialog {
        this.onClickListener = onClickListener
        return this
    }

    fun setHintInfo(text: String): VipGrantSuccessHintDialog {
        this.hintInfo = text
        return this
    }



    interface ConfirmClickListener {
        fun onClick()
    }
}
