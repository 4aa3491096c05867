/*
 * Sends debug logging through an optional, replaceable printer, falling back to Log.d when no
 * printer is set.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    private static LogPrinter printer = null;

    public static int logDebug(String tag, String message) {
        if (printer == null) {
            return Log.d(tag, message);
        } else {
            return printer.log(tag, message);
        }
    }

    /**
     * Passing null restores the Log.d fallback.
     */
    public static synchronized void setPrinter(LogPrinter logPrinter) {
        printer = logPrinter;
    }

    public interface LogPrinter {
        int log(String tag, String message);
    }
}
