/*
 * Describes one image of a gravity wallpaper group by its index and image URL.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 功能描述：重力壁纸bean
 */
@Keep
class GravityGroup:Serializable{
    var index = 0
    var imgUrl:String ?=null
}
