/*
 * Single no-argument callback for revoked privacy policy consent.
 */
package com.telmeno.core.adcore.core.listeners;

/**
 * 隐私政策状态的回调：用户撤回同意时通知接入方
 */
public interface IPrivacyPolicyListener {

    void revoked();
}
