package com.telmeno.core.deviceActivate;

/** The result of the attribution prejudgement. */
public interface IPrejudgeNatureCallback {
    void attributionCallback(PrejudgeNatureBean bean);
}
