/*
 * An always-empty TypedMultiMap that cannot be changed. Every add, set, addAll, setAll and
 * replaceAll method throws UnsupportedOperationException. Reads answer as though no name were
 * present: lookups with a default return that default, boxed lookups return null, contains checks
 * return false, and iteration and collection views use the empty collections from
 * java.util.Collections. Because T is the self type, clear() can return this cast to T for
 * chaining. equals treats this map as equal to any empty TypedMultiMap, and hashCode and toString
 * are fixed.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReadOnlyMultimap<K, V, T extends TypedMultiMap<K, V, T>> implements TypedMultiMap<K, V, T> {
    /**
     * Every add and set variant throws before reading its arguments, so a null name or null value
     * fails in the same way.
     */
    @Override
    public T addBoolean(K name, boolean value) {
        throw new UnsupportedOperationException("read only");
    }

    /**
     * Varargs adds throw even when values is empty, so passing zero items is never a no-op.
     */
    @Override
    public T addValues(K name, V... values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T addObject(K name, Object value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T addLong(K name, long value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T addIterable(K name, Iterable<? extends V> values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T setObject(K name, Object value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T addByte(K name, byte value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T addTimeMillis(K name, long value) {
        throw new UnsupportedOperationException("read only");
    }

    /**
     * Bulk adds throw even when other is empty or is this map.
     */
    @Override
    public T addAll(TypedMultiMap<? extends K, ? extends V, ?> other) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T add(K name, V value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T setIterable(K name, Iterable<? extends V> values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T addDouble(K name, double value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T setLong(K name, long value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T addObjects(K name, Object... values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T setObjects(K name, Object... values) {
        throw new UnsupportedOperationException("read only");
    }

    /**
     * setAll throws even when the result would be unchanged, for example when other is empty.
     */
    @Override
    public T setAll(TypedMultiMap<? extends K, ? extends V, ?> other) {
        throw new UnsupportedOperationException("read only");
    }

    /**
     * Unlike the mutators, clearing succeeds because an empty map is already clear, and it returns
     * this for chaining.
     */
    @Override
    public T clear() {
        return self();
    }

    @Override
    public T addInt(K name, int value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public boolean equals(Object o) {
        // Null is also rejected here, because instanceof is false for null.
        if (!(o instanceof TypedMultiMap))
            return false;

        TypedMultiMap<?, ?, ?> other = (TypedMultiMap<?, ?, ?>) o;
        boolean thisIsEmpty = this.isEmpty();
        boolean otherIsEmpty = other.isEmpty();
        // This map is always empty, so this branch is always taken and the result is just whether
        // other is empty.
        if (thisIsEmpty || otherIsEmpty) {
            return thisIsEmpty && otherIsEmpty;
        }
        return false;
    }

    @Override
    public T setInt(K name, int value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T addChar(K name, char value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T addObjectIterable(K name, Iterable<?> values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T setObjectIterable(K name, Iterable<?> values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T addFloat(K name, float value) {
        throw new UnsupportedOperationException("read only");
    }

    /**
     * The typed emptyList keeps the iterator generic without an unchecked cast; hasNext is false
     * from the start.
     */
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return Collections.<Map.Entry<K, V>>emptyList().iterator();
    }

    /**
     * getAll returns an empty list for every name, never null.
     */
    @Override
    public List<V> getAll(K name) {
        return Collections.emptyList();
    }

    @Override
    public T setValues(K name, V... values) {
        throw new UnsupportedOperationException("read only");
    }

    /**
     * names() returns the shared empty set, which itself rejects changes.
     */
    @Override
    public Set<K> names() {
        return Collections.emptySet();
    }

    @Override
    public T setFloat(K name, float value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T setByte(K name, byte value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T setChar(K name, char value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T set(K name, V value) {
        throw new UnsupportedOperationException("read only");
    }

    /**
     * replaceAll throws without reading other, so passing null gives the same exception.
     */
    @Override
    public T replaceAll(TypedMultiMap<? extends K, ? extends V, ?> other) {
        throw new UnsupportedOperationException("read only");
    }

    /**
     * Prints the runtime class's simple name followed by empty brackets, for example
     * ReadOnlyMultimap[] or a subclass's name.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName());
        builder.append('[');
        return builder.append(']').toString();
    }

    @Override
    public T setDouble(K name, double value) {
        throw new UnsupportedOperationException("read only");
    }

    /**
     * Remove-style reads return nothing and change nothing, since there is nothing to remove.
     */
    @Override
    public List<V> getAllAndRemove(K name) {
        return Collections.emptyList();
    }

    @Override
    public T addShort(K name, short value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T setTimeMillis(K name, long value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T setBoolean(K name, boolean value) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public T setShort(K name, short value) {
        throw new UnsupportedOperationException("read only");
    }

    /**
     * Unchecked cast; it holds only when T is this class or one of its supertypes, otherwise a
     * ClassCastException appears at the caller.
     */
    private T self() {
        return (T) this;
    }

    /**
     * Boxed lookups return null to signal an absent name.
     */
    @Override
    public Long getLong(K name) {
        return null;
    }

    /**
     * Primitive lookups return their default unchanged; for example, getBoolean(name, true) gives
     * true.
     */
    @Override
    public boolean getBoolean(K name, boolean defaultValue) {
        return defaultValue;
    }

    @Override
    public short getShort(K name, short defaultValue) {
        return defaultValue;
    }

    /**
     * With a default, getAndRemove returns that default, which may itself be null.
     */
    @Override
    public V getAndRemove(K name, V defaultValue) {
        return defaultValue;
    }

    /**
     * containsShort, like the other typed contains checks, is false for every name and value.
     */
    @Override
    public boolean containsShort(K name, short value) {
        return false;
    }

    @Override
    public boolean getBooleanAndRemove(K name, boolean defaultValue) {
        return defaultValue;
    }

    @Override
    public Double getDouble(K name) {
        return null;
    }

    @Override
    public Boolean getBoolean(K name) {
        return null;
    }

    @Override
    public byte getByte(K name, byte defaultValue) {
        return defaultValue;
    }

    /**
     * The boxed Byte lookup returns null, never a zero byte.
     */
    @Override
    public Byte getByte(K name) {
        return null;
    }

    @Override
    public V getAndRemove(K name) {
        return null;
    }

    @Override
    public float getFloat(K name, float defaultValue) {
        return defaultValue;
    }

    @Override
    public Double getDoubleAndRemove(K name) {
        return null;
    }

    @Override
    public Long getLongAndRemove(K name) {
        return null;
    }

    @Override
    public short getShortAndRemove(K name, short defaultValue) {
        return defaultValue;
    }

    @Override
    public Float getFloat(K name) {
        return null;
    }

    /**
     * getInt(name, 7) returns 7 for any name.
     */
    @Override
    public int getInt(K name, int defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean containsLong(K name, long value) {
        return false;
    }

    /**
     * The double default comes back exactly as given, NaN included.
     */
    @Override
    public double getDouble(K name, double defaultValue) {
        return defaultValue;
    }

    @Override
    public Byte getByteAndRemove(K name) {
        return null;
    }

    @Override
    public long getLong(K name, long defaultValue) {
        return defaultValue;
    }

    /**
     * getBooleanAndRemove without a default returns null, not false.
     */
    @Override
    public Boolean getBooleanAndRemove(K name) {
        return null;
    }

    @Override
    public boolean containsFloat(K name, float value) {
        return false;
    }

    @Override
    public char getChar(K name, char defaultValue) {
        return defaultValue;
    }

    @Override
    public Long getTimeMillis(K name) {
        return null;
    }

    @Override
    public Integer getInt(K name) {
        return null;
    }

    /**
     * contains is false even for a null name.
     */
    @Override
    public boolean contains(K name) {
        return false;
    }

    @Override
    public boolean contains(K name, V value) {
        return false;
    }

    @Override
    public boolean containsByte(K name, byte value) {
        return false;
    }

    @Override
    public Short getShort(K name) {
        return null;
    }

    /**
     * get returns null for every name; the two-argument form returns the given fallback instead.
     */
    @Override
    public V get(K name) {
        return null;
    }

    @Override
    public V get(K name, V defaultValue) {
        return defaultValue;
    }

    /**
     * A fixed value gives every instance of this class the same hash, so equal instances of this
     * class hash alike.
     */
    @Override
    public int hashCode() {
        return -1028477387;
    }

    /**
     * equals relies on this always being true.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Float getFloatAndRemove(K name) {
        return null;
    }

    @Override
    public long getLongAndRemove(K name, long defaultValue) {
        return defaultValue;
    }

    @Override
    public byte getByteAndRemove(K name, byte defaultValue) {
        return defaultValue;
    }

    /**
     * getIntAndRemove(name, 5) gives 5 and leaves the map as it was.
     */
    @Override
    public int getIntAndRemove(K name, int defaultValue) {
        return defaultValue;
    }

    @Override
    public Long getTimeMillisAndRemove(K name) {
        return null;
    }

    @Override
    public char getCharAndRemove(K name, char defaultValue) {
        return defaultValue;
    }

    @Override
    public Character getChar(K name) {
        return null;
    }

    @Override
    public float getFloatAndRemove(K name, float defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean containsDouble(K name, double value) {
        return false;
    }

    @Override
    public boolean containsTimeMillis(K name, long value) {
        return false;
    }

    @Override
    public boolean containsInt(K name, int value) {
        return false;
    }

    /**
     * Time-millis lookups follow the long rules: the given default for this form, or null for the
     * boxed form.
     */
    @Override
    public long getTimeMillis(K name, long defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean containsBoolean(K name, boolean value) {
        return false;
    }

    @Override
    public Character getCharAndRemove(K name) {
        return null;
    }

    /**
     * remove reports false because no name is ever present.
     */
    @Override
    public boolean remove(K name) {
        return false;
    }

    @Override
    public Short getShortAndRemove(K name) {
        return null;
    }

    /**
     * Size is fixed at zero, matching isEmpty and the empty iterator.
     */
    @Override
    public int size() {
        return 0;
    }

    @Override
    public double getDoubleAndRemove(K name, double defaultValue) {
        return defaultValue;
    }

    /**
     * containsObject is false even when value is null.
     */
    @Override
    public boolean containsObject(K name, Object value) {
        return false;
    }

    @Override
    public long getTimeMillisAndRemove(K name, long defaultValue) {
        return defaultValue;
    }

    @Override
    public Integer getIntAndRemove(K name) {
        return null;
    }

    /**
     * containsChar, like every contains variant here, ignores both arguments.
     */
    @Override
    public boolean containsChar(K name, char value) {
        return false;
    }
}
