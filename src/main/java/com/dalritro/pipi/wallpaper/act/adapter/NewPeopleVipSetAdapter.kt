/*
 * Renders a numbered step indicator in a list. Each row is drawn as completed or not by comparing
 * its position with currentStep. The connector line before a row is hidden on the first row, so
 * the chain starts at the first circle.
 */
package com.dalritro.pipi.wallpaper.act.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class NewPeopleVipSetAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_layout_new_people_vip_set_list) {

    /**
     * Number of completed steps. For example, with 2, rows 0 and 1 get the completed circle and an
     * empty label, while row 2 shows the label 3.
     */
    var currentStep = 0

    override fun convert(holder: BaseViewHolder, item: Int) {
        val position = holder.layoutPosition
        val tvSign = holder.itemView.findViewById<TextView>(R.id.tvProgress)
        val line = holder.itemView.findViewById<View>(R.id.vLine)
        line.visibility = if (position == 0) View.GONE else View.VISIBLE
        // Steps up to currentStep (1-based) are shown as completed
        if (position + 1 > currentStep) {
            tvSign.setBackgroundResource(R.mipmap.new_status_circle_uncompleted)
            tvSign.text = (position + 1).toString()
            line.setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
        } else {
            tvSign.setBackgroundResource(R.mipmap.new_status_circle_completed)
            tvSign.text = ""
            line.setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
        }
    }
}
