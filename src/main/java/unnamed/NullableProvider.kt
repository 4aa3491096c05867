/*
 * Base class whose getProvider returns null unless a subclass overrides it.
 */
package unnamed

abstract class NullableProvider {
    open fun getProvider(): ProviderValue? {
        return null
    }
}
