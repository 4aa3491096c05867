/*
 * Mutable start and end pair in which -1 for both marks the unset state.
 */
package unnamed

class IndexRange {
    var start: Int = -1
    var end: Int = -1

    fun reset() {
        start = -1
        end = -1
    }
}
