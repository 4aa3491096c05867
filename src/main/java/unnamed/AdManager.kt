package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ab.CommonABTestManager
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.bean.UserInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.beans.wx.WxLoginResult
import com.telmeno.core.base.common.ad.SceneAdRequest
import java.io.File

/** The app's account and ad state. */
object AdManager {
    private const val KEY_USER_INFO = "user_info"
    private const val KEY_LOGIN_RESULT = "login_result"
    private const val KEY_WALLPAPER_APPLIED_COUNT = "wallpaper_applied_count"
    /** The value an A/B switch rule has on this device when the switch is on. */
    private const val SWITCH_ON = "1"

    /** The loading dialog on screen, if any. */
    private var loadingDialog: ProgressDialog? = null

    @JvmStatic
    fun saveUserInfo(userInfo: UserInfo) {
        SPUtils.getInstance().put(KEY_USER_INFO, GsonUtils.toJson(userInfo))
    }

    /** Whether the user has signed in (the sign-in result is kept under KEY_LOGIN_RESULT). */
    @JvmStatic
    fun isLoggedIn(): Boolean {
        return SPUtils.getInstance().getString(KEY_LOGIN_RESULT).isNotEmpty()
    }

    /** Whether the device's account, as the server last sent it, is a VIP. */
    @JvmStatic
    fun isVip(): Boolean {
        val json = SPUtils.getInstance().getString(KEY_USER_INFO)
        if (json.isEmpty()) {
            return false
        }
        return GsonUtils.fromJson(json, UserInfo::class.java).vip != 0
    }

    /** The account as the server last sent it, or null before it has been stored. */
    @JvmStatic
    fun getUserInfo(): UserInfo? {
        val json = SPUtils.getInstance().getString(KEY_USER_INFO)
        if (json.isEmpty()) {
            return null
        }
        return GsonUtils.fromJson(json, UserInfo::class.java)
    }

    /** Whether the A/B switch with this rule code is on for this device (266-270, 226: which ads and dialogs show). */
    @JvmStatic
    fun isFeatureOpen(abCode: Int): Boolean {
        return CommonABTestManager.getAbValue(abCode) == SWITCH_ON
    }

    /**
     * Shows the loading dialog with the message over the given activity, or the top one; a dialog
     * already up is replaced. type tells which page asks (0, or 1 while an ad loads); the dialog
     * looks the same for both.
     */
    @JvmStatic
    fun showLoading(msg: String = "加载中...", type: Int = 0, activity: Activity? = null) {
        val host = activity ?: BaseActivity.getTopActivity() ?: return
        if (host.isFinishing) {
            return
        }
        hideLoading()
        loadingDialog = ProgressDialog(host).apply {
            setMessage(msg)
            setCancelable(false)
            show()
        }
    }

    /** Closes the loading dialog; activity names the page that asks and changes nothing. */
    @JvmStatic
    fun hideLoading(activity: Activity? = null) {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** The loading dialog under the name the list pages use. */
    @JvmStatic
    fun show(context: Context? = null) {
        showLoading(activity = context as? Activity)
    }

    @JvmStatic
    fun dismiss(context: Context? = null) {
        hideLoading(context as? Activity)
    }

    /** The one folder downloaded wallpaper videos are kept in. */
    @JvmStatic
    fun getVideoDir(context: Context): String {
        return File(context.filesDir, "video").path
    }

    /** Where a dynamic wallpaper's video is kept once downloaded: the video folder, named by the id ("42.mp4"). */
    @JvmStatic
    fun getVideoPath(context: Context, wallPaperBean: WallPaperBean): String {
        return File(getVideoDir(context), "${wallPaperBean.id}.mp4").path
    }

    // Mine page (settings)

    /** The folder the settings page sizes and clears: where downloaded wallpaper videos are kept (see getVideoPath). */
    @JvmStatic
    fun getCachePath(context: Context): String {
        return getVideoDir(context)
    }

    // Sign-in (login dialog, mine page)

    /** Keeps the WeChat sign-in result under KEY_LOGIN_RESULT (see isLoggedIn); null signs out. */
    @JvmStatic
    fun saveLoginResult(result: WxLoginResult?) {
        if (result == null) {
            SPUtils.getInstance().remove(KEY_LOGIN_RESULT)
        } else {
            SPUtils.getInstance().put(KEY_LOGIN_RESULT, GsonUtils.toJson(result))
        }
    }

    /** The WeChat sign-in result kept under KEY_LOGIN_RESULT, or null when signed out. */
    @JvmStatic
    fun getLoginResult(): WxLoginResult? {
        val json = SPUtils.getInstance().getString(KEY_LOGIN_RESULT)
        if (json.isEmpty()) {
            return null
        }
        return GsonUtils.fromJson(json, WxLoginResult::class.java)
    }

    // Detail page

    /** Counts one more wallpaper applied: called once the app's video wallpaper is the running live wallpaper. */
    @JvmStatic
    fun onWallpaperApplied(context: Context) {
        val count = SPUtils.getInstance().getInt(KEY_WALLPAPER_APPLIED_COUNT, 0)
        SPUtils.getInstance().put(KEY_WALLPAPER_APPLIED_COUNT, count + 1)
    }

    // Ads (widget detail page, gravity page)

    /** Whether ads are on: the ad switch (AdConfigManager.isActive). */
    @JvmStatic
    fun isEnabled(): Boolean = AdConfigManager.isActive()

    /** The app's ad config as the server last sent it (null before). */
    @JvmStatic
    fun getConfig(): InnerAdConfigBean? = AdConfigManager.adConfig

    @JvmStatic
    fun getInnerAdConfig(): InnerAdConfigBean? = getConfig()

    /**
     * Loads the rewarded video of the position with the loading dialog up; it shows in container once
     * loaded. The listener hears it shown, played to its end, failed (load failure) and clicked.
     */
    @JvmStatic
    fun showVideoAd(activity: Activity, position: String, name: String, container: ViewGroup?, listener: AdListenerAdapter) {
        showLoading(activity = activity)
        showAd(activity, position, name, container, listener)
    }

    /** The interstitial shown when a setting dialog is closed. */
    @JvmStatic
    fun showCloseDialogAd(activity: Activity, position: String, name: String, container: ViewGroup?) {
        showAd(activity, position, name, container)
    }

    /** Loads the ad of the position (name describes it) and shows it in container once loaded. */
    @JvmStatic
    fun showAd(activity: Activity, position: String, name: String, container: ViewGroup?, listener: AdListenerAdapter? = null) {
        val holder = AdWorkerHolder(position)
        holder.description = name
        val params = AdWorkerParams()
        params.bannerContainer = container
        holder.adWorker = AdWorker(activity, SceneAdRequest(holder.adId), params, object : SimpleAdListener() {
            override fun onAdLoaded() {
                hideLoading(activity)
                container?.visibility = View.VISIBLE
                holder.show(activity)
            }

            override fun onAdFailed(msg: String) {
                hideLoading(activity)
                listener?.onAdFailed(msg)
            }

            override fun onAdShowed() {
                listener?.onAdShowed(container)
            }

            override fun onAdClosed() {
                listener?.onAdClosed()
            }

            override fun onVideoFinish() {
                listener?.onAdCompleted()
            }

            override fun onAdClicked() {
                listener?.onAdClicked()
            }
        })
        holder.load()
    }
}
