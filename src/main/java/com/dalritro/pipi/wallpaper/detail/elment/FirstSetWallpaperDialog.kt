/*
 * A centred hint popup. Its close icon only dismisses it, and its confirm button dismisses it and
 * then calls the optional listener's onConfirm.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R

class FirstSetWallpaperDialog constructor(mContext: Context) : CenterPopupView(mContext) {
    var clickListener: FirstSetWallpaperClickCallBack? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_first_set_wallpaper_hint
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgFirstSetWallPaperClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvFirstSetWallPaperSure).setOnClickListener {
            // The dismiss call comes before onConfirm, so the listener runs after the popup has
            // begun closing.
            dismiss()
            clickListener?.onConfirm()
        }
    }

    /**
     * Returns this so the call can be chained. Closing through the icon never calls the listener.
     */
    fun setClickListener(clickListener: FirstSetWallpaperClickCallBack): FirstSetWallpaperDialog {
        this.clickListener = clickListener
        return this
    }

    interface FirstSetWallpaperClickCallBack {
        fun onConfirm()
    }
}
