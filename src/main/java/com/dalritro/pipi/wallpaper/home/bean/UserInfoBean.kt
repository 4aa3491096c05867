/*
 * Holds a user's gender and age descriptions, plus a list of age description options that starts
 * empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 功能描述：用户信息Bean
 */

@Keep
class UserInfoBean {

    //性别描述
    var sexDesc: String? = null

    //年龄描述
    var ageDesc: String? = null

    var ageDescList = ArrayList<String>()

}
