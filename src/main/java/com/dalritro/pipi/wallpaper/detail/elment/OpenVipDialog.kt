/*
 * Centered popup that offers VIP. It records a tracking event when it is created and another when
 * the confirm text is tapped. That tap then opens GrantVipAct with the SET_TRANSPARENCY_WALLPAPER
 * page tag as an extra and dismisses the popup. The close icon only dismisses, with no tracking or
 * navigation.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import unnamed.EventTracker
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class OpenVipDialog(
    var mContext: Context
) : BaseCenterPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_open_vip
    }

    override fun getMaxWidth(): Int {
        // Screen width minus 44dp leaves 22dp on each side. For example, a 1080px screen at
        // density 3 gives 1080 - 132 = 948px. getPopupWidth returns the same value.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(44f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(44f)
    }

    override fun onCreate() {
        super.onCreate()

        // The creation event is written before any click handlers are attached.
        EventTracker.`写数据`(StringDecoder.decode(""),
            EventTracker.createEvent(
                event_key = StringDecoder.decode(""),
                event_desc = StringDecoder.decode(""),
                event_name = StringDecoder.decode(""),
            )
        )

        findViewById<TextView>(R.id.tvSure).setOnClickListener {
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
                // The page tag is passed as the enum constant's name string, not as the enum
                // itself.
                putExtra(StringDecoder.decode(""), PageTag.SET_TRANSPARENCY_WALLPAPER.name)
            })
            // Dismissed right after startActivity so the popup does not stay over the new screen.
            dismiss()
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }
}
