package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

/**
 * Reads FLAC packets carried in an Ogg stream.
 */
public final class VorbisReader extends r91 {

  private static final byte MAGIC_BYTE = (byte) 0xFF;
  private static final int HEADER_LENGTH = 4;

  @Nullable private y61 vorbisSetup;
  @Nullable private VorbisSeeker seeker;

  private int readBlockSize(qw1 packet) {
    int firstByte = (packet.d()[2] & 0xFF) >> 4;

    // Block size codes 6 and 7 need extra header bytes skipped before the size can be read.
    if (firstByte == 6 || firstByte == 7) {
      packet.T(HEADER_LENGTH);
      packet.N();
    }

    firstByte = v61.j(packet, firstByte);
    packet.S(0);
    return firstByte;
  }

  /**
   * Returns whether the data contains an audio packet.
   *
   * @param data a byte array with at least one complete packet to read the header type from.
   */
  private static boolean isAudioPacket(byte[] data) {
    return (data[0] == MAGIC_BYTE);
  }

  /**
   * Checks whether the given packet is a header packet: 0x7F followed by the "FLAC" marker.
   *
   * @param data A {@link qw1} containing one complete packet.
   * @return True if the packet is a FLAC header packet.
   */
  public static boolean isVorbisHeader(qw1 data) {
    return (data.a() >= 5
        && data.G() == 0x7f
        && data.I() == 0x464C4143L);
  }

  @Override
  public long f(qw1 packet) {
    if (!isAudioPacket(packet.d())) {
      return -1;
    }
    return readBlockSize(packet);
  }

  @Override
  @EnsuresNonNullIf(expression = "#3.format", result = false)
  public boolean i(qw1 packet, long position, r91.b_2 setupData) {
    byte[] data = packet.d();
    y61 vorbisSetup = this.vorbisSetup;
    if (vorbisSetup == null) {
      vorbisSetup = new y61(data, 17);
      this.vorbisSetup = vorbisSetup;
      setupData.a = vorbisSetup.i(
          Arrays.copyOfRange(data, 9, packet.f()), null);

      return true;
    } else if ((data[0] & 0x7F) == 0x03) {
      y61.a_2 commentHeader = w61.g(packet);
      vorbisSetup = vorbisSetup.c(commentHeader);
      this.vorbisSetup = vorbisSetup;
      seeker = new VorbisSeeker(vorbisSetup, commentHeader);
      return true;
    } else if (!isAudioPacket(data)) {
      return true;
    }

    VorbisSeeker seeker = this.seeker;
    if (seeker != null) {
      seeker.setGranule(position);
      setupData.b = this.seeker;
    }
    sv1.g(setupData.a);

    return false;
  }

  @Override
  public void l(boolean resetCaches) {
    super.l(resetCaches);
    if (resetCaches) {
      vorbisSetup = null;
      seeker = null;
    }
  }

  /**
   * Seeker backed by the stream's seek table.
   */
  public static final class VorbisSeeker implements p91 {

    private y61 setup;
    private y61.a_2 setupHeader;
    private long granule;
    private long pendingSeek;

    public VorbisSeeker(y61 setup, y61.a_2 setupHeader) {
      this.setup = setup;
      this.setupHeader = setupHeader;
      granule = -1;
      pendingSeek = -1;
    }

    @Override
    public long a(q61 input) {
      if (pendingSeek >= 0) {
        long value = pendingSeek;
        pendingSeek = -1;
        // The pending seek position is reported as -(granule + 2).
        return -(value + 2);
      }
      return -1;
    }

    public void setGranule(long granule) {
      this.granule = granule;
    }

    @Override
    public f71 createSeekMap() {
      sv1.i(granule != -1);
      return new x61(setup, granule);
    }

    @Override
    public void startSeek(long timeUs) {
      long[] timestamps = setupHeader.a;
      int granuleIndex = bx1.i(timestamps, timeUs, true, true);
      pendingSeek = timestamps[granuleIndex];
    }
  }
}
