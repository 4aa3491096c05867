/*
 * Static helpers that add ad-reporting fields to a caller-supplied map, writing into it in place;
 * putAdParams fills each field only from the arguments that are non-null, while the duration
 * helpers always write.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class AdReportParams {
    public static void putCurrentDuration(long currentDuration, Map<String, Object> params) {
        params.put("current_duration", currentDuration);
    }

    public static void putTotalDuration(long totalDuration, Map<String, Object> params) {
        params.put("total_duration", totalDuration);
    }

    public static void putAdParams(Map<String, Object> params, AdInfo bean, NativeAd2 data, NewsData item) {
        if (bean != null) {
            params.put("ad_id", bean.getAdId());
        }
        if (data != null) {
            params.put("request_id", data.getRequestId());
        }
        if (item != null) {
            String adUniqueId = item.getUniqueKey();
            if (!TextUtils.isEmpty(adUniqueId)) {
                // Hashes the key's default-charset bytes with CryptoUtils.digest, encodes the
                // result and keeps at most its first 16 characters; an empty key adds no
                // ad_unique_id at all.
                adUniqueId = CryptoUtils.encode(CryptoUtils.digest(adUniqueId.getBytes()));
                if (!TextUtils.isEmpty(adUniqueId) && adUniqueId.length() > 16) {
                    adUniqueId = adUniqueId.substring(0, 16);
                }

                params.put("ad_unique_id", adUniqueId);
            }
        }
    }

    public static void putAdIdParams(Map<String, Object> params, String bean, NativeAd2 data) {
        params.put("ad_id", bean);
        if (data != null) {
            params.put("request_id", data.getRequestId());
        }
    }
}
