/*
 * Holds one gravity wallpaper's counts, depth, name, preview image, size and layered image group;
 * itemType reports the type given at construction, 0 by default.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.ItemTypeEntity

/**
 * 功能描述：重力壁纸bean
 */
@Keep
class GravityBean(var type:Int = 0):Serializable ,ItemTypeEntity{
    var downloadCount = 0
    var likeCount = 0
    var depth = 0
    var id = 0
    var wallpaperName:String ?=null
    var previewImage:String ?=null
    var size:Long = 0
    var imageGroup:ArrayList<GravityGroup> ?=null
    /**
     * Because type is a var, changing it later also changes itemType.
     */
    override val itemType: Int
        get() = this.type
}
