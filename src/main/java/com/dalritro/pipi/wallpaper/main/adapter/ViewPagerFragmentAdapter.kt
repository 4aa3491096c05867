/*
 * Backs a ViewPager2 with a caller-filled list of fragment instances. Pages are appended with
 * addItem or replaced wholesale with setFragmentList, and createFragment hands back the stored
 * instance at each position.
 */
package com.dalritro.pipi.wallpaper.main.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter constructor(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Holds the page instances in display order; its size is the page count, and positions index
     * straight into it.
     */
    private val fragmentList = mutableListOf<Fragment>()
    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)

    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    /**
     * Appends one page and returns the adapter so calls can be chained.
     */
    fun addItem(fragment: Fragment) = apply {
        fragmentList.add(fragment)
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    // 外部传入fragmentList
    @SuppressLint("NotifyDataSetChanged")
    fun setFragmentList(list: List<Fragment>) = apply {
        // Clearing first makes the list an exact copy of the argument rather than an append to it.
        fragmentList.clear()
        fragmentList.addAll(list)
    }
}
