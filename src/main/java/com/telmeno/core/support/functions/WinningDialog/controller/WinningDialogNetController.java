/*
 * Sends one string to a server endpoint as a single-field JSON body, at the URL the base class
 * builds from this controller's path. If building the JSON or the request throws, the exception is
 * logged and neither listener is called.
 */
package com.telmeno.core.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class WinningDialogNetController extends BaseNetController {

    private static final String TAG = StringDecoder.decode("");

    public WinningDialogNetController(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }


    public void thirdPartyDouble(String data, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFail){
        final String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), data);
            // Method(1) equals Volley's Request.Method.POST code, so the JSON travels as a POST
            // body.
            requestBuilder().Url(url).Json(jsonObject).Success(onSuccess).Fail(onFail).Method(1).build().request();
        }catch (Exception e){
            LogUtils.loge(TAG, e);
        }

    }
}
