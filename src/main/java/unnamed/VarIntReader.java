package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import java.io.IOException;

/**
 * Reads variable-length multi-byte integers (varints) from input.
 */
public final class VarIntReader {

    private static final int STATE_IDLE = 0;
    private static final int STATE_READING = 1;

    private static final long[] VARINT_MASKS = {0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
    private final byte[] buffer = new byte[8];
    private int readState;
    private int varintLength;

    /**
     * Decodes a varint from a byte array.
     *
     * @param buffer the buffer
     * @param length varint length
     * @param removeLengthMask remove varint length mask from decoded value.
     * @return the decoded varint
     */
    public static long decodeVarint(byte[] buffer, int length, boolean removeLengthMask) {
        // Get data bits from first byte. Remove length mask if applicable.
        long value = buffer[0] & 0xFF;
        if (removeLengthMask) {
            value = value & ~VARINT_MASKS[length - 1];
        }
        // Append remaining bytes
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (buffer[i] & 0xFF);
        }
        return value;
    }

    /**
     * Finds a varint length mask in the first byte.
     *
     * @param vintStart a byte representing the first byte of a varint
     * @return The length of a varint from its first byte, or -1 if a valid varint
     * length couldn't be found. For example, {@code 1000XXXX} is a varint
     * of length 1 as it keeps data in the remaining bits.
     */
    public static int findVarintLength(int vintStart) {
        for (int i = 0; i < VARINT_MASKS.length; i++) {
            if ((VARINT_MASKS[i] & vintStart) != 0) {
                return i + 1;
            }
        }
        return -1;
    }

    public int getVarintLength() {
        return varintLength;
    }

    /**
     * Reads a varint.
     *
     * @param input The {@link ExtractorInput} to read from.
     * @param allowEndOfInput True if encountering the end of the input having read
     *                        no data is allowed, and should result in -1 being returned.
     * @param removeLengthMask Whether the length mask should be removed from the
     *                         varint.
     * @param maximumAllowedLength The maximum allowed encoded value length in
     *                             bytes.
     * @return The read varint, or -1 if allowEndOfInput is true and the end of the
     * input was encountered, or -2 if encoded value length exceeded
     * {@code maximumAllowedLength}.
     */
    public long readVarint(
            ExtractorInput input,
            boolean allowEndOfInput,
            boolean removeLengthMask,
            int maximumAllowedLength)
            throws IOException {

        if (readState == STATE_IDLE) {
            if (!input.readFully(buffer, 0, 1, allowEndOfInput)) {
                return -1L;
            }
            varintLength = findVarintLength(buffer[0] & 0xFF);
            if (varintLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            readState = STATE_READING;
        }

        if (varintLength > maximumAllowedLength) {
            readState = STATE_IDLE;
            return -2L;
        }

        if (varintLength != 1) {
            input.readFully(buffer, 1, varintLength - 1);
        }
        readState = STATE_IDLE;

        return decodeVarint(buffer, varintLength, removeLengthMask);
    }

    public void reset() {
        readState = STATE_IDLE;
        varintLength = 0;
    }
}
