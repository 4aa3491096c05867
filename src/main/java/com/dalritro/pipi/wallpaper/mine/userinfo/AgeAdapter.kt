/*
 * Binds age option strings into list rows and keeps one row marked as checked by switching its
 * check mark and background directly on the bound views.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

 class AgeAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gender_list) {
    /**
     * Row whose check mark and highlight were last turned on; starts at 0.
     */
    private var checkedPosition: Int = 0

    @SuppressLint("UseCompatLoadingForDrawables")
    fun selectPosition(position: Int) {
        getViewByPosition(checkedPosition, R.id.item_gender_checked_imag)?.visibility = View.GONE
        getViewByPosition(checkedPosition, com.privobex.duoduo.wallpaper.R.id.age)?.background =
            context.getDrawable(R.drawable.bg_f8f9fa_c16)
        getViewByPosition(position, R.id.item_gender_checked_imag)?.visibility = View.VISIBLE
        getViewByPosition(position, com.privobex.duoduo.wallpaper.R.id.age)?.background =
            context.getDrawable(R.drawable.bg_1afae14d_c16)
        checkedPosition = position
    }


    override fun convert(helper: BaseViewHolder, item: String) {
        // Only the label is set here; the check mark and background change solely through
        // selectPosition.
        val age = helper.itemView.findViewById<TextView>(R.id.age)
        age.text = item

    }
}
