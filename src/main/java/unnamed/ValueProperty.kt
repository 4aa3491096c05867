/*
 * Property contract that joins ag5 with a get method, a delegate and a typed getter.
 */
package unnamed

interface ValueProperty<V> : ag5<V>, LifecycleObserverFactory<V> {
    fun get(): V

    @get:SinceKotlin("1.1")
    val delegate: Any?

    val getter: Getter<V>

    interface Getter<out V> : ag5.c_2<V>, LifecycleObserverFactory<V>
}
