/*
 * Binds VIP product beans to one of two row layouts, chosen by each bean's type value (0 or 1).
 * The row whose layout position equals selectedPosition is highlighted. Type-0 rows only swap a
 * background. Type-1 rows also show a struck-through original price, computed as the shown amount
 * plus the discount amount, and pick the selected background by the adapter's type. Changes to
 * selectedPosition or type show only on rows that are bound again.
 */
package com.dalritro.pipi.wallpaper.vip

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringDecoder

/**
 * vip商品适配器
 */
class VipProductAdapter(type:Int = 0) : BaseMultiItemQuickAdapter<VipProductBean, BaseViewHolder>() {
    /**
     * item选中位置
     */
    var selectedPosition = 0

    /**
     * 普通样式下会员商品列表以什么方式展示
     */
    var type = type

    /**
     * Only types 0 and 1 get a layout here; convert binds nothing for a bean with any other type.
     */
    init {
        addItemType(0, R.layout.item_vip_list)
        addItemType(1, R.layout.item_vip_product_list_type1)
    }

    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        when (item.type) {
            0 -> { bindTypeZeroItem(holder,item)}
            1 -> { bindTypeOneItem(holder,item)}
        }
    }

    /**
     * 绑定第一种样式的item布局
     */
    private fun bindTypeZeroItem(holder: BaseViewHolder,bean:VipProductBean){
        val itemRootView = holder.itemView
        // Layout position is compared with selectedPosition to choose the background.
        val itemPosition = holder.layoutPosition
        itemRootView.apply {
            findViewById<TextView>(R.id.tvVipListItemTime).text = bean.showGoodsName.toString()
            findViewById<TextView>(R.id.tvVipListItemPrice).text = bean.showAmount.toString()
            if (selectedPosition == itemPosition) {
                findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.mipmap.bg_vip_product)
            } else {
                findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_type0_unselect)
            }
        }
    }

    /**
     * 绑定第二种样式的item布局
     */
    private fun bindTypeOneItem(holder: BaseViewHolder,bean: VipProductBean){
        val itemRootView = holder.itemView
        val itemPosition = holder.layoutPosition
        itemRootView.apply {
            findViewById<TextView>(R.id.tvVipListItemTime).text = bean.showGoodsName.toString()
            findViewById<TextView>(R.id.tvVipListItemPrice).text = bean.showAmount.toString()
            //添加删除线
            findViewById<TextView>(R.id.tvRealPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            try {
                // Missing amounts count as 0. A non-numeric string throws and is caught below,
                // leaving tvRealPrice's previous text. Example: show amount "18" and discount "12"
                // append 30.0 after the decoded prefix.
                val showAmount = bean.showAmount?.toFloat() ?: 0F
                val discountAmount = bean.discountAmount?.amount?.toFloat() ?: 0F
                findViewById<TextView>(R.id.tvRealPrice).text = StringDecoder.decode("") + (showAmount + discountAmount)
            } catch (e: Exception) {
                // ignore
            }
            if (selectedPosition == itemPosition) {
                findViewById<TextView>(R.id.tvVipProductHint).visibility = View.VISIBLE
                // Adapter type 1 gets its own selected background; any other type uses the second
                // one.
                if (type == 1) {
                    findViewById<View>(R.id.vRoot).setBackgroundResource(R.mipmap.ic_item_vip2_year_sel)
                } else {
                    findViewById<View>(R.id.vRoot).setBackgroundResource(R.mipmap.ic_item_vip1_year_sel)
                }
            } else {
                // Unselected rows hide the hint and share one background whatever the adapter
                // type.
                findViewById<TextView>(R.id.tvVipProductHint).visibility = View.GONE
                findViewById<View>(R.id.vRoot).setBackgroundResource(R.mipmap.ic_item_vip_year_no)
            }
        }
    }

}
