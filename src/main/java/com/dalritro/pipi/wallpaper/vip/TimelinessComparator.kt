/*
 * Orders VipBean items by timeliness, largest first, so longer-duration products appear earlier.
 */
package com.dalritro.pipi.wallpaper.vip

import com.dalritro.pipi.wallpaper.vip.bean.VipBean

/**
 * @Description: 按时间由长到短
 */
class TimelinessComparator : Comparator<VipBean> {
    override fun compare(o1: VipBean, o2: VipBean): Int {
        return if (o1.timeliness > o2.timeliness) -1 else 1
    }
}
