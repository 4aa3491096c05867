/*
 * Sends a JSON object through Volley and unwraps a status-bearing JSON reply. Replies are first
 * unpacked with FileUtil.getUnZipString, then parsed. deliverResponse compares the status field
 * with the success code and passes only the data object to the listener; any other status becomes
 * a StarbabaServerError. A header string may be stripped of one key at construction and is sent as
 * a single header. StarbabaJsonObjectGzipRequest reuses all of this and only compresses the
 * outgoing body.
 */
package com.telmeno.core.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telmeno.core.base.utils.FileUtil;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * StarbabaJsonObjectRequest
 *  请求工具类JsonObject
 */
public class StarbabaJsonObjectRequest extends JsonObjectRequest {


    /**
     * Negative status values. deliverResponse does not single them out: any status other than
     * mSuccessCode, these included, is delivered as a StarbabaServerError with that value as its
     * code.
     */
    public static final int STATUS_SERVER_HANDLE_ERROR = -1;
    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;
    public static final int STATUS_OVERDUE = -3;
    public static final int STATUS_REGISTER = -4;


    public static final int STATUS_SUCCESS = 0;//成功

    /**
     * Status value a reply must carry to count as success. It is set once, in the constructor.
     */
    private int mSuccessCode = STATUS_SUCCESS;//成功

    private String mHeaderStr;

    public StarbabaJsonObjectRequest(int method, String url, JSONObject jsonRequest, final String headerStr,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, headerStr, listener, errorListener, STATUS_SUCCESS);
    }

    /**
     * Before use, the header string is checked: if it parses as a JSON object containing a
     * particular key, that key is removed and the object re-serialized. A header that fails to
     * parse has its stack trace printed and is kept unchanged.
     */
    public StarbabaJsonObjectRequest(int method, String url, JSONObject jsonRequest, final String headerStr,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);

        mHeaderStr = headerStr;
        try {
            JSONObject temp = new JSONObject(mHeaderStr);
            if (temp.has(StringDecoder.decode(""))) {
                temp.remove(StringDecoder.decode(""));
                mHeaderStr = temp.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSuccessCode = successCode;
    }


    @Override
    public byte[] getBody()  {
        long startTime = System.currentTimeMillis();
        byte[] body = super.getBody();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433028215L) {
            System.out.println(elapsed + "");
        }
        return body;
    }

    @Override
    public String getBodyContentType() {
        long startTime = System.currentTimeMillis();
        String contentType = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433028215L) {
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
            if (elapsed > 1659433028215L) {
                System.out.println(elapsed + "");
            }
            return headers;
        }
        Map<String, String> defaultHeaders = super.getHeaders();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433028215L) {
            System.out.println(elapsed + "");
        }
        return defaultHeaders;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        long startTime = System.currentTimeMillis();
        try {
            String parsed = FileUtil.getUnZipString(response.data);
            JSONObject result = new JSONObject(parsed);
            Response<JSONObject> success = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1659433028215L) {
                System.out.println(elapsed + "");
            }
            return success;
        } catch (Exception ex) {
            Response<JSONObject> failure = Response.error(new ParseError(ex));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1659433028215L) {
                System.out.println(elapsed + "");
            }
            return failure;
        }
    }

    @Override
    public void deliverResponse(JSONObject response) {
        long startTime = System.currentTimeMillis();
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + response);
        try {
            int status = response.optInt(StringDecoder.decode(""));
            if (status == mSuccessCode) {
                JSONObject data = response.optJSONObject(StringDecoder.decode(""));
                super.deliverResponse(data);
            } else {
                // Any other status becomes a StarbabaServerError carrying that status and the
                // reply's message field.
                String message = response.optString(StringDecoder.decode(""));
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
        if (elapsed > 1659433028215L) {
            System.out.println(elapsed + "");
        }
    }
}
