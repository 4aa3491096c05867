/*
 * Talks to the commerce backend for the privacy agreement. One call fetches agreement-change data
 * for this product and channel, and the other posts a statistics record. A single shared instance
 * lives in a nested holder class and is reached through getInstance. getUrl is overridden so every
 * path here is joined onto NetSeverUtils' commerce host together with getFunName's value. Both
 * requests run asynchronously: getAgreementChange unwraps a data object before calling the success
 * listener, while uploadStatistics only logs the outcome.
 */
package com.telmeno.core.privacyAgreement.controller;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class PrivacyAgreementController extends BaseNetController {

    /**
     * The JVM creates the shared controller when this holder is first touched by getInstance, and
     * class initialization ensures one instance even with concurrent first callers.
     */
    public static class InnerPrivacyAgreementController {
        private final static PrivacyAgreementController PRIVACY_AGREEMENT_CONTROLLER = new PrivacyAgreementController();

        private InnerPrivacyAgreementController() {
        }
    }

    public PrivacyAgreementController() {
        super(SceneAdSdk.getApplication());
    }

    public static PrivacyAgreementController getInstance() {
        long startMillis = System.currentTimeMillis();
        PrivacyAgreementController privacyAgreementController = InnerPrivacyAgreementController.PRIVACY_AGREEMENT_CONTROLLER;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1659433029750L) {
            System.out.println(elapsed + "");
        }
        return privacyAgreementController;
    }

    @Override
    public String getFunName() {
        long startMillis = System.currentTimeMillis();
        String funName = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1659433029750L) {
            System.out.println(elapsed + "");
        }
        return funName;
    }

    @Override
    public String getUrl(String pureUrl) {
        long startMillis = System.currentTimeMillis();
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), (pureUrl));
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1659433029750L) {
            System.out.println(elapsed + "");
        }
        return url;
    }

    /**
     * pageType is optional: a null or empty value leaves it out of the query.
     */
    public void getAgreementChange(String pageType, final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        // Prefers the activity channel and falls back to the current channel when the activity
        // channel is null or empty, since TextUtils.isEmpty treats both alike.
        String channel = TextUtils.isEmpty(SceneAdSdk.getActivityChannel()) ? SceneAdSdk.getCurChannel() : SceneAdSdk.getActivityChannel();
        // The path is built as decoded prefix, product id, decoded separator and channel, and then
        // made into a full URL by getUrl below.
        String url = StringDecoder.decode("") + SceneAdSdk.getParams().getPrdid() + StringDecoder.decode("") + channel;
        if (!TextUtils.isEmpty(pageType)) {
            url = (url) + StringDecoder.decode("") + pageType;
        }
        url = getUrl(url);
        GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Success(response -> {
                    long successStart = System.currentTimeMillis();
                    try {
                        // Only the nested data object is passed on. A reply that parses but lacks
                        // that object, or is not JSON at all, is turned into a VolleyError, so the
                        // caller sees a single error path.
                        JSONObject dataJson = new JSONObject(response).optJSONObject(StringDecoder.decode(""));
                        if (null != dataJson) {
                            listener.onResponse(dataJson);
                        } else {
                            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
                        }
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
                    }
                    long successElapsed = System.currentTimeMillis() - successStart;
                    if (successElapsed > 1659433029750L) {
                        System.out.println(successElapsed + "");
                    }
                })
                .Fail(error -> {
                    long failStart = System.currentTimeMillis();
                    // Network failures pass straight to the caller's error listener unchanged.
                    errorListener.onErrorResponse(error);
                    long failElapsed = System.currentTimeMillis() - failStart;
                    if (failElapsed > 1659433029750L) {
                        System.out.println(failElapsed + "");
                    }
                })
                .build()
                .request();
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1659433029750L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * The caller gets no callback here: success or failure is only logged.
     */
    public void uploadStatistics(String type, String eventName, String params) {
        long startMillis = System.currentTimeMillis();
        final String s = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), type);
            // eventName is omitted when null or empty, while type and params are always put.
            if (!TextUtils.isEmpty(eventName)) {
                jsonObject.put(StringDecoder.decode(""), eventName);
            }
            jsonObject.put(StringDecoder.decode(""), params);
            // Uses the inherited requestBuilder as a POST, whereas getAgreementChange builds a GET
            // request directly.
            requestBuilder().Url(s).Json(jsonObject).Success(response -> {
                long successStart = System.currentTimeMillis();
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                long successElapsed = System.currentTimeMillis() - successStart;
                if (successElapsed > 1659433029750L) {
                    System.out.println(successElapsed + "");
                }
            }).Fail(error -> {
                long failStart = System.currentTimeMillis();
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                long failElapsed = System.currentTimeMillis() - failStart;
                if (failElapsed > 1659433029750L) {
                    System.out.println(failElapsed + "");
                }
            }).Method(Request.Method.POST).build().request();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1659433029750L) {
            System.out.println(elapsed + "");
        }
    }


}
