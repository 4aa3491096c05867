/*
 * Builds Volley requests whose JSON payload is AES-encrypted on the way out and whose reply is
 * decrypted and then screened by a status field before the caller sees it. requestBuilder hands
 * out a SecurityBuilder on the NetWorker queue, and build checks the URL and yields a
 * SecurityNetRequest. Its createRequest wraps the caller's listeners in logging listeners and
 * produces a SecurityJsonObjectRequest. A reply passes through parseNetworkResponse (decrypt),
 * then deliverResponse (compare status, extract data), then the constructor's lambda (parse data
 * to JSONObject), and finally reaches the caller's listener. A failure at any step goes to the
 * error listener instead.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 请求工具
 * <br>请求json
 * <br>数据加密
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {


    /**
     * Returns a SecurityBuilder tied to the request queue NetWorker gives for this context. A URL
     * must be set on it before build, which otherwise throws.
     */
    public static AbstractNetRequest.AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        long startTime = System.currentTimeMillis();
        SecurityBuilder builder = new SecurityBuilder(context, NetWorker.getRequestQueue(context));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433028215L) {
            System.out.println(elapsed + "");
        }
        return builder;
    }

    /**
     * The success code is assigned after super(builder), replacing any value the base constructor
     * stored. A response then counts as successful only when its status reads 0.
     */
    public SecurityNetRequest(AbstractNetRequest.AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        mSuccessCode = SecurityJsonObjectRequest.STATUS_SUCCESS;
    }

    @Override
    public Request<?> createRequest(final String header, JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        // Receives the JSONObject already parsed from the reply's data field. It logs the exchange
        // when logging is on, then forwards to mListener if one is set.
        Response.Listener<JSONObject> myListener = (response) -> {
            long responseStart = System.currentTimeMillis();
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + header);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
            long responseElapsed = System.currentTimeMillis() - responseStart;
            if (responseElapsed > 1659433028215L) {
                System.out.println(responseElapsed + "");
            }
        };

        // Receives transport errors, ParseErrors from decryption or JSON parsing, and
        // StarbabaServerError from a non-success status alike, and passes each to mErrorListener
        // if set.
        Response.ErrorListener myErrorListener = (error) -> {
            long errorStart = System.currentTimeMillis();
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + header);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            long errorElapsed = System.currentTimeMillis() - errorStart;
            if (errorElapsed > 1659433028215L) {
                System.out.println(errorElapsed + "");
            }
        };

        Request req = new SecurityJsonObjectRequest(mMethod, mRequestUrl, jsonObject, header, myListener, myErrorListener, mSuccessCode);
        // A retry policy set on this request takes precedence. Otherwise the timeout is 30000 ms
        // with one retry and multiplier 1.0, so the retry's timeout grows to 30000 + 30000 × 1.0 =
        // 60000 ms.
        if (mDefaultRetryPolicy != null) {
            req.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

        }
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
            // When an array payload is present it is logged in place of mRequestData, though only
            // jsonObject is encrypted into the body.
            if (mRequestArray != null) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestArray.toString());
            } else {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
            }
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + header);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433028215L) {
            System.out.println(elapsed + "");
        }
        return req;
    }

    public static class SecurityBuilder extends AbstractNetRequest.AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {
        public SecurityBuilder(Context mContext, RequestQueue queue) {
            super(mContext, queue);
        }

        @Override
        public SecurityNetRequest build() {
            long startTime = System.currentTimeMillis();
            AbstractNetRequest request = this.build_2();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1659433028214L) {
                System.out.println(elapsed + "");
            }
            return (SecurityNetRequest) request;
        }

        public SecurityNetRequest build_2() {
            long startTime = System.currentTimeMillis();
            // A builder left without data gets an empty object, so the request carries {} rather
            // than null.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // A missing URL is rejected here, before any request object is constructed.
            if (mRequestUrl == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433028214L) {
                    System.out.println(elapsed + "");
                }
                throw exception;
            }
            SecurityNetRequest request = new SecurityNetRequest(this);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1659433028214L) {
                System.out.println(elapsed + "");
            }
            return request;
        }
    }

    /**
     * Typed on String: the decrypted reply travels through parseNetworkResponse and
     * deliverResponse as text. Only the extracted data field is turned into a JSONObject, by the
     * listener lambda given to super.
     */
    public static class SecurityJsonObjectRequest extends JsonRequest<String> {

        public static final int STATUS_SUCCESS = 0;//成功


        private int mSuccessCode = STATUS_SUCCESS;//成功

        private String mHeaderStr;

        /**
         * requestData is serialized and encrypted once for the body handed to JsonRequest, so it
         * must be non-null. successCode decides which status value deliverResponse treats as
         * success.
         */
        public SecurityJsonObjectRequest(int method, String url, JSONObject requestData, final String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
            super(method, url,
                    EncodeUtils.encryptAesBody(requestData.toString()),
                    (responseString) -> {
                        long startTime = System.currentTimeMillis();
                        if (listener != null) {
                            try {
                                JSONObject temp = new JSONObject(responseString);
                                listener.onResponse(temp);
                            } catch (JSONException e) {
                                errorListener.onErrorResponse(new VolleyError(e));
                            }
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1659433028214L) {
                            System.out.println(elapsed + "");
                        }
                    },
                    errorListener);
            // Encrypts the payload a second time only so the log shows the exact body text.
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + EncodeUtils.encryptAesBody(requestData.toString()));
            }
            mSuccessCode = successCode;
            mHeaderStr = headerStr;
            // If the header text parses as a JSON object holding a particular key, that key is
            // removed and the object re-serialized, so it is not sent. Header text that is not
            // JSON is kept as given.
            try {
                JSONObject jsonObject = new JSONObject(headerStr);
                if (jsonObject.has(StringDecoder.decode(""))) {
                    jsonObject.remove(StringDecoder.decode(""));
                    mHeaderStr = jsonObject.toString();
                }
            } catch (JSONException e) {
                // header is not JSON, keep it unchanged
            }
        }

        @Override
        public String getBodyContentType() {
            long startTime = System.currentTimeMillis();
            String contentType = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1659433028214L) {
                System.out.println(elapsed + "");
            }
            return contentType;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long startTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), mHeaderStr);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433028214L) {
                    System.out.println(elapsed + "");
                }
                return headers;
            }
            Map<String, String> defaultHeaders = super.getHeaders();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1659433028214L) {
                System.out.println(elapsed + "");
            }
            return defaultHeaders;
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            long startTime = System.currentTimeMillis();
            try {
                // The bytes are turned into text with the platform default charset and decrypted
                // as a whole. Any exception, decryption included, becomes a ParseError that Volley
                // routes to the error listener instead of deliverResponse.
                String responseString = new String(response.data);
                String dataStr = EncodeUtils.decryptAesBody(responseString);
                Response<String> success = Response.success(dataStr, HttpHeaderParser.parseCacheHeaders(response));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433028214L) {
                    System.out.println(elapsed + "");
                }
                return success;
            } catch (Exception ex) {
                Response<String> failure = Response.error(new ParseError(ex));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433028214L) {
                    System.out.println(elapsed + "");
                }
                return failure;
            }
        }

        @Override
        public void deliverResponse(String response) {
            long startTime = System.currentTimeMillis();
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + response);
            try {
                JSONObject result = new JSONObject(response);
                int status = result.optInt(StringDecoder.decode(""));
                if (status == mSuccessCode) {
                    String data = result.optString(StringDecoder.decode(""));
                    // Hands the data field as text to the listener lambda built in the
                    // constructor, which parses it.
                    super.deliverResponse(data);
                } else {
                    String message = result.optString(StringDecoder.decode(""));
                    // Any other status becomes a StarbabaServerError carrying that status and the
                    // reply's message field. Both reach myErrorListener through deliverError.
                    StarbabaServerError error = new StarbabaServerError();
                    error.setErrorCode(status);
                    error.setMessage(message);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1659433028214L) {
                System.out.println(elapsed + "");
            }
        }

    }
}
