/*
 * Lists the subjects the user follows, four per page, through MinePresenter. Pull-to-refresh
 * resets to page 1, and the adapter's load-more module asks for the next page. The shared page
 * counter drives everything. loadData reads it. showSubjects advances it only after a full page.
 * onLoadError uses it to choose between clearing the list and marking load-more as failed. Before
 * display, each subject's own list gets one extra WallPaperBean(4) appended.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.activity_my_attention_subject.*
import unnamed.BottomEndLoadMoreView as GravityPager
import unnamed.StringDecoder

class MyAttentionSubjectAct : BaseActivity(), MyAttentionView {
    /**
     * Page to request next, starting at 1. It only grows in showSubjects and is set back to 1 in
     * resetPage.
     */
    var page = 1
    var pageSize = 4

    private val presenter: MinePresenter by lazy { MinePresenter(this) }
    private val hotSubjectAdapter: HotSubjectAdapter by lazy { HotSubjectAdapter() }

    override fun initData() {
        super.initData()

        tvTitle.text = StringDecoder.decode("")
    }

    override fun initView() {
        super.initView()

        srl.setRefreshHeader(ClassicsHeader(this))
        rcvList.run {
            layoutManager = LinearLayoutManager(this@MyAttentionSubjectAct, RecyclerView.VERTICAL, false)
            adapter = hotSubjectAdapter

            // Replaces the adapter's default load-more footer with a GravityPager built with
            // decoded text.
            hotSubjectAdapter.loadMoreModule.loadMoreView = GravityPager(this@MyAttentionSubjectAct, StringDecoder.decode(""))
        }
    }

    override fun initListeners() {
        super.initListeners()

        // 下拉刷新
        srl.setOnRefreshListener { resetPage() }

        // 加载更多
        hotSubjectAdapter.loadMoreModule.setOnLoadMoreListener { loadData() }
    }

    override fun loadData() {
        super.loadData()

        presenter.loadSubjects(page, pageSize)
    }

    override fun showSubjects(subjects: ArrayList<TagGroupBean>?) {
        // 每个专题的列表末尾追加一个类型为4的WallPaperBean
        subjects?.run {
            for (subject in this) {
                // Adds the item to the list objects the presenter returned; subjects whose list is
                // null get nothing appended.
                subject.list?.run {
                    add(WallPaperBean(4))
                }
            }
        }

        // 处理刷新与加载更多的调用
        if (page == 1) {
            // On page 1, whether first load or refresh, the refresh spinner stops and the
            // adapter's data is replaced.
            finishRefreshLayout()

            hotSubjectAdapter.setNewData(subjects)

            // A null result makes this comparison false, so the custom empty text appears only for
            // a non-null empty list.
            if (subjects?.size == 0) {
                hotSubjectAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
                    val tvEmptyForWallpaperList: TextView = findViewById(R.id.tvEmptyForWallpaperList)
                    tvEmptyForWallpaperList.text = StringDecoder.decode("")
                })
            }
        } else {
            if (subjects != null) {
                hotSubjectAdapter.addData(subjects)
            }
        }
        // 返回的个数不足pageSize时，结束加载更多
        if ((subjects?.size ?: 0) >= pageSize) {
            // With pageSize 4, a reply of 4 subjects completes loading and moves page to 2. A
            // reply of 3 or null calls loadMoreEnd, and page stays the same.
            hotSubjectAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            hotSubjectAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onLoadError(requestCode: Int) {
        finishRefreshLayout()

        // page was not advanced on failure, so a load-more retry requests the same page again.
        if (page == 1) hotSubjectAdapter.setNewData(null) else hotSubjectAdapter.loadMoreModule.loadMoreFail()
    }

    /**
     * 重置页码，重新加载数据
     */
    private fun resetPage() {
        // The refresh waits while a later page loads, so that page's answer is not taken for page 1.
        if (hotSubjectAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) {
            // Retries every 200 ms until load-more is no longer in the Loading state.
            hotSubjectAdapter.recyclerView.postDelayed({ resetPage() }, 200)
            return
        }
        page = 1

        loadData()
    }

    private fun finishRefreshLayout() {
        srl?.finishRefresh()
    }

    override fun getLayoutId(): Int = R.layout.activity_my_attention_subject
}
