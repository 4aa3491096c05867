/*
 * Shows charge wallpapers in a two-column grid, loaded page by page through HomePresenter, with
 * pull-to-refresh and load-more. postData asks the presenter for the current page, and the answer
 * comes back through execChargeWallpaperList or postError. Each batch passes through
 * changeData2AdList, which tags some beans and may insert placeholder rows, before it reaches the
 * adapter. The position counters run on across pages and reset only when page 1 arrives, so
 * tagging stays continuous. The adapter and presenter are lateinit and created in initData, so
 * initData has to run before initView, initEvent or postData touch them.
 */
package com.dalritro.pipi.wallpaper.home.act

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
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionReporter
import unnamed.AdConfigManager
import unnamed.AdManager
import unnamed.BottomEndLoadMoreView
import unnamed.ChargeWallpaperCallback
import unnamed.DetailPresenter
import unnamed.WallPaperChangeEvent
import unnamed.WallpaperPreviewParams

class Wallpaper4ChargeActivity : BaseActivity(), ChargeWallpaperCallback {

    lateinit var presenter: HomePresenter
    lateinit var adapter: WallPaperListAdapter
    var tag: String = ""
    /**
     * Counts every row emitted so far, placeholders included; it drives where placeholders are
     * inserted.
     */
    var curDataNum = 0
    /**
     * Counts only fetched beans, not placeholders; it drives which beans get a type tag.
     */
    var realDataNum = 0
    var isFirstPost = true

    override fun getLayout(): Int {
        return R.layout.activity_wallpaper4_charge
    }

    var dataList: ArrayList<WallPaperBean> = arrayListOf()
    /**
     * Page to request next, starting at 1; it advances only after a successful load.
     */
    var page = 1
    var pageSize = 10

    override fun postData() {
        super.postData()
        // The loading overlay appears only on the very first page-1 load, so later pull-to-refresh
        // loads rely on the refresh header instead.
        if (page == 1 && isFirstPost) {
            // 前两个参数取默认值（掩码 3）
            AdManager.showLoading(activity = this)
            isFirstPost = false
        }
        presenter.loadChargeWallpapers(page, pageSize, 0)
    }

