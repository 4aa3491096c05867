/*
 * Previews one of nine home-screen widgets and walks the user through adding it. initData reads
 * the type and title extras and registers a receiver for the widget-added broadcast. The set
 * button runs requestWidgetSetup, which may first require a support dialog and a rewarded ad, and
 * then calls setupWidget. On API 26+ setupWidget uses the system pin request on some ROMs and
 * opens WidgetCourseAct otherwise. A successful pin fires the PendingIntent back to
 * AppWidgetBroadcastReceiver, which shows a toast and records an event.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.activity_widget_detail.*
import unnamed.AdConfigManager
import unnamed.AdListenerAdapter
import unnamed.AdManager
import unnamed.DialogKit
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * Describe：小部件详情
 */
class WidgetDetailActivity : BaseActivity() {

    companion object {
        val EXTRA_TYPE = StringDecoder.decode("")
        val EXTRA_TITLE = StringDecoder.decode("")
        private val ACTION_WIDGET_UPDATE = StringDecoder.decode("")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_widget_detail
    }

    /**
     * Registered in initData and unregistered in onDestroy. These two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private val widgetReceiver = AppWidgetBroadcastReceiver()

    /**
     * Expected range is 1..9; it stays 0 when the extra is missing.
     */
    var type = 0

    var title = ""

    override fun initData() {
        super.initData()
        type = intent.getIntExtra(EXTRA_TYPE, 0)
        title = intent.getStringExtra(EXTRA_TITLE) ?: StringDecoder.decode("")

        // 2. 创建intent-filter对象
        val intentFilter = IntentFilter()
        // 3. 添加广播接收有关action属性
        intentFilter.addAction(ACTION_WIDGET_UPDATE)
        // 4. 动态注册广播接收器
        registerReceiver(widgetReceiver, intentFilter)
    }

