/*
 * Shows a three-column grid of gravity wallpapers that loads page by page through HomePresenter,
 * which calls back into showList or showError. initData attaches the presenter and sets up the
 * grid, header, load-more footer and retry view, and initView adds click handling. The page field
 * is shared state: the first page fills the header's three images and the grid, later pages are
 * appended, and page only advances after a non-empty result.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import kotlinx.android.synthetic.main.fragment_gravity_wallpaper.*
import unnamed.EventTracker
import unnamed.BottomEndLoadMoreView
import unnamed.GravityView
import unnamed.ImageLoader
import unnamed.StringDecoder

class GravityWallpaperFragment : BaseFragment(), GravityView {

    private val adapter = GravityAdapter()
    private var presenter = HomePresenter()
    private var headView: GravityHeadView? = null
    /**
     * Next page to request; starts at 1, so a failed or empty request asks for the same page again
     * on retry.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_gravity_wallpaper
    }

    override fun initData() {
        // Attaching before any loadData call gives the presenter a view to call back into.
        presenter.attachView(this)
        activity?.let {
            ImageLoader.with(it)
                .asBitmap()
                .load(R.mipmap.ic_vip_card)
                .into(imgHomeVip)

            // The header is only built when the fragment has an activity; showList uses safe
            // calls, so without a header the first three items are still removed but not shown.
            headView = GravityHeadView(it.applicationContext)
            headView?.attachTo(flDetailVideoAd, this)
            adapter.addHeaderView(headView!!)
        }


        recyclerView4D.layoutManager =
            GridLayoutManager(context, 3)
        recyclerView4D.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 当前滑动状态：空闲
                        EventTracker.track(
                            StringDecoder.decode(""),
                            EventTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                action = StringDecoder.decode("")
                            )
                        )
                        val layoutManager =
                            recyclerView4D.layoutManager as GridLayoutManager

                        val lastVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        val itemCount = layoutManager.itemCount


                        // True only when the last item is fully visible and showList has already
                        // set the footer to End through loadMoreEnd.
                        if (lastVisibleItemPosition == itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            // 已滑动到最后一个元素且没有更多数据
                            EventTracker.track(
                                StringDecoder.decode(""),
                                EventTracker.buildEvent(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                            )
                        }
                    }
                }
            }
        })
        adapter.loadMoreModule.loadMoreView =
            BottomEndLoadMoreView(context?.applicationContext!!, categoryKey)
        // The load-more listener fires once the user scrolls within three items of the end, before
        // reaching the footer.
        adapter.loadMoreModule.preLoadNumber = 3
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        recyclerView4D.adapter = adapter

        // Tapping the no-network view retries the current page; a successful showList hides it
        // again.
        clNoNetRoot.setOnClickListener {
            loadData()
        }
    }

    override fun initView() {
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The cast relies on showList being the only code that fills the adapter, and it only
            // adds GravityBean items.
            val item = quickAdapter.data[position] as GravityBean
            context?.applicationContext!!.let {
                Intent(
                    it,
                    GravityPreviewActivity::class.java
                ).let { itent ->
                    itent.putExtra(StringDecoder.decode(""), item)
                    context?.startActivity(itent)
                }
            }
        }

        imgHomeVip.setOnClickListener {
            startActivity(Intent(requireContext(), GrantVipAct::class.java))
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
        }
    }

    override fun loadData() {
        // Results come back later through showList or showError.
        presenter.loadGravity(page)
    }

    override fun showError(errorCode: Int) {
        // A first-page failure leaves nothing to show, so the full no-network view appears; later
        // failures only switch the footer to its failed state and keep loaded items visible.
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun showList(list: ArrayList<GravityBean>) {
        // On page one the first three items feed the header images: with 10 items, items 0 to 2 go
        // to the header and the other 7 go to the grid.
        if (page == 1) {
            list.getOrNull(0)?.let { headView?.setGravityHeaderImage1(it) }
            list.getOrNull(1)?.let { headView?.setGravityHeaderImage2(it) }
            list.getOrNull(2)?.let { headView?.setGravityHeaderImage3(it) }
            // Removing from the highest index down keeps the lower indexes valid; a list shorter
            // than three loses only the items it has.
            if (list.size > 2) list.removeAt(2)
            if (list.size > 1) list.removeAt(1)
            if (list.size > 0) list.removeAt(0)
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // Checked after the header items are removed, so a first page of three or fewer items ends
        // loading at once and page stays 1.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        clNoNetRoot.visibility = View.GONE
    }

    /**
     * Passed to the load-more footer in initData and decoded again on each read.
     */
    private val categoryKey: String
        get() {
            return StringDecoder.decode("")
        }

    private val label: String
        get() {
            return StringDecoder.decode("")
        }

}
