/*
 * The offer's texts: a title, the gift text and a list of rule lines, each null until set.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep

/**
 * 新人免费VIP活动
 */
@Keep
class NewPeopleVipBean {
    var freeVipContent: FreeVipContent? = null

    //领取成功后的文案
    var freeVipCompleteDoc: String? = null

    @Keep
    class FreeVipContent {
        var title: String? = null
        var giftDoc: String? = null
        var rulesDoc: ArrayList<String>? = null
    }
}
