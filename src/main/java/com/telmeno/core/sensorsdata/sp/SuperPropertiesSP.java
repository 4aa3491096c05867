/*
 * Saves a JSONObject as its string form under one key and rebuilds it on read. get turns a missing
 * or empty stored string into a new empty JSONObject and unparseable text into null, so callers
 * must handle both outcomes.
 */
package com.telmeno.core.sensorsdata.sp;

import android.text.TextUtils;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class SuperPropertiesSP {

    private final SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));

    public void commit(JSONObject superProperties) {

        long time = System.currentTimeMillis();

        // superProperties must not be null, since calling toString on null throws a
        // NullPointerException.
        sharePrefenceUtils.putString(StringDecoder.decode(""), superProperties.toString());
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029755L)
            System.out.println(elapsed + "");
    }

    public JSONObject get() {

        long time = System.currentTimeMillis();

        String json = sharePrefenceUtils.getString(StringDecoder.decode(""));
        JSONObject superProperties;
        // TextUtils.isEmpty treats both null and an empty string as empty, so having nothing
        // stored gives an empty object rather than null.
        if (TextUtils.isEmpty(json)) {
            superProperties = new JSONObject();
        } else {
            try {
                superProperties = new JSONObject(json);

            } catch (JSONException e) {
                // Text that fails to parse yields null rather than an empty object, which keeps it
                // distinct from the nothing-stored case.
                superProperties = null;
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029755L)
            System.out.println(elapsed + "");
        return superProperties;
    }

}
