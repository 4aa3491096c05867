/*
 * Handles the reduceNum reply after a finished download. It logs an exposure event and shows a
 * non-cancelable DownloadSuccessHintDialog whose hint reports the used and remaining free chances.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.util.Log
import com.obraren.tool.network.response.IResponse
import com.dalritro.pipi.wallpaper.detail.elment.DownloadSuccessHintDialog
import com.dalritro.pipi.wallpaper.detail.model.ChanceBean
import unnamed.AdConfigManager
import unnamed.AdManager
import unnamed.AnalyticsEventHelper
import unnamed.DetailPresenter
import unnamed.DialogKit

/**
 * 下载成功之后，提示的回调
 */
class DownloadSuccessCallback(
    private val adapter: DetailAdapter
) : IResponse<ChanceBean> {
    override fun onSuccess(response: ChanceBean?) {
        Log.d("tag_detail", "下载成功 $response")
        // Missing fields count as 0. Example: sum 5 with residueNum 3 gives used 2, remaining 3.
        var chance = response?.residueNum ?: 0
        val total  = response?.sum ?: 0
        var hintStr = ""
        // When AdConfigManager is inactive, the hint stays empty. With feature 269 closed the
        // counts are always shown. With it open they are shown only while residueNum is above
        // zero, so 0 gives an empty hint.
        if (AdConfigManager.isActive()){
            //功能开关
            hintStr = if (!AdManager.isFeatureOpen(269)){
                //开关打开，并且没有被限制
                "免费机会：已使用${total-chance}次,剩余${chance}次"
            }else{
                //被限制的情况下,>0
                if (chance > 0){
                    "免费机会：已使用${total-chance}次,剩余${chance}次"
                }else{
                    //被限制的情况下,<=0
                    ""
                }
            }
        }
        AnalyticsEventHelper.trackEvent(
            "wallpaper",
            AnalyticsEventHelper.buildEventJson(
                "壁纸1.0",
                "下载成功弹窗",
                null,
                "曝光",
                DetailPresenter.sharedCategory?.name ?: "",
                if (adapter.belongType == 0) "动态" else "静态",
                null
            )
        )
        DialogKit.DialogBuilder(adapter.activity)
            .setCancelable(false)
            .setDialog(DownloadSuccessHintDialog(adapter.activity).setHintInfo(hintStr))
            .show()
    }

    /**
     * No dialog appears when the reply fails.
     */
    override fun onFailure(code: String, msg: String) {
    }
}
