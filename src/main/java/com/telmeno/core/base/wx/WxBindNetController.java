/*
 * Network controller for the Wx bind request. getUrl(funName, params) builds addresses on
 * NetSeverUtils' new commerce host. bindWx packs code, openId, unionId and country into a JSON
 * body and POSTs it to the API_BIND path, then hands the response to the caller's success or fail
 * listener.
 */
package com.telmeno.core.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 微信绑定
 *
 */

public class WxBindNetController extends BaseNetController {

    private static final String API_BIND = StringDecoder.decode("");

    public WxBindNetController(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        long t = System.currentTimeMillis();String funName = StringDecoder.decode("");
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433028242L) {
            System.out.println(cost + "");
        }
        return funName;
    }

    @Override
    public String getUrl(String funName, String params) {
        long t = System.currentTimeMillis();String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), funName, params);
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433028242L) {
            System.out.println(cost + "");
        }
        return url;
    }

    public void bindWx(String code, String openId, String unionId, String country, Response.Listener<JSONObject> success, Response.ErrorListener fail){
        long t = System.currentTimeMillis();JSONObject jsonObject = new JSONObject();
        // A failing put is only printed, so the request is still sent with whichever fields were
        // set before the failure.
        try{
            jsonObject.put(StringDecoder.decode(""),code);
            jsonObject.put(StringDecoder.decode(""),openId);
            jsonObject.put(StringDecoder.decode(""),unionId);
            jsonObject.put(StringDecoder.decode(""),country);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The listeners are passed straight to the request builder; this class neither parses nor
        // checks the response.
        requestBuilder().Url(getUrl(API_BIND)).Json(jsonObject).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433028242L) {
            System.out.println(cost + "");
        }
    }
}
