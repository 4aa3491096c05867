/*
 * Base for bottom popups that passes itself to PopupLifecycleHelper after the superclass's ބ and ന
 * run. It also memoizes findViewById results per id in viewCache.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import unnamed.PopupLifecycleHelper

/**
 * 底部弹框的基类
 */
open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {

    public override fun ބ() {
        super.ބ()
        PopupLifecycleHelper.onCreated(this)
    }

    public override fun ന() {
        super.ന()
        PopupLifecycleHelper.onDismissed(this)
    }

    @JvmField
    val viewCache = mutableMapOf<Int, View>()
    open fun clearViews() {
        viewCache.clear()
    }

    /**
     * Only non-null lookups are stored, so a missing id is searched again on every call. Cached
     * views are returned until clearViews empties the map.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache[id] == null) {
            val findViewById = findViewById<View?>(id) ?: return null
            viewCache[id] = findViewById
            return findViewById
        }
        return viewCache[id]
    }
}
