/*
 * Shows hot wallpaper groups in a vertical list whose header holds a wrapping row layout of tags,
 * and opens a tag's wallpaper list when one of its tags is tapped. initView builds the tag header
 * and attaches the main adapter, and postData calls AdManager.show and then asks the presenter for
 * columns and tags. The presenter answers through execHotListData and execHotTag, each of which
 * replaces its own adapter's data. Between EventBus registration in initData and unregistration in
 * onDestroy, wallpaper change events update counts in the loaded groups in place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.HotListHeaderAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HotTagAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.activity_wall_paper_list4_hot.*
import kotlinx.android.synthetic.main.header_wallpaper_list_for_hot_list.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdManager
import unnamed.AnalyticsEventHelper
import unnamed.HotListView
import unnamed.WallPaperChangeEvent

class WallPaperList4HotActivity : BaseActivity(), HotListView {

    /**
     * Created in initData; the ?. calls in postData skip both loads while it is still null.
     */
    var presenter: HomePresenter? = null

    /**
     * Holds TagGroupBean groups; execHotListData replaces its data and onMessageEvent mutates that
     * data in place.
     */
    var adapter: HotTagAdapter = HotTagAdapter()

    /**
     * Feeds the tag grid inside the header; its items are cast to TagGroupBean in the click
     * listener.
     */
    private var headerAdapter: HotListHeaderAdapter = HotListHeaderAdapter()

    override fun getLayout(): Int = R.layout.activity_wall_paper_list4_hot

    override fun isLightMode(): Boolean = false

    /**
     * The header is inflated with no parent, and the Flexbox manager wraps tags into left-aligned
     * rows. It is added before the plain View header in initView, so it sits first.
     */
    private fun initHeadView() {
        val headerView =
            LayoutInflater.from(this).inflate(R.layout.header_wallpaper_list_for_hot_list, null)
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        headerView.rcvListHot.layoutManager = layoutManager
        headerView.rcvListHot.adapter = headerAdapter
        adapter.addHeaderView(headerView)
    }

    override fun execHotListData(list: ArrayList<TagGroupBean>) {
        AdManager.dismiss(this)
        for (item in list) {
            // The list is changed in place, so the adapter receives these same lists with the
            // extra item at the end. Groups whose list is null get nothing added.
            item.list?.add(WallPaperBean(4))
        }
        adapter.setNewInstance(list)
    }

    /**
     * Only the header data changes here; the groups list is untouched.
     */
    override fun execHotTag(list: ArrayList<TagGroupBean>) {
        headerAdapter.setNewInstance(list)
    }

    override fun initData() {
        super.initData()
        AnalyticsEventHelper.trackEvent(
            "wallpaper", AnalyticsEventHelper.buildEventJson(
                "壁纸1.0",
                "热门壁纸专题",
                action = "曝光"
            )
        )
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        presenter = HomePresenter()
        presenter?.assignHotListener(this)
    }

    override fun initEvent() {
        super.initEvent()

        // The lambda's adapter shadows the field and is the header adapter, so position indexes
        // the tag list. The id and name extras are read back in
        // WallPaperListByTagActivity.initData.
        headerAdapter.setOnItemClickListener { adapter, view, position ->
            val tagItem = adapter.data[position] as TagGroupBean
            AnalyticsEventHelper.trackEvent(
                "wallpaper", AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    "热门壁纸专题", "标签", "点击", "${tagItem.name}"
                )
            )
            val intent = Intent(this, WallPaperListByTagActivity::class.java)
            intent.putExtra(WallPaperListByTagActivity.TARGET_LIST_TAG_ID, tagItem.id)
            intent.putExtra(WallPaperListByTagActivity.TARGET_LIST_TAG_NAME, tagItem.name)
            startActivity(intent)
        }

        rcvList4Tag.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state is reported, so each scroll gesture sends at most one event
                // when it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsEventHelper.trackEvent(
                        "wallpaper", AnalyticsEventHelper.buildEventJson(
                            "壁纸1.0",
                            "热门壁纸专题", action = "滑动"
                        )
                    )
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        initHeadView()
        adapter.addHeaderView(View(this))
        rcvList4Tag.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcvList4Tag.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * For each group, the first wallpaper with the event's id gets the first matching change in
     * this order: collected, liked, collect canceled, like canceled. For example, if likeNum is 10
     * and isLiked is true, likeNum becomes 11. The break only leaves that group's list, so the
     * same id in another group is updated too. Positions are not tracked, so the whole list is
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: WallPaperChangeEvent) {
        for (item in adapter.data as ArrayList<TagGroupBean>) {
            item.let {
                // return@let only leaves this group, so a null list skips to the next group.
                val list = it.list ?: return@let
                for (wallItem in list) {
                    if (wallItem.id == msg.wallpaperId()) {
                        if (msg.isCollected()) {
                            wallItem.collectNum = wallItem.collectNum + 1
                            wallItem.collectStatus = true
                        } else if (msg.isLiked()) {
                            wallItem.likeNum = wallItem.likeNum + 1
                            wallItem.likeStatus = true
                        } else if (msg.isCollectCanceled()) {
                            wallItem.collectNum = wallItem.collectNum - 1
                            wallItem.collectStatus = false
                        } else if (msg.isLikeCanceled()) {
                            wallItem.likeNum = wallItem.likeNum - 1
                            wallItem.likeStatus = false
                        }
                        break
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Only the columns answer or postError calls AdManager.dismiss; the tags answer does not.
     */
    override fun postData() {
        super.postData()
        AdManager.show(context = this)
        presenter?.loadHotColumns()
        presenter?.loadHotTags()
    }

    /**
     * Neither adapter is cleared, so any previously loaded data stays on screen.
     */
    override fun postError() {
        AdManager.dismiss(this)
    }
}
