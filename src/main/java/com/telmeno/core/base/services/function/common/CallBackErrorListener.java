package com.telmeno.core.base.services.function.common;

/** The failure of a function module's request, with its code and message. */
public interface CallBackErrorListener {
    void onError(CommonResp resp);
}
