/*
 * Uploads Sensors events and user properties to the statistics host. Each public method picks a
 * type string and hands it to upload, which builds one JSON body of type, event and properties and
 * POSTs it through the inherited request builder, passing the caller's listeners straight through.
 */
package com.telmeno.core.sensorsdata;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把神策事件和用户属性上报到SDK的统计服务器
 */
public class SensorsDataUploadNetController extends BaseNetController {
    /** Our own names: the function, path and body keys of the upload. */
    private static final String FUN_NAME = "/sensors-service";
    private static final String UPLOAD_PATH = "/api/upload";
    private static final String KEY_TYPE = "type";
    private static final String KEY_EVENT = "event";
    private static final String KEY_PROPERTIES = "properties";
    private static final String TYPE_TRACK = "track";
    private static final String TYPE_PROFILE_SET = "profile_set";
    private static final String TYPE_PROFILE_SET_ONCE = "profile_set_once";

    public SensorsDataUploadNetController(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return FUN_NAME;
    }

    @Override
    public String getHost() {
        // The host comes from NetSeverUtils, not from the default SDK host.
        return NetSeverUtils.getHostXmsensors();
    }

    public void trackEvent(String event, JSONObject properties, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        upload(TYPE_TRACK, event, properties, success, fail);
    }

    public void profileSet(JSONObject properties, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // Profile uploads carry no event name, and upload is given null for it.
        upload(TYPE_PROFILE_SET, null, properties, success, fail);
    }

    public void profileSetOnce(JSONObject properties, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        upload(TYPE_PROFILE_SET_ONCE, null, properties, success, fail);
    }

    /**
     * With org.json, putting a null value leaves the key out, so a profile body has no event key,
     * and null properties leave out properties as well.
     */
    private void upload(String type, String event, JSONObject properties, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TYPE, type);
            json.put(KEY_EVENT, event);
            json.put(KEY_PROPERTIES, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request goes out at once. The result arrives only through success or fail, and
        // nothing is retried here.
        requestBuilder().Url(getUrl(UPLOAD_PATH)).Json(json).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }
}
