/*
 * Restyles the custom views of TabLayout tabs as selection moves. The newly selected tab shows its
 * tvSelectView marker and a bold, fully opaque label. The tab being left hides the marker and gets
 * a normal-weight, faded label. Tabs without a custom view are skipped, and reselection changes
 * nothing.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R

class TabStyleListener : TabLayout.OnTabSelectedListener {



    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.customView == null){
            return
        }
        tab?.customView?.apply {
            (findViewById<View>(R.id.tvSelectView) as TextView).visibility = View.VISIBLE
            // Alpha byte FF makes this color fully opaque; onTabUnselected uses the same RGB with
            // alpha 73, which is what makes unselected labels look faded.
            val selectedTextColor = Color.parseColor("#FF1F1D16")
            tab?.customView?.findViewById<TextView>(R.id.tvTabItem)?.apply {
                setTextColor(
                    selectedTextColor)
            }
            tab?.customView?.findViewById<TextView>(R.id.tvTabItem)?.apply {
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }

        }

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tab.customView == null){
            return
        }

        tab.customView?.apply {
            (findViewById<View>(R.id.tvSelectView) as TextView).visibility = View.INVISIBLE
            val selectedTextColor = Color.parseColor("#731F1D16")
            tab?.customView?.findViewById<TextView>(R.id.tvTabItem)?.apply {
                setTextColor(
                    selectedTextColor)
            }
            tab?.customView?.findViewById<TextView>(R.id.tvTabItem)?.apply {
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }

        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
