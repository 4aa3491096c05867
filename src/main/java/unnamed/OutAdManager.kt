package unnamed

import android.app.Application
import com.dalritro.pipi.wallpaper.base.OutAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.obraren.tool.network.response.IResponse

/**
 * The ads shown outside the app's pages: started with the build's config at launch, switched by the
 * server's master switch (AdConfigManager), and refreshed from the wallpaper server while on.
 */
object OutAdManager {
    private var initialized = false
    private var adEnabled = true
    var config: OutAdConfigBean? = null
        private set

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun initOutAd(application: Application, config: OutAdConfigBean) {
        this.config = config
        initialized = true
    }

    @JvmStatic
    fun setAdEnabled(enabled: Boolean) {
        adEnabled = enabled
    }

    @JvmStatic
    fun fetchAdConfig() {
        if (!adEnabled) {
            return
        }
        HttpClient2.request(ReportParams.buildUrl("innovate-wallpaper-service/api/ad/fetchAdConfig"))
            .execute(object : IResponse<OutAdConfigBean?> {
                override fun onSuccess(response: OutAdConfigBean?) {
                    if (response != null) {
                        config = response
                    }
                    Tag.logOutAd("外广配置: $config")
                }

                override fun onFailure(code: String, msg: String) {
                    Tag.logOutAd("外广配置请求失败 $code $msg")
                }
            })
    }
}
