/*
 * Link in a chain of launch handlers: each holds its successor, and doLaunch returns a boolean for
 * the given context and parameter.
 */
package com.telmeno.core.adcore.core.launch.strategy;

import android.content.Context;

/**
 * 处理 SDK 跳转协议的一环：能处理就处理，否则交给下一环
 */
public interface ILaunchHandle {

    boolean doLaunch(Context context, String param);

    ILaunchHandle getNextLaunchHandle();

    void setNextLaunchHandle(ILaunchHandle launchHandle);
}
