/*
 * Shows one of the user's wallpaper collections, picked by a category string from the launching
 * intent, as two swipeable pages split by wallpaper type. initData builds the two fragments and
 * the pager adapter. initView wires the ViewPager2 to the TabLayout through a TabLayoutMediator
 * that inflates custom tab views. initEvent attaches TabStyleListener so later selection changes
 * restyle those views. Because adapter is lateinit and category feeds the title, initData has to
 * run before initView.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

class WallPaperListActivity : BaseActivity() {
    lateinit var mediator: TabLayoutMediator
    private val fragments: MutableList<Fragment> = mutableListOf()
    lateinit var adapter: ViewPagerFragmentAdapter
    var category: String = ""
    private val tagList = arrayOf("动态壁纸", "静态壁纸")
    override fun getLayout(): Int {
        return R.layout.activity_wall_paper_list_mine
    }

    override fun initData() {
        super.initData()
        // A missing extra leaves category empty; getTitle maps that to its fallback title, and the
        // fragments receive the empty string as is.
        category = intent.getStringExtra("target_list_category") ?: ""
        // The type 0 and type 1 fragments sit at pages 0 and 1, the same order as tagList, so each
        // tab label names the page it controls.
        fragments.add(WallpaperList4MineFragment().setCategory(category).setType(0))
        fragments.add(WallpaperList4MineFragment().setCategory(category).setType(1))
        adapter = ViewPagerFragmentAdapter(this).setFragmentList(fragments)
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<TabLayout>(R.id.tbMine).addOnTabSelectedListener(TabStyleListener())
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.titleLine).visibility = View.GONE
        findViewById<TextView>(R.id.tvTitle).text = getTitle(category)
        findViewById<ViewPager2>(R.id.vpMine).adapter = adapter
        // With only two pages, a limit of 2 keeps both fragments alive while swiping.
        findViewById<ViewPager2>(R.id.vpMine).offscreenPageLimit = 2
        mediator = TabLayoutMediator(findViewById<TabLayout>(R.id.tbMine),
            findViewById<ViewPager2>(R.id.vpMine)) { tab, position ->
            // 设置自定义View
            val tabView =
                LayoutInflater.from(this@WallPaperListActivity).inflate(R.layout.layout_mine_tab_item,
                    null)
            val title = tagList[position]
            (tabView.findViewById<View>(R.id.tvTabItem) as TextView).text = title
            tabView.setTag(position)
            // The first tab gets the selected styling here by hand: the same marker, color and
            // bold face that TabStyleListener applies. The other tab only gets the faded color.
            if (position == 0) {
                (tabView.findViewById<View>(R.id.tvSelectView) as TextView).visibility = View.VISIBLE
                val selectedTextColor = Color.parseColor("#FF1F1D16")
                (tabView.findViewById<View>(R.id.tvTabItem) as TextView).setTextColor(
                    selectedTextColor)
                (tabView.findViewById<View>(R.id.tvTabItem) as TextView?)?.apply {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }


            } else {
                val unSelectedTextColor = Color.parseColor("#731F1D16")
                (tabView.findViewById<View>(R.id.tvTabItem) as TextView).setTextColor(
                    unSelectedTextColor)
            }
            tab.customView = tabView
        }
        // attach runs the configuration callback once for each pager page, creating the tabs and
        // their custom views.
        mediator.attach()
    }

    private fun getTitle(type: String): String {
        return when (type) {
            "MINE_COL" -> "我的收藏"
            "MINE_LIKE" -> "我的点赞"
            "MINE_FOOT" -> "我的足迹"
            "MINE_DOWNLOAD" -> "我的下载"
            else -> "标题"
        }
    }
}
