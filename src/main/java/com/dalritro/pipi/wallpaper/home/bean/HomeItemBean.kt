/*
 * Describes one entry of the home featured list, pairing a type number with an optional wallpaper.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * 功能描述：首页精选列表
 */
@Keep
class HomeItemBean {
    var type = 0
    var data: WallPaperBean? = null
    /**
     * Builds the text by string concatenation, so a null data appears as "null".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type + StringDecoder.decode("") + data + ")"
    }


}
