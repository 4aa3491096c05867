package com.telmeno.core.adcore.core.behavior;

/**
 * 行为上报（{@link BehaviorManage} 交给各 {@link IAchieveBehavior} 的回调）
 */
public interface RequestCommonBehavior extends IAchieveBehavior.RequestCommonBehavior {
}
