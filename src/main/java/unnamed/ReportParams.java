/*
 * Assembles the common request parameters and picks the server base address for requests.
 * buildParams and buildExtraParams fill a JSONObject with product, channel, app version, device,
 * network and user values, plus a timestamp and a signature computed from that same timestamp.
 * buildExtraParams leaves out the entry made with Account.encrypt and the SDK version code.
 * getHost and getAltHost choose between a ChannelStore override and the configured production or
 * test hosts, and the URL helpers prefix paths with that choice. A single static value set through
 * setCachedValue is copied into both builders.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;

import com.telmeno.core.sensorsdata.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds shared request parameters, host URLs and signature values.
 */
public class ReportParams {
    /**
     * Set only through setCachedValue; readers go through getCachedValue, which turns null or
     * empty into an empty string.
     */
    private static String cachedValue;

    /**
     * Joins product id, Android id, timestamp and key with decoded separators, URL-encodes the
     * whole string with the decoded charset name and hands the result to SignDigest.compute. The
     * timestamp must match the one stored next to the signature, so callers read the clock once
     * and pass the same value to both. An unsupported charset logs and returns null; org.json's
     * put removes a key whose value is null, so the object then carries no signature entry.
     */
    private static String sign(String prdId, String androidId, long timestamp, String secretKey) {
        try {
            String encoded = URLEncoder.encode(
                    StringDecoder.decode("") + prdId + StringDecoder.decode("")
                            + androidId + StringDecoder.decode("") + timestamp
                            + StringDecoder.decode("") + secretKey,
                    StringDecoder.decode(""));
            return SignDigest.compute(encoded);
        } catch (UnsupportedEncodingException e) {
            DebugLog.debug(StringDecoder.decode("") + e);
            return null;
        }
    }

    /**
     * Never returns null, so JSON entries built from it are always present.
     */
    public static String getCachedValue() {
        return TextUtils.isEmpty(cachedValue) ? "" : cachedValue;
    }

    /**
     * With isAd set, a non-empty ChannelStore host wins. Otherwise net mode 0 selects the test
     * host and any other mode the production host; for example, mode 1 gives getHost(). With isAd
     * clear, the production host is returned regardless of ChannelStore or net mode.
     * ChannelStore.getHost() must not return null, since isEmpty is called on it.
     */
    public static String getHost(boolean isAd) {
        if (isAd) {
            String host = ChannelStore.getHost();
            if (!host.isEmpty()) {
                return host;
            } else {
                return ModuleHub.getInstance().getParams().getNetMode() == 0
                        ? ModuleHub.getInstance().getParams().getTestHost()
                        : ModuleHub.getInstance().getParams().getHost();
            }
        } else {
            return ModuleHub.getInstance().getParams().getHost();
        }
    }

