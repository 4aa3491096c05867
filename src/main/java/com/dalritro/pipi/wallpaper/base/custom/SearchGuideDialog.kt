/*
 * Shows a bottom popup that invites the user to open search. onShow logs a display event. The
 * tvGoSearch tap logs a click, opens SearchActivity from mContext and dismisses, while the
 * imgClose tap logs its own event and dismisses. Unlike the full-screen guides, it keeps no flag
 * and has no callback, so the caller learns nothing of which button closed it.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.search.SearchActivity
import kotlinx.android.synthetic.main.dialog_search_guide.view.*
import unnamed.EventTracker
import unnamed.StringDecoder

class SearchGuideDialog(mContext: Context) : BaseBottomPopupView(mContext) {
    var mContext: Context = mContext

    override fun getImplLayoutId(): Int = R.layout.dialog_search_guide

    override fun onCreate() {
        super.onCreate()

        // 点击关闭弹窗
        imgClose.setOnClickListener { view -> onCloseClick(view) }
        // 点击搜索
        tvGoSearch.setOnClickListener { view -> onSearchClick(view) }
    }

    private fun onSearchClick(view: View) {
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.createEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        val intent = Intent(mContext, SearchActivity::class.java)
        // The search screen is started before dismiss, and both happen on the same tap.
        mContext.startActivity(intent)
        dismiss()
    }

    private fun onCloseClick(view: View) {
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.createEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Dismissing here and from the search tap both end the popup, and only the logged event
        // tells the two apart.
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
}
