/*
 * Wraps a MessageLite obtained through the inherited getValue and hands equality, hashing and text
 * form to that message. LazyEntryIterator and LazyEntry let a map iterate entries whose values are
 * LazyField objects while giving callers the resolved message instead.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class LazyField extends LazyFieldBase {
    private MessageLite message;

    /**
     * Resolution is left to the inherited getValue, with the stored field as its input.
     */
    public MessageLite getMessage() {
        return this.getValue(this.message);
    }

    /**
     * Compares other against the resolved message itself, not against another LazyField's fields.
     */
    public boolean equals(Object other) {
        return this.getMessage().equals(other);
    }

    public int hashCode() {
        return this.getMessage().hashCode();
    }

    public String toString() {
        return this.getMessage().toString();
    }

    public static class LazyEntryIterator<K> implements Iterator<Map.Entry<K, Object>> {
        private Iterator<Map.Entry<K, Object>> iterator;

        public LazyEntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
            this.iterator = iterator;
        }

        public Map.Entry<K, Object> next() {
            Map.Entry entry = this.iterator.next();
            // Only entries whose value is a LazyField are wrapped; others pass through unchanged,
            // so callers never see a raw LazyField.
            return (Map.Entry)(entry.getValue() instanceof LazyField ? new LazyField.LazyEntry(entry) : entry);
        }

        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        public void remove() {
            this.iterator.remove();
        }
    }

    public static class LazyEntry<K> implements Map.Entry<K, Object> {
        private Map.Entry<K, LazyField> entry;

        @Override
        public K getKey() {
            return this.entry.getKey();
        }

        public Object getValue() {
            LazyField field = this.entry.getValue();
            // A null LazyField maps to null instead of throwing.
            return field == null ? null : field.getMessage();
        }

        public Object setValue(Object value) {
            // Non-message values are rejected because the wrapped LazyField can only hold a
            // MessageLite.
            if (!(value instanceof MessageLite)) {
                throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
            } else {
                return this.entry.getValue().setValue((MessageLite)value);
            }
        }

        private LazyEntry(Map.Entry<K, LazyField> entry) {
            this.entry = entry;
        }
    }
}
