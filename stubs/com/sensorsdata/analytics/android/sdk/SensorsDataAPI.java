// Stand-in for the SensorsData analytics SDK (com.sensorsdata.analytics.android.sdk), which Maven Central does not serve.
// Events go nowhere.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
    }
}
