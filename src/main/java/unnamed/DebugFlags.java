/*
 * One public static flag, false until some caller assigns it.
 */
package unnamed;

/**
 * SDK 是否处于调试模式（初始化时按接入方参数设置）
 */
public class DebugFlags {
    public static boolean isDebug;
}
