// Stand-in for the MSA OAID SDK's result codes of MdidSdkHelper.InitSdk (com.bun.miitmdid.core.InfoCode).
package com.bun.miitmdid.core;

public class InfoCode {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
}
