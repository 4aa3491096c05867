package com.telmeno.core.base.net;

import com.android.volley.VolleyError;

/** An answer of the SDK's server whose status is not the success code: its code and message. */
public class StarbabaServerError extends VolleyError {
    private int mErrorCode;
    private String mMessage;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
