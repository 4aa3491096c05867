package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {
  /**
   * Parses an AVCDecoderConfigurationRecord.
   *
   * @param data A {@link ParsableByteArray}, whose position is set to the start of the
   *     AVCDecoderConfigurationRecord being parsed.
   * @return A parsed representation of the AVC initialization data record.
   * @throws ParserException If the parsing fails.
   */
  public static AvcConfig parse(ParsableByteArray data) throws ParserException {
    try {
      data.skipBytes(4); // Skips the four leading header bytes.
      int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x03) + 1;
      if (nalUnitLengthFieldLength == 3) {
        throw new IllegalStateException();
      }
      List<byte[]> initializationData = new ArrayList<>();
      int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
      for (int i = 0; i < numSequenceParameterSets; i++) {
        initializationData.add(readNalUnit(data));
      }
      int numPictureParameterSets = data.readUnsignedByte();
      for (int i = 0; i < numPictureParameterSets; i++) {
        initializationData.add(readNalUnit(data));
      }

      int width = -1;
      int height = -1;
      float pixelWidthHeightRatio = 1;
      String codecs = null;
      if (numSequenceParameterSets > 0) {
        byte[] sps = initializationData.get(0);
        NalUnitParser.SpsData spsInfo =
            NalUnitParser.parseSpsNalUnit(initializationData.get(0), nalUnitLengthFieldLength, sps.length);
        width = spsInfo.width;
        height = spsInfo.height;
        pixelWidthHeightRatio = spsInfo.pixelWidthHeightRatio;
        codecs = CodecDataUtil.buildAvcCodecString(spsInfo.profileIdc, spsInfo.constraintsFlags, spsInfo.levelIdc);
      }
      return new AvcConfig(
          initializationData,
          nalUnitLengthFieldLength,
          width,
          height,
          pixelWidthHeightRatio,
          codecs);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
    }
  }

  /** List of buffers containing SPS and PPS data. */
  public final List<byte[]> initializationData;
  /** The length in bytes of the NAL unit length field in the bitstream's container. */
  public final int nalUnitLengthFieldLength;
  /** The video width in pixels. */
  public final int width;
  /** The video height in pixels. */
  public final int height;
  /** The video pixel width height ratio. */
  public final float pixelWidthHeightRatio;
  /** The codecs string. */
  @Nullable public final String codecs;

  private AvcConfig(
      List<byte[]> initializationData,
      int nalUnitLengthFieldLength,
      int width,
      int height,
      float pixelWidthHeightRatio,
      @Nullable String codecs) {
    this.initializationData = initializationData;
    this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
    this.width = width;
    this.height = height;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    this.codecs = codecs;
  }

  private static byte[] readNalUnit(ParsableByteArray data) {
    int length = data.readUnsignedShort();
    int offset = data.getPosition();
    data.skipBytes(length);
    return CodecDataUtil.buildNalUnit(data.getData(), offset, length);
  }
}
