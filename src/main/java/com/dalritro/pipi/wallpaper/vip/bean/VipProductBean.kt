package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 会员商品（分页签样式）：展示名、展示价格和优惠；type 选择列表项的样式（0 普通，1 带原价）
 */
@Keep
class VipProductBean : MultiItemEntity {

    var type: Int = 0

    var showGoodsName: String? = null

    var showAmount: String? = null

    var discountAmount: DiscountAmount? = null

    override val itemType: Int
        get() = type

    companion object {
        /** The tab lists show a product from the server by its name and price. */
        fun from(item: VipBean): VipProductBean = VipProductBean().apply {
            showGoodsName = item.commodityName
            showAmount = item.unitPrice.toString()
        }
    }

    /**
     * 优惠：名称和金额
     */
    @Keep
    class DiscountAmount {
        var name: String? = null
        var amount: String? = null
    }
}
