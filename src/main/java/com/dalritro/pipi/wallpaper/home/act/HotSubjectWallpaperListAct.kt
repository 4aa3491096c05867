/*
 * Shows hot tag groups in a vertical list with pull-to-refresh and paged load-more. HomePresenter
 * fetches each page through loadHotList(page, pageSize) and answers through the HomeView
 * callbacks: onTagGroupsLoaded either replaces or appends the data and moves the page counter
 * forward, and onLoadFailed stops both spinners. initData must attach the presenter before any
 * load runs, because every presenter call is skipped while it is null. EventBus wallpaper change
 * events update the like and collect counters of wallpapers already loaded, and view lookups go
 * through a map from id to view.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.HotListHeaderAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.EventTracker
import unnamed.HomeView
import unnamed.StringDecoder
import unnamed.WallPaperChangeEvent

class HotSubjectWallpaperListAct : BaseActivity(),HomeView {

    /**
     * Filled by findCachedView and emptied by clearViews.
     */
    val viewCache = mutableMapOf<Int,View>()

    var presenter: HomePresenter? = null

    var subjectAdapter = HotSubjectAdapter()

    private var headerAdapter = HotListHeaderAdapter()

    /**
     * This is the next page to request. It is reset to 1 by refresh and advanced only after a full
     * page arrives.
     */
    var page = 1
    /**
     * A page counts as full when at least this many groups come back.
     */
    var pageSize = 4

    private fun refresh(){
        // The refresh waits while a later page loads, so that page's answer is not taken for page 1.
        if (subjectAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) {
            // This keeps posting itself every 200 ms until the load-more status leaves Loading.
            subjectAdapter.recyclerView.postDelayed({ refresh() }, 200)
            return
        }
        // With page at 1, onTagGroupsLoaded replaces the list instead of appending to it.
        page = 1
        loadData()
    }

    override fun getLayoutId(): Int = R.layout.activity_wall_paper_list4_hot

    override fun initData() {
        super.initData()
        EventTracker.track(StringDecoder.decode(""),EventTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""),eventPage = StringDecoder.decode("")))
        // This registration is paired with the unregister in onDestroy and is what lets
        // onMessageEvent receive events.
        EventBus.getDefault().register(this)
        presenter = HomePresenter()
        presenter?.attachView(this)
    }

    override fun initView() {
        super.initView()
        (findCachedView(R.id.srl) as SmartRefreshLayout).setRefreshHeader(ClassicsHeader(this))
        subjectAdapter.addHeaderView(View(this))
        (findCachedView(R.id.rcvList4Tag) as RecyclerView).layoutManager = LinearLayoutManager(
            this@HotSubjectWallpaperListAct,RecyclerView.VERTICAL,false)
        (findCachedView(R.id.rcvList4Tag) as RecyclerView).adapter = subjectAdapter
    }

    /**
     * Builds a header whose RecyclerView lays out headerAdapter items in rows that wrap, starting
     * from the left edge, and adds it above the subject list.
     */
    private fun setupHeader(){
        val headerVIew = LayoutInflater.from(this).inflate(R.layout.header_wallpaper_list_for_hot_list,null)
        val mLayoutManager = FlexboxLayoutManager(this@HotSubjectWallpaperListAct)
        mLayoutManager.flexDirection = FlexDirection.ROW
        mLayoutManager.flexWrap = FlexWrap.WRAP
        mLayoutManager.justifyContent = JustifyContent.FLEX_START //水平方向从开始位置开始布局
        headerVIew.findViewById<RecyclerView>(R.id.rcvListHot).layoutManager = mLayoutManager
        headerVIew.findViewById<RecyclerView>(R.id.rcvListHot).adapter = headerAdapter
        subjectAdapter.addHeaderView(headerVIew)
    }

    override fun initEvent() {
        super.initEvent()
        (findCachedView(R.id.srl) as SmartRefreshLayout).setOnRefreshListener { refresh() }

        subjectAdapter.loadMoreModule.setOnLoadMoreListener {
            // Uses the page value that onTagGroupsLoaded already advanced after the previous full
            // page.
            presenter?.loadHotList(page,pageSize)
        }
        headerAdapter.setOnItemClickListener { adapter, _, position ->
            adapter.data[position].let {
                // Any item that is not a TagGroupBean makes this cast throw ClassCastException.
                val tagBean = it as TagGroupBean
                EventTracker.track(StringDecoder.decode(""), EventTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),eventPage = StringDecoder.decode(""),eventIndex = it.name.toString()))
                // Opens WallPaperListByTagActivity, passing the tapped tag's id and name as
                // extras.
                Intent(this,WallPaperListByTagActivity::class.java).apply {
                    putExtra(StringDecoder.decode(""),tagBean.id)
                    putExtra(StringDecoder.decode(""),tagBean.name)
                }.run {
                    startActivity(this)
                }
            }
        }

        (findCachedView(R.id.rcvList4Tag) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(StringDecoder.decode(""), EventTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""),eventPage = StringDecoder.decode("")))
                }
            }
        })
    }

    override fun onTagGroupsLoaded(list: java.util.ArrayList<TagGroupBean>) {
        list.forEach {
            // Each group whose inner list is non-null gets a type 4 WallPaperBean appended at its
            // end. Groups with a null list are left unchanged.
            it.list?.add(WallPaperBean(type = 4))
        }
        // Page 1 ends the refresh spinner and replaces the adapter data. Any later page is
        // appended after the existing groups.
        if (page == 1){
            (findCachedView(R.id.srl) as SmartRefreshLayout?)?.finishRefresh()
            subjectAdapter.setNewData(list)
        }else{
            subjectAdapter.addData(list)
        }
        // With pageSize 4, a response of 4 groups calls loadMoreComplete and moves page from 1 to
        // 2. A response of 3 groups calls loadMoreEnd and leaves page unchanged.
        if (list.size >= pageSize){
            subjectAdapter.loadMoreModule.loadMoreComplete()
            page++
        }else{
            subjectAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onLoadFailed(code: Int) {
        (findCachedView(R.id.srl) as SmartRefreshLayout?)?.finishRefresh()
        // Page is not changed here, so the next load-more asks for the same page again.
        subjectAdapter.loadMoreModule.loadMoreFail()
    }

    /**
     * An empty result does nothing here.
     */
    override fun onDataEmpty(list: java.util.ArrayList<TagGroupBean>) {
    }

    override fun isEmptyViewEnabled(): Boolean {
        return false
    }

    override fun loadData() {
        super.loadData()
        // The request uses the current page, which is 1 when called from refresh.
        presenter?.loadHotList(page,pageSize)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperChangeEvent) {
        // Groups with a null list are skipped. In each group, only the first wallpaper whose id
        // matches is changed. Only the first set flag is applied, checked in this order: collect
        // added, like added, collect removed, like removed.
        subjectAdapter.data.forEach {
            val list = it.list ?: return@forEach
            for (l in list) {
                if (l.id == event.wallpaperId) {
                    if (event.isCollectAdded) {
                        l.collectNum++
                        l.collectStatus = true
                    } else if (event.isLikeAdded) {
                        l.likeNum++
                        l.likeStatus = true
                    } else if (event.isCollectRemoved) {
                        l.collectNum--
                        l.collectStatus = false
                    } else if (event.isLikeRemoved) {
                        l.likeNum--
                        l.likeStatus = false
                    }
                    break
                }
            }
        }
        // The whole list is redrawn even when no wallpaper matched.
        subjectAdapter.notifyDataSetChanged()
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        // A null lookup result is never stored, so a missing id is searched again on the next
        // call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
