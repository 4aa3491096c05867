/*
 * Implements hg6.a with System.nanoTime, a monotonic nanosecond reading suited to measuring
 * intervals.
 */
package unnamed

internal object NanoClock : hg6() {
    override fun a(): Long = System.nanoTime()
}
