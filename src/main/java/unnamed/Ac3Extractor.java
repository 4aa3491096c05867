/*
 * Sniffs and reads a raw AC-3 stream. The sniff method c skips any leading ID3 tags and accepts
 * the input only when four sync words follow one another at frame-size steps. The read method d
 * pulls chunks of up to 2786 bytes into one reused buffer and hands them to the Ac3PayloadReader,
 * which b first connects to the output while reporting the stream as unseekable. The started flag
 * makes the payload reader get its start call once after construction and again after every seek.
 */
package unnamed;

import com.google.android.exoplayer2.audio.Ac3Util;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

import java.io.IOException;

/**
 * Extracts data from AC-3 bitstreams.
 */
public final class Ac3Extractor implements Extractor {

  private static final int ac3SyncWord = 0x0B77;

  /**
   * Bound on how far past the ID3 tags the sync-word search may move before sniffing fails.
   */
  private static final int maxSniffBytes = 8 * 1024;

  /**
   * Integer arithmetic gives 16720 * 6 / 36 = 2786 bytes, the most read per call to d.
   */
  private static final int readBufferSize = 16720 * 6 / 36;

  /**
   * Factory for {@link Ac3Extractor} instances.
   */
  public static final ExtractorsFactory FACTORY = Ac3Extractor::createExtractors;

  private final Ac3PayloadReader payloadReader;
  private final ParsableByteArray readBuffer;

  private boolean started;

  /**
   * Creates a new extractor for AC-3 bitstreams.
   */
  public Ac3Extractor() {
    payloadReader = new Ac3PayloadReader();
    readBuffer = new ParsableByteArray(readBufferSize);
  }

  public static Extractor[] createExtractors() {
    return new Extractor[] {new Ac3Extractor()};
  }

  @Override
  public void b(ExtractorOutput output) {
    payloadReader.c(output, new TsPayloadReader.d(0, 1));
    output.endTracks();
    output.g(new SeekMap.Unseekable(-9223372036854775807L));
  }

  @Override
  public boolean c(ExtractorInput input) throws IOException {
    ParsableByteArray scratch = new ParsableByteArray(10);
    int startPosition = 0;
    while (true) {
      input.peekFully(scratch.d(), 0, 10);
      scratch.S(0);
      // "ID3" tag
      if (scratch.J() != 4801587) {
        break;
      }
      scratch.T(3);
      int framesSize = scratch.F();
      // Each tag adds its frame size plus its 10 header bytes, so tags of 100 and 50 bytes leave
      // startPosition at 170.
      startPosition += framesSize + 10;
      input.advancePeekPosition(framesSize);
    }
    // The tag loop leaves the peek position inside the data, so it is reset and moved to just
    // after the tags.
    input.resetPeekPosition();
    input.advancePeekPosition(startPosition);

    int headerPosition = startPosition;
    int validFrameCount = 0;
    while (true) {
      input.peekFully(scratch.d(), 0, 6);
      scratch.S(0);

      int syncBytes = scratch.M();
      if (syncBytes != ac3SyncWord) {
        validFrameCount = 0;
        input.resetPeekPosition();
        // A mismatch clears the count and moves the search one byte on; with startPosition 0,
        // header positions 0 to 8191 are tried before giving up.
        if (++headerPosition - startPosition >= maxSniffBytes) {
          return false;
        }
        input.advancePeekPosition(headerPosition);
      } else {
        // The fourth consecutive sync word succeeds before its own frame size is read.
        if (++validFrameCount >= 4) {
          return true;
        }

        int frameSize = Ac3Util.f(scratch.d());
        if (frameSize == -1) {
          return false;
        }
        // Six header bytes are already peeked, so only the rest of the frame is skipped, e.g. 1530
        // bytes of a 1536-byte frame.
        input.advancePeekPosition(frameSize - 6);
      }
    }
  }

  @Override
  public int d(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    int bytesRead = input.read(readBuffer.d(), 0, readBufferSize);

    // -1 signals the end of input; the 0 returned below asks for another call.
    if (bytesRead == -1) {
      return -1;
    }

    readBuffer.S(0);
    readBuffer.R(bytesRead);
    if (!started) {
      payloadReader.d(0L, 4);
      started = true;
    }
    payloadReader.b(readBuffer);
    return 0;
  }

  @Override
  public void seek(long position, long timeUs) {
    // Clearing started makes the next read repeat the payload reader's start call.
    started = false;
    payloadReader.seek();
  }

  @Override
  public void release() {
    // Do nothing
  }

}
