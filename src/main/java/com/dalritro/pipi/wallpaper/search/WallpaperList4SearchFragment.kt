/*
 * Shows wallpaper search results in a two-column grid and pages through them. search() stores the
 * key, resets page to 1 and calls postData, which asks the presenter for one page of the current
 * belongType; the presenter answers through execSearchResult or postError. The first page replaces
 * the list and posts a SearchFirstPageResult telling whether anything was found, while later pages
 * are appended. The fragment also takes WallPaperChangeEvent from EventBus to update the counts of
 * a shown wallpaper, registering in initData and unregistering in onDestroy.
 */
package com.dalritro.pipi.wallpaper.search

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionReporter
import unnamed.AnalyticsEventHelper
import unnamed.BottomEndLoadMoreView
import unnamed.DetailPresenter
import unnamed.SearchFirstPageResult
import unnamed.SearchPresenter
import unnamed.SearchResultView
import unnamed.WallPaperChangeEvent
import unnamed.WallpaperPreviewParams

/**
 * 搜索的结果页
 */
class WallpaperList4SearchFragment : BaseFragment(), SearchResultView {
    /**
     * Created and attached in initData; postData needs it to be set.
     */
    lateinit var presenter: SearchPresenter
    lateinit var adapter: WallPaperListAdapter
    /**
     * Handed to the adapter when it is built in initData.
     */
    var dataList = arrayListOf<WallPaperBean>()
    var searchKey = ""

    /**
     * Next page number to request, starting at 1. search() resets it, and it only grows after a
     * full page arrives.
     */
    var page = 1
    /**
     * Used as the request size, as the preload distance and as the test for whether more pages may
     * exist.
     */
    private var pageSize = 10

    // 动态 0，静态1
    var belongType = 0

    /**
     * Looked up again on each access; view!! throws if the fragment has no view yet.
     */
    private val rcvWallpaperListFrag: RecyclerView
        get() = view!!.findViewById(R.id.rcvWallpaperListFrag)

    override fun getLayout() = R.layout.fragment_wall_paper_list_search_result

    /**
     * Returns this so it can be chained after construction. belongType is read when initData
     * builds the adapter, so set it before then.
     */
    fun setType(type: Int): WallpaperList4SearchFragment {
        this.belongType = type
        return this
    }

    override fun initView() {
        super.initView()
        // adapter is lateinit and only assigned in initData, so initData must have run before
        // this.
        rcvWallpaperListFrag.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvWallpaperListFrag.adapter = adapter
    }

    override fun initData() {
        super.initData()
        presenter = SearchPresenter()
        presenter.attachView(this)
        adapter = WallPaperListAdapter(requireActivity(), dataList, false, belongType)
        adapter.loadMoreModule.loadMoreView = BottomEndLoadMoreView(requireContext(), "- 我们是有底线的 -")
        // Load more fires once the list is scrolled to within pageSize items of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize  // 设置预加载的位置
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: WallPaperChangeEvent) {
        // 查询该壁纸实体, 然后进行刷新
        val dataList = adapter.data as ArrayList<WallPaperBean>
        // Stays -1 if no shown wallpaper has the event's id; the loop stops at the first match.
        var find = -1
        for ((index, value) in dataList.withIndex()) {
            if (value.id == message.getWallpaperId()) {
                find = index
                // 赋值壁纸的喜欢点赞状态
                if (message.isCollect()) {
                    value.collectNum += 1
                    value.collectStatus = true
                } else if (message.isLike()) {
                    value.likeNum += 1
                    value.likeStatus = true
                } else if (message.isCancelCollect()) {
                    value.collectNum -= 1
                    value.collectStatus = false
                } else if (message.isCancelLike()) {
                    value.likeNum -= 1
                    value.likeStatus = false
                }
                Log.d("tag_dev", "查询到壁纸实体变更： $value")
                break
            }
        }
        adapter.notifyItemChanged(find)
    }


    override fun initEvent() {
        super.initEvent()
        adapter.setOnItemClickListener { adapter, _, position ->
            val list = adapter.data as ArrayList<WallPaperBean>
            // The whole current list goes to the detail page along with the tapped position.
            DetailPresenter.startDetail(requireContext(), WallpaperPreviewParams(list, position), fromPage = "search", belongType = belongType)
            ActionReporter().report(4, list[position].id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Requests the current page, which execSearchResult has already advanced after the
            // last full page.
            postData()
        }
    }

    override fun postData() {
        super.postData()
        // With no key set, nothing is requested.
        if (!TextUtils.isEmpty(searchKey)) {
            presenter.searchWallpaper(searchKey, page, pageSize, belongType)
        }
    }

    override fun postError() {
        // Any exception from marking load-more failed is ignored, so the first-page handling below
        // still runs.
        try {
            adapter.loadMoreModule.loadMoreFail()
        } catch (e: Exception) {

        }
        // A failed first page counts as no result: the empty view is shown and a false result is
        // posted.
        if (page == 1) {
            val empty = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list, null)
            adapter.setEmptyView(empty)
            // 汇报漏出
            EventBus.getDefault().post(SearchFirstPageResult(belongType, false))
        }
    }

    override fun execSearchResult(dataList: ArrayList<WallPaperBean>) {
        if (page == 1) {
            // Returns to the top before new results replace the old ones.
            rcvWallpaperListFrag.scrollToPosition(0)
            adapter.setNewInstance(dataList)
            if (dataList.size == 0) {
                val empty = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list, null)
                adapter.setEmptyView(empty)
                // 汇报漏出
                EventBus.getDefault().post(SearchFirstPageResult(belongType, false))
            } else {
                // 汇报漏出
                EventBus.getDefault().post(SearchFirstPageResult(belongType, true))
            }
            AnalyticsEventHelper.trackEvent(
                "wallpaper", AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0", "搜索", "搜索结果",
                    "曝光", if (dataList.size == 0) "无" else "有",
                    if (belongType == 0) "动态" else "静态"
                )
            )
        } else {
            adapter.addData(dataList)
        }

        // 判定加载完成，结束加载更多
        if (dataList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }

    }

    /**
     * 搜索指定的key
     */
    fun search(inputInfo: String) {
        this.searchKey = inputInfo
        // Reset so the reply replaces the list instead of being appended to it.
        page = 1
        postData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this)
    }

}
