/*
 * Internal interface that extends ClassFinder and declares no members of its own.
 */
package unnamed

internal interface ClassLookupProvider : ClassFinder
