package com.dalritro.pipi.wallpaper.base.ab

import com.blankj.utilcode.util.SPUtils

/**
 * The A/B rules this device is in: rule code -> value, kept on the device. initAbRules reports each
 * known rule to the callback; a rule the device has no value for answers null.
 */
object CommonABTestManager {
    private const val FILE = "ab_rules"

    fun initAbRules(callback: (abCode: Int, abValue: String) -> Unit) {
        SPUtils.getInstance(FILE).all.forEach { (code, value) ->
            code.toIntOrNull()?.let { callback(it, value.toString()) }
        }
    }

    fun getAbValue(abCode: Int): String? = SPUtils.getInstance(FILE).getString(abCode.toString(), null)
}
