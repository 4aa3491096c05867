/*
 * Implements an ExoPlayer Extractor that feeds raw input, up to 16 KiB per read, to one
 * TsPayloadReaderHolder. init must run before read so the reader's tracks exist, and the output is
 * declared unseekable. sniff accepts input only if, after any ID3 tags, it finds four back-to-back
 * frames starting with sync word 0xAC40 or 0xAC41.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

import java.io.IOException;

public final class TsExtractor2 implements Extractor {

    /** The maximum search length for the start of a frame. */
    private static final int MAX_SYNC_SEARCH_BYTES = 8 * 1024;
    /** Size of the buffer to read from the input. */
    private static final int BUFFER_SIZE = 16 * 1024;
    /** The size in bytes of the frame header peeked while sniffing. */
    private static final int ADTS_HEADER_SIZE = 7;

    public static final ExtractorsFactory FACTORY = TsExtractorFactory2.INSTANCE;
    public static Extractor[] createExtractors() {
        return new Extractor[] {new TsExtractor2()};
    }

    private final TsPayloadReaderHolder payloadReader;
    private final ParsableByteArray buffer;

    /**
     * False until the first read after construction or seek; that read calls packetStarted once.
     */
    private boolean initialized;

    public TsExtractor2() {
        payloadReader = new TsPayloadReaderHolder();
        buffer = new ParsableByteArray(BUFFER_SIZE);
    }

    // Extractor implementation.

    @Override
    public void init(ExtractorOutput output) {
        payloadReader.createTracks(output, new TsPayloadReader.TrackIdGenerator(0, 1));
        output.endTracks();
        // Unknown duration.
        output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
    }

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Skip any ID3 headers, each 10 bytes plus its synchsafe size.
        ParsableByteArray scratch = new ParsableByteArray(10);
        int startPos = 0;
        while (true) {
            // The ID3 size excludes the 10-byte header, so a tag of size 1000 moves startPos by
            // 1010.
            input.peekFully(scratch.getData(), 0, 10);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != 0x494433 /* ID3 */) {
                break;
            }
            scratch.skipBytes(3);
            int length = scratch.readSynchSafeInt();
            startPos += length + 10;
            input.advancePeekPosition(length);
        }
        input.resetPeekPosition();
        input.advancePeekPosition(startPos);
        int headerPos = startPos;
        int validFramesCount = 0;
        while (true) {
            input.peekFully(scratch.getData(), 0, ADTS_HEADER_SIZE);
            scratch.setPosition(0);
            int syncBytes = scratch.readUnsignedShort();
            if (syncBytes != 0xAC40 && syncBytes != 0xAC41) {
                validFramesCount = 0;
                input.resetPeekPosition();
                headerPos++;
                // Each mismatch moves one byte forward and resets the count, so the frames must be
                // consecutive. After 8192 bytes past startPos with no sync word, the input is
                // rejected.
                if (headerPos - startPos >= MAX_SYNC_SEARCH_BYTES) {
                    return false;
                }
                input.advancePeekPosition(headerPos);
            } else {
                validFramesCount++;
                // The fourth sync word is accepted without its size being parsed. The first three
                // sizes must chain: a 100-byte frame at offset 0 puts the next header at 100,
                // since 7 bytes were already peeked.
                if (validFramesCount >= 4) {
                    return true;
                }
                int frameSize = Ac4Util.parseAc4SyncframeSize(scratch.getData(), syncBytes);
                if (frameSize == -1) {
                    return false;
                }
                input.advancePeekPosition(frameSize - ADTS_HEADER_SIZE);
            }
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Returns -1 at end of input and 0 otherwise. buffer is reused, so its limit is reset to
        // the bytes actually read.
        int bytesRead = input.read(buffer.getData(), 0, BUFFER_SIZE);
        if (bytesRead == -1) {
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(bytesRead);
        if (!initialized) {
            payloadReader.packetStarted(0L, 4);
            initialized = true;
        }
        payloadReader.consume(buffer);
        return 0;
    }

    @Override
    public void seek(long position, long timeUs) {
        // position and timeUs are ignored. The reader is reset, and the next packet again starts
        // at time 0.
        initialized = false;
        payloadReader.seek();
    }
}
