/*
 * Shows a centered popup, capped at 312 dp wide, that sends a tracking event from onShow. Both its
 * close icon and its tvLook button send a tracking event, call the caller's
 * RetainCallback.onConfirm and then dismiss the popup.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.EventTracker
import unnamed.StringDecoder

class RetainVipDialog(var activity: Activity, var callback: RetainCallback) :
    BaseCenterPopupView(activity) {

    /**
     * Implemented by the caller. onConfirm runs on a tap of either the close icon or tvLook,
     * before the popup is dismissed.
     */
    interface RetainCallback {
        fun onConfirm()
    }

    override fun getMaxWidth(): Int {
        // Converts the width to pixels for the current screen density, so at a density of 3.0 the
        // cap is 936 px.
        return ConvertUtils.dp2px(312f)
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackSimpleCustomEvent(
            StringDecoder.decode(""),
            EventTracker.buildTraceInput(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.trackSimpleCustomEvent(
                StringDecoder.decode(""),
                EventTracker.buildTraceInput(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The close icon takes the same path as tvLook: the callback runs first, then the
            // popup is dismissed.
            callback.onConfirm()
            dismiss()
        }

        centerContainer.findViewById<TextView>(R.id.tvLook).setOnClickListener {
            EventTracker.trackSimpleCustomEvent(
                StringDecoder.decode(""),
                EventTracker.buildTraceInput(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            callback.onConfirm()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_vip
    }
}
