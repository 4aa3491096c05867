/*
 * Shows a bottom popup with two share images and a cancel text. Each image passes the stored
 * context to ShareManager.shareWebpage with its own index, and only the cancel text dismisses the
 * popup.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.ShareManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

class ShareDialog(var mContext: Context, var belongType: Int = 0, var wallPaperBean: WallPaperBean? = null) :
    BaseBottomPopupView(mContext) {

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        bottomContainer.findViewById<ImageView>(R.id.imgShareWxChat).setOnClickListener {
            // imgShareWxChat passes 0 and imgShareWxFriends passes 1. The popup stays open after
            // either share call.
            ShareManager.shareWebpage(mContext, 0)
        }
        bottomContainer.findViewById<ImageView>(R.id.imgShareWxFriends).setOnClickListener {
            ShareManager.shareWebpage(mContext, 1)
        }
        bottomContainer.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_share
    }
}
