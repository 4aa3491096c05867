/*
 * Shows one wallpaper collection in a two-column grid and loads it page by page through
 * WallPaperPresenter, which answers through the WallPaperListView callbacks. The owner must call
 * setCategory and setType before initData runs, because those values pick the page size, the
 * end-of-list hint and the request parameters. Pull-to-refresh and load-more both go through
 * postData and share the page counter. performWallPaperListData replaces the list on page 1 and
 * appends on later pages. Change events from EventBus adjust like and collect counts of items
 * already shown.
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
import com.dalritro.pipi.wallpaper.base.BaseFragment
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

/**
 * 我的壁纸界面使用的Fragment
 *
 * 底部显示没有更多数据的提示
 */
class WallpaperList4MineFragment : BaseFragment(), WallPaperListView {


    lateinit var minePresenter: WallPaperPresenter
    lateinit var adapter: WallPaperListAdapter
    var dataList = ArrayList<WallPaperBean>()
    var page = 1  //加载页数
    private var pageSize = 10
    private var belongCategory = ""
    var belongType =0 //壁纸类型，0-动态壁纸、1-静态壁纸
    private fun refresh() {
        // The refresh waits while a later page loads, so that page's answer is not taken for page 1.
        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) {
            adapter.recyclerView.postDelayed({ refresh() }, 200)
            return
        }
        // Resetting to 1 makes performWallPaperListData replace the list instead of appending, and
        // stop the refresh animation.
        this.page = 1
        postData()

    }
    fun finishRefresh(){
        // requireView throws once the fragment has no view, so a late answer that arrives after
        // the view is gone is ignored here.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
                .finishRefresh()
        }catch (e:Exception){

        }
    }
    override fun getLayout(): Int {
        return R.layout.fragment_wall_paper_list_mine
    }

    override fun initData() {
        super.initData()
        pageSize = if (belongCategory == "MINE_FOOT") {
            50
        }else{
            10
        }
        adapter = WallPaperListAdapter(requireActivity(), dataList,isShowAd = false, belongType = belongType)
        adapter.loadMoreModule.loadMoreView = BottomEndLoadMoreView(requireContext(), getNoLoadMoreHint(belongCategory))
        // Load-more fires when scrolling comes within pageSize items of the list's end.
        adapter.loadMoreModule.preLoadNumber = pageSize

        minePresenter = WallPaperPresenter(this)

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initEvent() {
        super.initEvent()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener { refresh() }
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data
            DetailPresenter.startDetail(requireContext(), WallpaperPreviewParams(data as ArrayList<WallPaperBean>,position),
                fromPage = "mine",
                belongType = belongType
            )
            ActionReporter().report(4, (data[position] as WallPaperBean).id)
        }
        // Each load-more request uses the current page, which performWallPaperListData advanced
        // after the previous full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            postData()
        }
    }
    fun setCategory(category:String):WallpaperList4MineFragment{
        belongCategory = category
        return this
    }

    /**
     * 0：动态壁纸
     * 1：静态壁纸
     */
    fun setType(type:Int):WallpaperList4MineFragment{
        belongType = type
        return this
    }
    override fun initView() {
        super.initView()

        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: WallPaperChangeEvent) {
        // position counts items as the loop walks adapter.data. return@run leaves the run block at
        // the match, so position keeps that item's index; for example, a match on the third item
        // leaves 2. A pass with no match falls through and resets it.
        var position = -1
        kotlin.run {
            val in4Update = adapter.data as ArrayList<WallPaperBean>
            in4Update.forEach { temp->
                position++
                if (temp.id == message.targetId()){
                    // Only the first matching flag is applied. A collect or like adds one to its
                    // count and sets its status; a cancel subtracts one and clears it.
                    if (message.isCollect()) {
                        temp.collectNum = temp.collectNum + 1
                        temp.collectStatus = true
                    } else if (message.isLike()) {
                        temp.likeNum = temp.likeNum + 1
                        temp.likeStatus = true
                    } else if (message.isCancelCollect()) {
                        temp.collectNum = temp.collectNum - 1
                        temp.collectStatus = false
                    } else if (message.isCancelLike()) {
                        temp.likeNum = temp.likeNum - 1
                        temp.likeStatus = false
                    }

                    Log.d("tag_dev", "查询到壁纸实体变更： ${temp}")
                    return@run
                }
            }
            // 未找到对应壁纸
            position = -1
        }
        adapter.notifyItemChanged(position)
    }

    //<editor-fold desc="构造请求数据、参数">
    override fun postData() {
        super.postData()
        minePresenter.loadWallPapers(page, belongCategory, pageSize,belongType)
    }
    //</editor-fold>
    //<editor-fold desc="适配回调数据">
    override fun performWallPaperListData(dataList: ArrayList<WallPaperBean>) {
        // Page 1 means a first load or a refresh, so the list is replaced and an empty result
        // shows the category's empty message.
        if (page == 1) {
            finishRefresh()
            adapter.setNewInstance(dataList)
            if (dataList.size == 0) {
                val emptyView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    .text = getEmptyInfo(belongCategory)
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(dataList)
        }
        // A full page means more may follow, so page advances for the next load, while a short
        // page ends loading. With pageSize 10, a result of 10 items moves page from 1 to 2, and a
        // result of 4 items calls loadMoreEnd. MINE_FOOT always ends after its first page of up to
        // 50 items.
        if (dataList.size >= pageSize && belongCategory != "MINE_FOOT") {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }



    override fun postError() {
        // Both calls sit inside the try, so an error that arrives without a view does not throw
        // from here.
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreFail()
        }catch (e:Exception){

        }
        // A failed first page gets the same empty view as an empty result.
        if (page == 1) {
            val emptyView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                .text = getEmptyInfo(belongCategory)
            adapter.setEmptyView(emptyView)
        }
    }


    //</editor-fold>

    private fun getEmptyInfo(type:String) :String{
        return when(type){
            "MINE_COL" -> "暂无记录哦~"
            "MINE_LIKE" -> "暂无记录哦~"
            "MINE_FOOT" -> "暂无记录哦~"
            "MINE_DOWNLOAD" -> "暂无记录哦~"
            else -> " "
        }
    }

    private fun getNoLoadMoreHint(type:String) :String{
        // Shown as the end-of-list footer; the MINE_FOOT text matches its single page of at most
        // 50 items.
        return if (type == "MINE_FOOT") "- 最多加载50条数据 -" else "- 我们是有底线的 -"
    }
    fun getBelongCategory(): String {
        return belongCategory
    }

    fun setBelongCategory(data: String) {
        belongCategory = data
    }
}
