package com.dalritro.pipi.wallpaper.detail.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/** A detail page's tag chips, one wallpaper tag each. */
class TagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_detail_tag) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvDetailTag, item)
    }
}
