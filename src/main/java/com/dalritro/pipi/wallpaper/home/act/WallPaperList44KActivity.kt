/*
 * Shows 4K wallpapers in a two-column pull-to-refresh grid, fetched page by page through
 * HomePresenter.loadFourKWallpapers, with results coming back to exec4kWallpaperList and failures
 * to postError. Pull-to-refresh resets page to 1, and the adapter's load-more module calls
 * postData for later pages, so these paths share page, pageSize and isFirstPost. An EventBus
 * subscription patches the like and collect counts of listed items when a WallPaperChangeEvent
 * arrives. Analytics events are sent on exposure, item click and scroll stop. adapter is created
 * in initData and read by initView and initEvent, so initData must run first.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_act_wall_paper_list_for_4k.*
import kotlinx.android.synthetic.main.layout_empty_for_wallpaper_list.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionReporter
import unnamed.AdManager
import unnamed.AnalyticsEventHelper
import unnamed.BottomEndLoadMoreView
import unnamed.DetailPresenter
import unnamed.FourKWallpaperCallback
import unnamed.WallPaperChangeEvent
import unnamed.WallpaperPreviewParams

class WallPaperList44KActivity : BaseActivity(), FourKWallpaperCallback {

    override fun getLayout(): Int {
        return R.layout.layout_act_wall_paper_list_for_4k
    }

    override fun isLightMode(): Boolean {
        return false
    }

    override fun initData() {
        super.initData()
        // 数据上报 - 曝光
        AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "4K高清", null, "曝光"))
        // Only the value MINE_FOOT changes behaviour: exec4kWallpaperList then ends paging after
        // the first response, whatever its size.
        tag = intent.getStringExtra("target_list_tag") ?: ""
        adapter = WallPaperListAdapter(this, dataList, false)
        val emptyView = BottomEndLoadMoreView(this, getNoLoadMoreHint())
        adapter.loadMoreModule.loadMoreView = emptyView
        // Load-more fires while this many items (10) remain below the visible ones, so the next
        // page is requested before the user reaches the bottom.
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        // Registers this activity as the receiver of 4K list results.
        presenter.assignFourKListener(this)
        // Paired with the unregister in onDestroy, so the bus stops delivering events once the
        // activity is gone.
        EventBus.getDefault().register(this)
    }

    override fun initEvent() {
        super.initEvent()
        srlWallPaperList.setOnRefreshListener {
            refresh()
        }
        adapter.setOnItemClickListener { _, _, pos->
            // 数据上报 - 点击素材
            AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "4K高清", "素材", "点击"))
            // The detail screen receives the whole loaded list plus the tapped position, not a
            // single item.
            val curList = adapter.data as ArrayList<WallPaperBean>
            // 跳转至壁纸详情页
            DetailPresenter.startDetail(this, WallpaperPreviewParams(curList, pos), 0, "4k")
            // 上报 - 列表
            ActionReporter().report(4, curList[pos].id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            postData()
        }
        listWallPaperListAct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 数据上报
                        AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "4K高清", null, "滑动"))
                        // 滑动到底且已无更多数据时上报
                        val layoutManager = listWallPaperListAct.layoutManager as GridLayoutManager
                        val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        // Reports reaching the bottom only when the last item is fully visible and
                        // loadMoreEnd has already marked that no pages remain.
                        if (lastCompletelyVisibleItemPosition == layoutManager.itemCount - 1) {
                            if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                                AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "4K高清", "滑动到底", "自动触发"))
                            }
                        }
                    }
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        tvTitle.text = "4K高清"
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        listWallPaperListAct.layoutManager = GridLayoutManager(this, 2)
        listWallPaperListAct.adapter = adapter
    }

    private fun finishRefresh() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: WallPaperChangeEvent) {
        // Looks up the changed wallpaper by id and stops at the first match. Only one flag is
        // applied, checked in the order collect, like, uncollect, unlike, so a collect event on an
        // item with 5 saves makes it 6 and sets collectStatus.
        val dataList = adapter.data as ArrayList<WallPaperBean>
        val size = dataList.size
        var index = -1
        for (i in 0 until size) {
            val path = dataList[i]
            if (path.id == message.wallpaperId) {
                index = i
                if (message.isCollect) {
                    path.collectNum += 1
                    path.collectStatus = true
                } else if (message.isLike) {
                    path.likeNum += 1
                    path.likeStatus = true
                } else if (message.isUnCollect) {
                    path.collectNum -= 1
                    path.collectStatus = false
                } else if (message.isUnLike) {
                    path.likeNum -= 1
                    path.likeStatus = false
                }
                Log.d("tag_ypf", "查询到壁纸实体变更： $path")
                break
            }
        }
        adapter.notifyItemChanged(index)
    }

    var tag: String = ""
    /**
     * Keeps the loading overlay to the very first page-1 request, so later refreshes show only the
     * pull header.
     */
    var isFirstPost = true
    override fun postData() {
        super.postData()
        if (page == 1 && isFirstPost) {
            AdManager.showLoading(activity = this)
            isFirstPost = false
        }
        presenter.loadFourKWallpapers(page, pageSize, 0)
    }

    lateinit var presenter: HomePresenter
    lateinit var adapter: WallPaperListAdapter
    var dataList = arrayListOf<WallPaperBean>()
    var page = 1
    var pageSize = 10
    override fun exec4kWallpaperList(data: ArrayList<WallPaperBean>) {
        // On page 1 the list is replaced, so a refresh discards the previous items, while later
        // pages are appended.
        if (page == 1) {
            AdManager.hideLoading(this)
            finishRefresh()
            adapter.setNewInstance(data)
            if (data.size == 0) {
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.tvEmptyForWallpaperList.text = getEmptyInfo()
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(data)
        }
        // With pageSize 10, a reply of 7 items ends paging and leaves page unchanged. A full reply
        // of 10 completes the load and moves page from 1 to 2 for the next postData.
        if (data.size < pageSize || tag == "MINE_FOOT") {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        }
    }

    /**
     * page is not advanced on failure, so the load-more retry asks for the same page again. An
     * empty view is shown only when page 1 failed.
     */
    override fun postError() {
        AdManager.hideLoading(this)
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreFail()
        } catch (e:Exception) {

        }
        if (page == 1) {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.tvEmptyForWallpaperList.text = getEmptyInfo()
            adapter.setEmptyView(emptyView)
        }
    }

    private fun refresh() {
        // The refresh waits while a later page loads, so that page's answer is not taken for page 1.
        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) {
            // Polls every 200 ms until the load-more module leaves the Loading state, then resets
            // to page 1.
            adapter.recyclerView.postDelayed({ refresh() }, 200)
            return
        }
        page = 1
        postData()
    }

    private fun getEmptyInfo(): String {
        return "暂无记录哦~"
    }

    private fun getNoLoadMoreHint(): String {
        return "- 我们是有底线的 -"
    }
}
