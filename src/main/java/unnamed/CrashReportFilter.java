package unnamed;

/**
 * 用来控制是否
 * <ul>
 * <li>该exception是否就不走系统的异常处理流程</li>
 * <li>配置出来的程序遭遇 异常堆栈 是否是要进行记录的</li>
 * </ul>
 */
public interface CrashReportFilter {

    /**
     * 用来控制是否该exception是否就不走系统的异常处理流程
     *
     *
     * @param exception 报错的异常
     * @param exceptionThread 报错的线程
     * @return true 表示不走系统流程，false 表示会走走系统流程
     */
    boolean isHandledException(Throwable exception, Thread exceptionThread);

    /**
     * 配置出来的程序遭遇 异常堆栈 是否是要进行记录的
     *
     *
     * @param crashPackage 报错包名
     * @param crashClassPath 报错类路径
     * @return true 表示会进行异常记录 false 表示不会进行异常记录
     */
    boolean isReportable(String crashPackage, String crashClassPath);

}
