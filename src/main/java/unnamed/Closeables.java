/*
 * Closes streams and readers, letting the caller choose whether an IOException from close is
 * rethrown or logged as a warning. The quiet variants always ask for logging.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

@Beta
@GwtIncompatible
public final class Closeables {
  @VisibleForTesting
  public static final Logger logger = Logger.getLogger(Closeables.class.getName());

  private Closeables() {
  }

  /**
   * close is told to swallow here, so it cannot rethrow an IOException; the AssertionError only
   * satisfies checked-exception rules and marks a state that cannot happen.
   */
  public static void closeQuietly(@CheckForNull InputStream inputStream) {
    try {
      close(inputStream, true);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  public static void closeQuietly(@CheckForNull Reader reader) {
    try {
      close(reader, true);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * A null argument does nothing. When swallowIOException is true, the exception is logged on
   * logger and the method returns normally.
   */
  public static void close(@CheckForNull Closeable closeable, boolean swallowIOException) throws IOException {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        if (!swallowIOException) {
          throw e;
        }

        logger.log(Level.WARNING, "IOException thrown while closing Closeable.", e);
      }

    }
  }
}
