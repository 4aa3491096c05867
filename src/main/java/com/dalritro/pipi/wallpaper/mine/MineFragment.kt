/*
 * Drives the "mine" page: login display, shortcuts to the personal wallpaper lists, restoring the
 * system wallpaper, two voice switches, a VIP entry and a feed ad slot. Login state comes from a
 * JSON `WxLoginResult` saved under "USER_INFO", which is restored in `initData` and then updated
 * or removed by `LoginEvent2`. Other EventBus events keep the VIP text, the checkboxes and the ad
 * in step with the rest of the app. Registration happens in `initData` and is undone in
 * `onDestroy`, so events can still arrive after the view is gone; for that reason most handlers
 * return early when `view` is null. The `isEvent2VoiceSwitch` flag is shared between the
 * settings-event handler and the voice checkbox listener.
 */
package com.dalritro.pipi.wallpaper.mine

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.beans.wx.WxLoginResult
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdManager
import unnamed.AdRefreshEvent
import unnamed.AdWorkerHolder
import unnamed.AnalyticsEventHelper
import unnamed.ChargeSwitchEvent
import unnamed.LiveWallpaperHelper
import unnamed.LoginEvent
import unnamed.LoginEvent2
import unnamed.SettingChangeEvent
import unnamed.WallPaperPresenter
import unnamed.WallpaperCallbackBase

class MineFragment : BaseFragment(), WallpaperCallbackBase {


    override fun getLayout() = R.layout.layout_fragment_mine


    /**
     * Restores a saved login at startup by parsing the stored JSON, passing it to `AdManager` and
     * updating the layout; nothing happens when the key is missing or empty. If the view does not
     * exist yet, `loginSuccess` returns without touching the layout, but `AdManager` still
     * receives the result.
     */
    private fun checkAutoLoginState() {
        var userData = SPUtils.getInstance().getString("USER_INFO")
        if (!TextUtils.isEmpty(userData)) {
            var wxLoginResult = GsonUtils.fromJson(userData, WxLoginResult::class.java)
            Log.d("tag_ypf", "执行自动登录 信息： $wxLoginResult")
            AdManager.saveLoginResult(wxLoginResult)
            loginSuccess(wxLoginResult)
        }
    }

    /**
     * Maps a shortcut index to the list category that `WallPaperListActivity` reads from the
     * "target_list_category" extra; for example, 2 becomes "MINE_FOOT". Any index outside 0..3
     * keeps the initial value "MINE_LIKE".
     */
    private fun getIntent(tag: Int): Intent {
        val intent = Intent(context, WallPaperListActivity::class.java)
        var targetList = "MINE_LIKE"
        when (tag) {
            0 -> targetList = "MINE_LIKE"
            1 -> targetList = "MINE_COL"
            2 -> targetList = "MINE_FOOT"
            3 -> targetList = "MINE_DOWNLOAD"
        }
        intent.putExtra("target_list_category", targetList)
        return intent
    }


    // false while the voice checkbox is updated from a settings event, so no click is tracked
    var isEvent2VoiceSwitch = true

    override fun postError() {
    }

    /**
     * After the base work, this asks the presenter to log in; `postError` deliberately does
     * nothing on failure.
     */
    override fun postData() {
        super.postData()
        WallPaperPresenter.login()
    }

    override fun initData() {
        super.initData()
        // The saved login is applied before registering, so it is shown without waiting for any
        // `LoginEvent2`.
        checkAutoLoginState()
        EventBus.getDefault().register(this)
    }


