/*
 * Callback for Shumeng initialization, reporting success and the resulting cdid.
 */
package com.telmeno.core.adcore.core.listeners;

/**
 * 数盟初始化结果回调：是否成功，以及得到的 cdid
 */
public interface IShumengInitListener {

    void onShumengResult(boolean success, String cdid);
}
