/*
 * Declares a hashing sink in which every primitive, array, buffer and string put comes in two
 * forms: the putX2 variant returns Hasher for chaining, and the putX override keeps the
 * HashValueSink return type. Objects are fed through a Guava Funnel with putObject, and hash() is
 * declared to return a Guava HashCode.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.hash.ElementTypesAreNonnullByDefault;
import com.google.common.hash.Funnel;
import com.google.common.hash.HashCode;
import com.google.common.hash.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

@ElementTypesAreNonnullByDefault
@Beta
@CanIgnoreReturnValue
public interface Hasher extends HashValueSink {
    /**
     * Redeclared only to mark Object.hashCode as deprecated on this type; the hash of the fed data
     * is obtained from hash().
     */
    @Override
    @Deprecated
    int hashCode();

    /**
     * Each putX2/putX pair consists of two separate abstract methods, so an implementation must
     * provide both.
     */
    Hasher putBoolean2(boolean b);

    @Override
    HashValueSink putBoolean(boolean b);

    Hasher putByte2(byte b);

    @Override
    HashValueSink putByte(byte b);

    Hasher putShort2(short s);

    @Override
    HashValueSink putShort(short s);

    Hasher putInt2(int i);

    @Override
    HashValueSink putInt(int i);

    Hasher putChar2(char c);

    @Override
    HashValueSink putChar(char c);

    Hasher putLong2(long l);

    @Override
    HashValueSink putLong(long l);

    Hasher putFloat2(float f);

    @Override
    HashValueSink putFloat(float f);

    Hasher putDouble2(double d);

    @Override
    HashValueSink putDouble(double d);

    Hasher putBytes2(byte[] bytes);

    @Override
    HashValueSink putBytes(byte[] bytes);

    Hasher putByteBuffer2(ByteBuffer byteBuffer);

    @Override
    HashValueSink putByteBuffer(ByteBuffer byteBuffer);

    /**
     * Takes len bytes of bs, starting at index off.
     */
    Hasher putBytesRange2(byte[] bs, int off, int len);

    @Override
    HashValueSink putBytesRange(byte[] bs, int off, int len);

    Hasher putString2(CharSequence charSequence);

    @Override
    HashValueSink putString(CharSequence charSequence);

    Hasher putStringWithCharset2(CharSequence charSequence, Charset charset);

    @Override
    HashValueSink putStringWithCharset(CharSequence charSequence, Charset charset);

    <T> Hasher putObject(@ParametricNullness T instance, Funnel<? super T> funnel);

    HashCode hash();
}