    override fun execChargeWallpaperList(dataList: ArrayList<WallPaperBean>) {
        // Page 1 restarts both counters and replaces the adapter contents, whether it comes from
        // the first load or a refresh.
        if (page == 1) {
            curDataNum = 0
            realDataNum = 0
            AdManager.hideLoading(this)
            finishRefresh()
            adapter.setNewInstance(changeData2AdList(dataList))
            if (dataList.size == 0) {
                val emptyView =
                    LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyInfo()
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(changeData2AdList(dataList))
        }
        // A full page means more may follow. For example, with pageSize 10, receiving 10 beans
        // moves to page 2, while receiving 7 marks the list as ended.
        if (dataList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun changeData2AdList(dataList: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        val adConfig = AdConfigManager.adConfig
        // These config values fall back to 7 and 3 when no ad config is loaded.
        val DEFAULT_SHOW = adConfig?.slideInterval ?: 7
        val DEFAULT_LATER = adConfig?.showInterval ?: 3
        val result = arrayListOf<WallPaperBean>()
        val listsize = dataList.size
        for (i in 0 until listsize) {
            // 每累计到 17 的倍数位置插入一条广告占位
            if (AdManager.isFeatureOpen(226) && curDataNum > 0 && (curDataNum + 1) % 17 == 0) {
                val bean = WallPaperBean(3)
                result.add(bean)
                curDataNum++
            }
            val wallPaperBean = dataList[i]
            // With the defaults (LATER 3, SHOW 7), the bean at realDataNum 3 gets type 1, and
            // beans at realDataNum 10, 17, 24 get type 2. All other beans keep their own type.
            if (DEFAULT_LATER == realDataNum) {
                wallPaperBean.type = 1
            } else if (realDataNum - DEFAULT_LATER > 0 && (realDataNum - DEFAULT_LATER) % DEFAULT_SHOW == 0) {
                wallPaperBean.type = 2
            }
            result.add(wallPaperBean)
            realDataNum++
            curDataNum++
        }
        return result
    }

    override fun initData() {
        super.initData()
        tag = intent.getStringExtra("target_list_tag") ?: ""
        // The adapter is given dataList itself as its backing list.
        adapter = WallPaperListAdapter(this@Wallpaper4ChargeActivity, dataList, true, 2)
        adapter.loadMoreModule.loadMoreView =
            BottomEndLoadMoreView(
                this@Wallpaper4ChargeActivity,
                getNoLoadMoreHint()
            )
        // Setting this to pageSize lets the next page start loading before the user reaches the
        // last row.
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        presenter.assignChargeListener(this)
        // Registered here and unregistered in onDestroy, so this activity receives
        // WallPaperChangeEvent only while it exists.
        EventBus.getDefault().register(this)
    }


    override fun initEvent() {
        super.initEvent()
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            refresh()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val dataList = adapter.data as ArrayList<WallPaperBean>
            // 第 3、5、6 个参数取默认值（掩码 52）
            DetailPresenter.startDetail(
                this,
                WallpaperPreviewParams(dataList, position), 0,
                "charge"
            )
            ActionReporter().report(4, dataList[position].id)
        }
        //执行加载更多逻辑
        adapter.loadMoreModule.setOnLoadMoreListener {
            // The listener requests whatever page execChargeWallpaperList last advanced to. After
            // a failure the same page is requested again.
            postData()
        }
        //滑动停止且最后一项完全可见时的处理
        findViewById<RecyclerView>(R.id.listWallPaperListAct)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {   // 当不滚动时
                        val layoutManager =
                            findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager as GridLayoutManager
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                            adapter.loadMoreModule.loadMoreStatus
                            LoadMoreStatus.End
                        }
                    }
                }
            })
    }

    private fun getNoLoadMoreHint(): String {
        return "- 我们是有底线的 -"
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = "充电动画"
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(this))
        findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter = adapter
    }

    private fun refresh() {
        // The refresh waits while a later page loads, so that page's answer is not taken for page 1.
        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) {
            // The check repeats every 200 ms with no limit until load-more leaves the Loading
            // state.
            adapter.recyclerView.postDelayed({ refresh() }, 200)
            return
        }
        page = 1
        postData()
    }

    private fun getEmptyInfo(): String {
        return "暂无记录哦~"
    }

    private fun finishRefresh() {
        // Exceptions from the refresh layout are swallowed, so callers can call this in any state.
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {

        }
    }

    /**
     * page is left unchanged, so a retry fetches the same page. The empty view is set only when
     * page 1 fails.
     */
    override fun postError() {
        AdManager.hideLoading(this)
        try {
            finishRefresh()
            // Marking load-more as failed lets the user trigger that page again from the footer.
            adapter.loadMoreModule.loadMoreFail()
        } catch (e: Exception) {

        }
        if (page == 1) {
            val emptyView =
                LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyInfo()
            adapter.setEmptyView(emptyView)
        }
    }

    override fun isLightMode(): Boolean {
        return false
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes adapter items and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperChangeEvent) {
        var posi = -1
        val data = adapter.data as ArrayList<WallPaperBean>
        for ((index, bean) in data.withIndex()) {
            // Only the first bean with a matching id is updated, because the loop breaks after it.
            // The event checks are tried in order: collect, like, cancel collect, then cancel
            // like.
            if (bean.id == event.wallpaperId()) {
                if (event.isCollect()) {
                    bean.collectNum = bean.collectNum + 1
                    bean.collectStatus = true
                } else if (event.isLike()) {
                    bean.likeNum = bean.likeNum + 1
                    bean.likeStatus = true
                } else if (event.isCancelCollect()) {
                    bean.collectNum = bean.collectNum - 1
                    bean.collectStatus = false
                } else if (event.isCancelLike()) {
                    bean.likeNum = bean.likeNum - 1
                    bean.likeStatus = false
                }
                posi = index
                Log.d("tag_dev", "查询到壁纸实体变更： $bean")
                break
            }
        }
        // Redraws only the changed row instead of rebinding the whole list.
        adapter.notifyItemChanged(posi)
    }
}
