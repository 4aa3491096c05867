/*
 * Plain data holder for a remaining count, a total count and a VIP flag, which default to 1, 1 and
 * 0.
 */
package com.dalritro.pipi.wallpaper.detail.model

import androidx.annotation.Keep

@Keep
class ChanceBean {
    /**剩余次数*/
    var residueNum = 1

    /**总次数*/
    var sum = 1

    /** 是否会员*/
    var vip = 0

    override fun toString(): String {
        return "ChanceBean(residueNum=$residueNum, sum=$sum, isVip=$vip)"
    }
}
