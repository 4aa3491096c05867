/*
 * Requests the wallpaper base config, parses it into InnerAdConfigBean and stores it in
 * AdConfigManager.adConfig. Only a LauncherView is told of success, while any view gets postError
 * on request failure or on an exception.
 */
package unnamed

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.obraren.tool.network.response.IResponse
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean

class WallpaperPresenter(var viewInterface: BaseView) {
    fun loadConfig() {
        HttpClient2.request(ReportParams
                .buildUrl("innovate-wallpaper-service/api/wallpaper/getWallpaperBaseConfig"))
                .execute(object : IResponse<Any?> {
                    override fun onSuccess(response: Any?) {
                        try {
                            Log.d("tag_dev", "请求配置信息成功   $response")
                            // The template turns a null response into the text "null"; an
                            // exception from parsing or from the success callback also ends in
                            // postError.
                            val bean = GsonUtils.fromJson("$response", InnerAdConfigBean::class.java)
                            AdConfigManager.adConfig = bean
                            if (viewInterface is LauncherView) {
                                (viewInterface as LauncherView).postWallpaperSuccessful()
                            }
                        } catch (e: Exception) {
                            viewInterface.postError()
                        }
                    }

                    override fun onFailure(code: String, msg: String) {
                        viewInterface.postError()
                    }
                })
    }
}
