package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Cache that holds its values through weak references, created without a
 * reference queue.
 *
 * @param <K> key (index) type
 * @param <V> value type
 */
public final class WeakValueCache<K, V> extends ReferenceCache<K, V> {

    /**
     * Constructor
     *
     * @param map to use as backing store
     */
    public WeakValueCache(Map<K, Reference<V>> map) {
        super(map);
    }

    @Override
    public Reference<V> createReference(V value) {
        return new WeakReference<>(value);
    }
}
