package com.telmeno.core.encode;

import com.telmeno.core.base.utils.device.Md5Utils;

import org.json.JSONObject;

/** The request signatures and body encryption of the SDK's protocol. */
public final class EncodeUtils {
    private static final String SIGN_SALT = "scene-sdk-sign";

    private EncodeUtils() {
    }

    /** The signature of a request header: MD5 of the header with the SDK's salt. */
    public static String generateSign(JSONObject header) {
        return Md5Utils.MD5Encode(header + SIGN_SALT);
    }

    /** The signature of a header for the open API, which has no salt. */
    public static String generateOpenSign(JSONObject header) {
        return Md5Utils.MD5Encode(header.toString());
    }

    /** The signature of a request body: MD5 of the body with the SDK's salt. */
    public static String signRequestBody(String requestBody) {
        return Md5Utils.MD5Encode(requestBody + SIGN_SALT);
    }

    public static String encryptAesBody(String body) {
        return AESUtils.encrypt(body);
    }

    public static String decryptAesBody(String body) {
        return AESUtils.decrypt(body);
    }

    public static String encryptAesWeb(String text) {
        return AESUtils.encrypt(text);
    }
}
