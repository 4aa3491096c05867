/*
 * Fields start empty rather than null, so readers need no null checks.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 每日推荐：一天的推荐壁纸
 */
@Keep
class DayRecommendDetailsBean {
    var dayStr = ""
    var tagDes = ""
    var wallpaperList = ArrayList<WallPaperBean>()
}
