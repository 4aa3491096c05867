/*
 * Shows a paged two-column grid of wallpapers for one of the user's lists, chosen by the
 * target_list_category intent extra. initData reads that tag, picks the page size, title and end
 * hint, and builds the adapter and WallPaperPresenter. Pull-to-refresh resets page to 1, load-more
 * requests the current page, and the presenter answers through performWallPaperListData or
 * postError. page works as the shared cursor: it advances only when a full page arrives, so a
 * failed load is retried with the same page. Like and collect changes made elsewhere arrive as
 * WallPaperChangeEvent on the main thread and are patched into the adapter's items in place.
 */
package com.dalritro.pipi.wallpaper.mine

import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionReporter
import unnamed.BottomEndLoadMoreView
import unnamed.DetailPresenter
import unnamed.WallPaperChangeEvent
import unnamed.WallPaperListView
import unnamed.WallPaperPresenter
import unnamed.WallpaperPreviewParams

class WallPaperListAct : BaseActivity(), WallPaperListView {

    var title = ""
    var tag = ""
    /**
     * This is the first backing list handed to the adapter; page 1 replaces the adapter's data
     * through setNewInstance, so later reads go through adapter.data instead.
     */
    var dataList: ArrayList<WallPaperBean> = ArrayList()
    /**
     * Next page to request, starting at 1; refresh resets it and each full page moves it forward.
     */
    var page = 1
    /**
     * Defaults to 10, and initData sets it to 50 for MINE_FOOT; it is both the request size and
     * the threshold that decides whether more pages follow.
     */
    var pageSize = 10

    lateinit var adapter: WallPaperListAdapter
    lateinit var minePresenter: WallPaperPresenter

    override fun getLayout(): Int {
        return R.layout.layout_act_wall_paper_list
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(this))
        findViewById<RecyclerView>(R.id.listWallPaperListAct).setLayoutManager(
            GridLayoutManager(
                this@WallPaperListAct, 2
            )
        )
        findViewById<RecyclerView>(R.id.listWallPaperListAct).setAdapter(adapter)
    }

    override fun initData() {
        super.initData()
        tag = intent.getStringExtra("target_list_category") ?: ""
        // Example: tag MINE_FOOT gives pageSize 50 and the end hint saying at most 50 items load;
        // any other tag gives 10.
        pageSize = if ("MINE_FOOT" == tag) {
            50
        } else {
            10
        }
        title = getTitle(tag)
        adapter = WallPaperListAdapter(this, dataList, false)
        adapter.loadMoreModule.loadMoreView = BottomEndLoadMoreView(this, getNoLoadMoreHint(tag))
        // Load-more fires once the list is scrolled within pageSize items of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        minePresenter = WallPaperPresenter(this)
        // Registered here and unregistered in onDestroy, so WallPaperChangeEvent updates reach
        // only a live screen.
        EventBus.getDefault().register(this)
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            refresh()
        }
        // Opens the detail screen with the adapter's whole current list and the tapped position,
        // then reports action code 4 with that item's id.
        adapter.setOnItemClickListener { _, _, position ->
            val data = this@WallPaperListAct.adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.startDetail(
                this@WallPaperListAct, WallpaperPreviewParams(data, position), fromPage = "mine"
            )
            ActionReporter().report(4, data[position].id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            postData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: WallPaperChangeEvent) {
        val data = this@WallPaperListAct.adapter.data
        // Looks the item up by id; indexOf returns -1 when the wallpaper is not in this list, and
        // the range check below skips that case.
        val index = data.map { it.id }.indexOf(message.getWallPaperId())
        if (index in 0..data.lastIndex) {
            // Only the first matching flag is applied, in the order collect, like, cancel collect,
            // cancel like; each changes its count by one and sets the matching status.
            if (message.isCollect()) {
                data[index].collectNum++
                data[index].collectStatus = true
            } else if (message.isLike()) {
                data[index].likeNum++
                data[index].likeStatus = true
            } else if (message.isCancelCollect()) {
                data[index].collectNum--
                data[index].collectStatus = false
            } else if (message.isCancelLike()) {
                data[index].likeNum--
                data[index].likeStatus = false
            }
            Log.d("tag_dev", "查询到壁纸实体变更： ${data[index]}")
        }
        this@WallPaperListAct.adapter.notifyItemChanged(index)
    }

    override fun performWallPaperListData(dataList: ArrayList<WallPaperBean>) {
        // Page 1 ends the pull-to-refresh and replaces the list; later pages are appended.
        if (page == 1) {
            finishRefresh()
            adapter.setNewInstance(dataList)
            // The empty view is set only for an empty first page, with its text taken from
            // getEmptyInfo.
            if (dataList.size == 0) {
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyInfo(tag)
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(dataList)
        }
        // Example: with pageSize 10, a reply of 10 items completes the load and moves page from 1
        // to 2, while a reply of 7 ends paging; MINE_FOOT always ends after its single request of
        // 50, which matches its end hint.
        if (dataList.size >= pageSize && tag != "MINE_FOOT") {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun postData() {
        super.postData()
        minePresenter.loadWallPapers(page, tag, pageSize)
    }

    override fun postError() {
        // Both calls sit inside a catch that swallows any exception; page is left unchanged, so
        // the next load-more asks for the same page again.
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreFail()
        } catch (_: Exception) {

        }
        // A failure on the first page shows the same empty view as an empty result.
        if (page == 1) {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyInfo(tag)
            adapter.setEmptyView(emptyView)
        }
    }

    /**
     * Every known tag gets the same empty text, and unknown tags get a single space.
     */
    private fun getEmptyInfo(tag: String) = when (tag) {
        "MINE_DOWNLOAD" -> {
            "暂无记录哦~"
        }
        "MINE_FOOT" -> {
            "暂无记录哦~"
        }
        "MINE_LIKE" -> {
            "暂无记录哦~"
        }
        "MINE_COL" -> {
            "暂无记录哦~"
        }
        else -> {
            " "
        }
    }

    /**
     * Only MINE_FOOT, the list capped at one page of 50, gets its own end hint.
     */
    private fun getNoLoadMoreHint(tag: String) = if (tag == "MINE_FOOT") {
        "- 最多加载50条数据 -"
    } else {
        "- 我们是有底线的 -"
    }

    /**
     * Unknown tags fall back to a generic title.
     */
    private fun getTitle(tag: String) = when (tag) {
        "MINE_DOWNLOAD" -> {
            "我的下载"
        }
        "MINE_FOOT" -> {
            "我的足迹"
        }
        "MINE_LIKE" -> {
            "我的点赞"
        }
        "MINE_COL" -> {
            "我的收藏"
        }
        else -> {
            "标题"
        }
    }

    private fun refresh() {
        // The refresh waits while a later page loads, so that page's answer is not taken for page 1.
        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) {
            // Checks again every 200 ms until load-more is no longer Loading.
            adapter.recyclerView.postDelayed({ refresh() }, 200)
            return
        }
        // page is reset before postData, so both the request and performWallPaperListData treat
        // the reply as page 1.
        page = 1
        postData()
    }

    /**
     * Any exception from finishing the refresh is swallowed, so postError and first-page results
     * can call this in any state.
     */
    fun finishRefresh() {
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (_: Exception) {

        }
    }
}
