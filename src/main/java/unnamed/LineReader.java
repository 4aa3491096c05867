package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.io.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.CheckForNull;

/**
 * A class for reading lines of text from a {@code Readable} source.
 */
@ElementTypesAreNonnullByDefault
@Beta
@GwtIncompatible
public final class LineReader {
    private final Readable source;
    @CheckForNull
    private final Reader reader;
    private final CharBuffer charBuffer = CharBuffers.newBuffer();
    private final char[] chars = charBuffer.array();
    private final Queue<String> lines = new ArrayDeque<>();
    private final LineBuffer lineBuffer = new LineBuffer() {
        @Override
        public void handleLine(String line, String end) {
            lines.add(line);
        }
    };

    /**
     * Creates a new instance that will read lines from the given {@code Readable} object.
     */
    public LineReader(Readable readable) {
        source = Preconditions.checkNotNull(readable);
        reader = (readable instanceof Reader) ? (Reader) readable : null;
    }

    /**
     * Reads a line of text.
     *
     * @return the contents of the line, or {@code null} if the end of the stream has been reached
     * @throws IOException if an I/O error occurs
     */
    @CheckForNull
    @CanIgnoreReturnValue
    public String readLine() throws IOException {
        while (lines.peek() == null) {
            Java8Compatibility.clear(charBuffer);
            int read = (reader != null) ? reader.read(chars, 0, chars.length) : source.read(charBuffer);
            if (read == -1) {
                lineBuffer.finish();
                break;
            }
            lineBuffer.add(chars, 0, read);
        }
        return lines.poll();
    }
}
