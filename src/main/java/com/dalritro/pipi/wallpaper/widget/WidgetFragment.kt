/*
 * Presents a screen of nine numbered widget entries and one course entry, each opening its own
 * activity when tapped. initViews attaches the click listeners to views from the fragment_widget
 * layout that getLayoutId supplies. Numbered taps go through openDetail, which puts the entry
 * number and a matching name into the intent and records a tracking event before starting
 * WidgetDetailActivity.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_widget.*
import unnamed.EventTracker
import unnamed.StringDecoder

class WidgetFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_widget

    override fun initViews() {
        super.initViews()
        // Each row passes its own fixed number, so openDetail only ever receives 1 to 9 from here.
        ll1.setOnClickListener { openDetail(1) }
        ll2.setOnClickListener { openDetail(2) }
        ll3.setOnClickListener { openDetail(3) }
        ll4.setOnClickListener { openDetail(4) }
        ll5.setOnClickListener { openDetail(5) }
        ll6.setOnClickListener { openDetail(6) }
        ll7.setOnClickListener { openDetail(7) }
        ll8.setOnClickListener { openDetail(8) }
        ll9.setOnClickListener { openDetail(9) }
        llCourse.setOnClickListener { openCourse() }
    }

    private fun openCourse() {
        startActivity(Intent(requireContext(), WidgetCourseAct::class.java))
    }

    private fun openDetail(index: Int) {
        val intent = Intent(requireContext(), WidgetDetailActivity::class.java)
        intent.putExtra(
            StringDecoder.decode(""),
            index
        )
        // Entries 1 and 2 share one name, as do 3 and 4; the else branch is reached only by
        // numbers outside 1 to 9.
        val name = when (index) {
            1, 2 -> StringDecoder.decode("")
            3, 4 -> StringDecoder.decode("")
            5 -> StringDecoder.decode("")
            6 -> StringDecoder.decode("")
            7 -> StringDecoder.decode("")
            8 -> StringDecoder.decode("")
            9 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        intent.putExtra(
            StringDecoder.decode(""),
            name
        )
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                name
            )
        )
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
