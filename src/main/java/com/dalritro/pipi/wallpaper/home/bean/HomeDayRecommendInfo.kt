/*
 * Holds today's recommendation header data: a renew flag, day text and recommendation text, each
 * with a non-null default.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 功能描述：精选今日推荐
 */
@Keep
class HomeDayRecommendInfo {
    var renew = false
    var dayStr = ""
    var recommendDoc = ""
}
