/*
 * Shows each tag group's name as a chip. Each chip gets one of three background drawables, picked
 * at random on every bind, so a tag's color can change when its row is bound again.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import kotlinx.android.synthetic.main.item_header_wallpaper_list_for_hot_list.view.*

class HotListHeaderAdapter : BaseQuickAdapter<TagGroupBean, BaseViewHolder>(
    R.layout.item_header_wallpaper_list_for_hot_list,
    null
) {


    private fun setRandomStyle(textView: TextView) {
        // Math.random() returns a value in [0,1), so random is in [0,3) and toInt() gives 0, 1 or
        // 2. For example, 0.7 × 3 = 2.1 becomes 2, and 0 falls to the else branch.
        val random = Math.random() * 3
        when (random.toInt()) {
            1 -> {
                textView.setBackgroundResource(R.drawable.bg_hot_tag2_c16)
            }
            2 -> {
                textView.setBackgroundResource(R.drawable.bg_hot_tag3_c16)
            }
            else -> {
                textView.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: TagGroupBean) {
        holder.itemView.apply {
            tvTag.text = item.name
            setRandomStyle(tvTag)
        }
    }
}
