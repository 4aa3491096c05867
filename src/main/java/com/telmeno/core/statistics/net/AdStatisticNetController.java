/*
 * Network client for ad statistics built on BaseNetController, with getFunName overriding the base
 * class hook. postAdStatistic resolves a URL through getUrl and sends the caller's JSON as a POST
 * through the base request builder, passing the results to the given listeners. postAdErrorStat
 * takes error details and listeners but sends no request.
 */
package com.telmeno.core.statistics.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class AdStatisticNetController extends BaseNetController {
    private final String TAG = StringDecoder.decode("");

    public AdStatisticNetController(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 广告错误相关的统计信息（当前不上报）
     */
    public void postAdErrorStat(int sceneId, String ad_unit_id, String ad_platform, String err_no, String err_msg,
                              Response.Listener<JSONObject> success,Response.ErrorListener fail) {
    }

    /**
     * 广告统计信息
     * @param extras
     */
    public void postAdStatistic(@NonNull JSONObject extras, Response.Listener<JSONObject> success,Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""), StringDecoder.decode(""));
        // URL, JSON body, both listeners and the POST method are set on the builder before
        // build(), and request() then sends it.
        requestBuilder().Url(url).Json(extras).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }

}
