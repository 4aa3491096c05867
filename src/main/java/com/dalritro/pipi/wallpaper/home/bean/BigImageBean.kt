package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/** One full-size picture of a wallpaper's image group. */
@Keep
class BigImageBean {
    var img_url: String? = ""
}
