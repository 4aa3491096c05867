/*
 * Binds the wallpaper entries of one horizontal row. Type 0 entries show the wallpaper name and a
 * cover image loaded with Glide. Type 4 entries get their own layout, and convert writes nothing
 * into them.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.item_hot_tag_item_list.view.*

class HotItemListAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(null) {

    // These view-type keys must match each bean's itemType. HotTagAdapter opens the full tag list
    // when a type 4 entry is clicked.
    init {
        addItemType(0, R.layout.item_hot_tag_item_list)
        addItemType(4, R.layout.item_hot_tag_item_list_more)
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        if (holder.itemViewType == 0) {
            holder.itemViewType.also {
                holder.itemView.apply {
                    tvName.text = item.wallpaperName
                    Glide.with(this@HotItemListAdapter.context).load(item.wallpaperImg).into(imgCover)
                }
            }
        }
    }
}
