/*
 * Unlike each day's fields, this list is nullable and starts null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 每日推荐：一页日期，最近的在前
 */
@Keep
class DayRecommendListBean {
    var list: ArrayList<DayRecommendDetailsBean>? = null
}
