/*
 * Shows one category's wallpapers in a two-column grid with pull-to-refresh and paged load-more,
 * and opens a detail screen when an item is tapped. postData asks HomePresenter for the current
 * page, and the answer comes back through performHomeTabListData or postError.
 * performHomeTabListData passes each page through changeData2AdList, which tags entries by type
 * and may insert full-width placeholders, then replaces or appends the adapter data. page,
 * curDataNum and realDataNum are state shared by these calls: page advances only after a full page
 * arrives, and both counters reset whenever page 1 is loaded. An EventBus subscription updates
 * like and collect counts on items already shown.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.WallPaperList44KActivity
import com.dalritro.pipi.wallpaper.home.act.WallPaperList4HotActivity
import com.dalritro.pipi.wallpaper.home.act.Wallpaper4ChargeActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_fragment_home_tab.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionReporter
import unnamed.AdConfigManager
import unnamed.AdManager
import unnamed.AnalyticsEventHelper
import unnamed.DetailPresenter
import unnamed.HomeTabInterface
import unnamed.LoadMoreFooterView
import unnamed.WallPaperChangeEvent
import unnamed.WallpaperPreviewParams

class WallpaperListFragment : BaseFragment(), HomeTabInterface {

    /**
     * Set through setTag; its id and name go into every list request, so with no tag postData
     * sends nothing.
     */
    var categoryTag: CategoryBean? = null
    private var dataList = ArrayList<WallPaperBean>()
    lateinit var adapter: WallPaperListAdapter
    lateinit var homePresenter: HomePresenter
    /**
     * The next page to request. It starts at 1, is reset by refresh and only advances after a full
     * page arrives.
     */
    var page = 1
    var pageSize = 26
    /**
     * These two counters carry over from page to page, so the positions of tagged entries and
     * placeholders continue across loads instead of restarting on each page.
     */
    var curDataNum = 0   //当前列表已经展示的条目数量（含占位）。
    var realDataNum = 0   //当前列表已经展示数据的数量。
    /**
     * Vertical scroll distance summed from onScrolled, and used to decide whether the back-to-top
     * button shows.
     */
    var curScrollDis = 0
    /**
     * Stays 0 until the posted runnable in initData runs after layout.
     */
    var rootViewHeight = 0
    /**
     * Passed to the adapter and the detail screen; 0 also selects the home label in analytics
     * events.
     */
    var belongType = 0

    /**
     * 将接口数据转换为列表数据：
     * 1、第 showInterval 条数据标记为类型 1，此后每隔 slideInterval 条数据标记为类型 2；
     * 2、开启 270 配置时，每 17 个条目插入一个类型 3 的占位条目。
     */
    private fun changeData2AdList(dataList: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        // With no config, the defaults apply: the entry at realDataNum 3 becomes type 1, and
        // entries at 10, 17 and 24 become type 2, each 7 after the last.
        val adConfig = AdConfigManager.adConfig
        // 壁纸广告每到第几个数据展示一次的间隔
        val slideInterval = adConfig?.slideInterval ?: 7
        // 第几个数据开始展示
        val holdingAdIndex = adConfig?.showInterval ?: 3
        val listPairs = ArrayList<WallPaperBean>()
        for (i in dataList.indices) {
            // The check runs before each real item is added. Worked example: when curDataNum is
            // 16, 17 divides 16 + 1, so a placeholder takes list index 16. The next one comes at
            // curDataNum 33, giving index 33. When a page ends with curDataNum at 16, the
            // placeholder is inserted at the start of the next page instead.
            if (AdManager.isFeatureOpen(270) && curDataNum > 0 && (curDataNum + 1) % 17 == 0) {
                listPairs.add(WallPaperBean(type = 3))
                curDataNum += 1
            }
            val wallPaperBean = dataList[i]
            // realDataNum counts only real items, so placeholders never shift which entries are
            // tagged. Entries that match neither rule keep the type they came with.
            if (holdingAdIndex == realDataNum) {
                wallPaperBean.type = 1
            } else if (realDataNum - holdingAdIndex > 0 && (realDataNum - holdingAdIndex) % slideInterval == 0) {
                wallPaperBean.type = 2
            }
            listPairs.add(wallPaperBean)
            curDataNum += 1
            realDataNum += 1
        }
        return listPairs
    }

    private fun finishRefresh() {
        // Any exception from the refresh layout call is swallowed, so a response that arrives
        // while the view is unavailable does not crash the fragment.
        kotlin.runCatching {
            srlHomeTab.finishRefresh()
        }
    }

    /**
     * Returns this so it can be chained when the fragment is created. It must be called before
     * initData, which reads the tag to decide on the header.
     */
    fun setTag(categoryBean: CategoryBean?): WallpaperListFragment {
        categoryTag = categoryBean
        return this
    }

    /**
     * Must be set before initData, because the adapter is built with belongType at construction
     * time.
     */
    fun setType(type: Int): WallpaperListFragment {
        this.belongType = type
        return this
    }

    override fun getLayout(): Int {
        return R.layout.layout_fragment_home_tab
    }

    /**
     * adapter is lateinit, so this must run before initView, initEvent and initViewEvent, all of
     * which use it.
     */
    override fun initData() {
        super.initData()
        adapter = WallPaperListAdapter(requireActivity(), dataList, belongType = belongType)
        // The quick-entrance header is added only on the recommendation tab of the home type, and
        // only when the feature flag is on.
        if (categoryTag?.name == "推荐" && this.belongType == 0) {
            if (AdManager.isFeatureOpen(266))
                initHeadView()
        }
        adapter.loadMoreModule.apply {
            loadMoreView = LoadMoreFooterView(requireContext())
            // Makes the library ask for the next page early, once the bound position comes within
            // pageSize items of the end.
            preLoadNumber = pageSize
        }
        homePresenter = HomePresenter(this)

        // The height is read in a posted runnable because before layout it would still be 0.
        rootView.post {
            rootViewHeight = rootView.height
        }
    }

    private fun initHeadView() {
        val headView = LayoutInflater.from(requireContext())
            .inflate(R.layout.header_home_quike_entrance, null)
        val imgCharge = headView.findViewById<ImageView>(R.id.imgCharge)
        val img4kEntrance = headView.findViewById<ImageView>(R.id.img4kEntrance)
        val imgHotEntrance = headView.findViewById<ImageView>(R.id.imgHotEntrance)
        imgCharge.setOnClickListener {
            val intent = Intent(requireContext(), Wallpaper4ChargeActivity::class.java)
            intent.putExtra("target_list_tag", "充电动画")
            startActivity(intent)
        }

        img4kEntrance.setOnClickListener {
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    if (this.belongType == 0) "首页" else "静态壁纸", "4K高清入口", "点击"
                )
            )
            val intent = Intent(requireContext(), WallPaperList44KActivity::class.java)
            intent.putExtra("target_list_tag", "4K高清")
            startActivity(intent)
        }
        imgHotEntrance.setOnClickListener {
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    if (this.belongType == 0) "首页" else "静态壁纸", "热门壁纸专题", "点击"
                )
            )
            startActivity(Intent(requireContext(), WallPaperList4HotActivity::class.java))
        }
        // Being a header shifts every data position by headerLayoutCount, which the span lookup
        // and notifyItemChanged both allow for.
        adapter.addHeaderView(headView)
    }

    override fun initEvent() {
        super.initEvent()
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 1000)) return@setOnItemClickListener

            val dataList = adapter.data as ArrayList<WallPaperBean>
            // Placeholders of type 3 open nothing.
            if (!isJumpAble(dataList[position])) return@setOnItemClickListener
            val wallPaperListBean: WallpaperPreviewParams = getWallPaperListBean(dataList, position)
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    if (this.belongType == 0) "首页" else "静态壁纸", "素材", "点击",
                    categoryTag?.name ?: ""
                )
            )
            DetailPresenter.startDetail(
                requireContext(),
                wallPaperListBean,
                fromPage = "home",
                category = categoryTag, belongType = belongType
            )
            ActionReporter().report(4, dataList[position].id)
        }

        adapter.loadMoreModule.setOnLoadMoreListener { postData() }
    }

    private fun isJumpAble(wallPaperBean: WallPaperBean): Boolean {
        return wallPaperBean.type != 3
    }

    /**
     * Builds the list for the detail screen with all placeholders removed and finds the tapped
     * item's index in that filtered list. For example, tapping list index 20 after one placeholder
     * at 16 gives 19. The last matching id wins, and the start falls back to 0 if nothing matches.
     */
    private fun getWallPaperListBean(
        dataList: ArrayList<WallPaperBean>,
        position: Int
    ): WallpaperPreviewParams {
        val wallPaperBean = dataList[position]
        val dataResultList = ArrayList<WallPaperBean>()
        for (i in 0 until dataList.size) {
            val itemWallPaperBean = dataList[i]
            if (itemWallPaperBean.type != 3) dataResultList.add(itemWallPaperBean)
        }
        var targetLocation = 0
        for (i in dataResultList.indices) {
            if (dataResultList[i].id === wallPaperBean.id) targetLocation = i
        }

        return WallpaperPreviewParams(dataResultList, targetLocation)
    }

    override fun initView() {
        super.initView()
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        val gridLayoutManager = GridLayoutManager(context, 2)
        if (AdManager.isFeatureOpen(270))
            // The lookup is installed only when placeholders can exist, and is the same flag as
            // the one in changeData2AdList.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // 占位条目占满一行
                override fun getSpanSize(position: Int): Int {
                    // Adapter positions include the header, so it is subtracted first. Header and
                    // footer positions then get null from getOrNull and fall back to span 1.
                    val item = adapter.data.getOrNull(position - adapter.headerLayoutCount)
                    return if (item?.type == 3) 2 else 1
                }
            }
        listHomeTab.layoutManager = gridLayoutManager
        listHomeTab.adapter = adapter
    }

    override fun initViewEvent() {
        super.initViewEvent()
        srlHomeTab.setOnRefreshListener { refresh() }
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsEventHelper.trackEvent(
                        "wallpaper",
                        AnalyticsEventHelper.buildEventJson(
                            "壁纸1.0",
                            if (belongType == 0) "首页" else "静态壁纸",
                            action = "滑动",
                            content = categoryTag?.name ?: ""
                        )
                    )
                    val layoutManager = listHomeTab.layoutManager as GridLayoutManager
                    // itemCount includes the load-more footer, so this fires only when the list
                    // rests at its very end after loadMoreEnd; it logs the scroll-to-bottom event.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
                        && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
                        Log.d("tag_ypf", "首页列表滑动到底部")
                        AnalyticsEventHelper.trackEvent(
                            "wallpaper",
                            AnalyticsEventHelper.buildEventJson(
                                "壁纸1.0",
                                if (belongType == 0) "首页" else "静态壁纸",
                                "滑动到底", "自动触发",
                                categoryTag?.name ?: ""
                            )
                        )
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                curScrollDis += dy
                // For example, with a root height of 800 px the button appears past 1600 px of
                // total scrolling. Before the height is known it is 0, so any downward scroll
                // shows the button.
                if (curScrollDis > rootViewHeight * 2) imgHomeListTop.visibility = View.VISIBLE
                else imgHomeListTop.visibility = View.GONE
            }
        })
        imgHomeListTop.setOnClickListener {
            // The counter is reset by hand because the jump back to the top is not reflected in
            // the sum.
            curScrollDis = 0
            listHomeTab.scrollToPosition(0)
            imgHomeListTop.visibility = View.GONE
        }
    }

    private fun refresh() {
        // The refresh waits while a later page loads, so that page's answer is not taken for page 1.
        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) {
            // Checks again every 200 ms until loading has stopped, using the adapter's
            // RecyclerView to post.
            adapter.recyclerView.postDelayed({ refresh() }, 200)
            return
        }
        page = 1
        postData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lasts from onCreate to onDestroy, for the fragment as a whole rather
        // than only its view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(wallPaperChangeEvent: WallPaperChangeEvent) {
        val listAdapterData = adapter.data as ArrayList<WallPaperBean>
        var changeReceiverPosition = -1

        for (i in 0 until listAdapterData.size) {
            listAdapterData[i].apply {
                if (this.id == wallPaperChangeEvent.getWallpaperId()) {
                    changeReceiverPosition = i

                    if (wallPaperChangeEvent.isCollectAdded()) {
                        this.collectNum = ++this.collectNum
                        this.collectStatus = true
                    } else if (wallPaperChangeEvent.isLikeAdded()) {
                        this.likeNum = ++this.likeNum
                        this.likeStatus = true
                    } else if (wallPaperChangeEvent.isCollectRemoved()) {
                        this.collectNum = --this.collectNum
                        this.collectStatus = false
                    } else if (wallPaperChangeEvent.isLikeRemoved()) {
                        this.likeNum = --this.likeNum
                        this.likeStatus = false
                    }
                    Log.d("tag_ypf", "查询到壁纸实体变更： $this")
                    return@apply
                }
            }
            if (changeReceiverPosition != -1) break
        }
        if (changeReceiverPosition != -1)
            // The header offset turns the data index into the adapter position.
            adapter.notifyItemChanged(changeReceiverPosition + adapter.headerLayoutCount)
    }

    override fun performHomeTabListData(dataList: ArrayList<WallPaperBean>) {
        if (page == 1) {
            finishRefresh()
            // A first page starts the counters from zero, so tags and placeholders are laid out
            // again from the top.
            curDataNum = 0
            realDataNum = 0   //当前列表已经展示数据的数量。
            adapter.setNewInstance(changeData2AdList(dataList))
            // The empty view is set only on page 1. An empty later page just appends nothing and
            // ends load-more.
            if (dataList.size == 0) {
                val layoutEmptyForWallpaperList = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                val tvEmptyForWallpaperList =
                    layoutEmptyForWallpaperList.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                tvEmptyForWallpaperList.text = "暂时没有壁纸哦~"
                adapter.setEmptyView(layoutEmptyForWallpaperList)
            }
        } else {
            adapter.addData(changeData2AdList(dataList))
        }

        // A page shorter than pageSize is taken as the last one. For example, 26 items advance
        // page to 2, while 25 items mark the end.
        if (dataList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            ++page
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }

    }

    override fun postData() {
        super.postData()
        // With no category tag, no request is made and no callback follows.
        categoryTag?.let {
            homePresenter.loadHomeTabList(
                it.id, page, pageSize, belongType, it.name
            )
        }
    }

    override fun postError() {
        // loadMoreFail shows the retry footer. page was not advanced, so the next attempt
        // requests the same page.
        kotlin.runCatching {
            finishRefresh()
            adapter.loadMoreModule.loadMoreFail()
        }
    }
}
