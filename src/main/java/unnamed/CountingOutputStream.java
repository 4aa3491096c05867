package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An {@link OutputStream} that counts how many bytes it has written since it was created.
 */
@GwtIncompatible
public final class CountingOutputStream extends FilterOutputStream {

  private long count;

  /**
   * Wraps another output stream, counting the number of bytes written.
   *
   * @param out the output stream to be wrapped
   */
  public CountingOutputStream(OutputStream out) {
    super(Preconditions.checkNotNull(out));
  }

  /**
   * Returns the number of bytes written.
   */
  public long getCount() {
    return count;
  }

  @Override
  public void close() throws IOException {
    out.close();
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    out.write(b, off, len);
    count += len;
  }

  @Override
  public void write(int b) throws IOException {
    out.write(b);
    count++;
  }
}
