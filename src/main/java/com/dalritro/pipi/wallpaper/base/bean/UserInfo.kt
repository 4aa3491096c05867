/*
 * Data holder for a user record. Membership expiry is nested under wallpaperVipDto as a list of
 * per-type entries. Every number defaults to 0 and deviceId to empty.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

@Keep
class UserInfo {


    /**
     * 产品ID
     */
    var prdId: Int = 0

    /**
     * 用户级别
     */
    var userLevel: Int = 0

    /**
     * 使用次数
     */
    var useNum: Int = 0


    /**
     * 表唯一id
     */
    var id: Int = 0

    /**
     * 设备id
     */
    var deviceId = ""


    /**
     * 是否vip
     */
    var vip: Int = 0;

    /**
     * 会员有效期：每种会员（vipType）到何时（vipDate）
     */
    var wallpaperVipDto: WallpaperVipDto? = null

    @Keep
    class WallpaperVipDto {
        var wallpaperVipList: List<WallpaperVip>? = null
    }

    @Keep
    class WallpaperVip {
        var vipType: Int = 0
        /**
         * Stored as a nullable string and not parsed here.
         */
        var vipDate: String? = null
    }



    override fun toString(): String {
        return "UserInfo(prdId=$prdId, userLevel=$userLevel, useNum=$useNum, id=$id, deviceId='$deviceId', isVip=$vip)"
    }

}
