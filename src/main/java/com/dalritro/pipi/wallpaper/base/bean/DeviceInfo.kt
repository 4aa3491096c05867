/*
 * Data holder pairing an optional user record with VIP text, empty by default.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

@Keep
class DeviceInfo {
    var userInfo: UserInfo? = null

    var vipDoc: String = ""



    override fun toString(): String {
        return "DeviceInfo(userInfo=$userInfo, vipDoc='$vipDoc')"
    }


}
