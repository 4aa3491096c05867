/*
 * Sends a signed JSON request through one shared OkHttp client and delivers the outcome to
 * Volley-style listeners on the UI thread. request builds a header JSON from NetSeverUtils, adds a
 * timestamp and a signature computed over it, and sends the result as one header. When params is
 * non-null, it wraps them in an outer JSON object, runs the text through
 * EncodeUtils.encryptAesBody and POSTs it; otherwise the request is a GET. The response body goes
 * through EncodeUtils.decryptAesBody and is parsed as JSON, and its error-code field selects the
 * success or error listener. Transport failures, a missing body, and exceptions while reading or
 * parsing all reach errorListener as a VolleyError.
 */
package com.telmeno.core.base.net.okhttp;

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

import unnamed.StringDecoder;

public class OkhttpNetRequest {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Created on the first newOkHttpClient call and reused for every request, so all calls share
     * its connection pool, 30-second connect timeout and event-listener factory.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * Despite the name, returns the shared client, building it only while the field is still null.
     */
    public static OkHttpClient newOkHttpClient(){
    	long elapsedTime = System.currentTimeMillis();
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028219L) {
	        System.out.println(elapsedTime + "");
	    }
	    
        return sOkHttpClient;
    }

    /**
     * Logs method, URL, params (an empty string when null), the signed header JSON and the
     * exception message, only when logging is enabled. The request is read from the Call, so the
     * method and URL are those actually sent.
     */
    private static void printError(@NonNull Call call, String head, JSONObject params, Exception exception) {
    	long elapsedTime = System.currentTimeMillis();
        if (LogUtils.isLogEnable()) {
            Request request = call.request();
            LogUtils.logv(TAG, StringDecoder.decode(""));
            LogUtils.logv(TAG, StringDecoder.decode(""));
            LogUtils.logv(TAG, StringDecoder.decode("") + request.method());
            LogUtils.logv(TAG, StringDecoder.decode("") + request.url());
            LogUtils.logv(TAG, StringDecoder.decode("") + (params == null ? "" : params.toString()));
            LogUtils.logv(TAG, StringDecoder.decode("") + head);
            LogUtils.logv(TAG, StringDecoder.decode("") + exception.getMessage());
            LogUtils.logv(TAG, StringDecoder.decode(""));
        }
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028219L) {
	        System.out.println(elapsedTime + "");
	    }
    }

    /**
     * Same layout as printError, but it logs the whole decrypted response JSON. It is also used
     * for server-reported errors, since those still parsed into JSON.
     */
    private static void printSuccess(@NonNull Call call, String head, JSONObject params, JSONObject response) {
    	long elapsedTime = System.currentTimeMillis();
        if (LogUtils.isLogEnable()) {
            Request request = call.request();
            LogUtils.logv(TAG, StringDecoder.decode(""));
            LogUtils.logv(TAG, StringDecoder.decode(""));
            LogUtils.logv(TAG, StringDecoder.decode("") + request.method());
            LogUtils.logv(TAG, StringDecoder.decode("") + request.url());
            LogUtils.logv(TAG, StringDecoder.decode("") + (params == null ? "" : params.toString()));
            LogUtils.logv(TAG, StringDecoder.decode("") + head);
            LogUtils.logv(TAG, StringDecoder.decode("") + response);
            LogUtils.logv(TAG, StringDecoder.decode(""));
        }
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028219L) {
	        System.out.println(elapsedTime + "");
	    }
    }

    /**
     * Returns right after enqueueing, and results arrive later on the UI thread. Either listener
     * may be null, in which case that outcome is silently dropped.
     */
    public static void request(
                         Context context,
                         String url,
                         JSONObject params,
                         Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {

    	long elapsedTime = System.currentTimeMillis();
        // The timestamp and signature below are added to this object in place.
        JSONObject pheadJson = NetSeverUtils.getPheadJson(context);

        String sign = null;
        // The timestamp is put before generateSign runs, so the signature covers it; the signature
        // then goes in under its own key. A JSONException is swallowed, leaving the header without
        // whichever fields were not yet added.
        try {
            pheadJson.put(StringDecoder.decode(""),System.currentTimeMillis());
            sign = EncodeUtils.generateSign(pheadJson);
            pheadJson.put(StringDecoder.decode(""),sign);
        } catch (JSONException ignored) {
        }

        // Kept final so the callbacks can log the exact header string that was sent.
        final String head = pheadJson.toString();
        Headers.Builder builder = new Headers.Builder();
        // addUnsafeNonAscii lets the header value carry non-ASCII characters, which
        // Headers.Builder.add would reject with an exception.
        builder.addUnsafeNonAscii(StringDecoder.decode(""), head);
                

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(builder.build());

        // Non-null params make the request a POST. With null params no body is set and
        // Request.Builder keeps its default GET, sending only the URL and header.
        if (params != null) {
            JSONObject body = new JSONObject();
            try {
                // params is nested under one key of an outer object rather than sent as the body
                // itself. If put fails, the still-empty outer object is encoded and sent.
                body.put(StringDecoder.decode(""), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse(StringDecoder.decode("")),
                    EncodeUtils.encryptAesBody(body.toString())
            );
            requestBuilder.post(requestBody);
        }

        Request request = requestBuilder.build();
        

        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below run off
        // the UI thread. That is why every listener call is handed to ThreadUtils.runInUIThread.
        OkhttpNetRequest.newOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            	long elapsedTime = System.currentTimeMillis();
                if (errorListener != null) {
                    
                    ThreadUtils.runInUIThread(
                            () -> {
                            	long elapsedTime1 = System.currentTimeMillis();
                                printError(call, head, params, e);
                                errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                                elapsedTime1 = System.currentTimeMillis() - elapsedTime1;
                        	    if (elapsedTime1 > 1659433028218L) {
                        	        System.out.println(elapsedTime1 + "");
                        	    }
                            }
                    );
                }
                elapsedTime = System.currentTimeMillis() - elapsedTime;
        	    if (elapsedTime > 1659433028218L) {
        	        System.out.println(elapsedTime + "");
        	    }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
            	long elapsedTime = System.currentTimeMillis();
                try {
                    // body() may return null per the OkHttp API; that case goes to the else branch
                    // as a ParseError.
                    ResponseBody body = response.body();

                    if (body != null) {
                        
                        // string() reads the whole body into memory and closes it, so the body can
                        // be consumed only once.
                        String result = body.string();
                        
                        // Errors from decoding the body or parsing the JSON throw into the catch
                        // below and are reported as ParseError.
                        String decodeResult = EncodeUtils.decryptAesBody(result);
                        
                        JSONObject json = new JSONObject(decodeResult);
                        // optInt returns 0 when the field is absent or not numeric, so a response
                        // with no error code takes the success path. For example, a body with only
                        // a data object counts as success, while a code of 5 goes to the error
                        // branch.
                        int errorCode = json.optInt(StringDecoder.decode(""));

                        if (errorCode == 0) {
                            if (listener != null) {
                                
                                ThreadUtils.runInUIThread(
                                        () -> {
                                        	long elapsedTime1 = System.currentTimeMillis();
                                            printSuccess(call, head, params, json);
                                            // The listener receives only the nested object under
                                            // one key. optJSONObject yields null when that key is
                                            // missing or not an object, so listener can get null
                                            // even on success.
                                            listener.onResponse(json.optJSONObject(StringDecoder.decode("")));
                                            elapsedTime1 = System.currentTimeMillis() - elapsedTime1;
                                    	    if (elapsedTime1 > 1659433028218L) {
                                    	        System.out.println(elapsedTime1 + "");
                                    	    }
                                        }
                                );
                            }
                        } else {
                            // optString returns an empty string when the message field is missing,
                            // so the error message may be empty.
                            String errorInfo = json.optString(StringDecoder.decode(""));
                            StarbabaServerError error = new StarbabaServerError();
                            error.setErrorCode(errorCode);
                            error.setMessage(errorInfo);
                            if (errorListener != null) {
                                
                                ThreadUtils.runInUIThread(
                                        () -> {
                                        	long elapsedTime1 = System.currentTimeMillis();
                                            // Server-reported errors are logged through
                                            // printSuccess, because the exchange itself succeeded
                                            // and the full JSON is available.
                                            printSuccess(call, head, params, json);
                                            errorListener.onErrorResponse(error);
                                            elapsedTime1 = System.currentTimeMillis() - elapsedTime1;
                                    	    if (elapsedTime1 > 1659433028218L) {
                                    	        System.out.println(elapsedTime1 + "");
                                    	    }
                                        }
                                );
                            }
                        }
                    } else {
                        // A missing body becomes a ParseError wrapping a NullPointerException. The
                        // stack trace is copied onto the VolleyError so both point at this spot.
                        NullPointerException nullPointerException = new NullPointerException(StringDecoder.decode(""));
                        VolleyError volleyError = new ParseError(nullPointerException);
                        volleyError.setStackTrace(nullPointerException.getStackTrace());
                        if (errorListener != null) {
                            
                            ThreadUtils.runInUIThread(
                                    () -> {
                                    	long elapsedTime1 = System.currentTimeMillis();
                                        printError(call, head, params, nullPointerException);
                                        errorListener.onErrorResponse(volleyError);
                                        elapsedTime1 = System.currentTimeMillis() - elapsedTime1;
                                	    if (elapsedTime1 > 1659433028218L) {
                                	        System.out.println(elapsedTime1 + "");
                                	    }
                                    }
                            );
                        }
                    }
                } catch (Exception e) {
                    // Reached by any exception from reading, decoding or parsing, for example a
                    // JSONException when the decoded text is not JSON. The stack trace is printed
                    // only when logging is enabled.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    // Every failure caught here, including I/O errors while reading the body, is
                    // reported as ParseError, so callers cannot tell them apart by error type.
                    VolleyError volleyError = new ParseError(e);
                    volleyError.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        
                        ThreadUtils.runInUIThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                    	long elapsedTime = System.currentTimeMillis();
                                        printError(call, head, params, e);
                                        errorListener.onErrorResponse(volleyError);
                                        elapsedTime = System.currentTimeMillis() - elapsedTime;
                                	    if (elapsedTime > 1659433028218L) {
                                	        System.out.println(elapsedTime + "");
                                	    }
                                    }
                                }
                        );
                    }
                }
                elapsedTime = System.currentTimeMillis() - elapsedTime;
        	    if (elapsedTime > 1659433028218L) {
        	        System.out.println(elapsedTime + "");
        	    }
            }
        });
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028219L) {
	        System.out.println(elapsedTime + "");
	    }
    }
}
