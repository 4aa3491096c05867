/*
 * Stateless converter between CharSequence and primitive values, shared through INSTANCE.
 * Primitive-to-text methods all use String.valueOf. Text-to-primitive methods use AsciiSequence's
 * own getters when the value is one; otherwise they use the standard Java parser on toString().
 */
package unnamed;

import io.netty.util.internal.PlatformDependent;

import java.text.ParseException;

public class CharSequenceConverter implements ValueConverter<CharSequence> {
    public static final CharSequenceConverter INSTANCE = new CharSequenceConverter();

    @Override
    public CharSequence convertObject(Object value) {
        // A non-CharSequence value is turned into text with toString, so a null value throws
        // NullPointerException.
        return (CharSequence)(value instanceof CharSequence ? (CharSequence)value : value.toString());
    }

    @Override
    public CharSequence convertShort(short value) {
        return String.valueOf(value);
    }

    @Override
    public CharSequence convertLong(long value) {
        return String.valueOf(value);
    }

    @Override
    public boolean convertToBoolean(CharSequence value) {
        // Boolean.parseBoolean never throws: any text other than "true", ignoring case, gives
        // false.
        return value instanceof AsciiSequence ? ((AsciiSequence)value).getBoolean() : Boolean.parseBoolean(value.toString());
    }

    @Override
    public byte convertToByte(CharSequence value) {
        // Other sequences go through Byte.valueOf, which throws NumberFormatException for
        // non-numeric text or values outside -128..127.
        return value instanceof AsciiSequence ? ((AsciiSequence)value).getByte(0) : Byte.valueOf(value.toString());
    }

    @Override
    public char convertToChar(CharSequence value) {
        // An empty sequence has no index 0, so this throws.
        return value.charAt(0);
    }

    @Override
    public double convertToDouble(CharSequence value) {
        return value instanceof AsciiSequence ? ((AsciiSequence)value).getDouble() : Double.valueOf(value.toString());
    }

    @Override
    public float convertToFloat(CharSequence value) {
        return value instanceof AsciiSequence ? ((AsciiSequence)value).getFloat() : Float.valueOf(value.toString());
    }

    @Override
    public int convertToInt(CharSequence value) {
        // Integer.parseInt throws NumberFormatException for text such as "2147483648", which
        // overflows int.
        return value instanceof AsciiSequence ? ((AsciiSequence)value).getInt() : Integer.parseInt(value.toString());
    }

    @Override
    public long convertToLong(CharSequence value) {
        return value instanceof AsciiSequence ? ((AsciiSequence)value).getLong() : Long.parseLong(value.toString());
    }

    @Override
    public short convertToShort(CharSequence value) {
        return value instanceof AsciiSequence ? ((AsciiSequence)value).getShort() : Short.valueOf(value.toString());
    }

    @Override
    public long convertToTimeMillis(CharSequence value) {
        try {
            // The text is parsed as an ISO 8601 date. On ParseException the exception goes to
            // PlatformDependent.y0, and if that returns, 0 is returned.
            return DateFormatHolder.ISO8601.getFormat().parse(value.toString());
        } catch (ParseException e) {
            PlatformDependent.y0(e);
            return 0L;
        }
    }

    @Override
    public CharSequence convertBoolean(boolean b) {
        return String.valueOf(b);
    }

    @Override
    public CharSequence convertByte(byte value) {
        return String.valueOf(value);
    }

    @Override
    public CharSequence convertChar(char c) {
        return String.valueOf(c);
    }

    @Override
    public CharSequence convertDouble(double value) {
        return String.valueOf(value);
    }

    @Override
    public CharSequence convertFloat(float value) {
        return String.valueOf(value);
    }

    @Override
    public CharSequence convertInt(int value) {
        return String.valueOf(value);
    }

    @Override
    public CharSequence convertTimeMillis(long value) {
        // Writes the plain decimal millisecond count, not an ISO 8601 string.
        return String.valueOf(value);
    }
}
