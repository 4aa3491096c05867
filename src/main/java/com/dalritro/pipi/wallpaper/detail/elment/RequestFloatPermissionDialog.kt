/*
 * A centered popup with two controls: the close icon only dismisses it, while the open label
 * dismisses it and then invokes callback, leaving any follow-up action to the caller.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R

class RequestFloatPermissionDialog : CenterPopupView {

    // android-all makes View.mContext visible, and the constructor's this.mContext resolves to that field
    var mContext: Context = context
    /**
     * Optional, set only through the constructor and read only by the open label.
     */
    var callback: Callback2?


    interface Callback2 {
        fun onCompleted()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.layout_request_float_permission_dialog
    }

    constructor(
        mContext: Context, callback: Callback2? = null,
    ) : super(mContext) {
        this.mContext = mContext
        this.callback = callback
    }


    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            // Dismiss comes before the callback, and a null callback makes this label act like
            // close.
            dismiss()
            callback?.onCompleted()
        }
    }






}
