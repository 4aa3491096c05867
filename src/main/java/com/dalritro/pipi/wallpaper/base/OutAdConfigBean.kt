/*
 * Data holder for an outer ad slot config, kept by @Keep from being stripped or renamed when code
 * is shrunk; both timestamps default to -1, and toString prints every field.
 */
package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep

@Keep
class OutAdConfigBean {

    /**
     * 广告代码位
     */
    var code: String = ""

    /**
     * 广告位名称
     */
    var name: String = ""
    /**
     * 是否开启开屏广告
     */
    var openStatus = 0
    /**
     * 广告开启时间
     */
    var openTime:Long = -1
    /**
     * 用户记录数据第一次保存时间
     */
    var firstSaveTime:Long =-1

    override fun toString(): String {
        return "OutAdConfigBean(code='$code', name='$name', openStatus=$openStatus, openTime=$openTime, firstSaveTime=$firstSaveTime)"
    }


}
