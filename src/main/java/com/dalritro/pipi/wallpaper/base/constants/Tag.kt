/*
 * Logging helpers that send messages to Logcat at info level, each under a fixed or caller-given
 * tag, and can show a short toast. Every public function passes to logInternal, which applies the
 * debug check.
 */
package com.dalritro.pipi.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils

object Tag {
    fun isDebugEnabled(): Boolean = false
    private const val DEFAULT_TAG = "tag_ypf"
    private const val AD_SWITCH_TAG = "tag_ypf_ad_switch"
    private const val OUT_AD_TAG = "tag_ypf_out_ad"

    fun logAdSwitch(msg: String, showToast: Boolean = false) = logInternal(msg, AD_SWITCH_TAG, showToast)

    fun logD(msg: String, tag: String = DEFAULT_TAG) = logInternal(msg, tag, false)

    fun logOutAd(msg: String, showToast: Boolean = false) = logInternal(msg, OUT_AD_TAG, showToast)

    fun log(msg: String, tag: String = DEFAULT_TAG) = logInternal(msg, tag, false)

    private fun logInternal(
        msg: String,
        tag: String = DEFAULT_TAG,
        showToast: Boolean = false
    ) {
        // isDebugEnabled() returns a constant false, so this return runs on every call and nothing
        // is logged or toasted as written.
        if (!isDebugEnabled()) return
        Log.i(tag, msg)
        if (showToast) {
            ToastUtils.showShort(msg)
        }
    }
}
