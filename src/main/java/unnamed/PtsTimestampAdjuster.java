package unnamed;

import androidx.annotation.GuardedBy;

/**
 * Adjusts and offsets 33-bit MPEG PTS timestamps to take into account looping and starting from
 * an arbitrary initial value.
 *
 * <p>The value -9223372036854775807 marks an unset timestamp or offset.
 */
public final class PtsTimestampAdjuster {

    /**
     * First sample timestamp value that disables offsetting: the timestamp offset is always zero.
     */
    public static final long DO_NOT_OFFSET = Long.MAX_VALUE;
    /**
     * First sample timestamp value indicating that the first sample timestamp is supplied per
     * thread through {@link #setOrWaitFirstTimestampUs(boolean, long)}.
     */
    public static final long SHARED_FIRST_TIMESTAMP = 9223372036854775806L;

    private static final long MAX_PTS_PLUS_ONE = 0x200000000L;

    // Fields accessed by multiple threads.
    @GuardedBy("this")
    private long firstSampleTimestampUs;
    @GuardedBy("this")
    private long timestampOffsetUs;
    @GuardedBy("this")
    private long lastUnadjustedTimestampUs;
    private final ThreadLocal<Long> threadFirstTimestampUs = new ThreadLocal<>();

    public PtsTimestampAdjuster(long firstSampleTimestampUs) {
        reset(firstSampleTimestampUs);
    }

    public static long ptsToUs(long pts) {
        return (pts * 1000000L) / 90000;
    }

    public static long usToPts(long us) {
        return (us * 90000) / 1000000L;
    }

    public static long usToWrappedPts(long us) {
        return usToPts(us) % MAX_PTS_PLUS_ONE;
    }

    /**
     * Returns the adjusted timestamp for an input timestamp, in microseconds. If the timestamp
     * offset is unset, it is computed so that {@code timestampUs} maps to the first sample
     * timestamp, and waiting threads are notified.
     *
     * @param timestampUs The input timestamp to adjust (microseconds).
     * @return The adjusted timestamp, or the unset value if the input timestamp is unset.
     */
    public synchronized long adjustTsTimestamp(long timestampUs) {
        if (timestampUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (timestampOffsetUs == -9223372036854775807L) {
            long desiredSampleTimestampUs = (this.firstSampleTimestampUs == SHARED_FIRST_TIMESTAMP)
                    ? Preconditions2.checkNotNull(threadFirstTimestampUs.get()).longValue()
                    : this.firstSampleTimestampUs;
            this.timestampOffsetUs = desiredSampleTimestampUs - timestampUs;
            notifyAll();
        }
        lastUnadjustedTimestampUs = timestampUs;
        return timestampUs + timestampOffsetUs;
    }

    /**
     * Adjusts the input timestamp, taking a rollover into account so that it is not below the
     * previous timestamp.
     *
     * @param pts33Bit The input timestamp in 33-bit uint pts to adjust.
     * @return The adjusted timestamp, or the unset value if the input timestamp is unset.
     */
    public synchronized long adjustTsTimestampGreaterThanPreviousTimestamp(long pts33Bit) {
        if (pts33Bit == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (lastUnadjustedTimestampUs != -9223372036854775807L) {
            // The wrap count for the current PTS is that of lastPts or the next one, whichever
            // does not put it below lastPts.
            long lastPts = usToPts(lastUnadjustedTimestampUs);
            long wrapCount = lastPts / MAX_PTS_PLUS_ONE;
            long ptsWrapBelow = pts33Bit + (MAX_PTS_PLUS_ONE * wrapCount);
            long ptsWrapAbove = pts33Bit + (MAX_PTS_PLUS_ONE * (wrapCount + 1));
            pts33Bit =
                    ptsWrapBelow >= lastPts
                            ? ptsWrapBelow
                            : ptsWrapAbove;
        }
        return adjustTsTimestamp(ptsToUs(pts33Bit));
    }

    /**
     * Resets the instance.
     *
     * @param firstSampleTimestampUs The first sample timestamp after reset.
     */
    public synchronized void reset(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        timestampOffsetUs =
                firstSampleTimestampUs == DO_NOT_OFFSET ? 0 : -9223372036854775807L;
        lastUnadjustedTimestampUs = -9223372036854775807L;
    }

    /**
     * Supplies or waits for the first sample timestamp when the first sample timestamp is
     * {@link #SHARED_FIRST_TIMESTAMP}.
     *
     * <p>If the timestamp offset is already set, returns immediately. Otherwise, if {@code
     * allowOtherThreadResolution} is true, {@code firstSampleTimestampUs} is stored for the calling
     * thread; else the call blocks until another thread has set the timestamp offset.
     *
     * @param firstSampleTimestampUs The first sample timestamp.
     */
    public synchronized void setOrWaitFirstTimestampUs(
            boolean allowOtherThreadResolution, long firstSampleTimestampUs)
            throws InterruptedException {
        Preconditions2.checkState(this.firstSampleTimestampUs == SHARED_FIRST_TIMESTAMP);
        if (timestampOffsetUs != -9223372036854775807L) {
            // Already set.
            return;
        }
        if (allowOtherThreadResolution) {
            threadFirstTimestampUs.set(firstSampleTimestampUs);
        } else {
            while (timestampOffsetUs == -9223372036854775807L) {
                wait();
            }
        }
    }

    /**
     * Returns the first sample timestamp, in microseconds.
     *
     * @return The first sample timestamp in microseconds, or the unset value if it is {@link
     * #DO_NOT_OFFSET} or {@link #SHARED_FIRST_TIMESTAMP}.
     */
    public synchronized long getFirstSampleTimestampUs() {
        return firstSampleTimestampUs == DO_NOT_OFFSET || firstSampleTimestampUs == SHARED_FIRST_TIMESTAMP
                ? -9223372036854775807L : firstSampleTimestampUs;
    }

    /**
     * Returns the next sample timestamp in microseconds.
     *
     * <p>If a timestamp has been adjusted, the most recently adjusted timestamp plus the timestamp
     * offset. Otherwise, the first sample timestamp.
     *
     * @return The next sample timestamp in microseconds or {@link #getFirstSampleTimestampUs()}.
     */
    public synchronized long getNextSampleTimestampUs() {
        return lastUnadjustedTimestampUs != -9223372036854775807L
                ? lastUnadjustedTimestampUs + timestampOffsetUs
                : getFirstSampleTimestampUs();
    }

    /**
     * Returns the timestamp offset used by the adjuster. If a timestamp offset has not yet been set,
     * returns the unset value.
     *
     * @return The timestamp offset in microseconds to be added to the adjusted timestamps.
     */
    public synchronized long getTimestampOffsetUs() {
        return timestampOffsetUs;
    }
}
