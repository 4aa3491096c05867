/*
 * Supplies the ITTNetDepend callbacks for an Android app. A lazily created shared instance holds
 * the Application. Settings maps passed to v are saved to a private SharedPreferences file named
 * "demo", and k and l read ints and strings back from that same file. The other overrides return
 * fixed host names, fixed numbers, map literals, null, or do nothing, and c hands strings to
 * StringHelper.decode. n and i build a new HashMap on every call, so callers may change the result
 * without affecting later calls.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttnet.ITTNetDepend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppNetDepend implements ITTNetDepend {


    /**
     * 单例模式
     */
    public static volatile AppNetDepend instance;
    /**
     * 上下文
     */
    public Application application;

    public AppNetDepend(Application application) {
        this.application = application;

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the second check inside the lock stops two racing threads from each creating
     * one. Only the Application from the first successful call is kept; later arguments are
     * ignored.
     */
    public static AppNetDepend getInstance(Application application) {
        if (instance == null) {
            synchronized (AppNetDepend.class) {
                if (instance == null) {
                    instance = new AppNetDepend(application);

                }
            }
        }
        return instance;
    }

    @Override
    public boolean p() {
        return true;
    }

    @Override
    public boolean o() {
        return false;
    }

    @Override
    public void v(Context context, Map<String, ?> settings) {
        // Only Integer, Long, Float, Boolean and String values are written; any other type, such
        // as Double, is skipped silently. A Throwable, such as a ClassCastException from a
        // non-String key, drops the remaining entries and the commit, and the caller never sees
        // it.
        try {
            //下面是示例代码，用于存储settings数据
            SharedPreferences sp = context.getSharedPreferences("demo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            if (settings != null) {
                for (Map.Entry entry : settings.entrySet()) {
                    if (entry.getValue() instanceof Integer) {
                        editor.putInt(((String) entry.getKey()), (int) entry.getValue());
                    } else if (entry.getValue() instanceof Long) {
                        editor.putLong(((String) entry.getKey()), (long) entry.getValue());
                    } else if (entry.getValue() instanceof Float) {
                        editor.putFloat(((String) entry.getKey()), (Float) entry.getValue());
                    } else if (entry.getValue() instanceof Boolean) {
                        editor.putBoolean(((String) entry.getKey()), (Boolean) entry.getValue());
                    } else if (entry.getValue() instanceof String) {
                        editor.putString(((String) entry.getKey()), (String) entry.getValue());
                    }
                }

                // commit writes synchronously and runs only for a non-null map, so a null settings
                // map leaves the file untouched.
                editor.commit();
            }

        } catch (Throwable e) {
        }
    }

    /**
     * Reads from the same "demo" file that v fills, and returns def when the key is absent.
     */
    @Override
    public int k(Context context, String key, int def) {
        SharedPreferences sp = context.getSharedPreferences("demo", Context.MODE_PRIVATE);
        return sp.getInt(key, def);
    }

    @Override
    public String l(Context context, String key, String def) {
        SharedPreferences sp = context.getSharedPreferences("demo", Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public Map<String, String> n() {
        HashMap<String, String> ret = new HashMap<>();
        ret.put("httpdns", "httpdns.example");
        ret.put("netlog", "netlog.example");
        ret.put("boe", ".boe.example");
        return ret;
    }

    @Override
    public String c(int version, String value) {
        try {
            return StringHelper.decode(-1, value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public ArrayList<String> h() {
        return null;
    }

    @Override
    public int e() {
        return 99999;
    }

    @Override
    public String d() {
        return "ib";
    }

    @Override
    public String m() {
        return "snssdk.com";
    }

    @Override
    public String j() {
        return ".snssdk.com";
    }

    @Override
    public String f() {
        return ".pstatp.com";
    }

    @Override
    public String[] g() {
        return new String[]{"dm.toutiao.com", "dm.bytedance.com", "dm.pstatp.com"};
    }

    @Override
    public Map<String, String> i() {
        Map<String, String> aliasMap = new HashMap<>();
        aliasMap.put("ib.snssdk.com", "ib");
        aliasMap.put("log.snssdk.com", "log");
        aliasMap.put("security.snssdk.com", "security");
        aliasMap.put("ichannel.snssdk.com", "ichannel");
        aliasMap.put("isub.snssdk.com", "isub");
        aliasMap.put("mon.snssdk.com", "mon");
        return aliasMap;
    }

    @Override
    public void t() {

    }

    @Override
    public void s(Context context, JSONObject setupInfo) {

    }

    @Override
    public void u(JSONObject settings, boolean isSuccess) {

    }

    @Override
    public void r(String content, JSONObject extraInfo) {

    }

    @Override
    public void q(Context context, String type, String ttnetVersion, JSONObject messageToSend) {

    }

    @Override
    public int b(Throwable error, String extraInfo[]) {
        return -1;
    }
}
