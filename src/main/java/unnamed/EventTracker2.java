package unnamed;

/**
 * 事件埋点
 */
public interface EventTracker2 {

    /**
     * 上报事件
     *
     * @param args 事件参数
     */
    void track(Object... args);
}
