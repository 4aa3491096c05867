/*
 * Binds GravityBean items to item_gravity_list rows by loading each item's previewImage into the
 * row's gravityPreviewImage. LoadMoreModule adds the adapter library's load-more paging.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.ImageLoader

class GravityAdapter :
    BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_list),
    LoadMoreModule {

    /**
     * Runs for every bound row, so a recycled row gets the new item's image loaded into the same
     * ImageView.
     */
    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        ImageLoader.with(context)
            .load(item.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.gravityPreviewImage))
    }
}
