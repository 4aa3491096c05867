/*
 * Holds one field, the author's head image URL, null until set.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 壁纸作者
 */
@Keep
class AuthorBean {
    var headUrl: String? = null
}
