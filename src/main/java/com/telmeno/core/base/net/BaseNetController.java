package com.telmeno.core.base.net;

import android.content.Context;

/** The base of the SDK's server controllers: a function name on a host, and request builders. */
public abstract class BaseNetController {
    public final Context mContext;

    public BaseNetController(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
    }

    public abstract String getFunName();

    public String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    public String getUrl(String path) {
        return getUrl(getFunName(), path);
    }

    public String getUrl(String funName, String path) {
        return NetSeverUtils.getUrl(getHost(), funName, path);
    }

    public NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
