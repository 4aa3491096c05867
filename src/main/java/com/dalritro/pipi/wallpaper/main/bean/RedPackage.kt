/*
 * Both fields are nullable text; the amount is not a number.
 */
package com.dalritro.pipi.wallpaper.main.bean

import androidx.annotation.Keep

/**
 * 红包：VIP 优惠金额与说明
 */
@Keep
class RedPackage {
    var amount: String? = null
    var redPackageDes: String? = null
}
