/*
 * Builds Volley GET requests as a concrete AbstractNetRequest whose payload type is String.
 * Callers get a GETNetBuilder from requestBuilder, which ties it to the request queue NetWorker
 * returns for the context. The builder's build checks that a URL was set and wraps itself in a
 * GETNetRequest. createRequest then makes a Volley StringRequest for mRequestUrl. Its success and
 * error callbacks log the request details when logging is enabled, then pass the outcome to
 * mListener or mErrorListener held by the base class.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    /**
     * Hands the builder to the base class; buildGetRequest below calls this only after the URL
     * check passes.
     */
    public GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    /**
     * The surrounding timing prints the elapsed milliseconds only when they exceed the fixed
     * limit, so normally nothing is printed.
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context){
        long start = System.currentTimeMillis();

        AbstractNetRequestBuilder<GETNetRequest, String> builder = new GETNetBuilder(context, NetWorker.getRequestQueue(context));

        long waste = System.currentTimeMillis() - start;
        if (waste > 1659433028209L) {
            System.out.println(waste+"");
        }
        return builder;
    }

    /**
     * The request always targets mRequestUrl; the url argument shows up only in the log lines, and
     * jsonrequest is not read here.
     */
    @Override
    public Request<?> createRequest(String url, JSONObject jsonrequest) {

        long start = System.currentTimeMillis();

        // Success path: logs method, URL, request data, the url argument and the raw response
        // string, then forwards that string unchanged.
        Response.Listener<String> listener = response -> {

            long callbackStart = System.currentTimeMillis();

            if(LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
                // A null request data or a null response is logged as an empty string, so logging
                // itself never throws on them.
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response : ""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            // With no listener set, the response is dropped after logging.
            if(mListener != null) {
                mListener.onResponse(response);
            }

            long callbackWaste = System.currentTimeMillis() - callbackStart;
            if (callbackWaste > 1659433028209L) {
                System.out.println(callbackWaste+"");
            }
        };

        // Error path mirrors the success path but logs error.getMessage(), which becomes empty
        // when error is null.
        Response.ErrorListener errorListener = error -> {

            long callbackStart = System.currentTimeMillis();

            if(LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            // Without an error listener, the failure is only logged, and only when logging is
            // enabled.
            if(mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }

            long callbackWaste = System.currentTimeMillis() - callbackStart;
            if (callbackWaste > 1659433028209L) {
                System.out.println(callbackWaste+"");
            }
        };

        // The Volley method is fixed to GET, whatever mMethod holds.
        StringRequest request = new StringRequest(Request.Method.GET, mRequestUrl, listener, errorListener);

        long waste = System.currentTimeMillis() - start;
        if (waste > 1659433028209L) {
            System.out.println(waste+"");
        }
        return request;

    }

    /**
     * Concrete builder; build and buildGetRequest return the same object, one typed as the base
     * request and one as GETNetRequest.
     */
    public static class GETNetBuilder extends AbstractNetRequestBuilder {

        public GETNetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public AbstractNetRequest build() {
            long start = System.currentTimeMillis();

            GETNetRequest request = buildGetRequest();

            long waste = System.currentTimeMillis() - start;
            if (waste > 1659433028209L) {
                System.out.println(waste+"");
            }
            return request;
        }

        /**
         * Fails fast before any request exists, so a GETNetRequest is never created without a URL.
         */
        public GETNetRequest buildGetRequest() {

            long start = System.currentTimeMillis();

            // Only null is rejected here; an empty URL string passes this check.
            if(mRequestUrl == null) {

                IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(""));
                long waste = System.currentTimeMillis() - start;
                if (waste > 1659433028209L) {
                    System.out.println(waste+"");
                }
                throw e;
            }

            // The builder passes itself, so the request takes its settings from this builder's
            // current state.
            GETNetRequest netRequest = new GETNetRequest(this);

            long waste = System.currentTimeMillis() - start;
            if (waste > 1659433028209L) {
                System.out.println(waste+"");
            }
            return netRequest;
        }
    }
}
