package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;

/**
 * Adapts a stream of character arrays to a stream of lines. Lines are delimited by {@code "\n"},
 * {@code "\r"}, or {@code "\r\n"}. The line termination characters are <b>not</b> included in
 * the strings provided to the {@link #handleLine} methods.
 *
 */
@GwtIncompatible
public abstract class LineBuffer {
  /** Contains all the buffered characters not yet made into a line. */
  private StringBuilder buf = new StringBuilder();

  /**
   * Whether a line ending with a CR is pending processing; i.e., whether a subsequent LF should be
   * ignored.
   */
  private boolean sawReturn;

  /**
   * Process the next batch of data in the buffer. Characters from cbuf between the indices off (on
   * the left) and off + len (on the right) are processed.
   */
  public void add(char[] cbuf, int off, int len) throws IOException {
    int pos = off;
    if (sawReturn && len > 0) {
      // Last call to add ended with a CR; we can handle the line now.
      if (finishLine(cbuf[pos] == '\n')) {
        pos++;
      }
    }
    int start = pos;
    for (int end = off + len; pos < end; pos++) {
      switch (cbuf[pos]) {
        case '\r':
          buf.append(cbuf, start, pos - start);
          sawReturn = true;
          if (pos + 1 < end) {
            if (finishLine(cbuf[pos + 1] == '\n')) {
              pos++;
            }
          } // else wait for the next add()
          start = pos + 1;
          break;
        case '\n':
          buf.append(cbuf, start, pos - start);
          finishLine(true);
          start = pos + 1;
          break;
        default:
      }
    }
    buf.append(cbuf, start, off + len - start);
  }

  /** Called when this buffer has received the last of the data. */
  public void finish() throws IOException {
    if (sawReturn || buf.length() > 0) {
      // End the last line.
      finishLine(false);
    }
  }

  /**
   * Called for each line found in the character data passed to {@link #add}.
   *
   * @param line a line of text (possibly empty), without any line separators.
   * @param end the line ending detected at the end of the given line: {@code "\n"}, {@code "\r"},
   *     {@code "\r\n"}, or the empty string ({@code ""}), which will only occur at the end of the
   *     input.
   */
  public abstract void handleLine(String line, String end) throws IOException;

  /**
   * Called when a line in {@link #buf} is terminated.
   *
   * @param sawNewline whether the line terminator was {@code "\n"} (or {@code "\r\n"}).
   */
  @CanIgnoreReturnValue
  private boolean finishLine(boolean sawNewline) throws IOException {
    handleLine(buf.toString(), sawReturn ? (sawNewline ? "\r\n" : "\r") : (sawNewline ? "\n" : ""));
    buf = new StringBuilder();
    sawReturn = false;
    return sawNewline;
  }
}
