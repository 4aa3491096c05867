/*
 * Posts signed, encoded JSON through one shared OkHttp client and turns the reply into
 * Volley-style callbacks. postJson builds a header from the common fields in NetSeverUtils, adds a
 * timestamp and a signature, encodes the body with EncodeUtils, and enqueues the call on
 * getClient(). The callback decodes the reply, chooses success or error by its code field, and
 * posts the listener call and the matching log dump to the UI thread. The log helpers print only
 * when LogUtils has logging enabled.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpRequestSender {

    public static final String logTag = StringDecoder.decode("");

    /**
     * Public entry to the failure dump, called from the callbacks in postJson.
     */
    public static void logFailure(Call call, String url, JSONObject params, Exception e) {
        logFailureDetails(call, url, params, e);
    }

    /**
     * Public entry to the response dump, used for both success replies and server-error replies.
     */
    public static void logResponse(Call call, String url, JSONObject params, JSONObject res) {
        logResponseDetails(call, url, params, res);
    }

    /**
     * Shared client, built lazily by getClient and reused by every postJson call so they share one
     * connection pool.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        // Created on the first call with a 30 second connect timeout, the OkHttpEventLogger event
        // factory and retry on connection failure; later calls return the same instance.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(OkHttpEventLogger.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    /**
     * 打印请求失败日志，包括请求方式、URL、请求参数、请求头及错误信息
     */
    private static void logFailureDetails(@NonNull Call call, String url, JSONObject params, Exception e) {
        if (LogUtils.isLogEnable()) {
            String tag = logTag;
            LogUtils.logv(tag, StringDecoder.decode(""));
            LogUtils.logv(tag, StringDecoder.decode(""));
            Request request = call.request();
            LogUtils.logv(tag, StringDecoder.decode("") + request.method());
            LogUtils.logv(tag, StringDecoder.decode("") + request.url());
            // A null params object prints as an empty string instead of throwing.
            LogUtils.logv(tag, StringDecoder.decode("") + (params == null ? "" : params.toString()));
            LogUtils.logv(tag, StringDecoder.decode("") + url);
            LogUtils.logv(tag, StringDecoder.decode("") + e.getMessage());
            LogUtils.logv(tag, StringDecoder.decode(""));
        }
    }

    /**
     * 打印请求返回日志，包括请求方式、URL、请求参数、请求头及返回数据
     */
    private static void logResponseDetails(@NonNull Call call, String url, JSONObject params, JSONObject res) {
        if (LogUtils.isLogEnable()) {
            String tag = logTag;
            LogUtils.logv(tag, StringDecoder.decode(""));
            LogUtils.logv(tag, StringDecoder.decode(""));
            Request request = call.request();
            LogUtils.logv(tag, StringDecoder.decode("") + request.method());
            LogUtils.logv(tag, StringDecoder.decode("") + request.url());
            LogUtils.logv(tag, StringDecoder.decode("") + (params == null ? "" : params.toString()));
            LogUtils.logv(tag, StringDecoder.decode("") + url);
            // The whole parsed reply is printed, including the code and message, not just the data
            // object that reaches the listener.
            LogUtils.logv(tag, StringDecoder.decode("") + res);
            LogUtils.logv(tag, StringDecoder.decode(""));
        }
    }


    /**
     * 发送请求，参数不为空时以加密json发送post请求
     */
    public static void postJson(Context context, String url, JSONObject params,
                                final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        //拼接请求头json
        final JSONObject pheadJson = NetSeverUtils.getPheadJson(context);
        // If a JSONException is thrown, the rest of this block is skipped and the header is sent
        // without a signature, and possibly without a timestamp.
        try {
            // The timestamp is added before signing, so the signature covers it; the signature is
            // then stored in the same object under its own key.
            pheadJson.put(StringDecoder.decode(""), System.currentTimeMillis());
            String encode = EncodeUtils.sign(pheadJson);
            pheadJson.put(StringDecoder.decode(""), encode);
        } catch (JSONException e) {
            //ignore
        }
        //请求头
        final String headerJson = pheadJson.toString();
        Headers.Builder headerBuilder = new Headers.Builder();
        // addUnsafeNonAscii lets the header value contain non-ASCII characters, which OkHttp's
        // plain add rejects; the whole phead JSON is sent in this single header.
        headerBuilder.addUnsafeNonAscii(StringDecoder.decode(""), headerJson);
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(headerBuilder.build());
        //请求体
        if (params != null) {
            // The params are nested under a single key, and the serialized wrapper is encoded by
            // EncodeUtils and sent as the POST body. With null params no body is set, so OkHttp
            // sends a GET.
            JSONObject bodyJson = new JSONObject();
            try {
                bodyJson.put(StringDecoder.decode(""), params);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            RequestBody body = RequestBody.create(
                    MediaType.parse(StringDecoder.decode("")),
                    EncodeUtils.encode(bodyJson.toString()));
            requestBuilder.post(body);
        }
        Request request = requestBuilder.build();
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks run off the main
        // thread, and that is why each listener call is posted through ThreadUtils.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                final Response.ErrorListener errorListenerLocal = errorListener;
                // With no error listener the failure is dropped, including its log dump, because
                // the logging runs inside the posted task.
                if(errorListenerLocal != null) {
                    ThreadUtils.runInUIThread(() -> {
                        logFailure(call, headerJson, params, e);
                        errorListenerLocal.onErrorResponse(new VolleyError(e.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull final Call call, @NonNull final okhttp3.Response response) {
                try {
                    final ResponseBody body = response.body();
                    if (body != null) {
                        // The body is decoded with EncodeUtils before parsing; if body.string() or
                        // the parse throws, the catch below reports it as a ParseError.
                        final JSONObject jsonObject = new JSONObject(EncodeUtils.decode(body.string()));
                        // optInt gives 0 when the field is missing or not numeric, so a reply
                        // without a code counts as success. The HTTP status is not checked; only
                        // this code chooses the branch.
                        final int errorCode = jsonObject.optInt(StringDecoder.decode(""));
                        if (errorCode == 0) {
                            final Response.Listener<JSONObject> successListener = listener;
                            if (successListener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    logResponse(call, headerJson, params, jsonObject);
                                    // Only the nested object under the data key reaches the
                                    // listener; optJSONObject gives null if that key is absent or
                                    // not an object, so the listener can receive null.
                                    successListener.onResponse(jsonObject.optJSONObject(StringDecoder.decode("")));
                                });
                            }
                        } else {
                            // A non-zero code becomes a StarbabaServerError that carries the code
                            // and the message; optString gives an empty string when the message is
                            // missing.
                            final String errorMessage = jsonObject.optString(StringDecoder.decode(""));
                            final StarbabaServerError error = new StarbabaServerError();
                            error.setErrorCode(errorCode);
                            error.setMessage(errorMessage);
                            final Response.ErrorListener errorListenerLocal = errorListener;
                            if (errorListenerLocal != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    logResponse(call, headerJson, params, jsonObject);
                                    errorListenerLocal.onErrorResponse(error);
                                });
                            }
                        }
                    } else {
                        // A response without a body is reported as a ParseError that wraps a
                        // NullPointerException and copies its stack trace.
                        final NullPointerException exception = new NullPointerException(StringDecoder.decode(""));
                        final VolleyError parseError = new ParseError(exception);
                        parseError.setStackTrace(exception.getStackTrace());
                        final Response.ErrorListener errorListenerLocal = errorListener;
                        if (errorListenerLocal != null) {
                            ThreadUtils.runInUIThread(() -> {
                                logFailure(call, headerJson, params, exception);
                                errorListenerLocal.onErrorResponse(parseError);
                            });
                        }
                    }
                } catch (Exception e) {
                    // The trace is printed only when logging is enabled, but the exception still
                    // reaches the error listener as a ParseError.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    final VolleyError parseError = new ParseError(e);
                    parseError.setStackTrace(e.getStackTrace());
                    final Response.ErrorListener errorListenerLocal = errorListener;
                    if (errorListenerLocal != null) {
                        ThreadUtils.runInUIThread(() -> {
                            logFailure(call, headerJson, params, e);
                            errorListenerLocal.onErrorResponse(parseError);
                        });
                    }
                }
            }
        });
    }
}
