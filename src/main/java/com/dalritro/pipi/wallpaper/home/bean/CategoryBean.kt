/*
 * Serializable category record holding id, parent id, name, wallpaper type and a default-show
 * flag; @Keep stops code shrinking from removing or renaming it.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class CategoryBean : Serializable {
    var defaultShow: Boolean = false
    var id: Int = 0
    var name: String? = ""
    var parentId: Int = 0
    var wallpaperType: Int = 0

    override fun toString(): String {
        return "CategoryBean(name=$name, id=$id, parentId=$parentId, wallpaperType=$wallpaperType, defaultShow=$defaultShow)"
    }

}
