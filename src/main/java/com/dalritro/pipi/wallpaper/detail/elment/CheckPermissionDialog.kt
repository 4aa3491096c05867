/*
 * A centred popup that asks whether the permission chosen by style is enabled and passes the
 * answer to an optional callback before closing. The close icon dismisses without calling back.
 * The two answer buttons report the style together with 0 or 1.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R

class CheckPermissionDialog constructor(var activity: Activity, var style: Int = 0) :
    CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_check_permission_dialog
    }

    /**
     * Width is the screen width minus 64 dp; for example, 1080 px minus 192 px at density 3 gives
     * 888 px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()

        // Style 1 names lock-screen display and style 2 names opening screens from the background.
        // Any other value leaves the brackets empty.
        findViewById<TextView>(R.id.tvHintInfo).text =
            "你已经开启【${
                when (style) {
                    1 -> "锁屏显示"
                    2 -> "后台弹出界面"
                    else -> ""
                }
            }】\n权限了吗?"

        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvNoOpened).setOnClickListener {
            // 0 means the user has not enabled it yet.
            callBack?.onOptionSelected(style, 0)
            dismiss()
        }

        findViewById<TextView>(R.id.tvOpened).setOnClickListener {
            callBack?.onOptionSelected(style, 1)
            dismiss()
        }
    }

    var callBack: CheckPermissionCallBack? = null
    /**
     * Returns this so the call can be chained before showing. The callback is read at click time,
     * so it can be set any time before a tap.
     */
    fun setCallBack(callback: CheckPermissionCallBack?): CheckPermissionDialog {
        this.callBack = callback
        return this
    }

    interface CheckPermissionCallBack {
        /**
         * clickSure: 0 未开启, 1 已开启
         */
        fun onOptionSelected(style: Int, clickSure: Int)
    }
}
