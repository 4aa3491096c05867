/*
 * Builds a read-only debug page of build and device identifiers: channel, SDK version, app
 * version, device ID, OAID and one final row. getDebugModelItemCopy turns each value and title
 * pair into a copy-type item, and buildDebugModel chains appendItem calls so the rows show in that
 * order.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import com.telmeno.core.debugtools.model.DebugModel
import com.telmeno.core.debugtools.model.subitem.DebugModelItem
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac
import com.telmeno.core.adcore.core.SceneAdSdk
import unnamed.AppConfig
import unnamed.AppContext
import unnamed.AppVersion
import unnamed.ApkChannelReader
import unnamed.DeviceIdCompat
import unnamed.StringDecoder

/**
 * 信息展示部分
 * 只进行信息展示
 */
object InformationDisplay {

    /**
     * The anonymous ISettingCopy captures both parameters. Each item therefore reports the values
     * computed when buildDebugModel ran, not values read later.
     */
    private fun getDebugModelItemCopy(defaultValue: String, showTitle: String): DebugModelItem {
        return DebugModelItemCopyFac().createItem(object : DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
            override fun defaultValue(): String = defaultValue

            override fun showTitle(): String = showTitle
        })
    }

    /**
     * All values are read once, here. The device-ID row's title depends on whether DeviceIdCompat
     * and AppContext return the same ID. The OAID row shows a decoded fallback text when getOaid()
     * returns null.
     */
    fun buildDebugModel(activity: Activity): DebugModel {
        return DebugModel.newDebugModel(activity, StringDecoder.decode(""))
                .appendItem(getDebugModelItemCopy(ApkChannelReader.getChannel(activity), StringDecoder.decode("")))
                .appendItem(getDebugModelItemCopy(AppConfig.getSdkVersion(), StringDecoder.decode("")))
                .appendItem(getDebugModelItemCopy(AppVersion.getVersion(activity, activity.packageName).toString(), StringDecoder.decode("")))
                .appendItem(getDebugModelItemCopy(AppContext.getDeviceId(activity), StringDecoder.decode(if (DeviceIdCompat.getDeviceId(activity) == AppContext.getDeviceId(activity)) "" else "")))
                .appendItem(getDebugModelItemCopy(SceneAdSdk.getMdidInfo().getOaid() ?: StringDecoder.decode(""), StringDecoder.decode("")))
                .appendItem(getDebugModelItemCopy("", StringDecoder.decode("")))
    }
}
