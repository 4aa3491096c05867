/*
 * Builds and sends signed JSON requests over Volley. A caller gets a NetRequestBuilder from
 * requestBuilder, which attaches a request queue from NetWorker, sets the URL, body, method,
 * listeners and retry policy through chained calls, then calls build() and either request() or
 * requestOpen(). Sending builds a header string with a timestamp and a signature, picks the array
 * or object body, and wraps both listeners in logging callbacks inside a JSON object request. That
 * request is then added to the builder's queue.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class NetRequest {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Sent in place of mRequestArray only when the array is null or empty; build() puts an empty
     * object here if none was set.
     */
    public JSONObject mRequestData;
    public JSONArray mRequestArray;
    /**
     * Never null on a built request, because build() throws when no URL was set.
     */
    @NonNull
    public String mRequestUrl;
    public Response.Listener<JSONObject> mListener;
    public Response.ErrorListener mErrorListener;
    public Context mContext;
    public int mMethod;
    public DefaultRetryPolicy mDefaultRetryPolicy;
    public RequestQueue mRequestQueue;
    /**
     * Passed to the JSON object request as its success code; the builder's default is 0.
     */
    public int mSuccessCode;

    /**
     * Copies every field as it stands; called only from build(), after the null-data and null-URL
     * checks.
     */
    public NetRequest(NetRequestBuilder builder) {
        this.mRequestData = builder.mRequestData;
        this.mRequestArray = builder.mRequestArray;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mContext = builder.mContext;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mRequestQueue = builder.mRequestQueue;
        this.mMethod = builder.mMethod;
        mSuccessCode = builder.mSuccessCode;
    }

    /**
     * Fetches the request queue for this context from NetWorker, so the built request can be sent
     * without supplying a queue.
     */
    public static NetRequestBuilder requestBuilder(Context context) {
        long curr = System.currentTimeMillis();
        NetRequestBuilder builder = NetRequestBuilder.createBuilder(context, NetWorker.getRequestQueue(context));
        curr = System.currentTimeMillis() - curr;
        if (curr > 1659433028211L) {
            System.out.println(curr + "");
        }
        return builder;
    }

    /**
     * Each setter overwrites its field and returns the same builder, so a later call with the same
     * setter replaces an earlier one.
     */
    public static class NetRequestBuilder {
        private JSONObject mRequestData;
        private JSONArray mRequestArray;
        private String mRequestUrl;
        private Response.Listener<JSONObject> mListener;
        private Response.ErrorListener mErrorListener;
        private Context mContext;
        private int mMethod = Request.Method.POST;
        private DefaultRetryPolicy mDefaultRetryPolicy;
        private RequestQueue mRequestQueue;
        private int mSuccessCode = 0;

        /**
         * Private, so createBuilder is the only way to get a builder and attach a queue.
         */
        private NetRequestBuilder(Context context) {
            this.mContext = context;
        }

        public static NetRequestBuilder createBuilder(Context context, RequestQueue requestQueue) {
            long curr = System.currentTimeMillis();
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.mRequestQueue = requestQueue;
            curr = System.currentTimeMillis() - curr;
            if (curr > 1659433028210L) {
                System.out.println(curr + "");
            }
            return builder;
        }

        public NetRequestBuilder Fail(Response.ErrorListener listener) {
            long curr = System.currentTimeMillis();
            this.mErrorListener = listener;
            curr = System.currentTimeMillis() - curr;
            if (curr > 1659433028210L) {
                System.out.println(curr + "");
            }
            return this;
        }

        public NetRequestBuilder Json(JSONObject data) {
            long curr = System.currentTimeMillis();
            this.mRequestData = data;
            curr = System.currentTimeMillis() - curr;
            if (curr > 1659433028210L) {
                System.out.println(curr + "");
            }
            return this;
        }

        /**
         * A non-empty array set here is sent instead of the JSON object, even when Json was also
         * called.
         */
        public NetRequestBuilder JsonArray(JSONArray array) {
            long curr = System.currentTimeMillis();
            this.mRequestArray = array;
            curr = System.currentTimeMillis() - curr;
            if (curr > 1659433028210L) {
                System.out.println(curr + "");
            }
            return this;
        }

        /**
         * Takes a Volley Request.Method constant; the default is POST.
         */
        public NetRequestBuilder Method(int httpMethod) {
            long curr = System.currentTimeMillis();
            mMethod = httpMethod;
            curr = System.currentTimeMillis() - curr;
            if (curr > 1659433028210L) {
                System.out.println(curr + "");
            }
            return this;
        }

        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            long curr = System.currentTimeMillis();
            this.mListener = listener;
            curr = System.currentTimeMillis() - curr;
            if (curr > 1659433028210L) {
                System.out.println(curr + "");
            }
            return this;
        }

        public NetRequestBuilder SuccessCode(int success) {
            long curr = System.currentTimeMillis();
            mSuccessCode = success;
            curr = System.currentTimeMillis() - curr;
            if (curr > 1659433028210L) {
                System.out.println(curr + "");
            }
            return this;
        }

        public NetRequestBuilder Url(String url) {
            long curr = System.currentTimeMillis();
            this.mRequestUrl = url;
            curr = System.currentTimeMillis() - curr;
            if (curr > 1659433028210L) {
                System.out.println(curr + "");
            }
            return this;
        }

        /**
         * A missing body becomes an empty JSONObject; a missing URL throws
         * IllegalArgumentException. Listeners, queue and retry policy are not checked, and any of
         * them may be null here.
         */
        public NetRequest build() {
            long curr = System.currentTimeMillis();
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            if (mRequestUrl == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                curr = System.currentTimeMillis() - curr;
                if (curr > 1659433028210L) {
                    System.out.println(curr + "");
                }
                throw exception;

            }
            // Built only after the body default is filled and the URL check has passed.
            NetRequest request = new NetRequest(this);
            curr = System.currentTimeMillis() - curr;
            if (curr > 1659433028210L) {
                System.out.println(curr + "");
            }
            return request;
        }

        /**
         * Optional; when none is set, createRequest applies its own 30-second policy.
         */
        public NetRequestBuilder retryPolicy(DefaultRetryPolicy defaultRetryPolicy) {
            long curr = System.currentTimeMillis();
            this.mDefaultRetryPolicy = defaultRetryPolicy;
            curr = System.currentTimeMillis() - curr;
            if (curr > 1659433028210L) {
                System.out.println(curr + "");
            }
            return this;
        }
    }

    /**
     * Gets the signed header string and the body from the caller; the success and error callbacks
     * log the exchange and then forward to the user's listeners. The request is returned, not
     * queued, so the caller must add it to a queue itself.
     */
    public Request<?> createRequest(final String hearderJson, final JSONObject body) {
        long curr = System.currentTimeMillis();
        Request<JSONObject> request = new StarbabaJsonObjectRequest(mMethod, mRequestUrl, body, hearderJson,
                response -> {
                    long responseCurr = System.currentTimeMillis();
                    String tag = TAG;
                    LogUtils.logv(tag, StringDecoder.decode(""));
                    LogUtils.logv(tag, StringDecoder.decode(""));
                    LogUtils.logv(tag, StringDecoder.decode("") + mMethod);
                    LogUtils.logv(tag, StringDecoder.decode("") + mRequestUrl);
                    LogUtils.logv(tag, StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
                    LogUtils.logv(tag, StringDecoder.decode("") + hearderJson);
                    LogUtils.logv(tag, StringDecoder.decode("") + (response != null ? response.toString() : ""));
                    LogUtils.logv(tag, StringDecoder.decode(""));

                    // A missing success listener is allowed; the response is then only logged.
                    if (null != mListener) {
                        mListener.onResponse(response);
                    }
                    responseCurr = System.currentTimeMillis() - responseCurr;
                    if (responseCurr > 1659433028211L) {
                        System.out.println(responseCurr + "");
                    }
                }, error -> {
            // Logs in the same way as the success path, using the error message, then passes the
            // error on if an error listener was set.
            long errorCurr = System.currentTimeMillis();
            String tag = TAG;
            LogUtils.logv(tag, StringDecoder.decode(""));
            LogUtils.logv(tag, StringDecoder.decode(""));
            LogUtils.logv(tag, StringDecoder.decode("") + mMethod);
            LogUtils.logv(tag, StringDecoder.decode("") + mRequestUrl);
            LogUtils.logv(tag, StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(tag, StringDecoder.decode("") + hearderJson);
            LogUtils.logv(tag, StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            LogUtils.logv(tag, StringDecoder.decode(""));

            if (null != mErrorListener) {
                mErrorListener.onErrorResponse(error);
            }
            errorCurr = System.currentTimeMillis() - errorCurr;
            if (errorCurr > 1659433028211L) {
                System.out.println(errorCurr + "");
            }
        },mSuccessCode);

        // Volley's DefaultRetryPolicy(30000, 1, 1.0f) gives the first attempt 30000 ms. It allows
        // one retry whose timeout grows by 30000 * 1.0, to 60000 ms.
        if(mDefaultRetryPolicy != null){
            request.setRetryPolicy(mDefaultRetryPolicy);
        }else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        }

        //打印日志
        String tag = TAG;
        LogUtils.logv(tag, StringDecoder.decode(""));
        LogUtils.logv(tag, StringDecoder.decode(""));
        LogUtils.logv(tag, StringDecoder.decode("") + mMethod);
        LogUtils.logv(tag, StringDecoder.decode("") + mRequestUrl);
        // Logs the array when one is set, even an empty one, though transformJson only sends a
        // non-empty array.
        if (mRequestArray != null) {
            LogUtils.logv(tag, StringDecoder.decode("") + mRequestArray.toString());
        }else {
            LogUtils.logv(tag, StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
        }
        LogUtils.logv(tag, StringDecoder.decode("") + hearderJson);
        LogUtils.logv(tag, StringDecoder.decode(""));
        curr = System.currentTimeMillis() - curr;
        if (curr > 1659433028211L) {
            System.out.println(curr + "");
        }
        return request;
    }

    /**
     * Builds the header with the standard signature and the body, then queues the request. A
     * JSONException while building the header is printed, and then nothing is queued and neither
     * listener is called.
     */
    public final void request() {
        long curr = System.currentTimeMillis();
        try {
            Request<?> request = createRequest(transformHearer(false), transformJson());
            // Needs a non-null queue, which createBuilder stores from its argument.
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        curr = System.currentTimeMillis() - curr;
        if (curr > 1659433028210L) {
            System.out.println(curr + "");
        }
    }

    /**
     * The same flow as request(), but the header is signed with EncodeUtils.generateOpenSign
     * instead of generateSign.
     */
    public final void requestOpen() {
        long curr = System.currentTimeMillis();
        try {
            Request<?> request = createRequest(transformHearer(true), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        curr = System.currentTimeMillis() - curr;
        if (curr > 1659433028210L) {
            System.out.println(curr + "");
        }
    }

    /**
     * Builds the header from NetSeverUtils.getPheadJson for this context, adds the current time
     * and then the signature, and applies SecureVerifier.SecureVerifyAdHead before turning it into
     * a string.
     */
    public String transformHearer(boolean isOpen) throws JSONException {
        long curr = System.currentTimeMillis();
        JSONObject headerJson = NetSeverUtils.getPheadJson(mContext);
        long timestamp = System.currentTimeMillis();
        // The timestamp is added before signing, so the signature is computed over a header that
        // already holds it.
        headerJson.put(StringDecoder.decode(""), timestamp);
        // isOpen picks the signing routine; the result is put into the same header object it was
        // computed from.
        headerJson.put(StringDecoder.decode(""), isOpen ? EncodeUtils.generateOpenSign(headerJson) : EncodeUtils.generateSign(headerJson));
        SecureVerifier.SecureVerifyAdHead(headerJson);
        String headerString = headerJson.toString();
        curr = System.currentTimeMillis() - curr;
        if (curr > 1659433028210L) {
            System.out.println(curr + "");
        }
        return headerString;
    }

    /**
     * An array body wins only when it is non-null and non-empty. With an empty array and data
     * {"a":1}, the data object is wrapped by getParamJsonObject and sent.
     */
    public JSONObject transformJson() {
        long curr = System.currentTimeMillis();
        JSONObject jsonObject = (mRequestArray != null && mRequestArray.length() > 0) ? NetSeverUtils.getParamJsonArray(mRequestArray) : NetSeverUtils.getParamJsonObject(mRequestData);
        curr = System.currentTimeMillis() - curr;
        if (curr > 1659433028210L) {
            System.out.println(curr + "");
        }
        return jsonObject;
    }

}
