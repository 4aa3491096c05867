/*
 * Shows a tabbed wallpaper screen in which a tab strip and a ViewPager2 are kept in step, with one
 * WallpaperListFragment page per category. initData registers for EventBus and creates the
 * presenter and adapter. initView builds the TabLayoutMediator, and postData asks the presenter
 * for the categories of belongType. The presenter answers through performHomeCategoryInfo, which
 * rebuilds tabs and fragments, so that callback depends on the mediator that initView assigns. Tab
 * selection enlarges and bolds the tab, records analytics and stores the position, which the
 * category popup reads and writes back.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ConvertUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.search.SearchActivity
import com.dalritro.pipi.wallpaper.vip.GrantVipAct

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdConfigManager
import unnamed.AdSwitchEvent
import unnamed.AnalyticsEventHelper
import unnamed.HomeInterface
import unnamed.IntValueListener

class HomeFragment : BaseFragment(),HomeInterface{
    lateinit var homePresenter: HomePresenter
    /**
     * Category type: it is passed to the presenter and to each page fragment, and it also picks
     * one of two page labels for analytics.
     */
    var belongType = 0
    private val tabs = arrayListOf<CategoryBean>()
    private val fragments = mutableListOf<Fragment>()
    lateinit var adapter: ViewPagerFragmentAdapter
    /**
     * Position of the last selected tab, used to open the category popup at the matching entry.
     */
    var tabPos = 0
    /**
     * Category of the selected tab. It is found by using the tab view's tag as an index into tabs.
     */
    var curTag: CategoryBean? = null

    override fun getLayout(): Int { return R.layout.layout_fragment_home }

    private fun isDynamic(): Boolean {
        return belongType == 0
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        homePresenter = HomePresenter(this)
        // fragments is refilled and passed to the adapter again in performHomeCategoryInfo before
        // notifyDataSetChanged.
        adapter = ViewPagerFragmentAdapter(this).setFragmentList(fragments)
    }

    override fun initEvent() {
        super.initEvent()
        requireView().findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.setListener(object :IntValueListener{
            override fun onValueChanged(i: Int) {
                // Selecting the chosen tab runs onTabSelected, which updates tabPos and curTag,
                // and the mediator moves the pager to that page.
                requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectTab(requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).getTabAt(i))
            }
        })
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Only tabs that have a custom view, built by the mediator below, have anything to
                // restyle.
                if (tab.customView == null) return
                tab.customView?.let { tabView ->
                    val imgTabItem = tabView.findViewById<ImageView>(R.id.imgTabItem)
                    imgTabItem.visibility = View.INVISIBLE
                    // Returns the tab to normal size, undoing the 1.375 enlargement applied when
                    // it was selected.
                    tabView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                // The tag holds the tab position set in initView. If the cast or the index fails,
                // curTag keeps its previous value.
                try { curTag = tabs[tab.customView?.tag as Int] } catch (e: Exception) { }
                val typeStr = if(belongType == 0) "首页" else "静态壁纸"
                val tagStr = curTag?.name?:""
                // Logs an exposure event naming the category, or an empty string when curTag is
                // null.
                AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", typeStr, action = "曝光", content = tagStr))
                tab.customView?.let { tabView ->
                    val imgTabItem = tabView.findViewById<ImageView>(R.id.imgTabItem)
                    imgTabItem.visibility = View.VISIBLE
                    // This 1.375 scale matches the width factor in initView, so the enlarged tab
                    // text still fits.
                    tabView.animate().scaleX(1.375f).scaleY(1.375f).setDuration(200).start()
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
                tabPos = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    override fun initView() {
        super.initView()

        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = adapter
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        // The lambda runs once per page each time the mediator attaches, building that tab's
        // custom view from tabs.
        mediator = TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.tbHome), requireView().findViewById<ViewPager2>(
            R.id.vpHome
        )) { tab, pos ->
            val inflate = LayoutInflater.from(context).inflate(R.layout.layout_homt_tab_item, null)
            val text = tabs[pos].name
            inflate.findViewById<TextView>(R.id.tvTabItem).text = text
            val p = inflate.findViewById<RelativeLayout>(R.id.rlTabItem).layoutParams as RelativeLayout.LayoutParams
            val textPaint = Paint().apply { textSize = ConvertUtils.sp2px(16f).toFloat() }
            // Width is the text width at 16sp times 1.375, plus 8dp on each side. For example,
            // 100px of text at a density of 2 gives 137.5 + 32 = 169.5, which truncates to 169px.
            p.width = (textPaint.measureText(text) * 1.375 + ConvertUtils.dp2px(8.0f) * 2.0f).toInt()
            p.height = ConvertUtils.dp2px(56.0f)
            // onTabSelected reads this position back to look up curTag.
            inflate.tag = pos
            tab.customView = inflate
        }
        // Starting label. AdSwitchEvent changes it later.
        requireView().findViewById<TextView>(R.id.tvHomeVip).text = if(AdConfigManager.isActive())"免广告" else "VIP"
    }

    override fun initViewEvent() {
        super.initViewEvent()
        requireView().findViewById<ImageView>(R.id.imgHomeMore).setOnClickListener {
            AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0",if(belongType == 0) "首页" else "静态壁纸","更多分类","点击"))

            // Opens the category popup marking the current tab.
            requireView().findViewById<CategoryPopLayout>(R.id.categoryPopLayout).setPos(tabPos).setVisibility(View.VISIBLE)
        }
        requireView().findViewById<RelativeLayout>(R.id.rlHomeVip).setOnClickListener {
            AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0",if(belongType == 0) "首页" else "静态壁纸","免广告入口","点击"))
            startActivity(Intent(requireContext(), GrantVipAct::class.java))
        }
        requireView().findViewById<RelativeLayout>(R.id.rlSearchView).setOnClickListener {
            AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0",if(belongType == 0) "首页" else "静态壁纸","搜索入口","点击"))
            startActivity(Intent(requireContext(), SearchActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: AdSwitchEvent) {
        // Events can arrive when the fragment has no view, and requireView would then throw.
        if (view == null) return
        requireView().findViewById<TextView>(R.id.tvHomeVip).text = if(message.isOn())"免广告" else "VIP"
    }
    lateinit var mediator: TabLayoutMediator

    override fun postError() { }

    /**查询首页首页分类标签数据成功 回调*/
    override fun performHomeCategoryInfo(tabs: ArrayList<CategoryBean>) {
        // Picks the first category flagged defaultShow, or 0 if none is flagged. With flags on
        // indices 2 and 4, selectPos is 2.
        var selectPos = 0
        for (index in tabs.indices) {
            if(tabs[index].defaultShow){ selectPos = index; break }
        }
        this.tabs.clear()
        this.tabs.addAll(tabs)
        // curTag starts at the first category. Moving to selectPos later selects that tab, which
        // updates curTag in onTabSelected.
        if(tabs.isNotEmpty()) curTag = tabs[0]
        requireView().findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.setTabs(tabs)
        // Detaching first stops the mediator from working against the old pages. attach then
        // rebuilds every tab from the new tabs list.
        mediator.detach()
        fragments.clear()
        tabs.forEach { categoryBean -> fragments.add( WallpaperListFragment().setTag(categoryBean).setType(belongType) ) }
        adapter.setFragmentList(fragments).notifyDataSetChanged()
        mediator.attach()
        // Posting waits until the pager has taken in the new pages. Passing false jumps to the
        // page without the scroll animation.
        requireView().findViewById<ViewPager2>(R.id.vpHome).post { requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(selectPos,false) }
    }


    override fun postData() {
        super.postData()
        // Results come back through performHomeCategoryInfo.
        homePresenter.loadCategories(belongType)
    }

    /**
     * Must be called before postData for the type to reach the presenter and the page fragments.
     */
    fun setType(type: Int): HomeFragment {
        belongType = type
        return this
    }
}
