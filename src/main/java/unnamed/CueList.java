/*
 * An immutable subtitle whose cues all apply from time 0 on. It has a single event time at 0 and
 * returns the whole cue list for any non-negative time.
 */
package unnamed;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

/**
 * A {@link Subtitle} that contains a list of {@link Cue}s. 一组cues
 */
public final class CueList implements Subtitle {
    private final List<Cue> cues;

    public CueList(List<Cue> cues) {
        this.cues = Collections.unmodifiableList(cues);
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // Negative times fall before the only event, so they get no cues.
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        Preconditions2.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Only a time before 0 still has an event ahead, at index 0.
        return timeUs < 0 ? 0 : C.INDEX_UNSET;
    }
}
