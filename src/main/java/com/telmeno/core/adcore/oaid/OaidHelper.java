/*
 * Obtains the device OAID and caches it in shared preferences. When a cached value exists, getOaid
 * hands it out at once; otherwise it starts a request through either the Shumeng client or
 * MiitHelper, chosen by manufacturer and by whether a Shumeng app key is set. A caller-driven
 * request is timed with the static requestStartTime, reports its first outcome through
 * reportResult, and on success saves the OAID and runs the caller's callback. A silent init
 * request only stores a found OAID. Flags persisted in preferences keep the report one-time and
 * mark a retry after a 500 status with network present.
 */
package com.telmeno.core.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.core.SceneAdParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.MiitHelper;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.sensorsdata.StatisticsDataApi;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.telmeno.core.deviceActivate.DeviceActivateManagement;
import unnamed.ShuMengOaidClient;
import unnamed.StringDecoder;

/**
 * oaid 处理类
 */
public class OaidHelper {

    /**
     * volatile so the double-checked getInstance hands out a fully built instance. The Context
     * from the first call is the one kept.
     */
    private static volatile OaidHelper instance;

    //  请求 OAID 开始时间
    public static long requestStartTime = -1;

    /**
     * Cached OAID loaded from preferences; null or empty means none is known yet, so getOaid must
     * request one.
     */
    private String oaid;

    private SharePrefenceUtils prefs;

    /**
     * initialized guards requestOaidOnce for this instance only, while reported and retryNeeded
     * are read from preferences so they survive restarts.
     */
    private boolean initialized = false;
    private boolean reported;
    private boolean retryNeeded;

