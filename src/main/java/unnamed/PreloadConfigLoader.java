/*
 * Lazily creates one shared loader whose request URL is built once from the base host. Its fetch
 * method sends a request with method 0. On success the raw response and the parsed PreloadConfig
 * are logged, and the config goes to the callback. On failure only the error message reaches the
 * callback.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.predownload.PreloadConfig;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.utils.log.LogUtils;

/**
 * 预下载配置加载器
 */

public class PreloadConfigLoader {

    private static volatile PreloadConfigLoader instance;
    private static final String TAG = StringDecoder.a("");
    private String url;

    private PreloadConfigLoader() {
        url = NetSeverUtils.getBaseHost() + StringDecoder.a("")
                + StringDecoder.a("");
    }

    public static PreloadConfigLoader getInstance() {
        // Double-checked locking: volatile on instance lets other threads see the fully built
        // object once they skip the lock.
        if (instance == null) {
			synchronized (PreloadConfigLoader.class) {
				if (instance == null) {
					instance = new PreloadConfigLoader();
                }
			}
        }
        return instance;
    }


    /**
     * 后面续的配置路径地址
     */
    private static String getConfigPath() {
        return StringDecoder.a("");
    }

    /**
     * 抓取预下载配置
     */
    public void fetchConfig(Context context, final AdCallback<PreloadConfig> jp) {

        NetRequest.requestBuilder(context)
            .Url(url)
                .Method(0)
            .Success(response -> {
                    LogUtils.logi(null, StringDecoder.a("") + response.toString());
                    PreloadConfig config = PreloadConfig.parseJson(response);
                    LogUtils.logi(null, StringDecoder.a("") + config);
                    CallbackUtils.notifySuccess(jp, config);
                })
            .Fail(error -> {
                    // Only the message is forwarded; the error object itself is not passed on.
                    CallbackUtils.notifyFailure(jp, error.getMessage());
                })
            .build()
            .request();
    }
}
