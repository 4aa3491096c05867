// Stand-in for the MSA (移动安全联盟) OAID SDK (com.bun.miitmdid.core.MdidSdkHelper), which Maven Central does not serve:
// there is no device-id service to ask, so initialisation answers "device not supported" and the listener is never called.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return InfoCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
