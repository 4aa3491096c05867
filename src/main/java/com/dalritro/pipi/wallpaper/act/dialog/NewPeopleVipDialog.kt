/*
 * Shows a centered popup that offers the new-user VIP, built from a bean passed in by the caller.
 * show() first has the manager prepare and then displays the popup. On creation it reports a
 * tracking event, fills the gift text, title and rules from the bean's freeVipContent, and wires
 * both buttons to report and dismiss. The optional callback fires from onDismiss, so it runs for
 * any dismissal.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.NewPeopleVipManager
import unnamed.StringDecoder

class NewPeopleVipDialog(
    context: Context,
    var newPeopleVipBean: NewPeopleVipBean,
    var callback: CloseCallback? = null
) : BaseCenterPopupView(context) {

    var mContext: Context = context

    override fun getImplLayoutId() = R.layout.layout_dialog_new_people_vip

    override fun getMaxWidth(): Int = ConvertUtils.dp2px(296F)

    override fun onDismiss() {
        super.onDismiss()
        callback?.close()
    }

    override fun show(): BasePopupView {
        // prepare runs before the popup is handed to the base class for display.
        NewPeopleVipManager.prepare()
        return super.show()
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker.report(StringDecoder.decode(""),
            EventTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), actionType = StringDecoder.decode("")))
        val giftDoc = newPeopleVipBean.freeVipContent?.giftDoc
        findViewById<TextView>(R.id.tvDoc).text =
            if (TextUtils.isEmpty(giftDoc)) {
                StringDecoder.decode("")
            } else {
                giftDoc
            }
        // The title falls back to an empty string rather than keeping the layout's text.
        findViewById<TextView>(R.id.tvDes).text = newPeopleVipBean.freeVipContent?.title ?: ""
        // Each rule is appended with a newline after it, so ["a", "b"] becomes "a\nb\n" with a
        // trailing break. When rulesDoc is null, tvHint keeps whatever the layout sets.
        newPeopleVipBean.freeVipContent?.rulesDoc?.apply {
            var content = ""
            forEachIndexed { _, s ->
                content += "$s\n"
            }
            findViewById<TextView>(R.id.tvHint).text = content
        }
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
