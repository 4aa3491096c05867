package com.telmeno.core.deviceActivate.operation;

/** Whether the app is stopped for this device or account (AppOperationController). */
public interface AppOperationStatusCallBack {
    /** stopped: true when the device is stopped or the account cancelled, and the stop page is shown. */
    void appOperationStatus(boolean stopped);

    /** The cancelled account was restored: the app may be used again. */
    void revertUsable();
}
