/*
 * Stores one track's per-sample offsets, sizes, timestamps and flags as parallel arrays and finds
 * the sync sample nearest a given time. The constructor checks the array lengths and tags the last
 * sample, changing the caller's flags array in place. Both searches binary-search timestampsUs,
 * then step through flags until bit 0 is set.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.extractor.mp4.Track;

/** Immutable snapshot for sample table in a track. */
public final class SampleTable {
  public final Track track;
  public final long[] offsets;
  public final int[] sizes;
  public final int maximumSize;
  public final long[] timestampsUs;
  public final int[] flags;
  public final long durationUs;
  public final int sampleCount;
  public SampleTable(
      Track track,
      long[] offsets,
      int[] sizes,
      int maximumSize,
      long[] timestampsUs,
      int[] flags,
      long durationUs) {
    // All four arrays share the sample index, so their lengths must match.
    Preconditions2.checkArgument(sizes.length == timestampsUs.length);
    Preconditions2.checkArgument(offsets.length == timestampsUs.length);
    Preconditions2.checkArgument(flags.length == timestampsUs.length);
    this.track = track;
    this.offsets = offsets;
    this.sizes = sizes;
    this.maximumSize = maximumSize;
    this.timestampsUs = timestampsUs;
    this.flags = flags;
    this.durationUs = durationUs;
    sampleCount = offsets.length;
    if (flags.length > 0) {
      // mark the last sample of the table
      flags[flags.length - 1] |= 0x20000000;
    }
  }
  public int findPrecedingSyncSample(long timeUs) {
    // Index of the last timestamp at or below timeUs, or -1 if every sample is later.
    int sampleIndex = Util.binarySearchFloor(timestampsUs, timeUs, true, false);
    while (sampleIndex >= 0) {
      // bit 0 marks a sync sample
      if ((flags[sampleIndex] & 1) != 0) {
        return sampleIndex;
      }
      sampleIndex--;
    }
    return -1;
  }
  public int findFollowingSyncSample(long timeUs) {
    // Index of the first timestamp at or above timeUs; it equals the length when there is none, so
    // the loop is skipped.
    int sampleIndex = Util.binarySearchCeil(timestampsUs, timeUs, true, false);
    while (sampleIndex < timestampsUs.length) {
      if ((flags[sampleIndex] & 1) != 0) {
        return sampleIndex;
      }
      sampleIndex++;
    }
    return -1;
  }
}
