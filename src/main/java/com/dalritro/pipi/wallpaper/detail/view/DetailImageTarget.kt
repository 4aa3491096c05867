/*
 * Receives the preview bitmap of a detail item and shows it in ivDetail. For static wallpapers it
 * then starts a second Glide load of the first imageGroup image into the same view, using the
 * preview as placeholder, so no blank frame appears between the two images.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalritro.pipi.wallpaper.home.bean.BigImageBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 *  详情页预览图加载回调
 */
class DetailImageTarget(
    private val holder: DetailViewHolder,
    private val adapter: DetailAdapter,
    private val bean: WallPaperBean
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        holder.ivDetail.setImageBitmap(resource)

        // The follow-up load runs only when the first imageGroup entry exists and has a non-empty
        // img_url; otherwise the preview stays in the view.
        if (adapter.belongType==1){
            //静态类型 再加载一遍大图
            val imageList = bean.imageGroup
            var url: String? = null
            var item: BigImageBean? = null
            when {
                imageList.isNullOrEmpty() -> {
                    url = null
                }
                else -> {
                    //取第一张图片
                    item = imageList[0]
                    url = if (item == null || TextUtils.isEmpty(item.img_url)) null else item.img_url
                }
            }

            if (!TextUtils.isEmpty(url)){
                // The BitmapDrawable is created with the activity's resources so that the
                // placeholder is scaled for the screen density.
                val resDrawable = BitmapDrawable(adapter.activity.resources,resource)
                Glide.with(adapter.context)
                    .load(url)
                    .placeholder(resDrawable)
                    .into(holder.ivDetail)
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
