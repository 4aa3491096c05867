/*
 * Grid adapter for category chips that shows each CategoryBean's name, and highlights the one row
 * whose layout position equals selectPos with a tinted background and bold text.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

class Adapter(list: ArrayList<CategoryBean>) : BaseQuickAdapter<CategoryBean, BaseViewHolder>(
    R.layout.item_home_category_pop_list, list
) {
    /**
     * Starts at -1, which matches no bound row, so nothing is highlighted until a caller assigns a
     * position.
     */
    var selectPos: Int = -1

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(holder: BaseViewHolder, item: CategoryBean) {
        holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem).text = item.name
        // Both branches set background and typeface because holders are recycled, and a reused
        // view would otherwise keep the previous row's highlight.
        if (holder.layoutPosition == selectPos) {
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem)
                .background = context.getDrawable(R.drawable.bg_99f5da3e_c15)
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem).typeface =
                Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem)
                .background = context.getDrawable(R.drawable.bg_fafafa_c15)
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem).typeface =
                Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
