package unnamed;

import com.google.android.exoplayer2.util.Util;
import androidx.annotation.VisibleForTesting;

/**
 * A {@link TimestampSeeker} backed by an index of timestamps and byte positions.
 */
public final class SeekMapIndex implements TimestampSeeker {
    /**
     * Seek points closer than this, in microseconds, to the last indexed one are not added.
     */
    @VisibleForTesting
    public static final long MAX_GAP_US = 100_000;

    private long durationUs;
    private final long firstTimeUs;
    private final LongList timestamps;
    private final LongList positions;

    /**
     * Creates a new instance.
     *
     * @param durationUs Duration of the stream in microseconds.
     * @param firstOffset First data offset.
     * @param firstTimeUs Value returned by {@link #getFirstTimeUs()}.
     */
    public SeekMapIndex(long durationUs, long firstOffset, long firstTimeUs) {
        this.durationUs = durationUs;
        this.firstTimeUs = firstTimeUs;
        timestamps = new LongList();
        positions = new LongList();
        timestamps.add(0L);
        positions.add(firstOffset);
    }

    @Override
    public long getFirstTimeUs() {
        return firstTimeUs;
    }

    /**
     * Returns whether {@code timeUs} is less than {@link #MAX_GAP_US} after the last indexed timestamp.
     */
    public boolean isWithinWindow(long timeUs) {
        return (timeUs - timestamps.get(timestamps.size() - 1)) < MAX_GAP_US;
    }

    /**
     * Appends a seek point unless it is too close to the last indexed one.
     *
     * @param timeUs The time in microseconds.
     * @param offset The corresponding byte offset.
     */
    public void addSeekPoint(long timeUs, long offset) {
        if (isWithinWindow(timeUs)) {
            return;
        }
        timestamps.add(timeUs);
        positions.add(offset);
    }

    /**
     * Sets the duration.
     */
    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        int index = Util.binarySearchFloor(timestamps, timeUs, true, true);
        SeekPoint seekPoint = new SeekPoint(timestamps.get(index), positions.get(index));
        if (seekPoint.timeUs == timeUs || index == timestamps.size() - 1) {
            return new SeekMap.SeekPoints(seekPoint);
        } else {
            SeekPoint next = new SeekPoint(timestamps.get(index + 1), positions.get(index + 1));
            return new SeekMap.SeekPoints(seekPoint, next);
        }
    }

    @Override
    public long getTimeUs(long position) {
        int index = Util.binarySearchFloor(positions, position, true, true);
        return timestamps.get(index);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }
}
