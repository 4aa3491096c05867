package unnamed;

/** The value an OptionalSource gives; OptionalSource uses no member of it. */
public interface SimpleType {
}
