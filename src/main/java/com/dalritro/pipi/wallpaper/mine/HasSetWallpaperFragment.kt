/*
 * Shows wallpapers in a two-column grid with pull-to-refresh and load-more paging, fetching each
 * page through HasSetPresenter, which answers via onDataLoaded or onLoadFailed. initData builds
 * the adapter over the wallpapers list and the current type. initView and initListener then attach
 * it and wire refresh to reload, load-more to loadData, and item taps to the detail screen. The
 * shared page counter decides whether a result replaces the list (page 1) or is appended, and it
 * moves forward only after a full page arrives. Collect and like events from EventBus patch the
 * matching item in place.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_has_set_wallpaper.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionReporter
import unnamed.BottomEndLoadMoreView
import unnamed.DetailPresenter
import unnamed.HasSetPresenter
import unnamed.WallPaperChangeEvent as CollectLikeEvent
import unnamed.WallpaperPreviewParams as PreviewData
import unnamed.StringDecoder
import unnamed.WallPaperView

class HasSetWallpaperFragment : BaseFragment(), WallPaperView {
    /**
     * Created in initData, so initView and initListener depend on that having run first.
     */
    lateinit var adapter: WallPaperListAdapter
    private val requestKey: String
        get() = StringDecoder.decode("")
    private val presenter: HasSetPresenter by lazy { HasSetPresenter(this) }
    /**
     * Passed to the adapter at construction and to every page request, so withType must be called
     * before initData for the adapter to see it.
     */
    var type = 0
    /**
     * Next page to request; reload resets it to 1, and onDataLoaded advances it only after a full
     * page.
     */
    var page = 1
    private var pageSize = 10
    private val emptyText: String
        get() = StringDecoder.decode("")
    var wallpapers = arrayListOf<WallPaperBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_has_set_wallpaper
    }

    override fun initData() {
        super.initData()
        adapter = WallPaperListAdapter(requireActivity(), wallpapers, false, type)
        with(adapter.loadMoreModule) {
            loadMoreView = BottomEndLoadMoreView(requireContext(), requestKey)
            // Uses the page size as the preload distance for load-more.
            preLoadNumber = pageSize
        }
        EventBus.getDefault().register(this)
    }


    override fun initView() {
        super.initView()
        srlWallPaperList
            .setRefreshHeader(ClassicsHeader(requireContext()))
        rcvWallpaperListFrag
            .layoutManager = GridLayoutManager(requireContext(), 2)
        rcvWallpaperListFrag.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        val wallPaper = adapter.data as ArrayList<WallPaperBean>
        var position = -1
        // Only the first wallpaper with the event's id is updated
        for (index in 0 until wallPaper.size) {
            val wallPaperBean = wallPaper[index]
            if (wallPaperBean.id == event.wallPaperId) {
                position = index

                // Only the first true flag is applied, checked in the order collect, like, cancel
                // collect, cancel like, and each changes its count by one; for example, a like on
                // an item with likeNum 5 makes it 6 with likeStatus true.
                if (event.isCollect) {
                    wallPaperBean.collectNum = wallPaperBean.collectNum + 1
                    wallPaperBean.collectStatus = true
                } else if (event.isLike) {
                    wallPaperBean.likeNum = wallPaperBean.likeNum + 1
                    wallPaperBean.likeStatus = true
                } else if (event.isCancelCollect) {
                    wallPaperBean.collectNum = wallPaperBean.collectNum - 1
                    wallPaperBean.collectStatus = false
                } else if (event.isCancelLike) {
                    wallPaperBean.likeNum = wallPaperBean.likeNum - 1
                    wallPaperBean.likeStatus = false
                }

                Tag.log(
                    "${StringDecoder.decode("")}$wallPaperBean"
                )
                break
            }
        }
        adapter.notifyItemChanged(position)
    }

    override fun initListener() {
        super.initListener()
        srlWallPaperList
            .setOnRefreshListener {
                reload()
            }
        // Opens the detail screen with the whole loaded list and the tapped position, then reports
        // the tap with the item's id.
        adapter.setOnItemClickListener { adapter, view, position ->
            val wallPapers = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter
                .startDetail(
                    this.requireContext(),
                    PreviewData(wallPapers, position),
                    fromPage = StringDecoder.decode(""),
                    belongType = type
                )
            ActionReporter().report(4, wallPapers[position].id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    private fun reload() {
        // The refresh waits while a later page loads, so that page's answer is not taken for page 1.
        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) {
            adapter.recyclerView.postDelayed({ reload() }, 200)
            return
        }
        page = 1
        loadData()
    }

    override fun loadData() {
        super.loadData()
        // Requests whatever page the counter holds: reload has set it to 1, and for load-more
        // onDataLoaded has already moved it forward.
        presenter.loadPage(page, pageSize, type)
    }

    fun withType(type: Int): HasSetWallpaperFragment {
        this.type = type
        return this
    }


    /**
     * Stops the pull-to-refresh animation; any exception thrown by the view is discarded.
     */
    fun finishRefresh3() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onLoadFailed(code: Int) {
        try {
            finishRefresh3()
            adapter.loadMoreModule.loadMoreFail()
        } catch (e: Exception) {
        }
        // The empty view is set only for a failed first page, and only while the fragment still
        // has a context, because requireContext would throw otherwise.
        if (page == 1 && null != context)
            adapter.setEmptyView(
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    .apply {
                        findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyText
                    }
            )
    }

    override fun onDataLoaded(list: ArrayList<WallPaperBean>) {
        // A first page replaces the adapter's data and ends the refresh; later pages are appended.
        if (page == 1) {
            finishRefresh3()
            adapter.setNewData(list)
            if (list.size == 0 && null != context)
                adapter.setEmptyView(
                    LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                        .apply {
                            findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyText
                        }
                )
        } else
            adapter.addData(list)
        // A full page means more may follow: with pageSize 10, a list of 10 marks load-more
        // complete and moves page to 2, while a list of 7 ends load-more and leaves page
        // unchanged.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
