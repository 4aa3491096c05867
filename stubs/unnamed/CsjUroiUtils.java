// Stand-in for the settings helper of the Pangle (CSJ) UROI statistics SDK (com.bytedance.uroi), which Maven Central does not serve.
package unnamed;

import android.content.Context;

public class CsjUroiUtils {
    public static void setAppId(Context context, String appId) {
    }

    public static void setDebug(boolean debug) {
    }
}
