// Stand-in for the Tencent GDT (YLH) ad SDK's error: a code and a message.
package com.qq.e.comm.util;

public class AdError {

    /** The SDK's "no ad" error code. */
    public static final int NO_AD_CODE = 5004;
    public static final String NO_AD_MESSAGE = "no ad (ad network not available)";

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd() {
        return new AdError(NO_AD_CODE, NO_AD_MESSAGE);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
