/*
 * Shows the settings screen with the cache size and a button to clear it, an about entry, a logout
 * button and an entry into FunctionEntrance's settings screen. initData resolves cacheFilePath
 * first, and both the size readout and the clear action read that field. Disk work runs on
 * executeOnCachedPool, and results are posted back through runOnUiThread before any view is
 * touched. Logging out hides the button and posts a LoginEvent2 on EventBus; the login state
 * itself is not changed in this class.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.telmeno.core.support.functions.FunctionEntrance
import com.telmeno.core.support.functions.setting.SettingBean
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.executeOnCachedPool
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import org.greenrobot.eventbus.EventBus
import unnamed.AdManager
import unnamed.LoginEvent2
import unnamed.WallPaperDownloadManager

class SettingsActivity : BaseActivity() {

    /**
     * Empty until initData fills it from AdManager.getCachePath; setCacheFileSize and the clean
     * action both read this field.
     */
    var cacheFilePath = ""

    override fun getLayout(): Int {
        return R.layout.layout_settings_activity
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = "设置"
    }

    override fun initData() {
        super.initData()
        // The path is resolved before setCacheFileSize runs, because that method reads this field
        // on a background thread.
        cacheFilePath = AdManager.getCachePath(this)
        setCacheFileSize()
        // The quit button's visibility follows the login state once, at load time; afterwards only
        // the logout confirmation hides it.
        if (AdManager.isLoggedIn()) {
            findViewById<TextView>(R.id.tvSettingQuit).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvSettingQuit).visibility = View.GONE
        }
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<RelativeLayout>(R.id.rlSettingAbout).setOnClickListener {
            startActivity(Intent(this, AboutAct::class.java))
        }
        // Clearing asks for confirmation first, and the cancel handler does nothing, so nothing is
        // deleted on cancel.
        findViewById<RelativeLayout>(R.id.rlSettingClean).setOnClickListener {
            XPopup.Builder(this).asCustom(
                GeneralDialog(this).setTitle("提示").setContent("是否确定清理缓存?")
                .setClickListener(object : GeneralDialog.OnDialogClickListener {
                    override fun onConfirm() {
                        // Deletion runs off the main thread, and the toast and size refresh are
                        // posted back with runOnUiThread because they touch views.
                        executeOnCachedPool {
                            val isOk = FileUtils.deleteAllInDir(cacheFilePath)
                            // downloadingIds is cleared whether or not the deletion succeeded.
                            WallPaperDownloadManager.downloadingIds.clear()
                            runOnUiThread {
                                if (isOk) {
                                    ToastUtils.showShort("清理完成")
                                    // The size is read again only on success; after a failure the
                                    // old size stays on screen.
                                    setCacheFileSize()
                                } else {
                                    ToastUtils.showShort("清理失败")
                                }
                            }
                        }
                    }

                    override fun onCancel() {

                    }
                })
            ).show()
        }
        findViewById<TextView>(R.id.tvSettingQuit).setOnClickListener {
            XPopup.Builder(this).asCustom(
                GeneralDialog(this).setTitle("提示").setContent("确定退出登录?")
                    .setClickListener(object : GeneralDialog.OnDialogClickListener {
                        override fun onConfirm() {
                            // The button is hidden at once, and the logout is left to subscribers
                            // of LoginEvent2 with isLogin false.
                            findViewById<TextView>(R.id.tvSettingQuit).visibility = View.GONE
                            EventBus.getDefault().post(LoginEvent2(isLogin = false))
                        }

                        override fun onCancel() {

                        }
                    })
            ).show()
        }
        findViewById<RelativeLayout>(R.id.rlSettingPolicy).setOnClickListener {
            // All eight show flags on the SettingBean are set to true before launching, so the
            // launched screen gets every option turned on.
            val settingBean = SettingBean()
            settingBean.setShowFeedback(true)
            settingBean.setShowLogoutAccount(true)
            settingBean.setShowPermission(true)
            settingBean.setShowPrivacy(true)
            settingBean.setShowUserTerm(true)
            settingBean.setShowPushMessage(true)
            settingBean.setShowRollback(true)
            settingBean.setShowSDKList(true)
            FunctionEntrance.launchSettingActivity(this,settingBean)
        }
    }

    /**
     * Reads the size string of cacheFilePath on the cached pool and writes it into tvCleanAbleSize
     * on the UI thread; it is called on load and after a successful clean.
     */
    fun setCacheFileSize() {
        executeOnCachedPool {
            val sizeStr = FileUtils.getSize(cacheFilePath)
            runOnUiThread {
                findViewById<TextView>(R.id.tvCleanAbleSize).text = sizeStr
            }
        }
    }
}
