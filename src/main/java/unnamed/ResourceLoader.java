package unnamed;

/** Holds the load callback type that AdapterLookup adapts; AdapterLookup uses no member of it. */
public interface ResourceLoader {
    interface LoadCallback {
    }
}
