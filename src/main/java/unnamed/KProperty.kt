/*
 * Declares a property abstraction with a getter that links back to its property, plus const and
 * lateinit flags.
 */
package unnamed

interface KProperty<V> : Callable2<V> {
    public interface PropertyHolder<V> {
        /**
         * 获取关联的属性。
         */
        public val property: KProperty<V>
    }

    public interface PropertyGetter<V> : PropertyHolder<V>, Accessor<V>

    public val getter: PropertyGetter<V>

    @SinceKotlin("1.1")
    public val isConst: Boolean

    @SinceKotlin("1.1")
    public val isLateinit: Boolean
}
