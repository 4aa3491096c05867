package unnamed;

/** The parent of ParamResultMapper, which uses no member of it. */
public interface ClientFactoryFunction<P, R> {
}
