// Stand-in for the risk-control (AID) SDK (com.sdk.engine.RiskControlEngine), which Maven Central does not serve:
// the engine is not available, so init and getUUID answer with a failure code and call nothing back.
package com.sdk.engine;

import android.content.Context;

public class RiskControlEngine {
    public static final int NOT_AVAILABLE = -1;

    public static int init(Context context, AIDParams params) {
        return NOT_AVAILABLE;
    }

    public static int getUUID(AIDCallBack callBack) {
        return NOT_AVAILABLE;
    }
}
