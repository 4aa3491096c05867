/*
 * Shows the user's gravity wallpapers in a two-column grid, paged through the presenter with
 * pull-to-refresh and load-more. listAdapter is lateinit and is created in initData, so initView
 * and initListener, which attach it and read its load-more module, must run after it. Each
 * loadData asks the presenter for the current page, and the answer comes back through
 * onGravityDataLoaded or onLoadFailed. Page 1 replaces the list and later pages append to it, and
 * page advances only after a full page. The fragment is registered on EventBus from initData until
 * onDestroy so that it receives wallpaper status events.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.adapter.GravityWallpaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BottomEndLoadMoreView as GravityPager
import unnamed.HasSetPresenter as GravityWallpaperPresenter
import unnamed.MineHasSetView as GravityWallpaperView
import unnamed.StringDecoder
import unnamed.WallPaperChangeEvent as WallpaperStatusEvent

class HasSetGravityWallpaperFragment : BaseFragment(), GravityWallpaperView {

    var wallpaperList: ArrayList<WallPaperBean> = ArrayList()
    lateinit var listAdapter: GravityWallpaperListAdapter

    /**
     * The next page to request, starting at 1; it moves on only in onGravityDataLoaded after a
     * full page, and refresh resets it.
     */
    var page = 1
    /**
     * Serves both as the load-more preload distance and as the size that counts as a full page.
     */
    private var pageSize = 10

    /**
     * Created on first use, which is the first loadData call.
     */
    private val minePresenter by lazy { GravityWallpaperPresenter(this) }


    private fun refresh(){
        // The refresh waits while a later page loads, so that page's answer is not taken for page 1.
        if (listAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) {
            listAdapter.recyclerView.postDelayed({ refresh() }, 200)
            return
        }
        page = 1
        loadData()
    }

    override fun initData() {
        super.initData()
        listAdapter = GravityWallpaperListAdapter()
        // The bottom load-more view is built with sourceTag.
        listAdapter.loadMoreModule.loadMoreView = GravityPager(requireContext(), sourceTag)
        // Load-more fires once the user is within pageSize (10) items of the end, so the next page
        // is requested before the bottom is reached.
        listAdapter.loadMoreModule.preLoadNumber = pageSize
        EventBus.getDefault().register(this)
    }

    private val emptyText: String
        get(){
            return StringDecoder.decode("")
        }

    private val sourceTag: String
        get(){
            return StringDecoder.decode("")
        }

    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager = GridLayoutManager(
            requireContext(),
            2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = listAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_has_set_wallpaper
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes adapter data and notifies the RecyclerView.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallpaperStatusEvent){
        var index = -1
        // The gravity items are no wallpaper beans: the event changes none of them.
        val list: List<Any> = listAdapter.data
        // The loop stops at the first item whose id matches, so index points at that single row;
        // when nothing matches it stays -1.
        for(position in 0 until list.size){
            val i = list[position] as? WallPaperBean ?: continue
            if(i.id == event.wallPaperId){
                index = position
                // Only the first true flag is applied, in the order collect, like, cancel collect,
                // cancel like; an event with both isCollect and isLike set raises only collectNum.
                when{
                    event.isCollect -> {
                        i.collectNum ++
                        i.collectStatus = true
                    }
                    event.isLike -> {
                        i.likeNum ++
                        i.likeStatus = true
                    }
                    event.isCancelCollect -> {
                        i.collectNum --
                        i.collectStatus = false
                    }
                    event.isCancelLike -> {
                        i.likeNum --
                        i.likeStatus = false
                    }
                }
                Tag.log(StringDecoder.decode("") + i)
                break
            }
        }

        listAdapter.notifyItemChanged(index)
    }

    override fun initListener() {
        super.initListener()

        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener { refresh() }

        listAdapter.setOnItemClickListener { adapter, view, p ->
            val bean = adapter.data.get(p) as GravityBean
            GravityPreviewActivity::class.java.let {
                // The !! throws if the fragment has no context when the click arrives.
                val intent = Intent(context?.applicationContext!!, it)
                intent.putExtra(StringDecoder.decode(""), bean)
                context?.startActivity(intent)
            }
        }

        // Load-more reuses loadData with the page number already advanced by the last full result.
        listAdapter.loadMoreModule.setOnLoadMoreListener{ loadData() }

    }

    override fun loadData() {
        super.loadData()
        minePresenter.load3DPage(
            page,
            pageSize
        )
    }

    /**
     * Any exception, for example requireView failing after the view is gone, is swallowed so that
     * a late result does not crash.
     */
    fun finishRefresh2() {
        try{
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        }catch (e: Exception){
        }
    }

    /**
     * Stops the refresh spinner and marks load-more as failed so the user can retry; page is not
     * changed, so a retry asks for the same page.
     */
    override fun onLoadFailed(code: Int) {
        try {
            finishRefresh2()
            listAdapter.loadMoreModule.loadMoreFail()
        }catch (e: Exception){

        }
        var emptyView: View?

        val ctx: Context? = context
        // Only a failure on page 1 shows the empty view; a failed later page keeps the rows
        // already loaded.
        if(page == 1 && ctx != null){
            emptyView = LayoutInflater.from(ctx).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyText
            listAdapter.setEmptyView(emptyView)
        }
    }

    override fun onGravityDataLoaded(list: ArrayList<GravityBean>) {
        var emptyView: View
        if(page == 1){
            finishRefresh2()
            listAdapter.setNewData(list)
            val ctx: Context? = context
            // The empty view appears only when the first page comes back with no items.
            if(list.size == 0 && ctx != null){
                emptyView = LayoutInflater.from(ctx).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyText
                listAdapter.setEmptyView(emptyView)
            }
        }else{
            listAdapter.addData(list)
        }

        // A full page means more may follow: 10 items on page 1 set page to 2, while 7 items end
        // load-more and leave page at 1.
        if(list.size >= pageSize){
            listAdapter.loadMoreModule.loadMoreComplete()
            page ++
        } else {
            listAdapter.loadMoreModule.loadMoreEnd()
        }
    }

}
