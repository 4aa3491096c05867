/*
 * Shows a centered two-button dialog whose title and text are copied into the layout once, in
 * onCreate, so the chained setters must be called before the popup is created. The left button
 * calls onCancel and the right calls onConfirm, each only if a listener is set, and both then
 * dismiss the dialog.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.content.Context
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R

class GeneralDialog(mContext: Context) : CenterPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_general
    }

    private var title: String = ""
    private var content: String = ""
    private var clickListener: OnDialogClickListener? = null

    interface OnDialogClickListener {
        fun onConfirm()
        fun onCancel()
    }

    override fun getMaxWidth(): Int {
        // Keeps 64dp of screen width free; on a 1080px-wide screen at density 3 that is 1080 - 192
        // = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }

    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<TextView>(R.id.tvGeneralTitle).text = title
        contentView.findViewById<TextView>(R.id.tvGeneralContent).text = content

        contentView.findViewById<TextView>(R.id.tvLeft).setOnClickListener {
            clickListener?.onCancel()
            dismiss()
        }

        contentView.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            clickListener?.onConfirm()
            dismiss()
        }

    }

    /**
     * Each setter returns this, so calls can be chained before the dialog is shown.
     */
    fun setClickListener(listener: OnDialogClickListener): GeneralDialog {
        this.clickListener = listener

        return this
    }

    fun setContent(str: String): GeneralDialog {
        this.content = str

        return this
    }

    fun setTitle(str: String): GeneralDialog {
        this.title = str

        return this
    }
}
