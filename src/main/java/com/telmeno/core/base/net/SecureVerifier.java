package com.telmeno.core.base.net;

import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

/** The last step of a signed request header: logs the header that goes out. */
public final class SecureVerifier {
    private SecureVerifier() {
    }

    public static void SecureVerifyAdHead(JSONObject head) {
        LogUtils.logd(NetRequest.TAG, String.valueOf(head));
    }
}
