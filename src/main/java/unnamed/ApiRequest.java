/*
 * Wraps Volley to send JSON API calls whose body is passed through EncodeUtils.b and whose raw
 * response is passed through EncodeUtils.a before being parsed. A Builder collects settings and
 * builds an ApiRequest, and createRequest then turns it into an ApiJsonRequest with a retry policy
 * and callbacks. Responses flow from parseNetworkResponse to deliverResponse, which checks the
 * response code field against the success code. It then passes either a payload string or an error
 * on, ending in deliverSuccess or deliverFailure. Verbose logging runs only when LogUtils reports
 * logging enabled.
 */
package unnamed;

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
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest extends BaseRequest<ApiRequest, JSONObject> {

    /**
     * retryCount is reset to 0 here; createRequest passes it as the last ApiJsonRequest argument,
     * which that class stores as its success code.
     */
    public ApiRequest(BaseRequest.Builder<ApiRequest, JSONObject> builder) {
        super(builder);
        retryCount = 0;
    }

    /**
     * The header argument is used only for the log lines. The parsed response goes to the caller's
     * listener, and nothing happens if no listener was set.
     */
    private void deliverSuccess(String header, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + timeout);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (jsonParams != null ? jsonParams.toString() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + header);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (listener != null) {
            listener.onResponse(response);
        }
    }

    private void deliverFailure(String header, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + timeout);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (jsonParams != null ? jsonParams.toString() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + header);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public static BaseRequest.Builder<ApiRequest, JSONObject> builder(Context context) {
        return new Builder(context, RequestQueues.getRequestQueue(context));
    }

    @Override
    public Request<?> createRequest(String header, final JSONObject jsonObject) {

        Response.Listener<JSONObject> successListener = (Response.Listener<JSONObject>) jsonObject1 -> deliverSuccess(header, jsonObject1);
        Response.ErrorListener errorListener = error -> deliverFailure(header, error);

        ApiJsonRequest jsonRequest = new ApiJsonRequest(timeout, url, jsonObject, header, successListener, errorListener, retryCount);

        // A retry policy set on the request wins; otherwise a 30000 ms initial timeout is used
        // with Volley's default retry count and backoff multiplier.
        DefaultRetryPolicy policy;
        if (retryPolicy != null) {
            policy = retryPolicy;
        } else {
            policy = new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        }

        jsonRequest.setRetryPolicy(policy);

        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + timeout);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
            if (arrayParams != null) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + arrayParams.toString());
            } else {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (jsonParams != null ? jsonParams.toString() : ""));
            }
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + header);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        return jsonRequest;
    }

    /**
     * Volley request that sends an encoded JSON body, decodes the raw response, and unwraps a
     * code, message and payload envelope before reporting success.
     */
    public static class ApiJsonRequest extends JsonRequest<String> {

        public static final int STATUS_OK = 0;

        /**
         * 服务器返回成功Code（不同的产商或者服务器定义的成功Code可能不一样）
         */
        private int successCode = STATUS_OK;

        /**
         * 授权码，用于Json请求的时候
         */
        private String authorization;

        /**
         * The success callback given to the superclass parses the delivered payload string into a
         * JSONObject. If that string is not a JSON object, the JSONException is turned into a
         * VolleyError for errorListener instead.
         */
        public ApiJsonRequest(int timeoutMs, String url, JSONObject requestBody, String authorization, final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
            // The request body is not the JSON text itself but the result of EncodeUtils.b on it;
            // the same value is logged below when logging is on.
            super(timeoutMs, url, EncodeUtils.b(requestBody.toString()), response -> {
                try {
                    if (null != listener) {
                        listener.onResponse(new JSONObject(response));
                    }
                } catch (JSONException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
            }, errorListener);

            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + EncodeUtils.b(requestBody.toString()));
            }

            this.successCode = successCode;
            this.authorization = authorization;

            // When authorization parses as a JSON object containing the looked-up key, that key is
            // dropped and the object is re-serialized. An authorization string that is not JSON is
            // kept unchanged because the JSONException is ignored.
            try {
                JSONObject auth = new JSONObject(authorization);

                if (auth.has(StringDecoder.decode(""))) {
                    auth.remove(StringDecoder.decode(""));
                    this.authorization = auth.toString();
                }

            } catch (JSONException ignore) {
            }
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode("");
        }

        /**
         * With a non-empty authorization the returned map holds only that one header, replacing
         * the superclass headers; otherwise the superclass defaults are used.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            if (!TextUtils.isEmpty(authorization)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), authorization);
                return headers;
            }
            return super.getHeaders();
        }

        /**
         * The bytes become a String in the platform default charset and then pass through
         * EncodeUtils.a. Any exception along the way becomes a ParseError rather than propagating.
         */
        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                byte[] data = response.data;
                String jsonString = new String(data);


                return Response.success(EncodeUtils.a(jsonString),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        /**
         * Example: with success code 0, a response lacking the code field also succeeds, since
         * optInt yields 0. Its payload is then the optString of the payload field, which is empty
         * if absent and so fails JSON parsing in the success callback.
         */
        @Override
        public void deliverResponse(String response) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + response);

            try {
                JSONObject jsonObject = new JSONObject(response);

                int code = jsonObject.optInt(StringDecoder.decode(""));

                if (code == successCode) {
                    // The payload string goes to the constructor's success callback, which parses
                    // it and reaches deliverSuccess through createRequest's listener. A nested
                    // object comes back from optString as its JSON text.
                    super.deliverResponse(jsonObject.optString(StringDecoder.decode("")));
                } else {
                    String msg = jsonObject.optString(StringDecoder.decode(""));

                    // Any other code becomes a StarbabaServerError carrying the server code and
                    // message, delivered through the error listener and so ending in
                    // deliverFailure.
                    StarbabaServerError error = new StarbabaServerError();
                    error.setErrorCode(code);
                    error.setMessage(msg);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }

                // A response that is not valid JSON is reported as a ParseError that keeps the
                // original exception's stack trace.
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
        }
    }

    public static class Builder extends BaseRequest.Builder<ApiRequest, JSONObject> {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * params defaults to an empty JSONObject so an ApiRequest is never built with null
         * parameters. A missing url fails with IllegalArgumentException before construction.
         */
        @Override
        public ApiRequest build() {

            if (params == null) {
                params = new JSONObject();
            }

            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }

            return new ApiRequest(this);
        }

    }

}
