package com.telmeno.core.deviceActivate;

import java.util.List;

/**
 * 设备激活接口返回的内容：归因结果，以及设备停用、账号注销的状态
 */
public class DeviceActivateBean extends PrejudgeNatureBean {
    /** The behaviour codes the server wants reported; empty means all. */
    public List<String> customizeCodeList;
    /** The device is stopped: show the notice and stop the app. */
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    /** The account is cancelled (logged out for good). */
    public boolean isCancelAccount;
    /** The cancellation can still be reverted. */
    public boolean isCanCancel;
    /** When the cancellation was applied for. */
    public Long applyCancelTime;
}
