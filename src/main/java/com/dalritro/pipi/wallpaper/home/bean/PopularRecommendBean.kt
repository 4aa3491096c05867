/*
 * The list starts null, so readers must check before use.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 流行推荐：最受欢迎的动态壁纸在前
 */
@Keep
class PopularRecommendBean {
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
