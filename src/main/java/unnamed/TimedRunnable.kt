/*
 * Wraps a Runnable as an IndexedHeapNode ordered first by time and then by count. It also stores
 * the heap index and the owning heap that the node accessors read and write.
 */
package unnamed

import kotlin.jvm.JvmField

/**
 * 描述： 按时间和序号排序的定时任务
 *
 */
 class TimedRunnable(
    private val runnable: Runnable,
    private val count: Long = 0,
    @JvmField val time: Long = 0
): Runnable, Comparable<TimedRunnable>, IndexedHeapNode {
    private var heapIndex = 0
    private var holder: HeapOwner<*>? = null

    override fun run() = runnable.run()

    /**
     * Equal times fall back to count; for example, time 100 with count 1 sorts before time 100
     * with count 2.
     */
    override fun compareTo(other: TimedRunnable): Int {
        val diff = time.compareTo(other.time)
        return when {
            diff != 0 -> diff
            else -> count.compareTo(other.count)
        }
    }

    override fun getIndex(): Int {
        return this.heapIndex
    }

    override fun setIndex(value: Int) {
        this.heapIndex = value
    }

    override fun setHeap(value: HeapOwner<*>?) {
        this.holder = value
    }

    override fun getHeap(): HeapOwner<*>? {
        return holder
    }

    override fun toString() = "TimedRunnable(time=$time, run=$runnable)"
}
