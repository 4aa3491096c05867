package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.util.Log;

import java.nio.ByteBuffer;

/**
 * A workaround for MP3 timestamps. Use {@link #getTimeUs} to get the correct timestamp
 * of an <em>output</em> buffer. {@link #reset} should be called when a discontinuity
 * occurs (a seek, for example). {@link #adjustTimestamp} should be called to get the
 * correct timestamp of an <em>input</em> buffer.
 */
public final class Mp3TimestampTracker {
    private static final String TAG = "C2Mp3TimestampTracker";

    /**
     * The number of samples the MP3 decoder delays before samples are output.
     */
    private static final long DECODER_DELAY = 529L;

    /**
     * The time of the first sample in microseconds, estimated from the input buffer's
     * timestamp.
     */
    private long timeOffset;

    /**
     * The number of samples written since {@link #reset} was called.
     */
    private long samplesWritten;

    /**
     * Whether the header of the MP3 frames is invalid. If true then {@link
     * #adjustTimestamp} will only return the input buffer's timestamp. Set when a MP3
     * header is parsed and is found to be invalid.
     */
    private boolean headerInvalid;

    /**
     * Calculates the time of the first sample in the <em>output</em> buffer, based on the
     * number of samples written and the given sample rate.
     *
     * @param sampleRate The sample rate represented as an integer
     * @return The time that the first sample written to the output buffer occurred at, in
     * microseconds
     */
    private long computeTimeUs(long sampleRate) {
        long numerator = samplesWritten - DECODER_DELAY;
        return timeOffset + Math.max(0, numerator * 1000000 / sampleRate);
    }

    /**
     * Returns an estimate of the buffer's actual timestamp.
     *
     * @param mediaFormat The {@link MediaFormat} the output buffer will be displayed with
     * @return The time that the first sample written to the output buffer occurred at, in
     * microseconds
     */
    public long getTimeUs(MediaFormat mediaFormat) {
        return computeTimeUs(mediaFormat.sampleRate);
    }

    /**
     * A call to this method tells the timestamp tracker that a discontinuity has
     * occurred (ie. a seek has occurred).
     */
    public void reset() {
        timeOffset = 0;
        samplesWritten = 0;
        headerInvalid = false;
    }

    /**
     * Use to correct the timestamp of an input buffer to the MP3 tracker.
     *
     * @param mediaFormat The {@link MediaFormat} the output buffer will be displayed with
     * @param buffer      An input buffer that has not yet been decoded into the PCM encoding
     * @return The corrected timestamp in microseconds
     */
    public long adjustTimestamp(MediaFormat mediaFormat,
                                                    DecoderInputBuffer buffer) {
        if (samplesWritten == 0) {
            // First input buffer after reset.
            timeOffset = buffer.i;
        }

        if (headerInvalid) {
            return buffer.i;
        }

        // Using the buffer's timestamp for the output timestamp is wrong because the
        // timestamp is not affected by the decoder delay. We can get a better guess by
        // calculating the timestamp based on the number of samples we wrote to the output
        // buffer.

        ByteBuffer data = Preconditions2.checkNotNull(buffer.g);

        // MP3 header parsing: 4 bytes
        int header = 0;
        for (int i = 0; i < 4; i++) {
            header <<= 8;
            header |= data.get(i) & 0xFF;
        }

        int frameCount = Mp3FrameHeader.parseSampleCount(header);

        if (frameCount == -1) {
            headerInvalid = true;
            samplesWritten = 0;
            timeOffset = buffer.i;
            Log.m(TAG, "MPEG audio header is invalid.");
            return buffer.i;
        }

        long timeUs = computeTimeUs(mediaFormat.sampleRate);
        samplesWritten += frameCount;
        return timeUs;
    }
}
