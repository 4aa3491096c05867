/*
 * Shows a horizontal preview of at most three wallpapers from one history type, loaded through
 * HasSetPresenter and returned via onDataLoaded or onLoadFailed. historyType decides both which
 * page is requested and which HistoryEvent posts trigger a reload, so withHistoryType should be
 * applied before the fragment loads. EventBus registration in initData is paired with
 * unregistering in onDestroy. Tapping any item opens HasSetHistoryActivity for the same type.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_item_4_mine_has_set.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HasSetPresenter
import unnamed.StringDecoder
import unnamed.WallPaperView as HasSetView

class Item4MineHasSetFragment : BaseFragment(), HasSetView {
    /**
     * Created on first use with this fragment as its view, so results arrive through onDataLoaded
     * and onLoadFailed.
     */
    private val minePresenter by lazy { HasSetPresenter(this) }
    val adapter: HasSetListAdapter by lazy { HasSetListAdapter() }
    // 显示哪种历史
    var historyType = 0

    override fun initData() {
        super.initData()

        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()

        rcvList.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = this@Item4MineHasSetFragment.adapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(hEvent: HistoryEvent) {
        // Events carrying another type are ignored, so instances built for different types can
        // share the bus and reload only their own list.
        if (hEvent.type == historyType) {
            loadData()
        }
    }

    override fun initListener() {
        super.initListener()

        // Every item opens the same screen, and only historyType is passed along as an extra.
        adapter.setOnItemClickListener { _, _, _ ->
            startActivity(Intent(requireContext(), HasSetHistoryActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), historyType)
            })
        }
    }

    override fun loadData() {
        super.loadData()

        // Page 1 with size 3 fetches just the preview.
        minePresenter.loadPage(1, 3, historyType)
    }

    override fun getLayoutId(): Int = R.layout.fragment_item_4_mine_has_set

    /**
     * Returns the fragment so the call can be chained right after construction.
     */
    fun withHistoryType(hType: Int): Item4MineHasSetFragment {
        historyType = hType
        return this
    }

    override fun onDataLoaded(wallpapers: java.util.ArrayList<WallPaperBean>) {
        // An empty result shows the empty layout and returns without passing the list to the
        // adapter.
        if (wallpapers.size == 0) {
            showEmptyView()
            return
        }

        adapter.setNewData(wallpapers)
    }

    override fun onLoadFailed(requestCode: Int) {
        showEmptyView()
    }

    private fun showEmptyView() {
        adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.empty_mine_set_wallpaper_history, null))
    }
}
