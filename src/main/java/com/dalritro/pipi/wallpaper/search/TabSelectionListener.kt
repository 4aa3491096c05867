/*
 * Restyles a tab's custom view when the selection changes: the selected tab shows its indicator
 * with the selected colour in bold, and the unselected tab gets the faded colour in normal weight.
 * Tabs without a custom view are skipped, and reselecting a tab does nothing.
 */
package com.dalritro.pipi.wallpaper.search

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R

/**
 * 选中了Tab的事件
 */
class TabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.customView ?: return
        tab.customView?.let { it.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE }
        tab.customView?.findViewById<TextView?>(R.id.tvTabItem)
            ?.setTextColor(Color.parseColor("#FF1F1D16"))
        tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.typeface =
            Typeface.defaultFromStyle(Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView ?: return
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab does not change size.
        tab.customView?.let { it.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE }
        tab.customView?.findViewById<TextView?>(R.id.tvTabItem)
            ?.setTextColor(Color.parseColor("#731F1D16"))
        tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.typeface =
            Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

}
