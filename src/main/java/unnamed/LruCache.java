/*
 * Keeps key-value pairs in a linked list ordered from most to least recently used, and tracks the
 * total weight of the entries against maxSize. A put adds its entry at the front and then drops
 * entries from the tail until the total fits. A get hit moves the entry to the front, and the
 * listener hears about each eviction. Keys match by equals, and a null key is allowed. A maxSize
 * of zero or less turns every call into a no-op, so get returns null and put returns false.
 */
package unnamed;

import java.util.LinkedList;

public class LruCache<K, V> {

    /**
     * Sum of the weights of all listed entries, kept in step by each put, replacement and removal.
     */
    private int currentSize;
    private LinkedList<Entry<K, V>> entries;
    private int maxSize;
    private EntryRemovedListener<K, V> listener;

    public LruCache(int size) {
        maxSize = size;
        entries = new LinkedList<>();
    }

    /**
     * With no listener the list is cleared in one step. With a listener, entries are removed from
     * the tail so the least recently used are reported first.
     */
    public synchronized void evictAll() {
        if ((entries == null || maxSize <= 0) == false) {
            if (listener == null) {
                entries.clear();
            } else {
                while (entries.size() > 0) {
                    Entry<K, V> entry = entries.removeLast();
                    if (entry != null) {
                        currentSize -= Entry.getWeight(entry);
                        if (listener != null) {
                            listener.onEntryRemoved(entry.key, entry.value);
                        }
                    }
                }
            }
            currentSize = 0;
        }
    }

    public synchronized V get(K key) {
        if ((entries == null || maxSize <= 0) == false) {
            try {
                while (currentSize > maxSize) {
                    Entry<K, V> entry = entries.removeLast();
                    if (entry != null) {
                        currentSize -= Entry.getWeight(entry);
                        if (listener != null) {
                            listener.onEntryRemoved(entry.key, entry.value);
                        }
                    }
                }

                Entry<K, V> found = null;
                for (Entry<K, V> entry : entries) {
                    if (entry != null) {
                        if ((key == null && entry.key == null) || (key != null && key.equals(entry.key))) {
                            found = entry;
                            break;
                        }
                    }
                }
                if (found != null) {
                    // move the entry to the front as the most recently used one
                    entries.remove(found);
                    entries.add(0, found);
                    Entry.setTimestamp(found, System.currentTimeMillis());
                    return found.value;
                }
            } catch (Throwable e) {
                ErrorReporter.getInstance().reportError(e);
            }
        }
        return null;
    }

    public synchronized boolean put(K key, V value) {
        return putWeighted(key, value, 1);
    }

    /**
     * Example: with maxSize 3, putting A with weight 1 and then B with weight 2 gives [B, A] with
     * total 3. Putting C with weight 2 raises the total to 5, so A and then B are dropped, leaving
     * [C] with total 2. An entry heavier than maxSize is evicted by its own put, yet the call
     * still returns true.
     */
    public synchronized boolean putWeighted(K key, V value, int weight) {
        if ((entries == null || maxSize <= 0) == false) {
            try {
                Entry<K, V> entry = new Entry<>();
                entry.key = key;
                entry.value = value;
                Entry.setTimestamp(entry, System.currentTimeMillis());
                Entry.setWeight(entry, weight);

                // a key put again replaces its entry
                for (Entry<K, V> old : entries) {
                    // The loop breaks straight after removing, so the iterator is not used after
                    // the list changes. The replaced entry is not reported to the listener.
                    if (old != null && ((key == null && old.key == null) || (key != null && key.equals(old.key)))) {
                        entries.remove(old);
                        currentSize -= Entry.getWeight(old);
                        break;
                    }
                }
                entries.add(0, entry);
                currentSize += weight;

                while (currentSize > maxSize) {
                    Entry<K, V> removedEntry = entries.removeLast();
                    if (removedEntry != null) {
                        currentSize -= Entry.getWeight(removedEntry);
                        if (listener != null) {
                            listener.onEntryRemoved(removedEntry.key, removedEntry.value);
                        }
                    }
                }
                return true;
            } catch (Throwable e) {
                ErrorReporter.getInstance().reportError(e);
            }
        }
        return false;
    }

    public void setOnEntryRemovedListener(EntryRemovedListener<K, V> l) {
        this.listener = l;
    }

    /**
     * Returns the total weight, not the entry count. The two match only when every entry was put
     * with weight 1.
     */
    public synchronized int size() {
        return this.currentSize;
    }

    /**
     * Timestamps are set on put and refreshed on each get hit, so entries not touched since the
     * given time are dropped, while one stamped exactly at that time is kept. Scanning from the
     * tail lets removal by index leave unchecked positions unshifted.
     */
    public synchronized void evictOlderThan(long timestamp) {
        if ((entries == null || maxSize <= 0) == false) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (Entry.getTimestamp(entries.get(i)) < timestamp) {
                    Entry<K, V> entry = entries.remove(i);
                    if (entry != null) {
                        currentSize -= Entry.getWeight(entry);
                        if (listener != null) {
                            listener.onEntryRemoved(entry.key, entry.value);
                        }
                    }
                }
            }
            while (currentSize > maxSize) {
                Entry<K, V> removedEntry = entries.removeLast();
                if (removedEntry != null) {
                    currentSize -= Entry.getWeight(removedEntry);
                    if (listener != null) {
                        listener.onEntryRemoved(removedEntry.key, removedEntry.value);
                    }
                }
            }
        }
    }

    public interface EntryRemovedListener<K, V> {
        void onEntryRemoved(K key, V value);
    }

    /**
     * The private constructor means only the cache creates entries.
     */
    public static class Entry<K, V> {
        public K key;
        public V value;
        private long timestamp;
        private int weight;

        private Entry() {}

        public static long getTimestamp(Entry entry) {
            return entry.timestamp;
        }

        public static long setTimestamp(Entry entry, long value) {
            entry.timestamp = value;
            return value;
        }

        public static int getWeight(Entry entry) {
            return entry.weight;
        }

        public static int setWeight(Entry entry, int value) {
            entry.weight = value;
            return value;
        }
    }
}
