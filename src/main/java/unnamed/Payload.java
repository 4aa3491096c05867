package unnamed;

/** The kind of value a KeyedStore holds; KeyedStore uses no member of it. */
public interface Payload {
}
