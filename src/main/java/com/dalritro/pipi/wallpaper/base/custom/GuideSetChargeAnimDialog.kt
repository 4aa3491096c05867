/*
 * Shows a full-screen guide popup that leads toward the charging animation setting and reports the
 * outcome through GuideChargeAnimCallback. onShow logs a display event. A tap on the clCharge area
 * logs a click, clears showAd4GuideDismiss, calls onConfirm and dismisses. A tap anywhere else on
 * the popup view only dismisses. onDismiss then checks the flag, so a close event and close call
 * happen only for dismissals not reached through the confirm path.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * 设置引导
 */
class GuideSetChargeAnimDialog(context: Context, var callback: GuideChargeAnimCallback? = null) :
    BaseFullScreenPopupView(context) {
    var mContext: Context = context
    /**
     * Stays true unless the confirm tap clears it; onDismiss reads it to choose between the close
     * path and doing nothing.
     */
    var showAd4GuideDismiss: Boolean = true//是否展示插屏广告
    override fun getImplLayoutId(): Int = R.layout.guide_set_charge_anim

    override fun onCreate() {
        super.onCreate()
        // Taps on the whole popup close it, while the clCharge listener set next takes taps inside
        // that area.
        popupImplView.setOnClickListener(View.OnClickListener { v -> onCloseClick(v) })
        val clCharge: ConstraintLayout = popupImplView.findViewById(R.id.clCharge)
        clCharge.setOnClickListener(View.OnClickListener { view -> onChargeClick(view) })

    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    private fun onChargeClick(view: View?) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.createEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Must be cleared before the dismiss below, because onDismiss reads it to skip the close
        // event and the close callback.
        showAd4GuideDismiss = false
        callback?.onConfirm()
        dismiss()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.createEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                state = StringDecoder.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any dismissal while the flag is still true, whether from the background tap or an
        // outside call, goes this way.
        if (showAd4GuideDismiss) {
            //关闭上报
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.createEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            //展示广告
            callback?.close()
        }
    }

    interface GuideChargeAnimCallback {
        //关闭
        fun close()

        //点击确定
        fun onConfirm()
    }
}
