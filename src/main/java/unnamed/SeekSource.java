package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface SeekSource {

    /**
     * Creates a {@link SeekMap} for the data source.
     *
     * @return the seek map, or null if none is available.
     */
    @Nullable
    SeekMap createSeekMap();

    /**
     * Starts a seek to the given position.
     *
     * @param position The seek target.
     */
    void startSeek(long position);

    /**
     * Reads from the given input.
     *
     * @param input Input data.
     * @return the read result as a long value.
     * @throws IOException If an error occurs reading from the input.
     */
    long read(ExtractorInput input) throws IOException;
}
