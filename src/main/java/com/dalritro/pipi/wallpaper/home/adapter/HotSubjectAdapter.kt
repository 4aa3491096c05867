/*
 * Shows each tag group as a titled row with a horizontal list of its wallpapers, and handles taps
 * in that row. A tap on a wallpaper of item type 0 records an event and opens the detail screen.
 * That screen gets the group's type-0 wallpapers and the tapped one's position, both built by
 * buildPreviewGroup. A tap on an item of type 4, or on the "more" area, records nothing for "more"
 * but opens the tag's wallpaper list through startTagActivity, which passes the group's id and
 * name as extras. Each bind creates its own inner adapter and listeners, so no state is shared
 * between rows.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.EventTracker
import com.chad.library.adapter.base.module.LoadMoreModule as LoadMoreModuleProvider
import unnamed.DetailPresenter
import unnamed.StringDecoder
import unnamed.WallpaperPreviewParams as WallPaperPreviewGroup

/**
 * 功能描述：标签列表adapter
 */

class HotSubjectAdapter : BaseQuickAdapter<TagGroupBean, BaseViewHolder>(R.layout.item_hot_tag_list),
    LoadMoreModuleProvider {
    /**
     * Every bind builds a new inner adapter and layout manager, so a recycled row never keeps the
     * previous group's list or click handler.
     */
    override fun convert(holder: BaseViewHolder, bean: TagGroupBean) {
        holder.itemView.findViewById<TextView>(R.id.tvTagTitle).text = bean.name

        val data = bean.list
        val adapter = HotItemListAdapter()
        holder.itemView.findViewById<RecyclerView>(R.id.rcvTagList).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        holder.itemView.findViewById<RecyclerView>(R.id.rcvTagList).adapter = adapter
        adapter.setList(data)
        // The index i points into the inner adapter's data, which is the group's list set just
        // above.
        adapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            val list = baseQuickAdapter.data as MutableList<WallPaperBean>
            val item = list[i]
            // Item types other than 0 and 4 fall through, and the tap does nothing.
            if (item.itemType == 0) {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.createParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
                    )
                )
                // The detail screen gets only the filtered list, so its position is recomputed
                // rather than using i directly.
                val launchGroup = buildPreviewGroup(list, i)
                DetailPresenter.startDetail(
                    this.context,
                    launchGroup,
                    fromPage = StringDecoder.decode(""),
                    belongType = 0
                )
            } else if (item.itemType == 4) {
                // Unlike the type-0 event, this one also carries the group name.
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.createParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        "${bean.name}"
                    )
                )

                startTagActivity(bean)
            }
        }

        // The "more" area leads to the same tag screen as a type-4 tile, but without recording an
        // event.
        holder.itemView.findViewById<LinearLayout>(R.id.llMore).setOnClickListener {
            startTagActivity(bean)
        }
    }

    /**
     * Keeps only wallpapers whose type is 0, in list order, and finds by id where the tapped item
     * sits among them. For example, types [0, 4, 0] with i = 2 give a two-item list and position
     * 1.
     */
    private fun buildPreviewGroup(list: List<WallPaperBean>, i: Int): WallPaperPreviewGroup {
        val wallPaperBean = list[i]
        val paperList = ArrayList<WallPaperBean>()
        list.forEach {
            if (it.type == 0) {
                paperList.add(it)
            }
        }
        var position = 0
        // The loop never breaks early, so when ids repeat the last match wins; if nothing matches,
        // position stays 0.
        paperList.forEachIndexed { index, apiCommRecordBean ->
            if (apiCommRecordBean.id == wallPaperBean.id) {
                position = index
            }
        }
        return WallPaperPreviewGroup(paperList, position)
    }

    /**
     * A null group leaves this doing nothing.
     */
    private fun startTagActivity(bean: TagGroupBean?) {
        if (bean != null) {
            val intent = Intent(this.context, WallPaperListByTagActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), bean.id)
            intent.putExtra(StringDecoder.decode(""), bean.name)
            this.context.startActivity(intent)
        }
    }

}
