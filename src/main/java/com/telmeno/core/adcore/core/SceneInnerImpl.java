/*
 * Process-wide singleton holding integrator flags and the two inputs of audit mode: a local enable
 * switch and the last status received from the server. updateAuditModeFromNet stores that status,
 * logs it, and pushes the recomputed isAuditMode result to the params' audit mode handler when one
 * is configured.
 */
package com.telmeno.core.adcore.core;

import com.telmeno.core.base.utils.log.LogUtils;

/**
 * SDK 内部状态：接入方设置的标志位和审核模式。
 * 接入方允许审核模式（setAuditMode）且服务端返回的状态不为 0（应用在审核中）时，处于审核模式。
 */
public class SceneInnerImpl {

    private static final String TAG = "SceneInnerImpl";
    private static final SceneInnerImpl INSTANCE = new SceneInnerImpl();

    private int flags;
    private boolean auditModeEnabled;
    private int auditStatusFromNet;

    private SceneInnerImpl() {
    }

    public static SceneInnerImpl getInstance() {
        return INSTANCE;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setAuditMode(boolean enableAuditMode) {
        this.auditModeEnabled = enableAuditMode;
    }

    public void updateAuditModeFromNet(int status) {
        auditStatusFromNet = status;
        LogUtils.logi(TAG, "audit status from server: " + status);
        SceneAdParams params = SceneAdSdk.getParams();
        // If params or the handler are not set yet, the status is still stored; the handler is
        // simply not told.
        if (params != null && params.getAuditModeHandler() != null) {
            params.getAuditModeHandler().handle(isAuditMode());
        }
    }

    public boolean isAuditMode() {
        // Example: enabled true with status 3 gives true, while status 0 or enabled false gives
        // false. Before any server update the status is 0, so the result starts false.
        return auditModeEnabled && auditStatusFromNet != 0;
    }
}
