/*
 * Groups TrueHD sample chunks into batches before emitting sample metadata to a TrackOutput.
 * Nothing is buffered until sniffSyncFrame has accepted a header. After that, each bufferSample
 * call adds its size, and after 16 chunks, or on an explicit flushBufferedSamples, one metadata
 * entry covers the whole batch.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.audio.Ac3Util;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

public final class TrueHdSampleBuffer {

    private final byte[] header = new byte[10];

    private boolean syncFound;
    private int sampleCount;
    private long firstTimestamp;
    private int firstSampleFlags;
    private int bufferedSize;
    private int lastChunkEnd;

    public void flushBufferedSamples(
            TrackOutput trackOutput, @Nullable TrackOutput.CryptoData cryptoData) {
        if (sampleCount > 0) {
            // Emits the first chunk's timestamp and flags, together with the summed size and the
            // offset of the last chunk.
            trackOutput.sampleMetadata(
                    firstTimestamp, firstSampleFlags, bufferedSize, lastChunkEnd, cryptoData);
            sampleCount = 0;
        }
    }

    public void reset() {
        syncFound = false;
        sampleCount = 0;
    }

    public void bufferSample(
            TrackOutput trackOutput,
            long timestampUs,
            int sampleFlags,
            int size,
            int offset,
            @Nullable TrackOutput.CryptoData cryptoData) {
        Preconditions2.checkState(lastChunkEnd <= offset + size, "TrueHD chunk samples must be contiguous in the sample queue.");

        if (!syncFound) {
            return;
        }

        // The first chunk of a batch fixes the batch's timestamp and flags and restarts the size
        // count. Example: 16 chunks of 100 bytes flush as one sample of 1,600 bytes.
        if (sampleCount++ == 0) {
            firstTimestamp = timestampUs;
            firstSampleFlags = sampleFlags;
            bufferedSize = 0;
        }
        bufferedSize += size;
        lastChunkEnd = offset;
        // Flush once 16 chunks have been buffered.
        if (sampleCount >= 16) {
            flushBufferedSamples(trackOutput, cryptoData);
        }
    }

    public void sniffSyncFrame(ExtractorInput input) throws IOException {
        if (syncFound) {
            return;
        }

        input.peekFully(header, 0, header.length);
        input.resetPeekPosition();
        if (Ac3Util.i(header) == 0) {
            return;
        }
        syncFound = true;
    }
}
