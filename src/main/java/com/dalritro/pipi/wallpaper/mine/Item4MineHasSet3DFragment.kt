/*
 * Shows up to three 3D wallpapers in a horizontal list, loaded through HasSetPresenter and
 * reloaded whenever an UpdateEvent arrives on EventBus. Results come back through
 * onGravityDataLoaded or onLoadFailed, and an empty or failed load shows an empty layout. Tapping
 * any item opens HasSetHistoryActivity with the value 3 as an extra.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.fragment_item_4_mine_has_set.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HasSetPresenter
import unnamed.MineHasSetView
import unnamed.StringDecoder
import unnamed.UpdateEvent

class Item4MineHasSet3DFragment : BaseFragment(), MineHasSetView {
    private val presenter: HasSetPresenter by lazy { HasSetPresenter(this) }
    val adapter: HasSet3DListAdapter by lazy { HasSet3DListAdapter() }
    var tabType: Int = 0


    override fun getLayoutId(): Int {
        return R.layout.fragment_item_4_mine_has_set
    }

    override fun initData() {
        super.initData()
        // Registered here and unregistered in onDestroy, so update events keep reloading the list
        // from initData until onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        rcvList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rcvList.adapter = adapter
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UpdateEvent) {
        // Any update event triggers a fresh request; the event's content is not read.
        loadData()
    }

    override fun initListener() {
        super.initListener()
        // The tapped position is not used, so every item opens the same history screen.
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(requireContext(), HasSetHistoryActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), 3)
            })
        }
    }

    override fun loadData() {
        super.loadData()
        // Always requests the first page with size 3, so this list has no paging.
        presenter.load3DPage(1, 3)
    }


    fun withTabType(type: Int): Item4MineHasSet3DFragment {
        this.tabType = type
        return this
    }

    private fun showEmpty() {
        adapter.setEmptyView(
            LayoutInflater.from(requireContext()).inflate(
                R.layout.empty_mine_set_wallpaper_history,
                null
            )
        )
    }

    override fun onLoadFailed(code: Int) {
        showEmpty()
    }

    override fun onGravityDataLoaded(list: ArrayList<GravityBean>) {
        // An empty result leaves the adapter's current data untouched and only sets the empty
        // layout.
        if (list.size != 0) {
            adapter.setNewData(list)
        } else {
            showEmpty()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
