/*
 * TabLayout whose constructors all lower the scrollable-tab minimum width to 10 through
 * reflection, so tabs may be narrower in scrollable mode; it also carries an id-keyed view lookup
 * cache.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.AttrRes

import com.google.android.material.tabs.TabLayout

class MinAbleTabLayout : TabLayout {
    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : super(context) {
        setScrollableTabMinWidth()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setScrollableTabMinWidth()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setScrollableTabMinWidth()
    }

    private fun setScrollableTabMinWidth() {
        // The private field is reached by name, so if the library lacks it, the exception is
        // printed and tabs keep the default minimum.
        try {
            val tabLayoutClass: Class<*> = TabLayout::class.java
            val tabMinWidth = tabLayoutClass.getDeclaredField("scrollableTabMinWidth")
            tabMinWidth.isAccessible = true
            tabMinWidth[this] = 10
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 清理视图缓存
    fun clearViewCache() {
        viewCache.clear()
    }

    fun <T : View> findViewCached(id: Int): T? {
        return viewCache.getOrPut(id) { findViewById<T>(id) ?: return null } as T
    }


}