    /**
     * A null context yields an empty object rather than an exception. The clock is read once so
     * the timestamp entry and the signature agree. Entries are added one by one inside a single
     * try, so an exception from any getter stops the filling at that point; the partly built
     * object is still returned and the stack trace is printed. Several values, such as the product
     * id and model, are put twice, and the Android id is fetched separately for each entry that
     * uses it.
     */
    public static JSONObject buildParams(Context context) {
        JSONObject params = new JSONObject();
        if (context == null) {
            return params;
        }
        try {
            long timestamp = System.currentTimeMillis();
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getPrdId());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getPrdId());
            params.put(StringDecoder.decode(""),
                    Account.getInstance().encode(AppContext.getAndroidId(context), StringDecoder.decode("")));
            params.put(StringDecoder.decode(""),
                    Account.getInstance().encrypt(AppContext.getAndroidId(context),
                            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), timestamp);
            params.put(StringDecoder.decode(""),
                    sign(ModuleHub.getInstance().getParams().getPrdId(), AppContext.getAndroidId(context),
                            timestamp, StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getChannel());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getSubChannel());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            params.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), DeviceIdCompat.getModel());
            params.put(StringDecoder.decode(""), DeviceIdCompat.getModel());
            params.put(StringDecoder.decode(""), DeviceIdCompat.getOsVersion());
            params.put(StringDecoder.decode(""), DeviceIdCompat.getBrand());
            params.put(StringDecoder.decode(""), AppConfig.getSdkVersion());
            params.put(StringDecoder.decode(""), ApkChannelReader.getChannel(context));
            params.put(StringDecoder.decode(""), ApkChannelReader.getChannel(context));
            params.put(StringDecoder.decode(""), DeviceIdCompat.getOsVersion());
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), getCachedValue());
            params.put(StringDecoder.decode(""), getCachedValue());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getOaid());
            params.put(StringDecoder.decode(""), DeviceIdCompat.getMac(context));
            params.put(StringDecoder.decode(""), NetworkUtils.getNetworkType(context));
            params.put(StringDecoder.decode(""),
                    RomUtils.getRomInfo().getName() + StringDecoder.decode("")
                            + RomUtils.getRomInfo().getVersion());
            // The encoded getImei value is added only when non-empty; otherwise that key is
            // absent.
            String imei1 = DeviceIdCompat.getImei(context);
            if (!TextUtils.isEmpty(imei1)) {
                params.put(StringDecoder.decode(""), Account.getInstance().encode(imei1, StringDecoder.decode("")));
            }
            params.put(StringDecoder.decode(""), context.getPackageName());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getAppId());
            params.put(StringDecoder.decode(""), AppConfig.getSdkVersionCode());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getSourceTag());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getUserId());
        } catch (org.json.JSONException e) {
            // JSONException is caught first only to print it. The following catch handles every
            // other exception the same way, so neither path rethrows.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Mirrors getHost using the alternate addresses. With isAd set, a non-empty ChannelStore
     * alternate host wins; then net mode 0 picks the test alternate host and any other mode the
     * production one. With isAd clear, the production alternate host is always used.
     */
    public static String getAltHost(boolean isAd) {
        if (isAd) {
            String host = ChannelStore.getAltHost();
            if (!host.isEmpty()) {
                return host;
            } else {
                return ModuleHub.getInstance().getParams().getNetMode() == 0
                        ? ModuleHub.getInstance().getParams().getTestAltHost()
                        : ModuleHub.getInstance().getParams().getAltHost();
            }
        } else {
            return ModuleHub.getInstance().getParams().getAltHost();
        }
    }

    /**
     * Builds the same set as buildParams except for the entry made with Account.encrypt and the
     * SDK version code. It keeps the same null-context, single-timestamp and partial-result
     * behaviour, and puts the getImei entry last.
     */
    public static JSONObject buildExtraParams(Context context) {
        JSONObject params = new JSONObject();
        if (context == null) {
            return params;
        }
        try {
            long timestamp = System.currentTimeMillis();
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getPrdId());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getPrdId());
            params.put(StringDecoder.decode(""),
                    Account.getInstance().encode(AppContext.getAndroidId(context), StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), timestamp);
            params.put(StringDecoder.decode(""),
                    sign(ModuleHub.getInstance().getParams().getPrdId(), AppContext.getAndroidId(context),
                            timestamp, StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getChannel());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getSubChannel());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            params.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), DeviceIdCompat.getModel());
            params.put(StringDecoder.decode(""), DeviceIdCompat.getModel());
            params.put(StringDecoder.decode(""), DeviceIdCompat.getOsVersion());
            params.put(StringDecoder.decode(""), DeviceIdCompat.getBrand());
            params.put(StringDecoder.decode(""), AppConfig.getSdkVersion());
            params.put(StringDecoder.decode(""), ApkChannelReader.getChannel(context));
            params.put(StringDecoder.decode(""), ApkChannelReader.getChannel(context));
            params.put(StringDecoder.decode(""), DeviceIdCompat.getOsVersion());
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), getCachedValue());
            params.put(StringDecoder.decode(""), getCachedValue());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getOaid());
            params.put(StringDecoder.decode(""), DeviceIdCompat.getMac(context));
            params.put(StringDecoder.decode(""), NetworkUtils.getNetworkType(context));
            params.put(StringDecoder.decode(""),
                    RomUtils.getRomInfo().getName() + StringDecoder.decode("")
                            + RomUtils.getRomInfo().getVersion());
            params.put(StringDecoder.decode(""), context.getPackageName());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getAppId());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getSourceTag());
            params.put(StringDecoder.decode(""), ModuleHub.getInstance().getParams().getUserId());
            String imei1 = DeviceIdCompat.getImei(context);
            if (!TextUtils.isEmpty(imei1)) {
                params.put(StringDecoder.decode(""), Account.getInstance().encode(imei1, StringDecoder.decode("")));
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Uses the alternate host chosen with Debug2.isDebug() as the isAd flag and joins the path
     * without inserting a separator. It gives the same result as appendFallbackHost for the same
     * path.
     */
    public static String buildUrl(String path) {
        return getAltHost(Debug2.isDebug()) + path;
    }

    /**
     * Same choice as getHost(Debug2.isDebug()): in debug, a non-empty ChannelStore host, else the
     * test or production host by net mode; outside debug, always the production host. The url is
     * appended unchanged.
     */
    public static String appendHost(String url) {
        if (Debug2.isDebug()) {
            String host = ChannelStore.getHost();
            if (!host.isEmpty()) {
                return host + url;
            } else {
                return (ModuleHub.getInstance().getParams().getNetMode() == 0
                        ? ModuleHub.getInstance().getParams().getTestHost()
                        : ModuleHub.getInstance().getParams().getHost()) + url;
            }
        } else {
            return ModuleHub.getInstance().getParams().getHost() + url;
        }
    }

    /**
     * Same choice as getAltHost(Debug2.isDebug()), followed by the url unchanged.
     */
    public static String appendFallbackHost(String url) {
        if (Debug2.isDebug()) {
            String host = ChannelStore.getAltHost();
            if (!host.isEmpty()) {
                return host + url;
            } else {
                return (ModuleHub.getInstance().getParams().getNetMode() == 0
                        ? ModuleHub.getInstance().getParams().getTestAltHost()
                        : ModuleHub.getInstance().getParams().getAltHost()) + url;
            }
        } else {
            return ModuleHub.getInstance().getParams().getAltHost() + url;
        }
    }

    /**
     * Checks the alternate host selected for the current debug state for the decoded marker
     * substring. ChannelStore and net mode therefore affect the answer only when Debug2.isDebug()
     * is true.
     */
    public static boolean isSpecialHost() {
        return getAltHost(Debug2.isDebug()).contains(StringDecoder.decode(""));
    }

    /**
     * Accepts null; later reads through getCachedValue report null as an empty string.
     */
    public static void setCachedValue(String value) {
        cachedValue = value;
    }
}
