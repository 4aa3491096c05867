package unnamed;

/**
 * 参数结果转换
 */
public interface ParamResultMapper<P, R> extends ClientFactoryFunction<P, R> {
}
