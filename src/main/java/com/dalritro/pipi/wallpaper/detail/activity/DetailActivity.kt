/*
 * Runs the wallpaper detail screen. On the first entry ever, it shows a guide overlay that hides
 * after five seconds or when tapped. It then builds a DetailView and an ActionReporter and hands
 * both to a DetailPresenter, which reads the launch intent; the presenter is attached back to the
 * view after that. Later intents go to the same presenter. A result for request code 1 reports an
 * active video wallpaper to AdManager and EventBus. Back presses are held while the progress
 * overlay is marked busy.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.view.DetailView
import org.greenrobot.eventbus.EventBus
import unnamed.AdManager
import unnamed.DetailPresenter
import unnamed.LiveWallpaperHelper
import unnamed.ActionReporter
import unnamed.SetWallpaperEvent

/**
 * Description:  详情页面
 */

class DetailActivity : BaseActivity() {

    /**
     * Set in initData. onNewIntent also uses it, so initData must have run before a new intent
     * arrives.
     */
    private lateinit var presenter: DetailPresenter

    override fun getLayout(): Int {
        return R.layout.activity_detail
    }

    // 只会显示 5s
    private val handler = object : Handler(Looper.myLooper()!!) {
        // Any message hides the overlay, whatever its what code. onDestroy clears pending
        // messages, so this does not fire after the activity is destroyed.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            findViewById<RelativeLayout>(R.id.lottieAnim).visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()

        /**
         * 首次进入视频详情页时，增加一版蒙层提示，点击收回蒙层。仅首次进入显示
         */
        if (!SPUtils.getInstance().getBoolean("SHOWED_GUIDE")) {
            // The flag is saved before the overlay is shown, so the guide appears on one launch
            // only, even if the user leaves within the five seconds.
            SPUtils.getInstance().put("SHOWED_GUIDE", true)
            findViewById<RelativeLayout>(R.id.lottieAnim).visibility = View.VISIBLE
            handler.sendEmptyMessageDelayed(0x10000, 5000)
        }

        val view = DetailView()
        val actionReporter = ActionReporter()

        //创建 presenter
        presenter = DetailPresenter(this).apply {
            attach(view, actionReporter)
            bindLifecycle(this@DetailActivity)

            handleIntent(intent)
        }

        //把 presenter 绑定给 view
        view.attachView(presenter)
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<RelativeLayout>(R.id.lottieAnim).setOnClickListener {
            findViewById<RelativeLayout>(R.id.lottieAnim).visibility = View.GONE
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nothing is posted unless a video wallpaper is actually active, so a picker the user
        // cancels triggers no ad callback or event.
        if (requestCode == 1) {
            if (LiveWallpaperHelper.isVideoWallpaperActive(this)) {
                AdManager.onWallpaperApplied(this)
                EventBus.getDefault().post(SetWallpaperEvent(false))
            }
        }
    }

    /**
     * While rlProgressRoot exists and its tag is 1, back does nothing. Otherwise the default back
     * handling runs.
     */
    override fun onBackPressed() {
        //有 progress 时，先不执行返回
        val rlProgressRoot = window.decorView.findViewById(R.id.rlProgressRoot) as ViewGroup?

        if(rlProgressRoot != null && rlProgressRoot.tag as Int == 1){

        }else {
            super.onBackPressed()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            presenter.handleIntent(intent)
        }

        // setIntent runs after the presenter has handled the intent, so later getIntent calls
        // return this newest one.
        setIntent(intent)
    }
}
