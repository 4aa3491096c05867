package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads Ogg pages.
 */
public final class OggPageReader {

  private final PageHeader pageHeader;
  private final ParsableBytes packetBuffer;

  private int lacingIndex;
  private int segmentStart;
  private boolean partialPacket;

  public OggPageReader() {
    pageHeader = new PageHeader();
    packetBuffer = new ParsableBytes(new byte[65025], 0);
    segmentStart = -1;
  }

  /** Returns the {@link PageHeader} read by the last {@link #readPacket(MediaInput)} call. */
  public PageHeader getPageHeader() {
    return pageHeader;
  }

  /**
   * Packet buffer containing the packets read from the last {@link #readPacket(MediaInput)} call.
   */
  public ParsableBytes getPacketBuffer() {
    return packetBuffer;
  }

  /**
   * Peeks and reads the next packet.
   *
   * @param input The {@link MediaInput} to read from.
   * @return Whether a packet was read.
   * @throws IOException If peeking/reading from the input fails.
   */
  public boolean readPacket(MediaInput input) throws IOException {
    Preconditions2.checkArgument(input != null);

    // A complete packet was returned last time; start a new one.
    if (partialPacket) {
      partialPacket = false;
      packetBuffer.reset(0);
    }

    while (!partialPacket) {
      if (segmentStart < 0) {
        if (!pageHeader.skipToNextPage(input) || !pageHeader.populate(input, true)) {
          return false;
        }
        int segmentOffset = pageHeader.headerSize;
        int bytesToSEgmentOffset;
        // A continued packet with nothing buffered: skip its remaining segments.
        if ((pageHeader.type & 0x01) == 0x01 && packetBuffer.limit() == 0) {
          segmentOffset += readPacketLength(0);
          bytesToSEgmentOffset = lacingIndex;
        } else {
          bytesToSEgmentOffset = 0;
        }
        if (!InputUtils.skipFully(input, segmentOffset)) {
          return false;
        }
        segmentStart = bytesToSEgmentOffset;
      }

      int packetLength = readPacketLength(segmentStart);
      int end = segmentStart + lacingIndex;
      if (packetLength > 0) {
        packetBuffer.ensureCapacity(packetBuffer.limit() + packetLength);
        if (!InputUtils.readFully(input, packetBuffer.getData(), packetBuffer.limit(), packetLength)) {
          return false;
        }
        packetBuffer.setLimit(packetBuffer.limit() + packetLength);
        partialPacket = pageHeader.laces[end - 1] != 0xFF;
      }

      boolean packetFinished = end == pageHeader.segmentCount;
      segmentStart = packetFinished ? -1 : end;
    }
    return true;
  }

  /** Resets the state. */
  public void reset() {
    pageHeader.reset();
    packetBuffer.reset(0);
    segmentStart = -1;
    partialPacket = false;
  }

  /**
   * Resizes the packet buffer's array to the larger of the maximum page payload size and its limit.
   */
  public void ensureCapacity() {
    if (packetBuffer.getData().length == 65025) {
      return;
    }
    packetBuffer.setData(Arrays.copyOf(packetBuffer.getData(), Math.max(65025, packetBuffer.limit())),
        packetBuffer.limit());
  }

  private int readPacketLength(int startSegmentIndex) {
    int size = 0;
    lacingIndex = 0;
    while (lacingIndex + startSegmentIndex < pageHeader.segmentCount) {
      int segmentLength = pageHeader.laces[lacingIndex + startSegmentIndex];
      size += segmentLength;
      lacingIndex++;
      if (segmentLength != 255) {
        break;
      }
    }
    return size;
  }

}
