/*
 * Holds hot topic or tag card data: an id, a name, a background image, a description, a follow
 * count stored as text, an already-followed flag and an optional wallpaper list.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 功能描述：热门主题 (专题或标签)
 */
@Keep
class TopicWallPaperBean {
    var id = 0
    //标签名
    var tagName = ""
    var bgImgUrl = ""

    var tagDes = ""

    var concernCount = ""
    var alreadyConcern = false
    var wallpaperList : ArrayList<WallPaperBean> ?=null

}
