/*
 * Property read from two receivers, with a getter and get that take both receivers and a delegate
 * lookup for each receiver pair.
 */
package unnamed

public interface Property2<D, E, out V> : KProperty<V>, Function2<D, E, V> {

    public interface Getter2<D, E, out V> : KProperty.PropertyGetter<V>, Function2<D, E, V>

    public fun get(receiver1: D, receiver2: E): V

    public val getter: Getter2<D, E, V>

    @SinceKotlin("1.1")
    public fun getDelegate(receiver1: D, receiver2: E): Any?
}
