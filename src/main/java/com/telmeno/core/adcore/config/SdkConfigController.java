/*
 * Lazily created singleton that posts an empty JSON body to the SDK config path and hands the JSON
 * response or the error message to an optional listener.
 */
package com.telmeno.core.adcore.config;

import android.content.Context;

import com.android.volley.Request;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 向服务端请求 SDK 的配置
 */
public class SdkConfigController extends BaseNetController {

    private static final String TAG = "SdkConfigController";
    /** Our own names of the function and path. */
    private static final String FUN_NAME = "/sdk-config";
    private static final String CONFIG_PATH = "/api/sdk/config";

    /**
     * Volatile so the double-checked creation in getInstance never exposes a partly built instance
     * to another thread.
     */
    private static volatile SdkConfigController sInstance;

    private SdkConfigController(Context context) {
        super(context);
    }

    /**
     * The context passed on the first call is kept; later calls return that instance and ignore
     * their argument.
     */
    public static SdkConfigController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SdkConfigController.class) {
                if (sInstance == null) {
                    sInstance = new SdkConfigController(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getFunName() {
        return FUN_NAME;
    }

    public void requestConfig(ICommonRequestListener<JSONObject> listener) {
        requestBuilder().Url(getUrl(CONFIG_PATH)).Json(new JSONObject()).Method(Request.Method.POST)
                .Success(response -> {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                })
                .Fail(error -> {
                    // The error is logged even when no listener is given, so with a null listener
                    // the failure shows only in the log.
                    LogUtils.loge(TAG, "sdk config not loaded: " + error.getMessage());
                    if (listener != null) {
                        listener.onFail(error.getMessage());
                    }
                })
                .build().request();
    }
}
