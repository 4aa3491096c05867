/*
 * Declares a map contract with typed add, set, put, get, opt, find, read and contains operations
 * for the primitive types and for Object. T is the implementing type, so the add, set, put and
 * merge methods return it and calls chain, e.g. map.addInt(k, 1).addInt(k, 2). The interface also
 * iterates as Map.Entry pairs and exposes size, names and per-key lists.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按键存取多个值，并支持各基本数据类型读写的接口。
 *
 * @param <K> 键类型。
 * @param <V> 值类型。
 * @param <T> 实现类型，用于链式调用。
 */
public interface TypedMultiMap<K, V, T extends TypedMultiMap<K, V, T>>
        extends Iterable<Map.Entry<K, V>> {

    /**
     * Primitive parameters let callers pass unboxed values, and the implementation decides how
     * they become V.
     */
    T addBoolean(K key, boolean value);

    /**
     * The signature allows passing no values at all, which gives an empty array.
     */
    T addValues(K key, V... values);

    /**
     * Boxed return types such as Long leave room for null. Overloads like getLong(K, long) instead
     * return a primitive with a caller-supplied default.
     */
    Long getLong(K key);

    boolean containsBoolean(K key, boolean value);

    T addObject(K key, Object value);

    T addLong(K key, long value);

    short getShort(K key, short defaultValue);

    T addIterable(K key, Iterable<? extends V> iterable);

    T setObject(K key, Object value);

    V getValue(K key, V defaultValue);

    boolean containsShort(K key, short value);

    T addByte(K key, byte value);

    boolean getBoolean(K key, boolean defaultValue);

    Double getDouble(K key);

    Boolean getBoolean(K key);

    byte getByte(K key, byte defaultValue);

    Byte getByte(K key);

    V getValue(K key);

    float getFloat(K key, float defaultValue);

    Double optDouble(K key);

    Long optLong(K key);

    T putLong(K key, long value);

    short optShort(K key, short defaultValue);

    Float getFloat(K key);

    /**
     * The third wildcard accepts any implementation whatever its own T is. The bounded K and V
     * wildcards let a map of subtypes be merged in.
     */
    T mergeFrom(TypedMultiMap<? extends K, ? extends V, ?> map);

    int getInt(K key, int defaultValue);

    T putValue(K key, V value);

    boolean containsLong(K key, long value);

    T setIterable(K key, Iterable<? extends V> iterable);

    T addDouble(K key, double value);

    double getDouble(K key, double defaultValue);

    Byte optByte(K key);

    T setLong(K key, long value);

    long getLong(K key, long defaultValue);

    Boolean optBoolean(K key);

    T addObjects(K key, Object... values);

    boolean containsFloat(K key, float value);

    char getChar(K key, char defaultValue);

    Long findLong(K key);

    T setObjects(K key, Object... values);

    Integer getInt(K key);

    T mergeFromOther(TypedMultiMap<? extends K, ? extends V, ?> map);

    /**
     * Returns T rather than void so that clearing can be chained.
     */
    T clear();

    boolean contains(K key);

    boolean contains(K key, V value);

    T addInt(K key, int value);

    boolean containsByte(K key, byte value);

    Short getShort(K key);

    T setInt(K key, int value);

    T addChar(K key, char value);

    T putIterable(K key, Iterable<?> iterable);

    V get(K key);

    V get(K key, V defaultValue);

    T setIterableValues(K key, Iterable<?> values);

    T addFloat(K key, float value);

    boolean isEmpty();

    /**
     * Redeclared from Iterable, so callers can run a for-each loop directly over Map.Entry<K, V>.
     */
    @Override
    Iterator<Map.Entry<K, V>> iterator();

    Float optFloat(K key);

    long optLong(K key, long defaultValue);

    byte optByte(K key, byte defaultValue);

    /**
     * Returns a List of V for the key, where get returns a single V.
     */
    List<V> getList(K key);

    int optInt(K key, int defaultValue);

    Long readLong(K key);

    char optChar(K key, char defaultValue);

    Character getChar(K key);

    T setValues(K key, V... values);

    Set<K> names();

    float optFloat(K key, float defaultValue);

    boolean containsDouble(K key, double value);

    T setFloat(K key, float value);

    boolean hasLong(K key, long value);

    boolean containsInt(K key, int value);

    T setByte(K key, byte value);

    long findLong(K key, long defaultValue);

    boolean optBoolean(K key, boolean defaultValue);

    Character optChar(K key);

    /**
     * Returns boolean instead of T, so remove ends a call chain.
     */
    boolean remove(K key);

    Short optShort(K key);

    T setChar(K key, char value);

    T set(K key, V value);

    int size();

    T mergeFromAll(TypedMultiMap<? extends K, ? extends V, ?> map);

    T setDouble(K key, double value);

    double optDouble(K key, double defaultValue);

    boolean containsObject(K key, Object value);

    long readLong(K key, long defaultValue);

    Integer optInt(K key);

    List<V> getValues(K key);

    T addShort(K key, short value);

    boolean containsChar(K key, char value);

    T storeLong(K key, long value);

    T setBoolean(K key, boolean value);

    T setShort(K key, short value);
}
