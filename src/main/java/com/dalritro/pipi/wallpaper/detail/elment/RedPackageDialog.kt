/*
 * Red-packet popup with two states. The closed state shows a hint and an open button. Tapping that
 * button switches to the opened state, which shows the amount and a use button. Use opens
 * GrantVipAct tagged VIP_DISCOUNT_RED_PACKAGE, and the close icon just dismisses. Creation and
 * each of the three taps write a tracking event. onDismiss reports close to the optional Callback2
 * unless call2CloseDialog was cleared, and only the use button clears it.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.main.bean.RedPackage
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import unnamed.EventTracker
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class RedPackageDialog(
    var mContext: Context,
    var callback: Callback2? = null,
    var redPackage: RedPackage?
) : BaseCenterPopupView(mContext) {
    /**
     * This class only ever calls close, and never calls onCancel or onConfirm.
     */
    interface Callback2 {
        fun onCancel()
        fun onConfirm()
        fun close()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_red_package
    }

    override fun getMaxWidth(): Int {
        // Both widths are the full screen width, so unlike OpenVipDialog there is no side margin.
        return ScreenUtils.getScreenWidth()
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * 是否需要回调 CLOSE
     */
    var call2CloseDialog = true

    /**
     * Runs on every dismiss. The flag is true by default, so any dismiss counts as a close unless
     * the flag was cleared first.
     */
    override fun onDismiss() {
        super.onDismiss()
        // The close icon leaves the flag true and so reports close. The use button clears it, so
        // going to the purchase screen is not also reported as a close.
        if (call2CloseDialog){
            callback?.close()
        }
    }
    override fun onCreate() {
        super.onCreate()
        EventTracker.`写数据`(StringDecoder.decode(""),
            EventTracker.createEvent(
                event_key = StringDecoder.decode(""),
                event_desc = StringDecoder.decode(""),
                event_name = StringDecoder.decode(""),
            )
        )

        // A null redPackage or null fields show empty text instead of throwing. The amount is
        // filled in up front, so it is ready when showOpenState makes llPrice visible.
        findViewById<TextView>(R.id.tvPrice).text = redPackage?.amount ?: ""
        findViewById<TextView>(R.id.tvHint).text = redPackage?.redPackageDes ?: ""

        // Opening is one-way: showOpenState hides this button, and nothing here brings the closed
        // state back.
        findViewById<LottieAnimationView>(R.id.imgOpen).setOnClickListener {
            EventTracker.`写数据`(
                StringDecoder.decode(""),
                EventTracker.createEvent(
                    event_key = StringDecoder.decode(""),
                    event_desc = StringDecoder.decode(""),
                    event_module = StringDecoder.decode(""),
                    event_name = StringDecoder.decode(""),
                )
            )
            showOpenState()
        }
        findViewById<LottieAnimationView>(R.id.tvUse).setOnClickListener {
            EventTracker.`写数据`(
                StringDecoder.decode(""),
                EventTracker.createEvent(
                    event_key = StringDecoder.decode(""),
                    event_desc = StringDecoder.decode(""),
                    event_module = StringDecoder.decode(""),
                    event_name = StringDecoder.decode(""),
                )
            )
            mContext.startActivity(Intent(mContext, GrantVipAct::class.java).apply {
                putExtra(StringDecoder.decode(""), PageTag.VIP_DISCOUNT_RED_PACKAGE.name)
            })
            // Must be cleared before dismiss so the onDismiss check sees false and skips
            // callback.close.
            call2CloseDialog = false
            dismiss()
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.`写数据`(
                StringDecoder.decode(""),
                EventTracker.createEvent(
                    event_key = StringDecoder.decode(""),
                    event_desc = StringDecoder.decode(""),
                    event_module = StringDecoder.decode(""),
                    event_name = StringDecoder.decode(""),
                )
            )
            // The flag stays true on this path, so this dismiss calls callback.close when a
            // callback is set.
            dismiss()
        }
    }

    /**
     * Switches from the closed layout to the opened one. It hides the closed title, open button
     * and hint, shows the open title, amount row and use button, and replaces the root background.
     */
    private fun showOpenState() {
        findViewById<ImageView>(R.id.imgCloseStateTitle).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.imgOpen).visibility = View.GONE
        findViewById<TextView>(R.id.tvHint).visibility = View.GONE

        findViewById<TextView>(R.id.tvOpenStateTitle).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llPrice).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.tvUse).visibility = View.VISIBLE

        findViewById<RelativeLayout>(R.id.rlRootView).setBackgroundResource(R.mipmap.open_state_red_package)

    }
}
