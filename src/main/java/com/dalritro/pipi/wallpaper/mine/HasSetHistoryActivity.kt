/*
 * Hosts three history tabs in a ViewPager2: two HasSetWallpaperFragment instances of types 0 and
 * 1, then the gravity list fragment. The tab headers are custom views inflated for each position,
 * and the first one starts highlighted. A tab-selected listener then recolours the text and shows
 * or hides the underline as the selection changes. The tab to open comes from an intent extra read
 * in initData and is applied once the pager is laid out.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.StringDecoder

class HasSetHistoryActivity: BaseActivity() {

    /**
     * One title per fragment, in order; a position beyond this list gets no custom tab view.
     */
    var tabTitles: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    private val fragments = ArrayList<Fragment>()
    var pagerAdapter: ViewPagerFragmentAdapter? = null
    /**
     * Stays 0 when the intent lacks the extra.
     */
    var currentTab = 0

    override fun initData() {
        super.initData()
        currentTab = intent.getIntExtra(StringDecoder.decode(""), 0)
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        fragments.add(HasSetWallpaperFragment().withType(0))
        fragments.add(HasSetWallpaperFragment().withType(1))
        fragments.add(HasSetGravityWallpaperFragment())
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragmentList(fragments)
        findViewById<ViewPager2>(R.id.vpHasSet).adapter = pagerAdapter
        // A limit of 3 keeps all three fragments alive while swiping, so none is rebuilt when
        // revisited.
        findViewById<ViewPager2>(R.id.vpHasSet).offscreenPageLimit = 3
        TabLayoutMediator(findViewById<MinAbleTabLayout>(R.id.tbHasSet), findViewById<ViewPager2>(R.id.vpHasSet)) { tab, position ->
            if(position < tabTitles.size){
                val view = LayoutInflater.from(this).inflate(R.layout.tab_has_set, null)
                view.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
                view.tag = position
                // Only position 0 is styled as selected at creation; every other tab changes style
                // only through the listener in initListeners.
                if(position == 0){
                    view.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    view.findViewById<View?>(R.id.vLine)?.visibility = View.VISIBLE
                }
                tab.customView = view
            }
        }.attach()

        // Posted so the jump happens after the pager has its adapter and layout; false skips the
        // scroll animation, so a currentTab of 2 opens the gravity tab directly.
        findViewById<ViewPager2>(R.id.vpHasSet).post {
            findViewById<ViewPager2>(R.id.vpHasSet).setCurrentItem(currentTab, false)
        }
    }

    override fun loadData() {
        super.loadData()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<MinAbleTabLayout>(R.id.tbHasSet).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view, such as positions beyond tabTitles, are left
                // unstyled.
                if(tab.customView == null){
                    return
                }
                if(tab.customView != null){
                    tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    tab.customView?.findViewById<View?>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(tab.customView == null){
                    return
                }
                if(tab.customView != null){
                    tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    tab.customView?.findViewById<View?>(R.id.vLine)?.visibility = View.GONE
                }
            }

            // Reselecting a tab leaves its styling as it is.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_has_set_history
    }
}
