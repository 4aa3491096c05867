package com.telmeno.core.deviceActivate;

/** The result of the device activation. */
public interface IDeviceAttributionCallback {
    void attributionCallback(DeviceActivateBean bean);
}
