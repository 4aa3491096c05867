/*
 * Request base built with a self-typed builder. The builder collects URL, body, method, listeners,
 * retry policy and queue, and the constructor copies them into public fields. request() builds the
 * common header, adds a timestamp and then a signature, logs the header, picks the body and queues
 * the Volley request that the subclass's createRequest makes from them.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * A request to the SDK's servers whose answer is of type R: the builder's values, the signed header, the queue.
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, R>, R> {
    public JSONObject mRequestData;
    public JSONArray mRequestArray;
    public String mRequestUrl;
    public Response.Listener<R> mListener;
    public Response.ErrorListener mErrorListener;
    public Context mContext;
    public int mMethod;
    /**
     * Null unless retryPolicy was called on the builder.
     */
    public DefaultRetryPolicy mDefaultRetryPolicy;
    public RequestQueue mRequestQueue;
    /**
     * 0 unless SuccessCode was called on the builder; it is copied as it is.
     */
    public int mSuccessCode;

    public AbstractNetRequest(AbstractNetRequestBuilder<T, R> builder) {
        mRequestData = builder.mRequestData;
        mRequestArray = builder.mRequestArray;
        mRequestUrl = builder.mRequestUrl;
        mListener = builder.mListener;
        mErrorListener = builder.mErrorListener;
        mContext = builder.mContext;
        mMethod = builder.mMethod;
        mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        mRequestQueue = builder.mRequestQueue;
        mSuccessCode = builder.mSuccessCode;
    }

    /**
     * Receives the header as JSON text and the body chosen in request(); the request returned is
     * added to the queue unchanged.
     */
    public abstract Request<?> createRequest(String header, JSONObject body);

    public final void request() {
        try {
            JSONObject header = NetSeverUtils.getPheadJson(mContext);
            // The timestamp goes into the header before the signature is generated, so the
            // signature covers it; putting the signature first would sign a different header.
            header.put(StringDecoder.decode(""), System.currentTimeMillis());
            header.put(StringDecoder.decode(""), EncodeUtils.generateSign(header));
            SecureVerifier.SecureVerifyAdHead(header);
            // A non-empty array takes precedence over the object body; a null or empty array falls
            // back to mRequestData, which may itself be null.
            JSONObject body = (mRequestArray != null && mRequestArray.length() > 0)
                    ? NetSeverUtils.getParamJsonArray(mRequestArray) : NetSeverUtils.getParamJsonObject(mRequestData);
            mRequestQueue.add(createRequest(header.toString(), body));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract static class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, R>, R> {
        protected JSONObject mRequestData;
        protected JSONArray mRequestArray;
        protected String mRequestUrl;
        protected Response.Listener<R> mListener;
        protected Response.ErrorListener mErrorListener;
        protected Context mContext;
        /**
         * POST unless Method is called.
         */
        protected int mMethod = Request.Method.POST;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        protected RequestQueue mRequestQueue;
        protected int mSuccessCode;

        /**
         * Context and queue are required up front; every other value stays null or 0 unless set.
         * Each setter returns the builder, so calls chain as in
         * Url(u).Json(body).Success(l).build().
         */
        public AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
            mContext = context;
            mRequestQueue = requestQueue;
        }

        public AbstractNetRequestBuilder<T, R> Url(String url) {
            mRequestUrl = url;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> Json(JSONObject data) {
            mRequestData = data;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> JsonArray(JSONArray array) {
            mRequestArray = array;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> Method(int httpMethod) {
            mMethod = httpMethod;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> Success(Response.Listener<R> listener) {
            mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> Fail(Response.ErrorListener listener) {
            mErrorListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> SuccessCode(int successCode) {
            mSuccessCode = successCode;
            return this;
        }

        public AbstractNetRequestBuilder<T, R> retryPolicy(DefaultRetryPolicy retryPolicy) {
            mDefaultRetryPolicy = retryPolicy;
            return this;
        }

        /**
         * Returns the concrete subclass T, whose constructor copies this builder's values.
         */
        public abstract T build();
    }
}
