/*
 * Reads a two-digit UPC/EAN extension from a bit row. decodeRow clears a reused builder, and
 * decodeExtensionDigits decodes the digits after the start guard and checks them against the
 * parity pattern. The result carries the digits, the issue-number metadata and two points spanning
 * the extension.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * <p>Decodes 2-digit EAN UPC extensions.</p>
 *
 */
public final class Ean2ExtensionDecoder {
  private final int[] elementWidths = new int[4];
  private final StringBuilder resultBuilder = new StringBuilder();

  /**
   * Decoding starts at headerRange[1], the end of the start guard; reaching the row end stops the
   * loop early and leaves fewer than two digits, which the check below rejects.
   */
  private int decodeExtensionDigits(BitRow row, int[] headerRange, StringBuilder result)
      throws NotFoundException {
    Arrays.fill(elementWidths, 0);
    int rowSize = row.getSize();
    int rawEndIndex = headerRange[1];
    int checkParity = 0;
    for (int x = 0; x < 2 && rawEndIndex < rowSize; x++) {
      int bestMatch = UpcEanReader.decodeDigit(row, elementWidths, rawEndIndex, UpcEanReader.EXTENSION_PATTERNS);
      // Pattern indexes 10..19 are the same digits in the other parity set; such an index sets bit
      // 1 for the first digit and bit 0 for the second.
      char digitValue = (char) ('0' + bestMatch % 10);
      result.append(digitValue);
      for (int width : elementWidths) {
        rawEndIndex += width;
      }
      if (bestMatch >= 10) {
        checkParity |= 1 << (1 - x);
      }
      if (x != 1) {
        // Read off separator if not last
        rawEndIndex = row.getNextUnset(row.getNextSet(rawEndIndex));
      }
    }
    if (result.length() != 2) {
      throw NotFoundException.getNotFoundInstance();
    }
    // The two-digit value modulo 4 must equal the parity bits. "12" needs 0, so both digits must
    // decode below index 10; "13" needs 1, so only the second digit may be at 10 or above.
    if (Integer.parseInt(result.toString()) % 4 != checkParity) {
      throw NotFoundException.getNotFoundInstance();
    }
    return rawEndIndex;
  }

  private static Map<ResultMetadataType,Object> buildMetadata(String digitString) {
    if (digitString.length() != 2) {
      return null;
    }
    Map<ResultMetadataType,Object> metadata = new EnumMap<>(ResultMetadataType.class);
    metadata.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(digitString));
    return metadata;
  }

  public DecodeResult decodeRow(int rowNumber, BitRow row, int[] startRange)
      throws NotFoundException {
    // Calls on this instance share the builder, so it is cleared first.
    StringBuilder result = resultBuilder;
    result.setLength(0);
    int end = decodeExtensionDigits(row, startRange, result);
    String resultString = result.toString();
    Map<ResultMetadataType, Object> metadata = buildMetadata(resultString);

    // The first point is the start guard's midpoint and the second is where decoding ended.
    DecodeResult decodeResult = new DecodeResult(
        resultString,
        null,
        new ScanPoint[] {
            new ScanPoint((startRange[0] + startRange[1]) / 2.0f, rowNumber),
            new ScanPoint(end, rowNumber),
        },
        BarcodeFormat.UPC_EAN_EXTENSION);
    if (metadata != null) {
      decodeResult.putMetadataMap(metadata);
    }

    return decodeResult;
  }
}
