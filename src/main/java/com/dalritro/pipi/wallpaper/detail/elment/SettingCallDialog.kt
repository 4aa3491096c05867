/*
 * Shows a centered popup with an optional hint line, an early-use warning, a sound switch whose
 * meaning depends on belongType, and a banner ad. onCreate fills these views from stored state and
 * wires the confirm, close and switch listeners. It then builds an AdWorkerHolder bound to the
 * flAd container and loads it. A switch change writes through to LiveWallpaperHelper or
 * ChargeManager and then posts a SettingChangeEvent on the default EventBus. setHintInfo must be
 * called before the popup is created, because onCreate reads hintInfo only once.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.CenterPopupView
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import org.greenrobot.eventbus.EventBus
import unnamed.AdWorkerHolder
import unnamed.AnalyticsEventHelper
import unnamed.LiveWallpaperHelper
import unnamed.SettingChangeEvent

class SettingCallDialog : CenterPopupView {
    var activity: Activity
    var belongType: Int = 0 // 0 动态 1 静态 2 充电
    var hintInfo: String = ""

    /** 动态的告知文本 */
    fun setHintInfo(text: String): SettingCallDialog {
        this.hintInfo = text
        return this
    }



    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_setting_callback
    }

    constructor(activity: Activity, belongType: Int = 0) : super(activity) {
        this.activity = activity
        this.belongType = belongType
    }

    override fun onCreate() {
        super.onCreate()
        // Any exception during setup is caught and ignored, leaving whichever views were already
        // configured as they are.
        try {
            if (TextUtils.isEmpty(hintInfo)) {
                contentView.findViewById<TextView>(R.id.tvHintInfo).visibility = View.GONE
            } else {
                contentView.findViewById<TextView>(R.id.tvHintInfo).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tvHintInfo).text = hintInfo
            }
            val setCount = SPUtils.getInstance().getInt("SET_WALLPAPER_COUNT")
            // The warning shows while the stored set count is at most 3: a count of 3 shows it,
            // and 4 hides it.
            if (setCount <= 3) {
                findViewById<TextView>(R.id.tvHintWarning).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvHintWarning).visibility = View.GONE
            }

            when (belongType) {
                0 -> {
                    findViewById<LinearLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    // For live wallpapers the box starts checked when the playlist is off, which
                    // matches the listener below, where checking disallows auto change.
                    val isPlaylistEnabled = LiveWallpaperHelper.isPlaylistEnabled(activity)
                    contentView.findViewById<CheckBox>(R.id.cbSetCallVoiceSwitch)
                        .isChecked = !isPlaylistEnabled
                }
                1 -> {
                    findViewById<LinearLayout>(R.id.llSetCallVoiceSwitch).visibility = View.GONE
                }
                // The switch row keeps its layout visibility here; only its label and its checked
                // state switch over to the charging sound setting.
                2 -> {
                    contentView.findViewById<TextView>(R.id.tvVoiceHint).text = "充电动画声音"
                    contentView.findViewById<CheckBox>(R.id.cbSetCallVoiceSwitch).isChecked =
                        ChargeManager.isVoiceOn
                }
            }
            contentView.findViewById<TextView>(R.id.tvSetCallSure).setOnClickListener {
                AnalyticsEventHelper.trackEvent(
                    "wallpaper",
                    AnalyticsEventHelper.buildEventJson(
                        "壁纸1.0", "设置成功弹窗", "确定", "点击"
                    )
                )
                dismiss()
            }
            // Attached after the initial isChecked values are set, so restoring state does not log
            // an event, change a setting or post SettingChangeEvent.
            contentView.findViewById<CheckBox>(R.id.cbSetCallVoiceSwitch)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    AnalyticsEventHelper.trackEvent(
                        "wallpaper",
                        AnalyticsEventHelper.buildEventJson(
                            "壁纸1.0", "设置成功弹窗", "开启声音", "点击"
                        )
                    )
                    // belongType 1 has no branch here; its row is hidden above, so the switch is
                    // not shown for it.
                    if (isChecked) {
                        when (belongType) {
                            0 -> {
                                LiveWallpaperHelper.setAutoChangeAllowed(false, activity)
                            }

                            2 -> {
                                ChargeManager.enableVoice()
                            }
                        }
                    } else {
                        when (belongType) {
                            0 -> {
                                LiveWallpaperHelper.setAutoChangeAllowed(true, activity)
                            }

                            2 -> {
                                ChargeManager.disableVoice()
                            }
                        }
                    }
                    // Posted after every toggle so subscribers can reread the setting that just
                    // changed.
                    EventBus.getDefault().post(SettingChangeEvent())
                }
            contentView.findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
                AnalyticsEventHelper.trackEvent(
                    "wallpaper", AnalyticsEventHelper.buildEventJson(
                        "壁纸1.0", "设置成功弹窗", "关闭", "点击"
                    )
                )
                dismiss()
            }
            // Live (0) and charging (2) share one ad placement, and static (1) uses the other.
            val placementId =
                if (belongType == 0 || belongType == 2) "33005" else "33011"
            val adWorkerHolder = AdWorkerHolder(placementId).apply {
                val adWorkerParams = AdWorkerParams().apply {
                    setBannerContainer(contentView.findViewById<FrameLayout>(R.id.flAd))
                }
                setAdWorker(
                    AdWorker(
                        activity,
                        SceneAdRequest(adId),
                        adWorkerParams,
                        object : SimpleAdListener() {
                            // Hides the ad slot once the ad is closed, so it leaves no blank space
                            // in the popup.
                            override fun onAdClosed() {
                                super.onAdClosed()
                                contentView.findViewById<FrameLayout>(R.id.flAd).visibility =
                                    View.GONE
                            }

                            // The container becomes visible only after an ad has loaded, and an
                            // exception while showing is caught so the popup stays usable.
                            override fun onAdLoaded() {
                                try {
                                    contentView.findViewById<FrameLayout>(R.id.flAd).visibility =
                                        View.VISIBLE
                                    show(activity)
                                } catch (e: Exception) {

                                }
                            }
                        }
                    )
                )
            }
            // Loading starts last, after the container and the listener are wired, so the load
            // callbacks can find flAd.
            adWorkerHolder.load()
        } catch (e: Exception) {

        }
    }










}
