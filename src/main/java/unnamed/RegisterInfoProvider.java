/*
 * Copies stored ids from shared preferences into a JSON object, together with a registration time.
 * The ids are the device id, install id and session id. The time is taken from preferences unless
 * the id checks fail or none was saved. In that case 0 is written to the JSON and back to
 * preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfoProvider extends InfoLoader {

    public final SamplingConfig config;

    public RegisterInfoProvider(Context context, SamplingConfig store, SessionParams des) {
        super(true, false, false);
        this.config = store;
    }

    @Override
    public boolean load(JSONObject object) throws JSONException {

        SharedPreferences sp = config.preferences;
        String bdDid = sp.getString("bd_did", null);
        SessionParams.putString(object, "bd_did", bdDid);

        String ssid = null;
        String iid = sp.getString("install_id", null);
        // The session id's preference key comes from the config rather than a fixed name.
        ssid = sp.getString(config.getSsidKey(), null);

        SessionParams.putString(object, "install_id", iid);
        SessionParams.putString(object, "ssid", ssid);
        // 注册时间
        long registerTime = 0L;
        long storedRegisterTime = sp.getLong("register_time", 0L);

        // A stored time of 0 always takes this branch, so register_time is 0 whenever none was
        // saved.
        if (JsonUtils4.isEmpty(iid) && (JsonUtils4.isEmpty(null) || JsonUtils4.isEmpty(bdDid)) && JsonUtils4.isEmpty(ssid) || storedRegisterTime == 0L) {
            this.config.preferences.edit().putLong("register_time", 0L).apply();
        } else {
            registerTime = storedRegisterTime;
        }
        object.put("register_time", registerTime);

        return true;
    }
}
