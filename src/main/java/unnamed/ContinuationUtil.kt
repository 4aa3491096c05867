/*
 * Passes the given completion to tb5.a and returns the hb5 it produces.
 */
package unnamed

fun <T> wrapCompletion(completion: hb5<T>): hb5<T> = tb5.a(completion)
