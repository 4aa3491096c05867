/*
 * Lazily created singleton network controller that fetches install reminder settings.
 * getConfigData POSTs an empty JSON body to the config path, resolved through the base
 * controller's getUrl. It then parses the response with fastjson into ConfigData and passes either
 * the parsed object or a failure message to the listener.
 */
package com.telmeno.core.adcore.installReminder.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.telmeno.core.adcore.installReminder.data.ConfigData;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 向服务端请求安装提醒的配置
 */
public class InstallReminderController extends BaseNetController {

    private static final String TAG = "InstallReminderController";
    /** Our own names of the function and path. */
    private static final String FUN_NAME = "/install-reminder";
    private static final String CONFIG_PATH = "/api/install-reminder/config";

    /**
     * volatile makes the double-checked creation in getIns publish a fully built instance. The
     * Context from the first call is the one kept; later arguments are ignored.
     */
    private static volatile InstallReminderController sIns;

    private InstallReminderController(Context context) {
        super(context);
    }

    public static InstallReminderController getIns(Context context) {
        if (sIns == null) {
            synchronized (InstallReminderController.class) {
                if (sIns == null) {
                    sIns = new InstallReminderController(context);
                }
            }
        }
        return sIns;
    }

    @Override
    public String getFunName() {
        return FUN_NAME;
    }

    public void getConfigData(ICommonRequestListener<ConfigData> listener) {
        try {
            requestBuilder().Url(getUrl(CONFIG_PATH)).Json(new JSONObject()).Method(Request.Method.POST)
                    .Success(response -> {
                        ConfigData data;
                        // A parse error becomes onFail, and the return keeps onSuccess from also
                        // firing without data.
                        try {
                            data = JSON.parseObject(response.toString(), ConfigData.class);
                        } catch (Exception e) {
                            listener.onFail(e.getMessage());
                            return;
                        }
                        listener.onSuccess(data);
                    })
                    .Fail(error -> listener.onFail(error.getMessage()))
                    .build().request();
        } catch (RuntimeException e) {
            LogUtils.loge(TAG, e);
            listener.onFail(e.toString());
        }
    }
}
