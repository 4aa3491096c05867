package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * A hot tag or hot column and the wallpapers in it.
 */
@Keep
class TagGroupBean {
    var id: Int = 0
    var name: String = ""
    var list: ArrayList<WallPaperBean>? = ArrayList()
}
