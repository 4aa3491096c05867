/*
 * Builds the app's main screen: a ViewPager2 with three fixed pages (two HomeFragment variants and
 * MineFragment) driven only by a custom-styled TabLayout, plus two ad containers. Tab selection
 * swaps icon and text style, records the shown page in the shared curPos and sends a page exposure
 * event, which onStart repeats for the same page. EventBus subscriptions, registered in initData
 * and removed in onDestroy, trigger ad loads. A sticky StickyAdBroadcast shows a preloaded ad,
 * DetailExitEvent loads one after leaving a wallpaper detail, and HotStartEvent may load an
 * interstitial based on a configured probability.
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdPreLoadManager
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.MineFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdConfigManager
import unnamed.AdRefreshEvent
import unnamed.AdWorkerHolder
import unnamed.AnalyticsEventHelper
import unnamed.DeviceIdCompat
import unnamed.DetailExitEvent
import unnamed.DialogKit
import unnamed.HotStartEvent
import unnamed.StickyAdBroadcast

class MainActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager2

    /**
     * Index of the last selected tab, kept in the companion so it outlives a single activity
     * instance; onTabSelected writes it and onStart reads it to repeat that page's exposure event.
     */
    companion object{
        var curPos=0
    }

    /**
     * Page order matters: index 0 and 1 are HomeFragment with type 0 and 1, and index 2 is
     * MineFragment; the casts in onTabSelected and onStart rely on this order.
     */
    private val fragments = ArrayList<Fragment>()

    private lateinit var tabLayout: TabLayout
    private var isInit = false

    private var mCurrentPage:String?=null
    /**
     * Both icon arrays are indexed by tab position, so each needs one entry per page, three here,
     * matching the fragments and the main_tab string array.
     */
    private val tabUnSelectImage = arrayOf<Int>(R.mipmap.tabbar_ic_pic_nor, R.mipmap.tabbar_ic_img_nor, R.mipmap.tabbar_ic_me_nor)
    private val tabSelectImage = arrayOf<Int>(R.mipmap.tab_bar_ic_pic_pre, R.mipmap.tabbar_ic_img_prd, R.mipmap.tabbar_ic_me_prd)

    /**
     * 请求首页插屏广告
     */
    private fun postHomeInsertAd() {
        Log.d("tag_dev", "请求首页热启动插屏广告")
        // The container stays hidden while loading; it becomes visible only right before show in
        // onAdLoaded, and onAdClosed or onAdShowFailed hide it again.
        findViewById<FrameLayout>(R.id.flHotLoadHomeAd).visibility = View.GONE
        val myAdWorker = AdWorkerHolder("22004")
        myAdWorker.description = "首页热启动插屏广告"
        // No AdWorkerParams are passed at construction here; the container is handed over at show
        // time in onAdLoaded instead.
        myAdWorker.adWorker = AdWorker(this@MainActivity, SceneAdRequest(myAdWorker.adId), null, object : SimpleAdListener() {
            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                Log.d("tag_dev", "${myAdWorker.description} 请求失败")
            }

            override fun onAdLoaded() {
                Log.d("tag_dev", "${myAdWorker.description} 请求成功")
                findViewById<FrameLayout>(R.id.flHotLoadHomeAd).visibility = View.VISIBLE
                val adWorkerParams = AdWorkerParams()
                adWorkerParams.bannerContainer = findViewById<FrameLayout>(R.id.flHotLoadHomeAd)
                myAdWorker.show(this@MainActivity, adWorkerParams)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                findViewById<FrameLayout>(R.id.flHotLoadHomeAd).visibility = View.GONE
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                Log.d("tag_dev", "${myAdWorker.description} show失败")
                findViewById<FrameLayout>(R.id.flHotLoadHomeAd).visibility = View.GONE
            }
        })
        // Loading finishes asynchronously, so showing happens only in the onAdLoaded callback.
        myAdWorker.load()
    }

    override fun initData() {
        Log.d("tag_dev_imei","当前设备的  imei： ${DeviceIdCompat.getImei(this)}")
        fragments.add(HomeFragment().setType(0))
        fragments.add(HomeFragment().setType(1))
        fragments.add(MineFragment())
        // Paired with unregister in onDestroy; because onMessageEvent(StickyAdBroadcast) is a
        // sticky subscriber, EventBus delivers an already posted sticky broadcast to it on
        // registration.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        viewPager = findViewById(R.id.main_viewPager)
        tabLayout = findViewById(R.id.main_tabLayout)
        val viewPagerFragmentAdapter = ViewPagerFragmentAdapter(this)
        viewPagerFragmentAdapter.setFragmentList(fragments)
        viewPager.adapter = viewPagerFragmentAdapter
        // Swiping is disabled, so pages change only through the tabs, and the selection listener
        // below is the one place that switches pages.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 1

        // Each tab gets an inflated custom view whose tag holds its position, which onTabSelected
        // reads back as curPos. Position 0 gets the bold, darker text up front, but its selected
        // icon is set only by onTabSelected.
        val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val tabsArray = resources.getStringArray(R.array.main_tab)
            val view = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null)
            val mTabImage = view.findViewById<ImageView>(R.id.main_iv_item_icon)
            val mTabText = view.findViewById<TextView>(com.privobex.duoduo.wallpaper.R.id.main_tv_item_name)

            mTabImage.setImageResource(tabUnSelectImage.get(position))
            mTabText.text = tabsArray.get(position)
            view.tag = position
            tab.customView = view
            if(position==0){
                mTabText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                mTabText.setTextColor(Color.parseColor("#FF1F1D16"))
            }else{
                mTabText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mTabText.setTextColor(Color.parseColor("#A61F1D16"))
            }
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are ignored, since the position tag and styled views
                // live on it.
                if (tab.customView == null) {
                    return
                }
                // Switches page without smooth scrolling, then sends the exposure event for the
                // shown page. For the two HomeFragment pages the event goes out only when that
                // fragment already has a curTag, with its name, or an empty string, as content.
                viewPager.setCurrentItem(tab.position, false)
                (tab.customView?.tag as Int).apply {
                    curPos = this
                    when (this) {
                        0 -> {
                            val fgt = fragments.get(0) as HomeFragment
                            if(fgt.curTag!=null){
                                AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "首页", action = "曝光", content = "${fgt.curTag?.name?:""}"))
                            }
                        }
                        1 -> {
                            val fgt = fragments.get(1) as HomeFragment
                            if(fgt.curTag!=null){
                                AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "静态壁纸", action = "曝光", content = "${fgt.curTag?.name?:""}"))
                            }
                        }
                        2 -> {
                            AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "我的页面", action = "曝光"))
                            // Showing the mine page also posts AdRefreshEvent to its subscribers.
                            EventBus.getDefault().post(AdRefreshEvent())
                        }
                    }
                }
                mCurrentPage=tab.customView?.findViewById<TextView>(com.privobex.duoduo.wallpaper.R.id.main_tv_item_name)?.text.toString()
                // Swaps in the selected icon and bold, darker text; onTabUnselected restores the
                // normal icon and style for the tab being left.
                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(tabSelectImage[tab.position])
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(Color.parseColor("#FF1F1D16"))
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(tabUnSelectImage[tab.position])
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(Color.parseColor("#A61F1D16"))
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The listener is registered before attach, so it is already in place when the mediator
        // creates the tabs.
        mediator.attach()
        // Explicitly selects the first page once the tabs exist.
        tabLayout.getTabAt(0)?.select()
    }




    override fun getLayout(): Int {
        return R.layout.activity_main
    }

    override fun onBackPressed() {
        // super is not called, so back never closes the activity directly; it only opens
        // ExitDialog.
        DialogKit.DialogBuilder(this).setDialog(ExitDialog(this)).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(message: StickyAdBroadcast) {
        Log.d("tag_dev", "接收到粘性广播 $message")
        // Removing the sticky event makes it handled once, so later registrations do not receive
        // the same broadcast again.
        EventBus.getDefault().removeStickyEvent(message)
        // Only a HOME_AD broadcast with code 0 leads to a show; any other value is just logged and
        // consumed.
        if (message.adType == "HOME_AD") {
            if (message.code == 0) {
                // Posting to the container's queue defers the show until the current main-thread
                // work is done; a null result from getPreLoadAd skips the show call.
                findViewById<FrameLayout>(R.id.flMainAd).post {
                    findViewById<FrameLayout>(R.id.flMainAd).visibility = View.VISIBLE
                    val adWorkerParams = AdWorkerParams()
                    adWorkerParams.bannerContainer = findViewById<FrameLayout>(R.id.flMainAd)
                    AdPreLoadManager.getPreLoadAd()?.show(this, adWorkerParams)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Repeats the exposure event from onTabSelected each time the activity starts, for the
        // page in curPos and under the same curTag conditions, including the AdRefreshEvent for
        // the mine page.
        curPos.apply {
            when (this) {
                0 -> {
                    val fgt = fragments.get(0) as HomeFragment
                    if(fgt.curTag!=null){
                        AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "首页", action = "曝光", content = "${fgt.curTag?.name?:""}"))
                    }
                }
                1 -> {
                    val fgt = fragments.get(1) as HomeFragment
                    if(fgt.curTag!=null){
                        AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "静态壁纸", action = "曝光", content = "${fgt.curTag?.name?:""}"))
                    }
                }
                2 -> {
                    AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0", "我的页面", action = "曝光"))
                    EventBus.getDefault().post(AdRefreshEvent())
                }
            }
        }
        isInit = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: DetailExitEvent) {
        Log.d("tag_dev", "首页处理退出壁纸详情通知")
        val type = message.type
        // Type 0 selects one ad position, and any other type value selects the other.
        val adWorkerHolder = AdWorkerHolder(if (type == 0) "20001" else "22005")
        val params = AdWorkerParams()
        // Here the container is passed at construction, so onAdLoaded calls show without params,
        // unlike postHomeInsertAd.
        params.bannerContainer = findViewById<FrameLayout>(R.id.flMainAd)
        adWorkerHolder.adWorker = AdWorker(this, SceneAdRequest(adWorkerHolder.adId), params, object : SimpleAdListener() {
            override fun onVideoFinish() {}

            override fun onAdShowed() {}

            override fun onAdLoaded() {
                Log.d("tag_dev", "详情退出请求广告成功")
                findViewById<FrameLayout>(R.id.flMainAd).visibility = View.VISIBLE
                adWorkerHolder.show(this@MainActivity)
            }

            override fun onAdClosed() {
                findViewById<FrameLayout>(R.id.flMainAd).visibility = View.GONE
            }

            // Failure only logs; the container's visibility is left as it was, since it is made
            // visible only on load.
            override fun onAdFailed(msg: String) {
                Log.d("tag_dev", "详情退出请求广告失败")
            }

            override fun onAdShowFailed() {
                findViewById<FrameLayout>(R.id.flMainAd).visibility = View.GONE
            }
        })
        adWorkerHolder.load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: HotStartEvent) {
        // Acts only when this activity is on top, so a hot start while another screen is in front
        // requests no ad.
        if (BaseActivity.getTopActivity() == this) {
            val adConfigBean = AdConfigManager.adConfig
            // Falls back to 50 when either the config or its probability field is null.
            val probability = adConfigBean?.queryIndexShowProbability ?: 50
            val random = (Math.random() * 100).toInt()
            Log.d("tag_dev", "热启动首页请求插屏 获取随机数 random：$random  服务器获取概率：$probability")
            // random is 0 to 99. With probability 30, values 0 to 29 pass, so about 30 in 100 hot
            // starts request the ad; 0 never passes and 100 or more always does.
            if (random < probability) {
                postHomeInsertAd()
            }
        }
    }

}
