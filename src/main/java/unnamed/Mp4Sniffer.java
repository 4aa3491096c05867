package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import java.io.IOException;

/**
 * Sniffs mp4.
 * 文件头找ftyp atom
 */
public final class Mp4Sniffer {

    /** Brand label for QuickTime files. */
    public static final int BRAND_QT = 0x71742020;

    /** Brand label for HEIC files. */
    public static final int BRAND_HEIC = 0x68656963;

    /** Number of bytes to search for a brand. */
    private static final int SNIFF_BUFFER_SIZE = 4096;

    private static final int[] KNOWN_TYPES =
            new int[] {
                    0x69736f6d /* isom */,
                    0x69736f32 /* iso2 */,
                    0x69736f33 /* iso3 */,
                    0x69736f34 /* iso4 */,
                    0x69736f35 /* iso5 */,
                    0x69736f36 /* iso6 */,
                    0x69736f39 /* iso9 */,
                    0x61766331 /* avc1 */,
                    0x68766331 /* hvc1 */,
                    0x68657631 /* hev1 */,
                    0x61763031 /* av01 */,
                    0x6d703431 /* mp41 */,
                    0x6d703432 /* mp42 */,
                    0x33673261 /* 3g2a */,
                    0x33673262 /* 3g2b */,
                    0x33677236 /* 3gr6 */,
                    0x33677336 /* 3gs6 */,
                    0x33676536 /* 3ge6 */,
                    0x33676736 /* 3gg6 */,
                    0x4d345620 /* M4V  */,
                    0x4d344120 /* M4A  */,
                    0x66347620 /* f4v  */,
                    0x6b646469 /* kddi */,
                    0x4d345650 /* M4VP */,
                    0x71742020 /* qt  (QuickTime) */,
                    0x4d534e56 /* MSNV */,
                    0x64627931 /* dby1 */,
                    0x69736d6c /* isml */,
                    0x70696666 /* piff */
            };

    private Mp4Sniffer() {}

    /**
     * Sniffs the input stream to see if it contains an unfragmented mp4, returning true if it does
     * and false otherwise.
     *
     * @param input The input stream to sniff.
     * @return Whether an unfragmented mp4 was sniffed.
     * @throws IOException If an error occurs reading from the input.
     */
    public static boolean sniff(ExtractorInput input) throws IOException {
        return sniffBoxes(input, false, false);
    }

    /**
     * Sniffs the input stream to see if it contains a fragmented mp4.
     */
    public static boolean sniffStrict(ExtractorInput input) throws IOException {
        return sniffBoxes(input, true, false);
    }

    /**
     * Sniffs the input stream to see if it contains an unfragmented mp4, returning true if it does
     * and false otherwise.
     *
     * @param input The input stream to sniff.
     * @param fragmentedMp4FromSideloadedTracks Whether the HEIC brand is accepted.
     * @return Whether an unfragmented mp4 was sniffed.
     * @throws IOException If an error occurs reading from the input.
     */
    public static boolean sniffWithFlag(
            ExtractorInput input, boolean fragmentedMp4FromSideloadedTracks) throws IOException {
        return sniffBoxes(input, false, fragmentedMp4FromSideloadedTracks);
    }

    private static boolean sniffBoxes(ExtractorInput input,
                                      boolean firstAtomWhenSniff,
                                      boolean fragmentedMp4FromSideloadedTracks) throws IOException {
        long inputLength = input.getLength();
        int bytesToSearch =
                (int) (inputLength == -1 || inputLength > SNIFF_BUFFER_SIZE
                        ? SNIFF_BUFFER_SIZE : inputLength);

        // Store the bytes to search in a ParsableByteArray.
        ParsableByteArray buffer = new ParsableByteArray(64);
        int bytesSearched = 0;
        boolean foundGoodFileType = false;
        boolean isFragmentedMp4 = false;
        while (bytesSearched < bytesToSearch) {
            // Read an atom header.
            int headerSize = 8;
            buffer.reset(headerSize);
            if (!input.peekFully(buffer.getData(), 0, headerSize, true)) {
                break;
            }
            long atomSize = buffer.readUnsignedInt();
            int atomType = buffer.readInt();
            if (atomSize == 1) {
                // The extended atom size is the next 8 bytes.
                input.peekFully(buffer.getData(), 8, 8);
                headerSize = 16;
                buffer.setLimit(headerSize);
                atomSize = buffer.readUnsignedLongToLong();
            } else if (atomSize == 0) {
                // The atom extends to the end of the file.
                long fileEndPosition = input.getLength();
                if (fileEndPosition != -1) {
                    atomSize = fileEndPosition - input.getPeekPosition() + headerSize;
                }
            }
            if (atomSize < headerSize) {
                // The file is invalid because the atom size is less than the size of its header.
                return false;
            }
            bytesSearched += headerSize;
            if (atomType == 0x6d6f6f76 /* moov */) {
                // We have seen the moov atom. We increase the search size to make sure we don't miss an
                // mvex atom following the moov atom.
                bytesToSearch += (int) atomSize;
                if (inputLength != -1 && bytesToSearch > inputLength) {
                    // Make sure we don't go past the end of the file.
                    bytesToSearch = (int) inputLength;
                }
                continue;
            } else if (atomType == 0x6d6f6f66 /* moof */ || atomType == 0x6d766578 /* mvex */) {
                // The movie is fragmented. Stop searching as we must have read any ftyp atom already.
                isFragmentedMp4 = true;
                break;
            }
            if (bytesSearched + atomSize - headerSize >= bytesToSearch) {
                // Stop searching as the end of the search range is reached.
                break;
            }
            int atomDataSize = (int) (atomSize - headerSize);
            bytesSearched += atomDataSize;
            if (atomType == 0x66747970 /* ftyp */) {
                if (atomDataSize < 8) {
                    // The file is invalid because the ftyp atom does not contain the 4 byte major version
                    // number, or 4 byte minor version number.
                    return false;
                }
                buffer.reset(atomDataSize);
                input.peekFully(buffer.getData(), 0, atomDataSize);

                int brandsCount = atomDataSize / 4;
                for (int i = 0; i < brandsCount; i++) {
                    if (i == 1) {
                        // This index refers to the minorVersion, not a brand, so skip it.
                        buffer.skipBytes(4);
                    } else if (isSupportedType(buffer.readInt(), fragmentedMp4FromSideloadedTracks)) {
                        foundGoodFileType = true;
                        break;
                    }
                }
                if (!foundGoodFileType) {
                    // If this file type is not supported, there is no point in searching for anything
                    // else.
                    return false;
                }
            } else if (atomDataSize != 0) {
                input.advancePeekPosition(atomDataSize);
            }
        }
        return !(!foundGoodFileType || isFragmentedMp4 != firstAtomWhenSniff);
    }

    /** Returns whether the supplied brand is a supported one. */
    private static boolean isSupportedType(int brand, boolean fragmentedMp4FromSideloadedTracks) {
        // Accept all brands starting with the 3gp prefix.
        if ((brand >>> 8) == 0x00336770) {
            return true;
        }
        if (brand == BRAND_HEIC && fragmentedMp4FromSideloadedTracks) {
            return true;
        }
        for (int supportedFormatBrand : KNOWN_TYPES) {
            if (supportedFormatBrand == brand) {
                return true;
            }
        }
        return false;
    }
}
