/*
 * Shows a full-screen guide popup that points to the hot subject wallpaper list, and tells
 * GuideSubjectCallback when the user leaves without following it. onShow logs a display event.
 * Tapping imgHomeSubject logs a click, starts HotSubjectWallpaperListAct from mContext, clears
 * showAd4GuideDismiss and dismisses, while tapping the rest of the popup view only dismisses.
 * onDismiss logs a close event and calls close only while the flag is still true, so the subject
 * path never triggers it.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import kotlinx.android.synthetic.main.guide_look_hot_subject.view.*
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * 壁纸引导-top专题
 */
class GuideWallpaperSubjectDialog(
    mContext: Context,
    var callback: GuideSubjectCallback? = null,
) :
    BaseFullScreenPopupView(mContext) {
    var mContext: Context = mContext

    //是否展示插屏广告
    var showAd4GuideDismiss: Boolean = true

    override fun getImplLayoutId(): Int = R.layout.guide_look_hot_subject

    override fun onCreate() {
        super.onCreate()
        // 点击关闭弹窗
        popupImplView.setOnClickListener { view -> onCloseClick(view) }
        // 点击专题
        imgHomeSubject
            .setOnClickListener { view -> onSubjectClick(view) }
    }

    private fun onSubjectClick(view: View) {
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.createEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // 跳转到专题列表
        val intent = Intent(mContext, HotSubjectWallpaperListAct::class.java)
        // The intent is started from the context given to the constructor and carries no extras.
        mContext.startActivity(intent)
        // 不展示插屏广告
        showAd4GuideDismiss = false
        // Runs after the flag is cleared, so the onDismiss it leads to skips the close event and
        // callback.
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.createEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                state = StringDecoder.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        if (showAd4GuideDismiss) {
            //关闭上报
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.createEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            //展示广告
            callback?.close()
        }
    }


    /**
     * close fires on any dismissal that was not preceded by a subject tap.
     */
    interface GuideSubjectCallback {
        //关闭
        fun close()
    }
}
