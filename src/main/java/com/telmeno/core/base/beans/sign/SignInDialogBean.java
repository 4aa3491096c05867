package com.telmeno.core.base.beans.sign;

/**
 * 签到弹窗的参数，由支持模块（ISupportService）解读
 */
public class SignInDialogBean {
}
