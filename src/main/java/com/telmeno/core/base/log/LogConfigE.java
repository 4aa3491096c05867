package com.telmeno.core.base.log;

/**
 * 可单独打开的 SDK 日志类别。类别的名字不在本工程中，这里没有列出任何类别。
 */
public enum LogConfigE {
}
