/*
 * Binds each VIP product to a list row that shows its name, price, average daily price, an
 * optional promotion tag and a selected or unselected style. GrantVipAct sets selectPos on a click
 * and redraws every row, so only one row looks selected at a time.
 */
package com.dalritro.pipi.wallpaper.vip

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.NumberUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipBean

/**
 * 会员商品适配器
 */
class VipAdapter : BaseQuickAdapter<VipBean, BaseViewHolder>(
    R.layout.item_vip_list
) {
    /**
     * Index of the highlighted row. It starts at 0, is written by GrantVipAct's click handler and
     * is read by payOrder to pick the product to buy.
     */
    var selectPos: Int = 0

    /**
     * Rows are recycled, so every bind resets the state it may have changed: the tag is hidden
     * first, and both selection branches set the background and text colour.
     */
    public override fun convert(holder: BaseViewHolder, item: VipBean) {
        holder.itemView.apply {
            // 默认隐藏标签
            findViewById<TextView>(R.id.tvVipHint).visibility = View.GONE
            // 设置基础数据
            findViewById<TextView>(R.id.tvVipListItemTime).text = item.commodityName
            findViewById<TextView>(R.id.tvVipListItemPrice).text = item.unitPrice.toString()
            // 计算平均日价
            val dailyAvg = item.unitPrice / item.timeliness
            findViewById<TextView>(R.id.tvVipListItemAveragePrice).text = 
                "¥ ${NumberUtils.format(dailyAvg, 2)}/天"
            // 标签显示逻辑
            when (item.commodityId) {
                "C1010101006" -> {
                    findViewById<TextView>(R.id.tvVipHint).apply {
                        text = "最划算"
                        visibility = View.VISIBLE
                        setBackgroundResource(R.drawable.bg_ffffa50d_ffffd11e_c14)
                    }
                }
                "C1010101005" -> {
                    findViewById<TextView>(R.id.tvVipHint).apply {
                        text = "新用户五折"
                        visibility = View.VISIBLE
                        setBackgroundResource(R.drawable.bg_ffffd11e_ffffbe0d_c14)
                    }
                }
            }
            // 选中状态
            if (selectPos == holder.layoutPosition) {
                findViewById<RelativeLayout>(R.id.rlVipRoot).apply {
                    setBackgroundResource(R.drawable.bg_vip_list_item_select)
                }
                findViewById<TextView>(R.id.tvVipListItemAveragePrice).setTextColor(Color.parseColor("#FFFFA50D"))
            } else {
                findViewById<RelativeLayout>(R.id.rlVipRoot).apply {
                    setBackgroundResource(R.drawable.bg_vip_list_item_no_select)
                }
                findViewById<TextView>(R.id.tvVipListItemAveragePrice).setTextColor(Color.parseColor("#731F1D16"))
            }
        }
    }
}
