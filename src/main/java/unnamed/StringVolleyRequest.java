/*
 * Wraps a Volley GET request whose response is a string. The Builder requires a URL, and
 * createRequest wraps it in a Volley StringRequest. Volley's callbacks go to deliverResponse or
 * deliverError, which log the request details when logging is on and then call the listener or
 * errorListener inherited from BaseRequest. newBuilder supplies the builder with the queue from
 * RequestQueues.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 基于volley框架封装的基础请求：字符串类型的数据返回
 *
 */
public final class StringVolleyRequest extends BaseRequest<StringVolleyRequest, String> {

    /**
     * Builder.build calls this only after checking that url is not null.
     */
    public StringVolleyRequest(BaseRequest.Builder<StringVolleyRequest, String> builder) {
        super(builder);
    }


    @Override
    public Request<?> createRequest(final String monitorTag, JSONObject jsonParams) {
        // Both callbacks capture monitorTag, so each log entry carries the tag of the request that
        // produced it.
        Response.Listener<String> listener = (Response.Listener<String>) s -> {
            deliverResponse(monitorTag, s);
        };


        Response.ErrorListener errorListener = volleyError -> deliverError(monitorTag, volleyError);


        // Only the url goes into the GET request; the jsonParams argument is not attached to it.
        return new StringRequest(Request.Method.GET, url, listener, errorListener);
    }

    /**
     * Logs timeout, url, the request's jsonParams, monitorTag and the body, writing a null body or
     * params as empty text. It then passes the body to the listener if one is set; with no
     * listener the response is dropped.
     */
    private void deliverResponse(String monitorTag, String response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + timeout);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (jsonParams != null ? jsonParams.toString() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + monitorTag);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Same logging as deliverResponse but with the error message. A null error logs as empty text
     * and is still passed on to errorListener.
     */
    private void deliverError(String monitorTag, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + timeout);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (jsonParams != null ? jsonParams.toString() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + monitorTag);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + ((error != null) ? error.getMessage() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }


    /**
     * build rejects a null url with IllegalArgumentException, but an empty url passes this check.
     */
    public static class Builder extends BaseRequest.Builder<StringVolleyRequest, String> {
        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);

        }

        @Override
        public StringVolleyRequest build() {
            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            } else {
                return new StringVolleyRequest(this);
            }
        }
    }


    /**
     * 获取StringVolleyRequest Builder
     *
     * @param context Context
     * @return Builder
     */
    public static BaseRequest.Builder<StringVolleyRequest, String> newBuilder(Context context) {
        // Gets the queue from RequestQueues.getRequestQueue for this context and gives it to a new
        // Builder.
        return new Builder(context, RequestQueues.getRequestQueue(context));
    }
}
