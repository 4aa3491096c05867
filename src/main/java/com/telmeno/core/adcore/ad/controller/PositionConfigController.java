/*
 * Fetches five kinds of ad configuration from the server. Each public fetch passes its path, a
 * JSON body and the bean class its listener expects through request to send. send POSTs the body
 * and parses the answer with fastjson into that class. Parse errors, request failures and
 * exceptions thrown while sending all reach the listener as onFail with a text, not as a thrown
 * exception.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.ad.data.AdIdEcpmBean;
import com.telmeno.core.adcore.ad.data.HighEcpmPositionConfigBean;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.PreLoadBean;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置的请求：广告位配置、全局配置、预加载列表、高价值广告池、代码位 ecpm 表
 */
public class PositionConfigController extends BaseNetController {

    /** Our own log tag and names of the function, paths and body keys. */
    private static final String TAG = "PositionConfigController";
    private static final String FUN_NAME = "/ad-config";
    private static final String POSITION_PATH = "/api/position/config";
    private static final String GLOBAL_PATH = "/api/global/config";
    private static final String PRELOAD_PATH = "/api/preload/list";
    private static final String HIGH_ECPM_POOL_PATH = "/api/high-ecpm/pool";
    private static final String AD_ID_ECPM_PATH = "/api/ad-id/ecpm";
    private static final String KEY_POSITION_ID = "positionId";

    /**
     * One instance per process, built with the context of the first call; later calls ignore their
     * context.
     */
    private static volatile PositionConfigController sInstance;

    private PositionConfigController(Context context) {
        super(context);
    }

    public static PositionConfigController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PositionConfigController.class) {
                if (sInstance == null) {
                    sInstance = new PositionConfigController(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getFunName() {
        return FUN_NAME;
    }

    public void fetchPositionConfig(String positionId, ICommonRequestListener<PositionConfigBean> listener) {
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject removes the key when the value is null, so a null positionId
            // sends an empty object.
            json.put(KEY_POSITION_ID, positionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(POSITION_PATH, json, PositionConfigBean.class, listener);
    }

    public void fetchGlobalConfig(ICommonRequestListener<GlobalConfigBean> listener) {
        // Each of the other four fetches sends an empty object as body.
        request(GLOBAL_PATH, new JSONObject(), GlobalConfigBean.class, listener);
    }

    public void fetchConfigPreLoadList(ICommonRequestListener<PreLoadBean> listener) {
        request(PRELOAD_PATH, new JSONObject(), PreLoadBean.class, listener);
    }

    public void fetchHighEcpmAdPool(ICommonRequestListener<HighEcpmPositionConfigBean> listener) {
        request(HIGH_ECPM_POOL_PATH, new JSONObject(), HighEcpmPositionConfigBean.class, listener);
    }

    public void adIdEcpmList(ICommonRequestListener<AdIdEcpmBean> listener) {
        request(AD_ID_ECPM_PATH, new JSONObject(), AdIdEcpmBean.class, listener);
    }

    /**
     * 发出请求；请求无法发出（如 SDK 未初始化、取不到服务地址）时按失败回调
     */
    private <T> void request(String path, JSONObject json, Class<T> type, ICommonRequestListener<T> listener) {
        try {
            // Only exceptions thrown while building or sending are caught here; failures of the
            // request itself arrive through the Fail handler in send.
            send(path, json, type, listener);
        } catch (RuntimeException e) {
            LogUtils.loge(TAG, e);
            if (listener != null) {
                // toString gives the class name plus message, so the listener can tell what kind
                // of exception stopped the request.
                listener.onFail(e.toString());
            }
        }
    }

    private <T> void send(String path, JSONObject json, Class<T> type, ICommonRequestListener<T> listener) {
        requestBuilder().Url(getUrl(path)).Json(json).Method(Request.Method.POST)
                .Success(response -> {
                    T data;
                    try {
                        // The server's JSON object is turned back into text for fastjson. Text
                        // that does not fit the type becomes a failure carrying the parse error's
                        // message, and onSuccess is not called.
                        data = JSON.parseObject(response.toString(), type);
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onFail(e.getMessage());
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onSuccess(data);
                    }
                })
                .Fail(error -> {
                    if (listener != null) {
                        listener.onFail(errorMessage(error));
                    }
                })
                .build().request();
    }

    private static String errorMessage(VolleyError error) {
        // A null error gives null. An error without a message falls back to toString, which is
        // then just its class name.
        return error == null ? null : error.getMessage() != null ? error.getMessage() : error.toString();
    }
}
