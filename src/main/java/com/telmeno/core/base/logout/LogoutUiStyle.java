/*
 * Two logout UI styles; Default is declared first, so its ordinal is 0 and InfoClear's is 1.
 */
package com.telmeno.core.base.logout;

/**
 * 注销账号时的界面样式：接入了登录模块时为默认样式，否则为清除信息样式
 */
public enum LogoutUiStyle {
    Default,
    InfoClear
}
