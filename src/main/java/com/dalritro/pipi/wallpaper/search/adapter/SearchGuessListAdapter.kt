/*
 * Binds guess-search terms to text rows. An item with lightStatus 1 gets one of three highlight
 * text and background pairs, picked at random each time it is bound. Every other item gets the
 * plain style. Because the pick happens on every bind, a highlighted row can change style when it
 * is bound again.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem

class SearchGuessListAdapter : BaseQuickAdapter<SearchGuessItem, BaseViewHolder>(R.layout.item_search_guess_list) {
    public override fun convert(holder: BaseViewHolder, item: SearchGuessItem) {
        // The item layout's root must be a TextView, or this cast throws.
        val itemView = holder.itemView as TextView
        itemView.text = item.guessName
        // Any lightStatus other than 1 gets the plain style.
        if (item.lightStatus == 1) {
            setLight4Tag(itemView)
        } else {
            itemView.setTextColor(Color.parseColor("#FF1F1D16"))
            itemView.setBackgroundResource(R.drawable.bg_fafafa_c15)
        }
    }

    /**
     * 设置文字高亮, 并添加背景
     */
    private fun setLight4Tag(textView: TextView) {
        // Math.random() is in [0, 1), so this floors to 0, 1 or 2; for example 0.7 becomes 2.1,
        // which is 2.
        val random = (Math.random() * 3 ).toInt()
        when(random) {
            0 -> {
               textView.setTextColor(Color.parseColor("#FFCC8B02"))
               textView.setBackgroundResource(R.drawable.bg_f0f7ff_c15)
            }
            1 -> {
                textView.setTextColor(Color.parseColor("#FF3950E4"))
                textView.setBackgroundResource(R.drawable.bg_fdf7d1_c15)
            }
            2 -> {
                textView.setTextColor(Color.parseColor("#FF7122D0"))
                textView.setBackgroundResource(R.drawable.bg_f9f0ff_c15)
            }
            else -> {
                textView.setTextColor(Color.parseColor("#FF1F1D16"))
                textView.setBackgroundResource(R.drawable.bg_fafafa_c15)
            }
        }
    }
}
