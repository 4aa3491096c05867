package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/**
 * 会员商品：商品id、名称、价格（元）和时长（天）
 */
@Keep
class VipBean {

    /**
     * 商品id，下单时交给内购
     */
    var commodityId: String = ""

    /**
     * 商品名称
     */
    var commodityName: String = ""

    /**
     * 价格
     */
    var unitPrice: Double = 0.0

    /**
     * 时长（天）
     */
    var timeliness: Int = 0
}
