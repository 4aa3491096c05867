/*
 * Callback receiving an aid verification state and a uuid string.
 */
package com.telmeno.core.adcore.core.listeners;

/**
 * 风控设备标识（aid）的结果回调
 */
public interface IAidListener {

    void onResult(int aidVerifyState, String uuid);
}
