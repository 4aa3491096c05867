/*
 * Abstract character sink. Subclasses supply openWriter, and each write method opens a new writer
 * for that one call and registers it with a ResourceCloser. It then writes and flushes, and closes
 * it in finally. Any throwable is passed to closer.wrap and rethrown, so the caller sees the write
 * failure before the close happens.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.io.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class TextWriteSink {

    public abstract Writer openWriter() throws IOException;

    /**
     * A writer that is already a BufferedWriter is returned as it is, which avoids wrapping it in
     * a second buffer.
     */
    public Writer openBufferedWriter() throws IOException {
        Writer writer = this.openWriter();
        return writer instanceof BufferedWriter ? (BufferedWriter) writer : new BufferedWriter(writer);
    }

    /**
     * The whole text goes out in one append and is flushed before the finally block closes the
     * writer.
     */
    public void writeText(CharSequence text) throws IOException {
        NullChecks.requireNonNull(text);
        ResourceCloser closer = ResourceCloser.create();
        try {
            Writer out = closer.track(this.openWriter());
            out.append(text);
            out.flush();
        } catch (Throwable e) {
            throw closer.wrap(e);
        } finally {
            closer.close();
        }
    }

    /**
     * Returns the character count reported by StreamUtils.transfer; callers may ignore it.
     */
    @CanIgnoreReturnValue
    public long copyFrom(Readable from) throws IOException {
        NullChecks.requireNonNull(from);
        ResourceCloser closer = ResourceCloser.create();
        try {
            Writer out = closer.track(this.openWriter());
            long count = StreamUtils.transfer(from, out);
            out.flush();
            return count;
        } catch (Throwable e) {
            throw closer.wrap(e);
        } finally {
            closer.close();
        }
    }

    public void writeLines(Iterable<? extends CharSequence> lines) throws IOException {
        // Uses the platform separator, so on Android and Linux each line ends with "\n".
        writeLinesWithSeparator(lines, System.getProperty("line.separator"));
    }

    /**
     * Every line, including the last, is followed by the separator: lines "a" and "b" with "\n"
     * produce "a\nb\n". An empty iterable writes nothing, but it still opens and closes a writer.
     * The buffered writer absorbs the many small appends.
     */
    public void writeLinesWithSeparator(Iterable<? extends CharSequence> lines, String lineSeparator) throws IOException {
        NullChecks.requireNonNull(lines);
        NullChecks.requireNonNull(lineSeparator);
        ResourceCloser closer = ResourceCloser.create();
        try {
            Writer out = closer.track(this.openBufferedWriter());
            for (CharSequence line : lines) {
                out.append(line).append(lineSeparator);
            }
            out.flush();
        } catch (Throwable e) {
            throw closer.wrap(e);
        } finally {
            closer.close();
        }
    }
}
