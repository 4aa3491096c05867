package unnamed;

/** The parent of ConfigSource and ValueHolder, which use no member of it. */
public interface ValueProvider2 {
}
