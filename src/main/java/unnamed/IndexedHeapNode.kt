/*
 * A contract for objects that carry a mutable Int index and a nullable HeapNode reference.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
interface IndexedHeapNode {
    var index: Int
    var heap: HeapNode<*>?
}
