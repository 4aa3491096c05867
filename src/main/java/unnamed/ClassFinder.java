package unnamed;

/** The parent of ClassLookupProvider, which uses no member of it. */
public interface ClassFinder {
}
