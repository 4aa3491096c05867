package unnamed;

import com.bytedance.applog.AppLog;
import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;
import com.ttnet.org.chromium.base.Logger;

import org.chromium.CronetAppProviderManager;
import org.chromium.CronetDependManager;

/**
 * Provides values that the Cronet network stack asks its host app for, taken mostly from AppLog.
 * install registers the single shared instance with both the depend manager and the app-provider
 * manager. Several methods return fixed empty strings. The others return the AppLog ab-SDK
 * version, aid, did, iid and user id. The logging hook writes its message only in debug mode.
 */
public class CronetAdapter extends AbsCronetDependAdapter {

    public static CronetAdapter sInstance = new CronetAdapter();

    /**
     * Any failure during registration is logged and then rethrown, so the caller still sees it.
     */
    public static void install() {
        try {
            CronetDependManager.inst().setAdapter(sInstance);
            CronetAppProviderManager.inst().setAdapter(sInstance);
        } catch (Throwable e) {
            Logger.w("CronetDependAdapter", "load CronetDependManager exception: " + e);
            throw e;
        }
    }

    public String b() {
        return "";
    }

    public String c() {
        return "";
    }

    public String d() { return ""; }

    public String g() {
        return "";
    }

    /**
     * The ab-SDK version comes straight from AppLog, so it changes whenever AppLog's value
     * changes.
     */
    public String e() {
        return AppLog.getAbSdkVersion();
    }

    /**
     * The numeric aid is turned into a string, for example 1234 becomes "1234".
     */
    public String f() {
        return String.valueOf(AppLog.getAid());
    }

    public String i() {
        return AppLog.getDid();
    }

    public String j() {
        return AppLog.getIid();
    }

    /**
     * Returns the same did value as i.
     */
    public String m() {
        return AppLog.getDid();
    }

    public String h() {
        return "";
    }

    public boolean r() { return Logger.debug(); }

    public String k() {
        return "";
    }

    public String l() {
        return "";
    }

    /**
     * Errors raised while logging are caught and printed, so they never reach the network layer.
     */
    public void s(String networkLog, String requestLog) {
        try {
            if (Logger.debug()) {
                Logger.d("CronetDependAdapter", "Get monitor json = "
                        + networkLog + " logType = " + requestLog);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public String n() {
        return "";
    }

    public String p() {
        return "";
    }

    public String q() {
        return "";
    }

    public String o() {
        return AppLog.getUserID();
    }
}
