package unnamed;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

/**
 * A subtitle that has a fixed list of {@link Cue}s accompanied with event times.
 */
public final class CueSubtitle implements Subtitle {

  private final Cue[] cues;
  private final long[] cueTimesUs;

  /**
   * To create a subtitle with a list of {@link Cue}s where the {@code i}-th element {@code cues[i]}
   * will be presented {@code cueTimesUs[i]} microseconds after the subtitle event time. It is
   * therefore assumed that {@code cues} and {@code cueTimesUs} have some intrinsic relationship.
   *
   * @param cues The list of {@link Cue}s in this subtitle.
   * @param cueTimesUs The presentation times of the cues, as offsets in microseconds from the
   *     subtitle event time.
   */
  public CueSubtitle(Cue[] cues, long[] cueTimesUs) {
    this.cues = cues;
    this.cueTimesUs = cueTimesUs;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    int index = Util.binarySearchCeil(cueTimesUs, timeUs, false, false);
    return index < cueTimesUs.length ? index : -1;
  }

  @Override
  public int getEventTimeCount() {
    return cueTimesUs.length;
  }

  @Override
  public long getEventTime(int index) {
    Preconditions2.checkArgument(index >= 0);
    Preconditions2.checkArgument(index < cueTimesUs.length);
    return cueTimesUs[index];
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    int index = Util.binarySearchFloor(cueTimesUs, timeUs, true, false);
    if (index == -1 || cues[index] == Cue.EMPTY) {
      // timeUs is earlier than the start of the first cue, or we have an empty cue.
      return Collections.emptyList();
    }
    return Collections.<Cue>singletonList(cues[index]);
  }
}
