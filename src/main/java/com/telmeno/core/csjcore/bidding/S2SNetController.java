/*
 * Sends a server-to-server bidding token request through the project's secure request builder and
 * passes the parsed result to the caller's listener. One instance exists, created lazily by a
 * nested holder class and bound to the SDK application context. requestS2SBiddingToken fills an
 * S2SRequest with the token and a single ad-slot string, serializes it with fastjson, converts it
 * to an org.json object and sends it. The response is parsed into S2SResultResponse: onSuccess
 * receives a parsed object, and onFail receives the message when parsing yields null or the
 * request fails.
 */
package com.telmeno.core.csjcore.bidding;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.SecurityNetRequest;
import com.telmeno.core.csjcore.bidding.entry.S2SRequest;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class S2SNetController extends BaseNetController {

    /**
     * The constructor is private, so only the holder class creates the instance. The base
     * controller receives the SDK application as its context.
     */
    private S2SNetController() {
        super(SceneAdSdk.getApplication());
    }


    @Override
    public String getFunName() {
long startTime = java.lang.System.currentTimeMillis();
long elapsed = java.lang.System.currentTimeMillis() - startTime;
if (elapsed > 1659433024053L) System.out.println(elapsed + "");
        return null;
    }

    public final void requestS2SBiddingToken(String tokenStr, String asid, String source, ICommonRequestListener<S2SResultResponse> iCommonRequestListener) {
long requestStart = java.lang.System.currentTimeMillis();
        S2SRequest s2sRequest = new S2SRequest();
        s2sRequest.sdkToken = tokenStr;
        s2sRequest.adsLots = new ArrayList<>();
        // The list always holds exactly one entry: the product id, asid and source joined into one
        // string with decoded separators.
        s2sRequest.adsLots.add(StringDecoder.decode("") + SceneAdSdk.getPrdid() + StringDecoder.decode("") +asid+ StringDecoder.decode("") +source);
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            // Any exception thrown while serializing, building or sending lands in the empty catch
            // below, and in that case the listener is never called.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(s2sRequest));
            SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Method(1)
                    .Success(response -> {
long successStart = java.lang.System.currentTimeMillis();
                        // The raw response is turned back into text and parsed into the result
                        // type. A null parse result is reported through onFail with a fixed
                        // message, and the method returns before onSuccess.
                        S2SResultResponse s2SResultResponse = JSON.parseObject(response.toString(), S2SResultResponse.class);
                        if (s2SResultResponse == null) {
                            iCommonRequestListener.onFail(StringDecoder.decode(""));
long failedParseElapsed = java.lang.System.currentTimeMillis() - successStart;
if (failedParseElapsed > 1659433024053L) System.out.println(failedParseElapsed + "");
                            return;
                        }
                        iCommonRequestListener.onSuccess(s2SResultResponse);
long successElapsed = java.lang.System.currentTimeMillis() - successStart;
if (successElapsed > 1659433024053L) System.out.println(successElapsed + "");
                    })
                    .Fail(error -> {
long failStart = java.lang.System.currentTimeMillis();
                        // Only the error's message reaches the listener, not the error object
                        // itself.
                        iCommonRequestListener.onFail(error.getMessage());
long failElapsed = java.lang.System.currentTimeMillis() - failStart;
if (failElapsed > 1659433024053L) System.out.println(failElapsed + "");
                    }).build();
            // The listener is called only from the Success or Fail lambdas above, never directly
            // by this method.
            securityNetRequest.request();
        } catch (Exception e) {
        }
long requestElapsed = java.lang.System.currentTimeMillis() - requestStart;
if (requestElapsed > 1659433024053L) System.out.println(requestElapsed + "");
    }


    /**
     * The holder class is initialized on first access, and the JVM runs class initialization once
     * even with concurrent callers. So every call returns the same instance, created on the first
     * call.
     */
    public static S2SNetController getInstance() {
long startTime = java.lang.System.currentTimeMillis();
        long elapsed = java.lang.System.currentTimeMillis() - startTime;
if (elapsed > 1659433024053L) System.out.println(elapsed + "");
          return InnerS2SNetController.S_2_S_NET_CONTROLLER;
    }

    /**
     * Holds the single instance, so it is built only when getInstance first touches this class.
     */
    public static class InnerS2SNetController {
        private static final S2SNetController S_2_S_NET_CONTROLLER = new S2SNetController();

        private InnerS2SNetController() {}
    }
}
