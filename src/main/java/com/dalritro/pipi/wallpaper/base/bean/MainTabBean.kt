/*
 * Holds the home page tab list as a bean kept by @Keep, printable with its list.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class MainTabBean {
    //首页标签
    var tabList: ArrayList<MainTab?>? = null
    override fun toString(): String {
        return StringDecoder.decode("") + tabList + ")"
    }
}
