/*
 * Parses an HEVC decoder configuration record into the NAL unit length size, one initialization
 * buffer and the stream's dimensions, pixel ratio and codec string. The parse makes two passes
 * over the parameter-set arrays. The first pass only sums the NAL unit lengths to size the buffer.
 * The second pass rewinds and copies each unit behind NalUnitUtil.NAL_START_CODE, and decodes the
 * first unit of any type-33 (SPS) array. A truncated record surfaces as a ParserException.
 */
package unnamed;

import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;

import java.util.Collections;
import java.util.List;

public final class HevcConfig {
    private static final int SPS_NAL_UNIT_TYPE = 33;
    /**
     * Holds a single buffer of all start-code-prefixed NAL units, or is empty when the record has
     * no units.
     */
    public final List<byte[]> initializationData;
    /**
     * Ranges from 1 to 4, since it is the low two bits of the length byte plus one.
     */
    public final int nalUnitLengthSize;
    @Nullable
    public final String codecs;
    /**
     * Stays -1, like width, when no SPS is found; pixelWidthHeightRatio then stays 1.0 and codecs
     * stays null.
     */
    public final int height;
    public final float pixelWidthHeightRatio;
    public final int width;

    private HevcConfig(List<byte[]> initializationData, int nalUnitLengthSize, int width, int height, float pixelWidthHeightRatio, @Nullable String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthSize = nalUnitLengthSize;
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    public static HevcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            // Skips the fixed header fields to reach the byte that holds lengthSizeMinusOne; for
            // example 0xFF & 3 gives 3, so the length size is 4.
            data.skipBytes(21);
            int lengthSizeMinusOne = data.readUnsignedByte() & 3;
            int numberOfArrays = data.readUnsignedByte();
            int csdLength = 0;
            // The position is saved so that the second pass can reread the same arrays after
            // sizing.
            int csdStartPosition = data.getPosition();
            for (int i = 0; i < numberOfArrays; i++) {
                // In this sizing pass the array header byte is skipped; the second pass reads it
                // for the NAL type.
                data.skipBytes(1);
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    // each NAL unit is prefixed with a four-byte start code
                    csdLength += nalUnitLength + 4;
                    data.skipBytes(nalUnitLength);
                }
            }
            data.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdLength];
            int bufferPosition = 0;
            int width = -1;
            int height = -1;
            float pixelWidthHeightRatio = 1.0f;
            String codecs = null;
            for (int i2 = 0; i2 < numberOfArrays; i2++) {
                // Only the low seven bits of the array header byte are kept as the NAL unit type.
                int nalUnitType = data.readUnsignedByte() & 127;
                int numberOfNalUnits2 = data.readUnsignedShort();
                for (int j2 = 0; j2 < numberOfNalUnits2; j2++) {
                    int nalUnitLength2 = data.readUnsignedShort();
                    byte[] startCode = NalUnitUtil.NAL_START_CODE;
                    System.arraycopy(startCode, 0, buffer, bufferPosition, startCode.length);
                    int bufferPosition2 = bufferPosition + startCode.length;
                    System.arraycopy(data.getData(), data.getPosition(), buffer, bufferPosition2, nalUnitLength2);
                    // Only the first unit of an SPS array is decoded, and it is parsed in place
                    // inside buffer, after its start code.
                    if (nalUnitType == 33 && j2 == 0) {
                        NalUnitUtil.H265SpsData parsed = NalUnitUtil.parseH265SpsNalUnit(buffer, bufferPosition2, bufferPosition2 + nalUnitLength2);
                        width = parsed.width;
                        height = parsed.height;
                        pixelWidthHeightRatio = parsed.pixelWidthHeightRatio;
                        codecs = CodecSpecificDataUtil.buildHevcCodecString(parsed.generalProfileSpace, parsed.generalTierFlag, parsed.generalProfileIdc, parsed.generalProfileCompatibilityFlags, parsed.constraintBytes, parsed.generalLevelIdc);
                    }
                    bufferPosition = bufferPosition2 + nalUnitLength2;
                    // The copy above reads directly from the backing array, so the position must
                    // be advanced separately.
                    data.skipBytes(nalUnitLength2);
                }
            }
            List<byte[]> initializationData = csdLength == 0 ? Collections.emptyList() : Collections.singletonList(buffer);
            return new HevcConfig(initializationData, lengthSizeMinusOne + 1, width, height, pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            // An ArrayIndexOutOfBoundsException from a short or inconsistent record becomes a
            // malformed-container ParserException.
            throw ParserException.createForMalformedContainer("Error parsing HEVC config", e);
        }
    }
}
