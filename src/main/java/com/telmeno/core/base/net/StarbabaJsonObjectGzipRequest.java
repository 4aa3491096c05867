/*
 * Sends the same JSON requests as StarbabaJsonObjectRequest, but GZIP-compresses the body and adds
 * one fixed header entry. Header cleanup, status checking and reply decoding, which unzips the
 * body, all stay in the parent.
 */
package com.telmeno.core.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.telmeno.core.base.utils.FileUtil;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 请求
 * <br>请求json
 * <br>数据压缩
 * StarbabaJsonObjectGzipRequest
 */
public class StarbabaJsonObjectGzipRequest extends StarbabaJsonObjectRequest {
    /**
     * Uses the parent's default success code, 0.
     */
    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, final String headerStr,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, headerStr, listener, errorListener);
    }

    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, final String headerStr,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                         int successCode) {
        super(method, url, jsonRequest, headerStr, listener, errorListener, successCode);
    }

    @Override
    public byte[] getBody() {
        long startTime = System.currentTimeMillis();
        byte[] bodyGZIP = FileUtil.getGZIPBytes(super.getBody());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433028215L) {
            System.out.println(elapsed + "");
        }
        return bodyGZIP;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        long startTime = System.currentTimeMillis();
        Map<String, String> headers = super.getHeaders();
        headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433028215L) {
            System.out.println(elapsed + "");
        }
        return headers;
    }


}
