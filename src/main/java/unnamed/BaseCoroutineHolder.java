package unnamed;

/** The base of ConstructorGuard, which uses no member of it. */
public class BaseCoroutineHolder {
}
