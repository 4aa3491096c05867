package unnamed;

import androidx.annotation.NonNull;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 可以在 data 输出的时候，随着数据流的计算，生成 hash 值
 */
public class DigestPrintWriter extends PrintWriter {

    private MessageDigest digest = null;
    private Charset charset = null;
    private StringFilter filter = null;

    public DigestPrintWriter(@NonNull OutputStream out, MessageDigest digest, StringFilter filter) {
        super(out);
        this.digest = digest;
        this.filter = filter;
        if (this.digest != null) {
            this.charset = Charset.defaultCharset();
        }
    }

    // Methods that do not throw IOException

    /**
     * Writes a single character.
     */
    @Override
    public void write(int c) {
        super.write(c);
        if (digest != null) {
            digest.update((byte) c);
        }
    }

    @Override
    public void write(@NonNull String s, int off, int len) {
        super.write(s, off, len);
        if (digest != null && (filter == null || filter.accept(s))) {
            digest.update(charset.encode(CharBuffer.wrap(s, off, len + off)));
        }
    }

    /**
     * Writes a portion of an array of characters.
     *
     * @param buf Array of characters
     * @param off Offset from which to start writing characters
     * @param len Number of characters to write
     * @throws IndexOutOfBoundsException If the values of the {@code off}
     *                                   and {@code len} parameters cause the corresponding method of the
     *                                   {@code java.io.Writer} superclass to throw an
     *                                   {@code ArrayIndexOutOfBoundsException}
     */
    @Override
    public void write(@NonNull char buf[], int off, int len) {
        super.write(buf, off, len);
        if (digest != null) {
            digest.update(charset.encode(CharBuffer.wrap(buf, off, len)));
        }
    }

    public static class StringFilter {
        public boolean accept(String s) {
            return true;
        }
    }
}
