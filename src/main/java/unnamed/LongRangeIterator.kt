/*
 * Iterates a Long progression from first toward last by step and stops on an exact match with
 * last, so last must be reachable from first in whole steps.
 */
package unnamed

import java.util.NoSuchElementException

internal class LongRangeIterator(first: Long, private val last: Long, val step: Long) : LongIterator() {

    private var hasNextFlag: Boolean = if (step > 0) first <= last else first >= last
    private var nextValue: Long = if (hasNextFlag) first else last

    override fun hasNext(): Boolean = hasNextFlag

    override fun nextLong(): Long {
        val value = nextValue
        // With first 1, last 7 and step 3, this yields 1, 4, 7 and then throws; an empty range
        // starts at last with the flag false.
        if (value == last) {
            if (!hasNextFlag) throw NoSuchElementException()
            hasNextFlag = false
        } else {
            nextValue += step
        }
        return value
    }
}
