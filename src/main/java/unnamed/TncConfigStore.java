/*
 * Stores one string per config key in the request's storage, scoped by app id, under the name
 * "tnc_config_" followed by the key, and only when network is 1. Both methods lock on the class
 * and swallow every exception.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class TncConfigStore {

    /**
     * Returns "" when network is not 1, when storage access throws, or when the stored value is
     * null or not a String.
     */
    public static synchronized String getTncConfig(ReportRequest req, int network)
    {
        Object config = null;
        try {
            config = "";
            if (network == 1) {
                config = req.getStorage().getString(req.getAppId(), "tnc_config_" + req.getConfigKey(), "");
            }

        } catch (Exception e) {
        }

        return config instanceof String ? String.valueOf(config) : "";
    }

    /**
     * With network other than 1 the map stays empty, so putAll is still called but stores nothing.
     * The storage null check skips the write entirely.
     */
    public static synchronized void saveTncConfig(ReportRequest req, int network, String config) {
        try {
            Map<String, Object> map = new LinkedHashMap<>();
            if (network == 1) {
                map.put("tnc_config_" + req.getConfigKey(), config);
            }

            if(req.getStorage()!=null) {
                req.getStorage().putAll(req.getAppId(), map);
            }
        } catch (Exception e) {
        }

    }
}
