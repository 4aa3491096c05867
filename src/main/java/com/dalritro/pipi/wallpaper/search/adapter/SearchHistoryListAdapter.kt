/*
 * Binds search history entries to rows that reuse the guess-list item layout, whose root must be a
 * TextView.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class SearchHistoryListAdapter : BaseQuickAdapter<SearchHistoryBean, BaseViewHolder>(R.layout.item_search_guess_list) {
    public override fun convert(holder: BaseViewHolder, item: SearchHistoryBean) {
        val itemView = holder.itemView as TextView
        // Only the text is set; colors and background are left as they are.
        itemView.text = item.name
    }
}
