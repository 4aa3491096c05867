/*
 * An empty final class whose private constructor prevents any instance from being created.
 */
package unnamed;

public final class NonInstantiable {
    private NonInstantiable() {
    }
}
