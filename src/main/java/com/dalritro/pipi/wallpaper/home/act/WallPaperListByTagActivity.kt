/*
 * Pages through the wallpapers of one tag in a two-column grid, with pull-to-refresh and
 * load-more. The tag id and name come in as intent extras. postData asks the presenter for page
 * number page of pageSize items, and execListDataByTag either replaces the data (page 1) or
 * appends to it. page advances only after a full page arrives. refresh resets page to 1, but waits
 * while a load-more is in flight. Between EventBus registration in initData and unregistration in
 * onDestroy, change events update the matching item.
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

import kotlinx.android.synthetic.main.layout_act_wall_paper_list_for_tag.*
import kotlinx.android.synthetic.main.layout_empty_for_wallpaper_list.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActionReporter
import unnamed.AdManager
import unnamed.AnalyticsEventHelper
import unnamed.BottomEndLoadMoreView
import unnamed.DetailPresenter
import unnamed.WallPaperChangeEvent
import unnamed.WallpaperPreviewParams
import unnamed.WallPaperListView2

class WallPaperListByTagActivity : BaseActivity(), WallPaperListView2 {
    companion object {
        /**
         * These extra keys are written by WallPaperList4HotActivity and read in initData.
         */
        const val TARGET_LIST_TAG_ID: String = "target_list_tag_id"
        const val TARGET_LIST_TAG_NAME: String = "target_list_tag_name"
    }

    /**
     * Becomes -1 when the extra is missing, because that is the default passed to getIntExtra.
     */
    var tagId: Int = 0
    var tagName: String? = null

    /**
     * Limits AdManager.show to the first page-1 request, so later pull-to-refresh calls skip it.
     */
    var isFirstPost: Boolean = true

    /**
     * Passed to the adapter's constructor; execListDataByTag's parameter of the same name shadows
     * it.
     */
    var dataList: ArrayList<WallPaperBean> = ArrayList()

    /**
     * The 1-based page that the next postData will request.
     */
    var page = 1
    /**
     * Also serves as the full-page threshold in execListDataByTag and as the load-more
     * preLoadNumber.
     */
    var pageSize = 26


    /**
     * Built in initData; initEvent and initView read it, so initData must run before them.
     */
    lateinit var adapter: WallPaperListAdapter

    lateinit var presenter: HomePresenter


    override fun getLayout(): Int = R.layout.layout_act_wall_paper_list_for_tag

    /**
     * Any exception from the refresh layout is swallowed.
     */
    private fun finishRefresh() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {

        }
    }

    private fun refresh() {
        // The refresh waits while a later page loads, so that page's answer is not taken for page 1.
        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) {
            // Re-checks every 200 ms with no retry limit until the load-more status leaves
            // Loading.
            adapter.recyclerView.postDelayed({ refresh() }, 200)
            return
        }
        page = 1
        postData()
    }

    /**
     * With pageSize 26: page 1 returns 26 items, so loadMoreComplete runs and page becomes 2. Page
     * 2 returns 10 items, so they are appended, loadMoreEnd runs and page stays 2. If page 1
     * returns 0 items, the empty view is set and load-more ends.
     */
    override fun execListDataByTag(dataList: ArrayList<WallPaperBean>) {
        if (page == 1) {
            AdManager.dismiss(this)
            finishRefresh()
            adapter.setNewInstance(dataList)
            //若无数据，则展示空白页
            if (dataList.size == 0) {
                // A new empty view is inflated each time instead of being reused.
                val emptyView =
                    LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.tvEmptyForWallpaperList.text = getEmptyInfo()
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(dataList)
        }
        // The count of this response, not the total, decides whether more pages are expected.
        if (dataList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initData() {
        super.initData()
        tagId = intent.getIntExtra(TARGET_LIST_TAG_ID, -1)
        tagName = intent.getStringExtra(TARGET_LIST_TAG_NAME)
        AnalyticsEventHelper.trackEvent(
            "wallpaper", AnalyticsEventHelper.buildEventJson(
                "壁纸1.0",
                "专题列表页", action = "曝光", content = tagName.toString()
            )
        )

        adapter = WallPaperListAdapter(this, dataList, false)
        // The end view shows getNoLoadMoreHint once loadMoreEnd is called.
        adapter.loadMoreModule.loadMoreView =
            BottomEndLoadMoreView(
                context = this,
                endHint = getNoLoadMoreHint()
            )
        // Set to the page size, so load-more is asked for while up to a page of items is still
        // ahead.
        adapter.loadMoreModule.preLoadNumber = pageSize

        presenter = HomePresenter()
        presenter.assignTagListener(this)

        EventBus.getDefault().register(this)
    }

    override fun initEvent() {
        super.initEvent()

        srlWallPaperList.setOnRefreshListener {
            refresh()
        }

        // The lambda's adapter shadows the field. The whole loaded list and the tapped position go
        // to the preview, so it covers every page loaded so far.
        adapter.setOnItemClickListener { adapter, view, position ->
            AnalyticsEventHelper.trackEvent(
                "wallpaper", AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    "专题列表页", "素材", "点击", tagName.toString()
                )
            )
            val dataList = adapter.data as ArrayList<WallPaperBean>
            val previewParams = WallpaperPreviewParams(dataList, position)
            DetailPresenter.startDetail(this, previewParams, fromPage = "hot")
            ActionReporter().report(4, dataList[position].id)
        }

        // Requests the current page, which execListDataByTag has already advanced past the last
        // full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            postData()
        }

        listWallPaperListAct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsEventHelper.trackEvent(
                        "wallpaper", AnalyticsEventHelper.buildEventJson(
                            "壁纸1.0",
                            "专题列表页", action = "滑动", content = tagName.toString()
                        )
                    )
                    // 滑动到底且已无更多数据时上报
                    val gm = listWallPaperListAct.layoutManager as GridLayoutManager
                    // Fires on every stop at the last position once the status is End, so it can
                    // repeat.
                    if (gm.findLastCompletelyVisibleItemPosition() == gm.itemCount - 1) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            AnalyticsEventHelper.trackEvent(
                                "wallpaper",
                                AnalyticsEventHelper.buildEventJson(
                                    "壁纸1.0",
                                    "专题列表页",
                                    "滑动到底",
                                    "自动触发",
                                    tagName.toString()
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        tvTitle.text = tagName
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        listWallPaperListAct.layoutManager = GridLayoutManager(this, 2)
        listWallPaperListAct.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Finds the first item with the event's id by linear search and applies the first matching
     * change in order: collected, liked, collect canceled, like canceled. For example, collectNum
     * 5 with isCollected becomes 6. Only that position is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: WallPaperChangeEvent) {
        val size = (adapter.data as ArrayList<WallPaperBean>).size
        var index = -1;
        for (index_tmp in 0 until size) {
            var item = adapter.data[index_tmp];
            if (item.id != msg.wallpaperId()) {
                continue
            } else {
                index = index_tmp;
            }
            if (msg.isCollected()) {
                item.collectNum = item.collectNum + 1
                item.collectStatus = true;
            } else if (msg.isLiked()) {
                item.likeNum = item.likeNum + 1
                item.likeStatus = true;
            } else if (msg.isCollectCanceled()) {
                item.collectNum = item.collectNum - 1
                item.collectStatus = false;
            } else if (msg.isLikeCanceled()) {
                item.likeNum = item.likeNum - 1
                item.likeStatus = false;
            }
            Log.d("tag_dev", "查询到壁纸实体变更： " + item)
            break;
        }
        adapter.notifyItemChanged(index);
    }

    /**
     * The page, the page size and a fixed 0 are passed straight through.
     */
    override fun postData() {
        super.postData()
        if (page == 1 && isFirstPost) {
            AdManager.show(context = this)
            isFirstPost = false
        }
        presenter.loadTagWallpapers(tagId, page, pageSize, 0)
    }

    /**
     * Both calls sit in a try so that a missing view or module does not stop the empty view from
     * being set.
     */
    override fun postError() {
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreFail()
        } catch (e: Exception) {

        }
        //若无数据，则展示空白页
        if (page == 1) {
            AdManager.dismiss(this)
            val emptyView =
                LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.tvEmptyForWallpaperList.text = getEmptyInfo()
            adapter.setEmptyView(emptyView)
        }
    }

    private fun getEmptyInfo() = "暂无记录哦~"

    /**
     * Passed to BottomEndLoadMoreView in initData as the end hint.
     */
    private fun getNoLoadMoreHint() = "- 我们是有底线的 -"
}
