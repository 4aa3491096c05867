/*
 * Binds GravityBean items to a multi-type list: for view type 0 it loads each item's preview image
 * into the cover ImageView, while type 4 has a layout registered but convert fills nothing in it.
 */
package com.dalritro.pipi.wallpaper.mine

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.ImageLoader

class HasSet3DListAdapter: BaseMultiItemQuickAdapter<GravityBean, BaseViewHolder>(null) {
    init {
        addItemType(0, R.layout.item_has_set_wallpaper_mine_list)
        addItemType(4, R.layout.item_hot_tag_item_list_more)
    }

    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        when(holder.itemViewType){
            0 -> ImageLoader.with(context).load(item.previewImage).into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        }
    }
}