    /**
     * Reads the cached OAID and both flags from preferences at construction, so everything getOaid
     * checks is ready before its first call.
     */
    public OaidHelper(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
        this.oaid = prefs.getString(StringDecoder.decode(""));
        reported = prefs.getBoolean(StringDecoder.decode(""), false);
        retryNeeded = prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * The callback runs after SceneAdSdk.oaid receives the value and before the preference write
     * and device activation.
     */
    private void saveOaid(String oaid, Runnable callback) {
        SceneAdSdk.oaid(oaid);
        if (callback != null) {
            callback.run();
        }
        prefs.putString(StringDecoder.decode(""), oaid);
        DeviceActivateManagement.getInstance().deviceActivate(3);
    }

    // 品牌
    private boolean isVendorRestricted() {
        // A null manufacturer is replaced by a decoded default. The result is true when the
        // trimmed name equals any of four decoded names, ignoring case.
        String manufacturer = Build.MANUFACTURER == null ? StringDecoder.decode("") : Build.MANUFACTURER.trim();
        return StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                || StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                || StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                || StringDecoder.decode("").equalsIgnoreCase(manufacturer);
    }

    // 通过数盟或 MiitHelper 获取 OAID
    private void requestOaid(final Context context, final boolean fromInit, final Runnable callback) {
        SceneAdParams params = SceneAdSdk.getParams();
        // The Shumeng client is used only when the manufacturer matches none of those names and
        // params carry a non-empty Shumeng app key; otherwise the branch below runs.
        if (!isVendorRestricted() && params != null && !TextUtils.isEmpty(params.getShuMengAppKey())) {
            ShuMengOaidClient client = new ShuMengOaidClient(new ShuMengOaidClient.Callback() {
                @Override
                public void onFailure(int code) {
                    // Failures of an init request are dropped silently; only caller-driven
                    // requests report the code and trigger device activation.
                    if (!fromInit) {
                        reportStatus(OaidHelper.this, context, code, "");
                        DeviceActivateManagement.getInstance().deviceActivate(4);
                    }
                }

                @Override
                public void onSuccess(@NonNull String oaid) {
                    // An init success updates the SDK, the oaid field and preferences, but sends
                    // no report and runs no callback. A caller-driven success reports status 200
                    // and goes through saveOaid, which runs the callback.
                    if (fromInit) {
                        SceneAdSdk.oaid(oaid);
                        storeOaid(OaidHelper.this, oaid);
                        getPrefs(OaidHelper.this).putString(StringDecoder.decode(""), oaid);
                    } else {
                        reportStatus(OaidHelper.this, context, 200, oaid);
                        notifyOaid(OaidHelper.this, oaid, callback);
                    }
                }
            });
            client.request(context, params.getShuMengAppKey());
        } else {
            String manufacturer = Build.MANUFACTURER == null ? StringDecoder.decode("") : Build.MANUFACTURER.trim();
            // Two manufacturer names make no OAID request at all. In caller-driven mode, 1008611
            // is reported directly and device activation is triggered.
            if (StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                    || StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                if (!fromInit) {
                    reportResult(context, 1008611, "");
                    DeviceActivateManagement.getInstance().deviceActivate(4);
                }
                return;
            }
            // Same split as the Shumeng callbacks: the b override handles a failure code, the a
            // override handles a found OAID, and fromInit chooses between silent storing and
            // reporting.
            MiitHelper helper = new MiitHelper(new MiitHelper.a_2() {
                @Override
                public void b(int code) {
                    if (!fromInit) {
                        reportStatus(OaidHelper.this, context, code, "");
                        DeviceActivateManagement.getInstance().deviceActivate(4);
                    }
                }

                @Override
                public void a(@NonNull String oaid) {
                    if (fromInit) {
                        SceneAdSdk.oaid(oaid);
                        storeOaid(OaidHelper.this, oaid);
                        getPrefs(OaidHelper.this).putString(StringDecoder.decode(""), oaid);
                    } else {
                        reportStatus(OaidHelper.this, context, 200, oaid);
                        notifyOaid(OaidHelper.this, oaid, callback);
                    }
                }
            });
            helper.g(context);
        }
    }

    /**
     * Runs the silent init request at most once per instance, however often getOaid reaches it.
     */
    private void requestOaidOnce(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        requestOaid(context, true, null);
    }

    /**
     * 上报获取结果以及耗时
     */
    private void reportResult(Context context, int statusCode, String content) {
        long duration = SystemClock.elapsedRealtime() - requestStartTime;

        LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + duration + StringDecoder.decode("") + statusCode + StringDecoder.decode("") + content);

        // The timer is reset before the reported check, so getOaid can start a new timed request
        // even when this result is not tracked.
        requestStartTime = -1;
        // Only the first result reaches tracking. The flag is also persisted below, so later
        // launches skip tracking too.
        if (reported) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), duration);
            json.put(StringDecoder.decode(""), statusCode == 200);
            // Success sends the OAID as content. Any other code is mapped to a message, and codes
            // without a case keep the default message.
            if (statusCode == 200) {
                json.put(StringDecoder.decode(""), content);
            } else {
                String msg = StringDecoder.decode("");
                switch (statusCode) {
                    case 1008611:
                        msg = StringDecoder.decode("");
                        break;
                    case 1008612:
                        msg = StringDecoder.decode("");
                        break;
                    case 1008613:
                        msg = StringDecoder.decode("");
                        break;
                    case 1008615:
                        msg = StringDecoder.decode("");
                        break;
                    case 500:
                        msg = StringDecoder.decode("");
                }
                json.put(StringDecoder.decode(""), msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsDataApi.getInstance().track(StringDecoder.decode(""), json);
        prefs.putBoolean(StringDecoder.decode(""), true);
        reported = true;

        // Reached only on the first report. Example: status 500 with the network available sets
        // retryNeeded in memory and in preferences, so the next getOaid takes the retry branch;
        // 500 without network leaves it unset.
        if (statusCode == 500 && Machine.isNetworkOK(context)) {
            retryNeeded = true;
            prefs.putBoolean(StringDecoder.decode(""), true);
        }
    }

    public void getOaid(Context context, Runnable runnable) {
        // With a cached value, the SDK and the runnable get it immediately, and one silent request
        // may replace the cached value in the background.
        if (!TextUtils.isEmpty(oaid)) {
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + oaid);
            saveOaid(oaid, runnable);
            requestOaidOnce(context);
            return;
        }
        // On the retry branch the runnable is not run; only device activation and the silent
        // request happen.
        if (retryNeeded) {
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
            DeviceActivateManagement.getInstance().deviceActivate(4);
            requestOaidOnce(context);
            return;
        }
        // While a timed request is in flight, later calls return at once without running their
        // runnable.
        if (requestStartTime != -1) {
            return;
        }
        requestStartTime = SystemClock.elapsedRealtime();
        requestOaid(context, false, runnable);
    }

    /**
     * Static bridges that the callbacks in requestOaid use to reach saveOaid, reportResult, the
     * oaid field and the prefs of a given instance.
     */
    public static void notifyOaid(OaidHelper oaidManager, String oaid, Runnable callback) {
        oaidManager.saveOaid(oaid, callback);
    }

    public static void reportStatus(OaidHelper oaidManager, Context context, int code, String message) {
        oaidManager.reportResult(context, code, message);
    }

    public static String storeOaid(OaidHelper oaidManager, String oaid) {
        oaidManager.oaid = oaid;
        return oaid;
    }

    public static SharePrefenceUtils getPrefs(OaidHelper oaidManager) {
        return oaidManager.prefs;
    }
}
