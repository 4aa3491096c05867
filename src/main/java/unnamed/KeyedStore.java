/*
 * Read-only lookup of payloads by key: a membership test and retrieval.
 */
package unnamed;

public interface KeyedStore<K, P extends Payload> {
    boolean contains(K key);

    P get(K key);
}
