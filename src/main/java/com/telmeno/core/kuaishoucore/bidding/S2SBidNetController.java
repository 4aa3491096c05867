/*
 * Sends a server-to-server bidding token request for one ad position and hands the parsed reply to
 * a caller's listener. A single shared controller is held by a nested holder class and reached
 * through getInstance, and getHost and getFunName override BaseNetController's host and
 * function-name hooks. requestS2SBiddingToken builds a body holding the token and a one-element
 * impression list, converts it with fastjson into an org.json object, and posts it asynchronously.
 * The caller then gets either a parsed S2SResponse or an error message.
 */
package com.telmeno.core.kuaishoucore.bidding;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.SecurityNetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class S2SBidNetController extends BaseNetController {

    /**
     * The JVM initializes this holder, and so creates the shared controller, on the first
     * getInstance call. Class initialization ensures that concurrent first callers still see one
     * instance.
     */
    public static class InnerS2SBidNetController {
        private final static S2SBidNetController S_2_S_NET_CONTROLLER = new S2SBidNetController();

        private InnerS2SBidNetController() {
        }
    }

    /**
     * Binds to the application context that SceneAdSdk holds at the moment the holder class first
     * loads.
     */
    public S2SBidNetController() {
        super(SceneAdSdk.getApplication());
    }

    public static S2SBidNetController getInstance() {
        long nowMills = System.currentTimeMillis();
        S2SBidNetController sBidNetController = InnerS2SBidNetController.S_2_S_NET_CONTROLLER;
        long duration = System.currentTimeMillis() - nowMills;
        if (duration > 1659433022252L) {
            System.out.println(duration + "");
        }
        return sBidNetController;
    }

    @Override
    public String getHost() {
        long nowMills = System.currentTimeMillis();
        // The host comes from NetSeverUtils.getHost3 on every call rather than being cached, so a
        // changed host setting takes effect on the next request.
        String host3 = NetSeverUtils.getHost3();
        long duration = System.currentTimeMillis() - nowMills;
        if (duration > 1659433022253L) {
            System.out.println(duration + "");
        }
        return host3;
    }

    @Override
    public String getFunName() {
        long nowMills = System.currentTimeMillis();
        String funName = StringDecoder.decode("");
        long duration = System.currentTimeMillis() - nowMills;
        if (duration > 1659433022253L) {
            System.out.println(duration + "");
        }
        return funName;
    }

    /**
     * Returns immediately. The listener is called later from the network callback, or
     * synchronously from the catch block if building the JSON body fails.
     */
    public final void requestS2SBiddingToken(String serverToken, String posId, final ICommonRequestListener<S2SResponse> requestListener) {
        long nowMills = System.currentTimeMillis();
        try {
            String url = getUrl(StringDecoder.decode(""));
            S2SRequest bodyRq = new S2SRequest();
            bodyRq.s2sToken = serverToken;
            S2SRequest.AdImpInfo adImpInfo = new S2SRequest.AdImpInfo();
            adImpInfo.posId = posId;
            // The body carries a list of impressions, but this call always sends exactly one
            // entry, for posId.
            List<S2SRequest.AdImpInfo> adInfoList = new ArrayList<>();
            adInfoList.add(adImpInfo);
            bodyRq.adImpInfo = adInfoList;
            // Goes through a fastjson string because the request builder takes an org.json
            // JSONObject. A JSONException here skips the request entirely and goes to onFail.
            JSONObject obj = new JSONObject(JSON.toJSONString(bodyRq));
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(obj)
                    .Method(com.android.volley.Request.Method.POST)
                    .Success(response -> {
                        long successStart = System.currentTimeMillis();
                        // 解析s2S响应
                        requestListener.onSuccess((JSON.parseObject(response.toString(), S2SResponse.class)));
                        long successElapsed = System.currentTimeMillis() - successStart;
                        if (successElapsed > 1659433022253L) {
                            System.out.println(successElapsed + "");
                        }
                    })
                    .Fail(error -> {
                        long failStart = System.currentTimeMillis();
                        // Only the error's message reaches the listener. The error object itself
                        // is dropped.
                        requestListener.onFail(error.getMessage());
                        long failElapsed = System.currentTimeMillis() - failStart;
                        if (failElapsed > 1659433022253L) {
                            System.out.println(failElapsed + "");
                        }
                    }).build().request();
        } catch (JSONException e) {
            requestListener.onFail(e.getMessage());
        }
        long duration = System.currentTimeMillis() - nowMills;
        if (duration > 1659433022253L) {
            System.out.println(duration + "");
        }
    }
}
