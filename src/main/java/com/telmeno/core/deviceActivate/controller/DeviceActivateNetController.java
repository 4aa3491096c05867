/*
 * POSTs an empty JSON object to the activate path. The caller's listeners get the raw JSON answer
 * or the Volley error, and any parsing into DeviceActivateBean is left to them.
 */
package com.telmeno.core.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONObject;

/**
 * 设备激活：服务器按请求头中的设备信息归因，回答 DeviceActivateBean
 */
public class DeviceActivateNetController extends BaseNetController {
    /** Our own names of the function and path. */
    private static final String FUN_NAME = "/device-activate";
    private static final String ACTIVATE_PATH = "/api/activate";

    public DeviceActivateNetController(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return FUN_NAME;
    }

    public void requestDeviceActivate(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder().Url(getUrl(ACTIVATE_PATH)).Json(new JSONObject()).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }
}
