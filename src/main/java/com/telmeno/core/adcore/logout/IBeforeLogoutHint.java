package com.telmeno.core.adcore.logout;

/**
 * 注销提示页之前由接入方处理的提示
 */
public interface IBeforeLogoutHint {
}
