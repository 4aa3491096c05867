/*
 * Binds each day's recommendation row: the date and description texts, plus a nested list of that
 * day's wallpapers drawn by a RecommendDetailedAdapter. A tap on a nested wallpaper sends a
 * tracking event. It then opens the detail screen with the whole nested list and the tapped
 * position, and reports the action with that wallpaper's id. Load-more support is taken from the
 * LoadMoreProvider interface's own implementation.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendDetailsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ActionReporter
import unnamed.DetailPresenter
import unnamed.EventTracker
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule as LoadMoreProvider
import unnamed.WallpaperPreviewParams as PreviewArgs
import unnamed.StringDecoder

class RecommendTimeAdapter : BaseQuickAdapter<DayRecommendDetailsBean, BaseViewHolder>(R.layout.item_day_recommend_day_list),
    LoadMoreProvider {
    /**
     * Names LoadMoreProvider explicitly so its implementation of this method is the one used.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule = super<LoadMoreProvider>.addLoadMoreModule(baseQuickAdapter)
    override fun convert(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        holder.itemView.findViewById<TextView>(R.id.recommended_date).text = item.dayStr
        holder.itemView.findViewById<TextView>(R.id.recommended_describe).text = item.tagDes
        // A fresh layout manager and adapter are built on every bind, so a recycled row never
        // shows the previous day's wallpapers. Vertical scrolling is switched off so the nested
        // list leaves vertical gestures to the outer list.
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list).layoutManager = layoutManager

        val detailedAdapter = RecommendDetailedAdapter()
        holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list).adapter = detailedAdapter
        detailedAdapter.setList(item.wallpaperList)

        detailedAdapter.setOnItemClickListener { adapter, _, position ->

            val eventCategory = StringDecoder.decode("")
            val map = EventTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            EventTracker.track(eventCategory, map)

            //bean列表数据
            val mData = adapter.data as ArrayList<WallPaperBean>

            DetailPresenter.startDetail(context, PreviewArgs(mData, position), fromPage = StringDecoder.decode(""))

            // The position comes from the same click, so it indexes inside mData and picks the id
            // of the wallpaper that was opened.
            ActionReporter().report(4, mData[position].id)
        }
    }
}
