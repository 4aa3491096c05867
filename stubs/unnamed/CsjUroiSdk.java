// Stand-in for the Pangle (CSJ) UROI statistics SDK (com.bytedance.uroi), which Maven Central does not serve: initialising does nothing.
package unnamed;

import android.content.Context;

public class CsjUroiSdk {
    public static void init(Context context, CsjUroiConfig config) {
    }
}
