package com.dalritro.pipi.wallpaper.base.ab

import com.blankj.utilcode.util.SPUtils
import com.obraren.tool.network.response.IResponse
import unnamed.HttpClient2
import unnamed.ReportParams

/**
 * The A/B rules this device is in: rule code -> value, kept on the device. initAbRules requests them
 * from the server, keeps each value under its code and reports each rule to the callback; a failed
 * request leaves the kept rules as they are. A rule the device has no value for answers null.
 */
object CommonABTestManager {
    private const val FILE = "ab_rules"

    fun initAbRules(callback: (abCode: Int, abValue: String) -> Unit) {
        HttpClient2
            .request(ReportParams.buildUrl("innovate-wallpaper-service/api/ab/loadRules"))
            .execute(object : IResponse<Map<String, String>?> {
                override fun onSuccess(rules: Map<String, String>?) {
                    rules?.forEach { (code, value) ->
                        code.toIntOrNull()?.let {
                            SPUtils.getInstance(FILE).put(code, value)
                            callback(it, value)
                        }
                    }
                }

                override fun onFailure(code: String, msg: String) {
                }
            })
    }

    fun getAbValue(abCode: Int): String? = SPUtils.getInstance(FILE).getString(abCode.toString(), null)
}
