/*
 * Renders each tag group as a titled section that holds a horizontal HotItemListAdapter of the
 * group's wallpapers. Clicking a wallpaper entry logs an analytics event and opens the detail
 * preview with the group's wallpapers and the tapped one's index. Clicking the type 4 entry, or
 * the llMore view, opens WallPaperListByTagActivity for that tag.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.item_hot_tag_list.view.*
import unnamed.AnalyticsEventHelper
import unnamed.DetailPresenter
import unnamed.WallpaperPreviewParams

class HotTagAdapter: BaseQuickAdapter<TagGroupBean, BaseViewHolder>(R.layout.item_hot_tag_list, null){
    override fun convert(holder: BaseViewHolder, item: TagGroupBean) {
        holder.itemView.apply {
            tvTagTitle.text = item.name
        }
        // A new inner adapter and layout manager are built on every bind, so a recycled section
        // never keeps another group's list or click handler.
        val adapter = HotItemListAdapter().apply {
            holder.itemView.rcvTagList.layoutManager = LinearLayoutManager(this@HotTagAdapter.context,RecyclerView.HORIZONTAL,false)
            holder.itemView.rcvTagList.adapter = this
            setNewInstance(item.list)
            setOnItemClickListener { adapter, view, position ->
                val list = adapter.data as MutableList<WallPaperBean>
                val data = list[position]
                if (data.itemType == 0) {
                    AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "热门壁纸专题", "素材","点击"))
                    val params = getWallPaperListBean(list, position)
                    DetailPresenter.startDetail(this@HotTagAdapter.context, params, fromPage = "hot", belongType = 0)
                } else if (data.itemType == 4) {
                    //查看更多触发点击埋点
                    AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "热门壁纸专题", "查看更多","点击", item.name.toString()))
                    startActByTag(item)
                }
            }
        }

        holder.itemView.llMore.setOnClickListener {
            startActByTag(item)
        }
    }

    /**
     * Keeps only beans whose type is 0 and finds the tapped bean's index in that filtered list by
     * matching id. For example, in [X(type 1), A(type 0)], tapping A at position 1 gives index 0.
     * With no id match the index stays 0, and with duplicate ids the last match wins.
     */
    private fun getWallPaperListBean(list: MutableList<WallPaperBean>, position: Int): WallpaperPreviewParams {

        val data = list[position]
        var position = 0
        val wallPaperList: ArrayList<WallPaperBean> = arrayListOf()

        for (bean in list) {
            if (bean.type == 0) {
                wallPaperList.add(bean)
            }
        }

        for (i in wallPaperList.indices) {
            if (wallPaperList[i].id == data?.id) {
                position = i
            }
        }

        return WallpaperPreviewParams(wallPaperList, position)
    }

    /**
     * A null tag does nothing. Otherwise the tag's id and name go into the intent under the keys
     * target_list_tag_id and target_list_tag_name.
     */
    private fun startActByTag(tag: TagGroupBean?) {
        if (tag != null) {
            val intent = Intent(context, WallPaperListByTagActivity::class.java)
            intent.apply {
                putExtra("target_list_tag_id", tag.id)
                putExtra("target_list_tag_name", tag.name)
            }
            context.startActivity(intent)
        }
    }
}
