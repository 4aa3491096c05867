/*
 * Shows a centered popup announcing the granted new-user VIP. On creation it reports a tracking
 * event, fills the title from the manager's stored data and records the popup as shown through the
 * manager. Both buttons report their own event and then dismiss. Every dismissal path ends in
 * onDismiss, which notifies the optional callback.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.NewPeopleVipManager
import unnamed.StringDecoder

class GainNewBoyVipDialog(
    context: Context,
    var callBack: CloseCallback? = null
) : BaseCenterPopupView(context) {

    var mContext: Context = context

    override fun getImplLayoutId() = R.layout.layout_dialog_gain_new_people_vip

    override fun getMaxWidth(): Int = ConvertUtils.dp2px(296F)

    /**
     * The callback runs after the base class's dismissal handling.
     */
    override fun onDismiss() {
        super.onDismiss()
        callBack?.close()
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker.report(
            StringDecoder.decode(""), EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode("")
            )
        )
        val freeVipCompleteDoc = NewPeopleVipManager.getBean()?.freeVipCompleteDoc
        // Falls back to a fixed decoded text when the manager has no data or the stored text is
        // null or empty, since TextUtils.isEmpty covers both.
        findViewById<TextView>(R.id.tvVipName).text = if (TextUtils.isEmpty(freeVipCompleteDoc)) {
            StringDecoder.decode("")
        } else {
            freeVipCompleteDoc
        }
        NewPeopleVipManager.markShown()
        findViewById<TextView>(R.id.tvSure).setOnClickListener { onSureClick() }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick() }
    }

    private fun onSureClick() {
        EventTracker.report(StringDecoder.decode(""),
            EventTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
        dismiss()
    }

    private fun onCloseClick() {
        EventTracker.report(StringDecoder.decode(""),
            EventTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
        dismiss()
    }

    fun interface CloseCallback {
        fun close()
    }
}
