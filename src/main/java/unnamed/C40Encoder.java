/*
 * Turns characters into C40-mode values, one per character, and writes them as triplets through
 * BaseEncoder.writeTriplet. After each full triplet it runs the look-ahead test and hands over to
 * the mode it picks. finishEncoding rewinds any values not yet written so that the next encoder
 * takes them.
 */
package unnamed;

/**
 * Encodes CR, '*', '>', space, digits and capital letters, three values at a time.
 */
public final class C40Encoder extends BaseEncoder {


    @Override
    public void encode(EncoderContext context) {

        StringBuilder buffer = new StringBuilder();

        while (context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            context.pos++;

            encodeChar(c, buffer);

            int currentSize = buffer.length();
            // Values are written only in groups of three.
            if (currentSize % 3 != 0) {
                continue;
            }

            BaseEncoder.writeTriplet(context, buffer);

            int newMode = EncoderUtils.lookAheadTest(context.getMessage(),
                    context.pos, getEncodingMode());
            if (newMode != getEncodingMode()) {
                context.signalEncoderChange(0);
                break;
            }
        }

        finishEncoding(context, buffer);
    }

    @Override
    public int encodeChar(char c, StringBuilder sb) {

        switch (c) {

            case '\r':
                sb.append((char) 0);
                break;

            case '*':
                sb.append((char) 1);
                break;

            case '>':
                sb.append((char) 2);
                break;

            case ' ':
                sb.append((char) 3);
                break;

            default: {
                if (c >= '0' && c <= '9') {
                    // '7' (55) becomes 55 - 48 + 4 = 11; 'A' becomes 14 and 'Z' becomes 39.
                    sb.append((char) (c - 48 + 4));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append((char) (c - 65 + 14));
                } else {
                    EncoderUtils.illegalCharacter(c);
                }

                 break;
            }
        }

        // Each character always produces exactly one value here.
        return 1;
    }

    @Override
    public void finishEncoding(EncoderContext context, StringBuilder buffer) {

        context.updateSymbolInfo();

        int code = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();

        int symbolLength = buffer.length();

        // Characters whose values are still in the buffer are un-consumed, so the next encoder
        // encodes them again.
        context.pos -= symbolLength;
        // Writes 254 in every case except when the remaining characters and the free codewords are
        // both 0 or both 1.
        if (context.getRemainingCharacters() > 1 || code > 1 ||
                context.getRemainingCharacters() != code) {
            context.writeCodeword((char) 0xfe/* 254 */);
        }

        // Falls back to mode 0 when no other mode has been chosen.
        if (context.getNewEncoding() < 0) {
            context.signalEncoderChange(0);
        }
    }

    @Override
    public int getEncodingMode() {
        // The mode id that lookAheadTest results are compared with.
        return 3;
    }

}
