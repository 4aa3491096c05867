package com.telmeno.core.base.services.function.common;

import com.android.volley.VolleyError;
import com.telmeno.core.base.net.StarbabaServerError;

/** A code and message answered to a function module's caller, e.g. the reason a request failed. */
public class CommonResp {
    private final int code;
    private final String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The failure of a request: the server's error code for an answer of the SDK's server that is not
     * a success, the HTTP status when there is one, -1 otherwise.
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        int code = -1;
        if (error instanceof StarbabaServerError) {
            code = ((StarbabaServerError) error).getErrorCode();
        } else if (error != null && error.networkResponse != null) {
            code = error.networkResponse.statusCode;
        }
        return new CommonResp(code, error != null ? error.getMessage() : null);
    }
}
