package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R

/**
 * Shown when the storage permission was denied: "去开启" opens the app's settings page, where it
 * can be granted. The callback is told which button closed the dialog.
 */
class RequestPermissionDialog(mContext: Context) : CenterPopupView(mContext) {

    /** Told the outcome of the dialog. */
    interface ResultCallback<T> {
        fun onResult(t: T)
    }

    companion object {
        const val RESULT_OPEN_SETTINGS = "open_settings"
        const val RESULT_CLOSED = "closed"
    }

    private var dialogCallBack: ResultCallback<String>? = null

    fun setDialogCallBack(callback: ResultCallback<String>?): RequestPermissionDialog {
        this.dialogCallBack = callback
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_request_permission_dialog
    }

    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
            dialogCallBack?.onResult(RESULT_CLOSED)
        }
        contentView.findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            dismiss()
            PermissionUtils.launchAppDetailsSettings()
            dialogCallBack?.onResult(RESULT_OPEN_SETTINGS)
        }
    }
}
