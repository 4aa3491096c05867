/*
 * Shows daily recommendations page by page, with pull-to-refresh and load-more. The page field
 * holds the next page to request: refresh resets it to 1, fetchPage asks HomePresenter for it, and
 * the adapter's load-more module calls fetchPage for the pages after that. onLoadSuccess replaces
 * the list for page 1 or appends otherwise, advances page only when items arrived, and ends
 * load-more on a null or empty list. onError shows an empty view for page 1 or marks load-more as
 * failed. The loading indicator started in initView is hidden on a successful result or on a
 * page-1 error.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import unnamed.DayRecommendView
import unnamed.EventTracker
import unnamed.AdManager
import unnamed.BottomEndLoadMoreView
import unnamed.StringDecoder

class DayRecommendActivity : BaseActivity(), DayRecommendView {
    private val timeAdapter = RecommendTimeAdapter()
    private var presenter: HomePresenter = HomePresenter()
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives.
     */
    private var page = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_day_recommend
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.titleLine).visibility = View.GONE
        findViewById<TextView>(R.id.tvTitle).text =
            StringDecoder.decode("")
        findViewById<RecyclerView>(R.id.timeRecyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        AdManager.showLoading(activity = this)

        findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).setRefreshHeader(
            ClassicsHeader(this)
        )
        findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).setOnRefreshListener { refresh() }
    }

    private fun refresh() {
        // The refresh waits while a later page loads, so that page's answer is not taken for page 1.
        if (timeAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) {
            // Checks the status again every 200 ms until the load-more request ends, then resets
            // to page 1.
            timeAdapter.recyclerView.postDelayed({ refresh() }, 200)
            return
        }
        page = 1
        fetchPage()
    }

    override fun initData() {
        super.initData()

        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                source = StringDecoder.decode("")
            )
        )
        presenter.attachDayRecommendView(this)

        timeAdapter.loadMoreModule.loadMoreView = BottomEndLoadMoreView(this, getSourceName())
        // Starts the next load when the list is scrolled to within one item of its end.
        timeAdapter.loadMoreModule.preLoadNumber = 1
        timeAdapter.loadMoreModule.setOnLoadMoreListener {
            fetchPage()
        }
        // The adapter is attached only after its load-more module is set up.
        findViewById<RecyclerView>(R.id.timeRecyclerView).adapter = timeAdapter
    }

    private fun getSourceName(): String {
        return StringDecoder.decode("")
    }

    override fun fetchPage() {
        presenter.loadDayRecommend(page)
    }

    override fun onLoadSuccess(bean: DayRecommendListBean) {
        // runOnUiThread lets the presenter deliver this from any thread.
        runOnUiThread {
            AdManager.hideLoading(this)
            // A null list ends paging without changing the shown items, even on page 1.
            if (bean.list == null) {
                finishRefreshing()
                timeAdapter.loadMoreModule.loadMoreEnd()
                return@runOnUiThread
            }
            // Page 1 replaces the list, so a refresh drops earlier pages; later pages are
            // appended.
            if (page == 1) {
                finishRefreshing()
                timeAdapter.setList(bean.list)
            } else {
                timeAdapter.addData(bean.list!!)
            }
            // Example: page 3 with 10 items appends them, moves page to 4 and lets load-more
            // continue. Page 3 with 0 items leaves page at 3 and ends load-more.
            if (bean.list!!.size == 0) {
                timeAdapter.loadMoreModule.loadMoreEnd()
            } else {
                page++
                timeAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    private fun getEmptyMessage(): String {
        return StringDecoder.decode("")
    }

    override fun onError(error: Int) {
        // A page-1 failure means nothing is listed, so an empty view with a message is set. A
        // later failure keeps the list and marks load-more failed. page is unchanged, so a retry
        // asks for the same page.
        if (page == 1) {
            AdManager.hideLoading(this)
            finishRefreshing()
            val emptyView = LayoutInflater.from(this)
                .inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyMessage()
            timeAdapter.setEmptyView(emptyView)
        } else {
            finishRefreshing()
            timeAdapter.loadMoreModule.loadMoreFail()
        }
    }

    private fun finishRefreshing() {
        // Exceptions from finishRefresh are swallowed, so the callers' result handling carries on
        // either way.
        try {
            findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).finishRefresh()
        } catch (e: Exception) {
        }
    }
}