    override fun initView() {
        super.initView()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                title
            )
        )
        tvTitle.text = title
        updateWidgetImage()
        applySpanText()
    }

    /**
     * 更新小部件图片
     */
    private fun updateWidgetImage() {
        // Any type outside 1..9, including the default 0, leaves the layout's own image in place.
        when (type) {
            1 -> {
                imgWidget.setImageResource(R.mipmap.x2_sim)
            }

            2 -> {
                imgWidget.setImageResource(R.mipmap.x4_simple)
            }

            3 -> {
                imgWidget.setImageResource(R.mipmap.x2_tech)
            }

            4 -> {
                imgWidget.setImageResource(R.mipmap.x4_tech)
            }

            5 -> {
                imgWidget.setImageResource(R.mipmap.x2_two_2)
            }

            6 -> {
                imgWidget.setImageResource(R.mipmap.x4_two_1)
            }

            7 -> {
                imgWidget.setImageResource(R.mipmap.x2_clock_1)
            }

            8 -> {
                imgWidget.setImageResource(R.mipmap.x2_calander)
            }

            9 -> {
                imgWidget.setImageResource(R.mipmap.x2_scan)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        llBackTitle.setOnClickListener {
            goToMain()
        }
        tvSetWidget.setOnClickListener {
            requestWidgetSetup()
        }
    }

    /**
     * 通过官方api添加小部件
     */
    private fun requestPinWidget() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager: AppWidgetManager = getSystemService(AppWidgetManager::class.java)
            // Unknown types fall back to AppWidget1. So a type of 0 pins widget 1 even though no
            // preview for it was set.
            val appWidgetProvider = when (type) {
                1 ->{
                    AppWidget1::class.java
                }
                2 ->{
                    AppWidget2::class.java
                }
                3 ->{
                    AppWidget3::class.java
                }
                4 ->{
                    AppWidget4::class.java
                }
                5 ->{
                    AppWidget5::class.java
                }
                6 ->{
                    AppWidget6::class.java
                }
                7 ->{
                    AppWidget7::class.java
                }
                8 ->{
                    AppWidget8::class.java
                }
                9 ->{
                    AppWidget9::class.java
                }
                else ->{
                    AppWidget1::class.java
                }
            }
            val myProvider = ComponentName(this, appWidgetProvider)

            // When the launcher cannot pin widgets, this method does nothing and offers no
            // fallback to the course page.
            if (appWidgetManager.isRequestPinAppWidgetSupported) {

                // The broadcast carries only an action and no component, so it reaches
                // widgetReceiver only while this activity is registered. The extra key must match
                // the one read in onReceive.
                val intent2 = Intent().apply {
                    action = ACTION_WIDGET_UPDATE
                    putExtra(StringDecoder.decode(""), title)
                }

                // With a fixed request code and FLAG_UPDATE_CURRENT, each request reuses one
                // PendingIntent and replaces its extras with the current title.
                val successCallback  = PendingIntent.getBroadcast(
                    this,
                    20001,
                    intent2,
                    PendingIntent.FLAG_UPDATE_CURRENT)

                successCallback?.let {
                    // A null extras bundle requests default configuration. The callback is sent
                    // only after the widget is actually placed.
                    appWidgetManager.requestPinAppWidget(myProvider, null, successCallback)
                }
            }
        }
    }

    private fun goToMain() {
        startActivity(Intent(this@WidgetDetailActivity, MainActivity::class.java))
        // Finishing after starting MainActivity keeps the back stack from returning to this
        // screen.
        this@WidgetDetailActivity.finish()
    }

    /**
     * Back is redirected so that it always goes to MainActivity instead of the previous screen.
     */
    override fun onBackPressed() {
        goToMain()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(widgetReceiver)
    }

    private fun openWidgetCourse() {
        startActivity(Intent(this@WidgetDetailActivity, WidgetCourseAct::class.java))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent resets type to 0.
        type = intent?.getIntExtra(EXTRA_TYPE, 0) ?: 0
        title = intent?.getStringExtra(EXTRA_TITLE) ?: StringDecoder.decode("")
        // Re-running initView refreshes the title, image and span text and tracks the view event
        // again. initData is not repeated, so the receiver is not registered twice.
        initView()
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the activity. It works
     * only through the given Context and static helpers.
     */
    class AppWidgetBroadcastReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ToastUtils.showShort(StringDecoder.decode(""))
            val title = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    title
                )
            )
        }
    }

    private fun applySpanText() {
        // In SpanUtils, setForegroundColor styles the segment appended just before it. Here that
        // is the second piece of tv2 and the app name in tv4.
        SpanUtils.with(tv2)
            .append(StringDecoder.decode(""))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode(""))
            .create()
        SpanUtils.with(tv4)
            .append(StringDecoder.decode(""))
            .append(resources.getString(R.string.app_name))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .create()
    }

    /**
     * 请求添加小部件
     */
    private fun requestWidgetSetup() {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                title
            )
        )

        // Set when the dialog path is taken, because that path calls setupWidget itself after the
        // ad. Without the flag, setupWidget would also run immediately below.
        var isNeedAuthor = false
        if (AdConfigManager.isActive()) {
            // 如果未登录并且不是VIP则显示支持作者弹窗、并且看激励视频广告
            if (!AdManager.isLoggedIn() && !AdManager.isVip()) {
                isNeedAuthor = true
                DialogKit.DialogBuilder(this).setDialog(SupportAuthorDialog(
                    this,
                    object : SupportAuthorDialog.AdUnlockCallback {
                        override fun onUnlocked() {
                            // The loading indicator is hidden once the ad shows or fails.
                            AdManager.showLoading(StringDecoder.decode(""), 1)
                            AdManager.showAd(this@WidgetDetailActivity, StringDecoder.decode(""), StringDecoder.decode(""), null, object : AdListenerAdapter() {
                                override fun onAdClosed() {
                                    super.onAdClosed()
                                    setupWidget()
                                }
                                override fun onAdFailed(code: String) {
                                    super.onAdFailed(code)
                                    AdManager.hideLoading()
                                    // A failed ad still continues to setupWidget, so an ad error
                                    // does not block adding the widget.
                                    setupWidget()
                                }
                                override fun onAdShowed(group: ViewGroup?) {
                                    super.onAdShowed(group)
                                    AdManager.hideLoading()
                                }
                            })
                        }
                    },
                    3,
                    2)).show()
            }
        }
        if(!isNeedAuthor){
            setupWidget()
        }
    }

    /**
     * 启动添加小部件流程
     */
    private fun setupWidget() {
        // Pinning needs API 26 (Android O); older systems always go to the tutorial page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 部分机型通过系统接口添加小部件，其余进入教程页面
            when {
                RomUtils.isHuawei() -> {
                    requestPinWidget()
                }
                RomUtils.isOppo() -> {
                    requestPinWidget()
                }
                // A third ROM is matched by comparing its reported name with a decoded constant.
                StringDecoder.decode("") == RomUtils.getRomInfo().name -> {
                    requestPinWidget()
                }
                else -> {
                    // 进入小部件添加详细教程页面
                    openWidgetCourse()
                }
            }
        } else {
            // 进入小部件添加详细教程页面
            openWidgetCourse()
        }
    }

}
