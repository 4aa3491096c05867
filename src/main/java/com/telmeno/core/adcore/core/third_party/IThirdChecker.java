package com.telmeno.core.adcore.core.third_party;

/**
 * 接入方的启动页检查：返回 true 表示拦截，由检查方自行决定何时执行 runnable
 */
public interface IThirdChecker<T> {

    boolean interceptRun(T t);
}
