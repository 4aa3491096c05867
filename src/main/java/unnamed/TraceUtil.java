/*
 * Wraps android.os.Trace so that section markers are sent only on API level 18 and later, where
 * Trace exists; on older devices both public calls do nothing. The Trace calls themselves sit in
 * the private helpers marked @RequiresApi.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;
import android.os.Trace;

import androidx.annotation.RequiresApi;

/** Helper class for calling {@link android.os.Trace} APIs. */
public final class TraceUtil {

  private TraceUtil() {}

  /**
   * Each beginSection must be matched by an endSection on the same thread.
   */
  public static void beginSection(String sectionName) {
    if (Util.SDK_INT >= 18) {
      beginSectionApi18(sectionName);
    }
  }

  public static void endSection() {
    if (Util.SDK_INT >= 18) {
      endSectionApi18();
    }
  }

  @RequiresApi(18)
  private static void beginSectionApi18(String sectionName) {
    Trace.beginSection(sectionName);
  }

  @RequiresApi(18)
  private static void endSectionApi18() {
    Trace.endSection();
  }
}