    /**
     * Binds every control on the page; each list shortcut logs an analytics click before opening
     * its list.
     */
    override fun initEvent() {
        super.initEvent()
        requireView().findViewById<LinearLayout>(R.id.llMineLoginHint).setOnClickListener {
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "我的页面", "登录", "点击")
            )
            var loginDialog = LoginDialog(requireContext())
            XPopup.Builder(requireContext()).asCustom(loginDialog).show()
        }

        requireView().findViewById<LinearLayout>(R.id.llMineGood).setOnClickListener {
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "我的页面", "点赞", "点击")
            )
            startActivity(getIntent(0))
        }

        requireView().findViewById<LinearLayout>(R.id.llMineCol).setOnClickListener {
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "我的页面", "收藏", "点击")
            )
            startActivity(getIntent(1))
        }

        requireView().findViewById<LinearLayout>(R.id.llMineFoot).setOnClickListener {
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "我的页面", "足迹", "点击")
            )
            startActivity(getIntent(2))
        }


        requireView().findViewById<LinearLayout>(R.id.llMineDownload).setOnClickListener {
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "我的页面", "下载", "点击")
            )

            startActivity(getIntent(3))
        }

        requireView().findViewById<RelativeLayout>(R.id.rlMineReset).setOnClickListener {

            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "我的页面", "恢复系统壁纸", "点击")
            )

            // Asks for confirmation first, because `WallpaperManager.clear()` drops the current
            // wallpaper and restores the system default; cancelling leaves everything unchanged.
            XPopup.Builder(requireContext())
                .asCustom(
                    GeneralDialog(requireContext())
                        .setTitle("提示")
                        .setContent("是否确定恢复系统壁纸?")
                        .setClickListener(object : GeneralDialog.OnDialogClickListener {
                            override fun onConfirm() {
                                WallpaperManager.getInstance(requireContext()).clear()
                                ToastUtils.showShort("已恢复系统壁纸")
                            }

                            override fun onCancel() {

                            }
                        })
                )
                .show()


        }
        requireView().findViewById<ImageView>(R.id.imgMineSetting).setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        // The checkbox is inverted relative to the helper: checked means auto change is not
        // allowed, matching `initView`, which sets it to the opposite of `isPlaylistEnabled`. The
        // click is tracked only while `isEvent2VoiceSwitch` is true.
        requireView().findViewById<CheckBox>(R.id.cbMineVoiceSwitch).setOnCheckedChangeListener { buttonView, isChecked ->


            if (isChecked) {
                if (isEvent2VoiceSwitch) {
                    AnalyticsEventHelper.trackEvent(
                        "wallpaper",
                        AnalyticsEventHelper.buildEventJson(
                            "壁纸1.0",
                            "我的页面",
                            "桌面壁纸声音",
                            "点击",
                            "开启"
                        )
                    )
                }

                LiveWallpaperHelper.setAutoChangeAllowed(false, requireContext())
            } else {
                if (isEvent2VoiceSwitch) {
                    AnalyticsEventHelper.trackEvent(
                        "wallpaper",
                        AnalyticsEventHelper.buildEventJson(
                            "壁纸1.0",
                            "我的页面",
                            "桌面壁纸声音",
                            "点击",
                            "关闭"
                        )
                    )
                }

                LiveWallpaperHelper.setAutoChangeAllowed(true, requireContext())
            }
            // Resets the flag after every change, so only the one change triggered by a settings
            // event goes untracked.
            isEvent2VoiceSwitch = true
        }


        // Forwards the state straight to `ChargeManager`. Setting `isChecked` from
        // `ChargeSwitchEvent` also fires this listener, but only when the value actually changes.
        requireView().findViewById<CheckBox>(R.id.cbMineChargeVoiceSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) ChargeManager.enableVoice() else ChargeManager
                .disableVoice()
        }

        requireView().findViewById<TextView>(R.id.tvMineGrantVip).setOnClickListener {
            startActivity(Intent(requireContext(), GrantVipAct::class.java))
        }
    }

    /**
     * Syncs the voice checkbox with the stored playlist setting before any user interaction.
     */
    override fun initView() {
        super.initView()
        requireView().findViewById<CheckBox>(R.id.cbMineVoiceSwitch).isChecked =
            !LiveWallpaperHelper.isPlaylistEnabled(requireContext())
    }


    /**
     * Unregisters in `onDestroy` rather than `onDestroyView`, which is why the subscribers check
     * for a missing view.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent2) {
        // A success event shows the user and saves the result as JSON under "USER_INFO" for the
        // next startup. A failure event clears `AdManager`'s login, removes the saved JSON and
        // shows the login hint again.
        if (event.isSuccess) {
            val wxLoginResult = event.wxLoginResult
            loginSuccess(wxLoginResult)
            var userData = GsonUtils.toJson(wxLoginResult)
            Log.d("tag_ypf", "保存的登录信息： $userData")
            SPUtils.getInstance().put("USER_INFO", userData)
        } else {
            AdManager.saveLoginResult(null)
            SPUtils.getInstance().remove("USER_INFO")
            logout()
        }
    }


    /**
     * Mirrors the charge voice state from elsewhere in the app; setting the checkbox also runs its
     * listener, which calls `ChargeManager` again with the same state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChargeSwitchEvent) {
        if (view == null) return
        requireView().findViewById<CheckBox>(R.id.cbMineChargeVoiceSwitch).isChecked = event.isOn
    }

    /**
     * Updates the VIP button and description from the device info. A `vip` value of 0 shows
     * "成为会员", and any other value shows "续费". An event whose `userInfo` is null is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(loginEvent: LoginEvent) {
        if (view == null) return
        val userInfo = loginEvent.userInfo //设备信息
        if (userInfo != null) {
            Log.d("tag_ypf", "我的界面接收到 device 信息变化： $userInfo  vip文案： ${loginEvent.vipDoc}")
            if (userInfo.vip == 0) {
                requireView().findViewById<TextView>(R.id.tvMineGrantVip).text = "成为会员"
            } else {
                requireView().findViewById<TextView>(R.id.tvMineGrantVip).text = "续费"
            }
            requireView().findViewById<TextView>(R.id.tvMineVipInfo).text = loginEvent.vipDoc
        }
    }

    /**
     * Swaps the login hint for the profile block. A null result or null user still switches the
     * blocks and shows an empty name. The avatar is loaded only when an icon URL exists; otherwise
     * the previous image stays.
     */
    private fun loginSuccess(wxLoginResult: WxLoginResult?) {
        if (view == null) return
        requireView().findViewById<LinearLayout>(R.id.llMineLoginHint).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llMineLoginInfo).visibility = View.VISIBLE
        val iconUrl = wxLoginResult?.userInfo?.iconUrl
        val nickName = wxLoginResult?.userInfo?.nickName
        requireView().findViewById<TextView>(R.id.tvMineName).text = nickName ?: ""
        if (iconUrl != null) {
            Glide.with(requireContext()).load(iconUrl)
                .into(requireView().findViewById<CircleImageView>(R.id.imgMinePhoto))
        }
    }

    /**
     * Reverses `loginSuccess`'s visibility switch and shows a logout toast; it does not clear the
     * name or the avatar.
     */
    private fun logout() {
        if (view == null) return
        requireView().findViewById<LinearLayout>(R.id.llMineLoginHint).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.llMineLoginInfo).visibility = View.GONE
        ToastUtils.showShort("已退出登录")

    }


    /**
     * Reloads the voice checkbox after a settings change without counting it as a user click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SettingChangeEvent) {

        if (view == null) return
        isEvent2VoiceSwitch = false
        requireView().findViewById<CheckBox>(R.id.cbMineVoiceSwitch).isChecked =
            !LiveWallpaperHelper.isPlaylistEnabled(requireContext())
        // Restores the flag here as well, because if the checked state did not change, the
        // listener never runs to reset it.
        isEvent2VoiceSwitch = true
    }

    /**
     * Reloads the feed ad whenever a refresh is requested, provided the view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(adRefreshEvent: AdRefreshEvent) {
        if (view == null) return
        performAd()
    }


    /**
     * Reloads the feed ad only when feature 270 is open in `AdManager`. The container is hidden
     * and emptied first, so repeated refreshes do not stack ads, and it stays hidden until a new
     * ad loads.
     */
    private fun performAd() {
        val adId = 270
        if (AdManager.isFeatureOpen(adId)) {
            requireView().findViewById<FrameLayout>(R.id.flMineAd).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.flMineAd).removeAllViews()
            val adHolder = AdWorkerHolder("33008")
            // The listener does the display work. `onAdLoaded` inserts a white, full-size
            // `FrameLayout` into `flMineAd` and has the holder show the ad inside it, while
            // `onAdClosed` hides and empties the container again.
            val adWorker = AdWorker(
                activity, SceneAdRequest(adHolder.adId),
                null,
                object : SimpleAdListener() {
                    override fun onAdFailed(msg: String) {
                        Log.d("tag_ypf", "我的 信息流 广告请求失败 ")
                    }

                    override fun onAdLoaded() {
                        // Loading is asynchronous, so the fragment's view may be gone by the time
                        // this callback runs.
                        if (this@MineFragment.view == null) return
                        Log.d("tag_ypf", "我的 信息流 广告请求成功 ")
                        requireView().findViewById<FrameLayout>(R.id.flMineAd).visibility = View.VISIBLE
                        val adContainer = requireView().findViewById<FrameLayout>(R.id.flMineAd)
                        val adContainer2 = FrameLayout(requireContext()).apply {
                            setBackgroundColor(Color.WHITE)
                        }
                        adContainer.addView(
                            adContainer2,
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                        adContainer.visibility = View.VISIBLE
                        val adParam = AdWorkerParams()
                        adParam.setBannerContainer(adContainer2)
                        adHolder.show(activity, adParam)
                    }

                    override fun onVideoFinish() {
                    }

                    override fun onAdClosed() {
                        requireView().findViewById<FrameLayout>(R.id.flMineAd).visibility = View.GONE
                        requireView().findViewById<FrameLayout>(R.id.flMineAd).removeAllViews()
                    }

                    override fun onAdShowFailed() {

                    }

                    override fun onAdShowed() {

                    }

                }
            )
            // The holder is given the worker and then told to load; results come back through the
            // listener above.
            adHolder.adWorker = adWorker
            adHolder.load()
        }
    }


}
