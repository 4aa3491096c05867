/*
 * Abstract ValueHolder subtype that passes its value to the parent constructor and adds no
 * behaviour.
 */
package unnamed;

public abstract class ConstantValue<T> extends ValueHolder<T> {
    public ConstantValue(T value) {
        super(value);
    }
}
