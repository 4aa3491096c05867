/*
 * Binds each gravity wallpaper entry to a list row by loading its preview image into the row's
 * image view, and takes on the load-more module interface so the list can fetch further entries.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.ImageLoader
import com.chad.library.adapter.base.module.LoadMoreModule as LoadMoreModuleProvider

/**
 * 功能描述：重力壁纸列表adapter
 */
class GravityWallpaperListAdapter : BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_wallpaper_list),
    LoadMoreModuleProvider {
    /**
     * Runs each time a row is bound, so the view lookup and the image load repeat whenever a
     * recycled row is reused for another entry.
     */
    override fun convert(holder: BaseViewHolder, bean: GravityBean) {
        val img = holder.itemView.findViewById<ImageView>(R.id.gravityPreviewImage)
        ImageLoader.with(context).load(bean.previewImage).into(img)
    }
}
