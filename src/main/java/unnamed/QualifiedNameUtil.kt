/*
 * An extension property that returns the receiver's qualifiedName as a nullable String.
 */
package unnamed

val KClassLike<*>.qualifiedNameOrNull: String?
    get() = qualifiedName
