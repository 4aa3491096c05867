/*
 * Sends two kinds of POST under the same function name as the activation controller. The first is
 * an attribution prejudgement carrying only the device OAID, whose answer goes to the caller's
 * listeners. The second is a behaviour report whose outcome is only logged. requestBehavior is the
 * short form of requestCommonBehavior without a description.
 */
package com.telmeno.core.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归因预判（按 OAID）和用户行为上报
 */
public class DevicePrejudgeNetController extends BaseNetController {
    private static final String TAG = "DevicePrejudge";
    /** Our own names of the function, paths and body keys. */
    private static final String FUN_NAME = "/device-activate";
    private static final String PREJUDGE_PATH = "/api/prejudge";
    private static final String BEHAVIOR_PATH = "/api/behavior";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_BEHAVIOR_CODE = "behaviorCode";
    private static final String KEY_BEHAVIOR_DESC = "behaviorDesc";

    public DevicePrejudgeNetController(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return FUN_NAME;
    }

    public void prejudgeByOaid(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException is caught and printed, so the request is still sent, with an empty
            // body if the put failed.
            json.put(KEY_OAID, ModuleService.getService(IModuleSceneAdService.class).getOaId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl(PREJUDGE_PATH)).Json(json).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }

    public void requestBehavior(int code) {
        requestCommonBehavior(code, null);
    }

    /**
     * Nothing reaches the caller: success and failure are only logged under TAG.
     */
    public void requestCommonBehavior(int behaviorCode, String behaviorDesc) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_BEHAVIOR_CODE, behaviorCode);
            // org.json drops a key that is put with a null value, so requestBehavior(5) sends
            // {"behaviorCode":5} without behaviorDesc.
            json.put(KEY_BEHAVIOR_DESC, behaviorDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl(BEHAVIOR_PATH)).Json(json)
                .Success(response -> LogUtils.logi(TAG, "behavior " + behaviorCode + " reported"))
                .Fail(error -> LogUtils.loge(TAG, "behavior " + behaviorCode + " not reported: " + error.getMessage()))
                .Method(Request.Method.POST).build().request();
    }
}
