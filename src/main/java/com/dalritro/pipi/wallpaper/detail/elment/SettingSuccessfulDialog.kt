/*
 * Shows a centered popup whose contents and behavior branch on belongType, with 0 to 3 handled.
 * onCreate logs an exposure event, fills in the optional switch row, wires the confirm, close and
 * switch views, then attaches and loads a banner ad into flAd. For type 0 the switch writes
 * DialogManager's voice setting, and for type 2 it toggles ChargeManager; each change is also
 * posted on the default EventBus. Every dismissal passes through onDismiss, which notifies the
 * optional SettingCallback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus

import unnamed.AdHolder
import unnamed.ChargeStateEvent
import unnamed.DialogManager
import unnamed.EventTracker
import unnamed.PreviewSession
import unnamed.SettingChangeEvent
import unnamed.StringDecoder

/**
 * Description: 设置成功dialog
 */
class SettingSuccessfulDialog(
    var activity: Activity,
    var belongType: Int = 0,
    var callback: SettingCallback? = null,
    var wallPaperBean: WallPaperBean? = null
) :
    BaseCenterPopupView(activity) {

    /**
     * Optional listener. close is called from onDismiss, whichever control triggered the
     * dismissal, and a null callback is skipped.
     */
    interface SettingCallback {
        fun close()
    }

    override fun onDismiss() {
        super.onDismiss()
        if (callback != null) {
            callback!!.close()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Type 2 logs with a resSource argument. Every other type logs a refPageId picked per type
        // instead.
        if (belongType == 2) {
            EventTracker.trackSimpleCustomEvent(
                StringDecoder.decode(""),
                EventTracker.buildTraceInput(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    actionType = StringDecoder.decode(""),
                    resId = (wallPaperBean?.id ?: "").toString(),
                    resSource = StringDecoder.decode("")
                ),
            )
        } else {
            // refPageId is chosen for types 0, 1 and 3, and any other value sends an empty string.
            // resId becomes the empty string when wallPaperBean or its id is null, and resPosition
            // comes from the current PreviewSession.
            EventTracker.trackSimpleCustomEvent(
                StringDecoder.decode(""),
                EventTracker.buildTraceInput(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    actionType = StringDecoder.decode(""),
                    refPageId = when (belongType) {
                        0 -> StringDecoder.decode("")
                        1 -> StringDecoder.decode("")
                        3 -> StringDecoder.decode("")
                        else -> ""
                    },
                    resId = (wallPaperBean?.id ?: "").toString(),
                    resPosition = PreviewSession.getPreviewType()
                ),
            )
        }
        // Only types 0 and 1 reset DialogManager's call type to 0, and this happens before any
        // view is wired.
        if (belongType == 0 || belongType == 1) {
            DialogManager.setCallType(0)
        }
        // Any exception in the view or ad setup below ends onCreate early without reaching the
        // caller, and the later listeners are then left unset.
        try {
            // 类型 0 的开关对应 DialogManager 的声音设置，类型 2 的开关对应 ChargeManager
            when (belongType) {
                // Types 0 and 2 show the switch row, while 1 and 3 hide it. Any other value leaves
                // the row as the layout declares it.
                0 -> {
                    findViewById<LinearLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    centerContainer.findViewById<TextView>(R.id.tvVoiceHint).text =
                        StringDecoder.decode("")
                    // The box is checked when voice is off, so with voice enabled it starts
                    // unchecked, and checking it later turns voice off.
                    centerContainer.findViewById<CheckBox>(R.id.cbSetCallVoiceSwitch).isChecked =
                        !DialogManager.isVoiceEnabled()
                }

                1 -> {
                    findViewById<LinearLayout>(R.id.llSetCallVoiceSwitch).visibility = View.GONE
                }

                2 -> {
                    findViewById<LinearLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    centerContainer.findViewById<TextView>(R.id.tvVoiceHint).text =
                        StringDecoder.decode("")
                    // Here the box mirrors ChargeManager directly: checked means enabled.
                    centerContainer.findViewById<CheckBox>(R.id.cbSetCallVoiceSwitch).isChecked =
                        ChargeManager.isEnabled()
                }

                3 -> {
                    findViewById<LinearLayout>(R.id.llSetCallVoiceSwitch).visibility = View.GONE
                }
            }
            // Types 0 and 1 share one tracking call, type 2 has its own and type 3 logs nothing.
            // Every type then dismisses, which reaches SettingCallback.close through onDismiss.
            centerContainer.findViewById<TextView>(R.id.tvSetCallSure).setOnClickListener {
                if (belongType == 0 || belongType == 1) {
                    EventTracker.trackSimpleCustomEvent(
                        StringDecoder.decode(""),
                        EventTracker.buildTraceInput(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                        ),
                    )
                } else if (belongType == 2) {
                    EventTracker.trackSimpleCustomEvent(
                        StringDecoder.decode(""),
                        EventTracker.buildTraceInput(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                        ),
                    )
                }
                dismiss()
            }
            // This listener is attached only after the initial checked state is set, so filling in
            // the row never runs these writes or posts. Only checking is tracked; unchecking
            // changes state and posts an event without a tracking call. Types 1 and 3 change
            // nothing here.
            centerContainer.findViewById<CheckBox>(R.id.cbSetCallVoiceSwitch).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (belongType == 0) {
                        EventTracker.trackSimpleCustomEvent(
                            StringDecoder.decode(""),
                            EventTracker.buildTraceInput(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                            ),
                        )
                        // Checked means muted for type 0, so checking stores voice as disabled.
                        // The SettingChangeEvent tells EventBus subscribers about the change.
                        DialogManager.setVoiceEnabled(false)
                        EventBus.getDefault().post(SettingChangeEvent())
                    } else if (belongType == 2) {
                        EventTracker.trackSimpleCustomEvent(
                            StringDecoder.decode(""),
                            EventTracker.buildTraceInput(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                            ),
                        )
                        // ChargeStateEvent carries the new enabled flag: true here and false in
                        // the unchecked branch.
                        ChargeManager.enable()
                        EventBus.getDefault()
                            .post(ChargeStateEvent(true))
                    }
                } else {
                    if (belongType == 0) {
                        DialogManager.setVoiceEnabled(true)
                        EventBus.getDefault().post(SettingChangeEvent())
                    } else if (belongType == 2) {
                        ChargeManager.disable()
                        EventBus.getDefault()
                            .post(ChargeStateEvent(false))
                    }
                }

            }
            // Tracks per type the same way as tvSetCallSure and also dismisses, so the close icon
            // too ends in SettingCallback.close.
            centerContainer.findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
                if (belongType == 0 || belongType == 1) {
                    EventTracker.trackSimpleCustomEvent(
                        StringDecoder.decode(""),
                        EventTracker.buildTraceInput(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                        ),
                    )
                } else if (belongType == 2) {
                    EventTracker.trackSimpleCustomEvent(
                        StringDecoder.decode(""),
                        EventTracker.buildTraceInput(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                        ),
                    )
                }
                dismiss()
            }
            // The ad placement key is decoded from a literal chosen by belongType. Types 0, 2 and
            // 3 share one branch, and type 1 or any other value uses the other.
            val holder = StringDecoder.decode(
                when (belongType) {
                    0, 2, 3 -> ""
                    else -> ""
                }
            )
            val adHolder = AdHolder(holder)
            val adWorkerParams = AdWorkerParams()
            // Banner ads render into flAd, the same container that the listener below shows on
            // load and hides on close.
            adWorkerParams.bannerContainer = centerContainer.findViewById<FrameLayout>(R.id.flAd)
            adHolder.attach(
                AdWorker(
                    activity,
                    SceneAdRequest(
                        adHolder.scene
                    ), adWorkerParams, object : SimpleAdListener() {
                        // Hides flAd once the ad closes, so the popup no longer reserves its
                        // space.
                        override fun onAdClosed() {
                            super.onAdClosed()
                            centerContainer.findViewById<FrameLayout>(R.id.flAd).visibility =
                                View.GONE
                        }

                        override fun onAdLoaded() {
                            // Reveals the container before calling show so the ad displays into a
                            // visible view. Any exception here is swallowed inside the callback.
                            try {
                                centerContainer.findViewById<FrameLayout>(R.id.flAd).visibility =
                                    View.VISIBLE
                                adHolder.show(activity)
                            } catch (e: Exception) {
                            }
                        }
                    }
                )
            )
            // The load is requested only after the worker and its listener are attached to the
            // holder.
            adHolder.load()
        } catch (e: Exception) {
        }
    }

    override fun getImplLayoutId(): Int {
        // Supplies the layout that holds every view id looked up above, including flAd and the
        // switch row.
        return R.layout.layout_dialog_setting_callback
    }
}
