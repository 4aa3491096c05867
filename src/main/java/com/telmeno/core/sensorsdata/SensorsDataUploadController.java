/*
 * Process-wide singleton that forwards profile and event uploads to a
 * SensorsDataUploadNetController. That controller is built from the application returned by
 * SceneAdSdk. Every method passes Volley success and error listeners with empty bodies. As a
 * result, responses and failures are discarded and callers get no feedback.
 */
package com.telmeno.core.sensorsdata;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.core.SceneAdSdk;

import org.json.JSONObject;

public class SensorsDataUploadController {

    private SensorsDataUploadNetController sensorsDataUploadNetController;

    /**
     * volatile is needed for the double-checked locking below, so other threads never see a partly
     * built instance.
     */
    private volatile static SensorsDataUploadController sIns;

    private SensorsDataUploadController() {
        // Whatever SceneAdSdk.getApplication() returns at the first getInstance() call is kept for
        // the life of the instance.
        sensorsDataUploadNetController = new SensorsDataUploadNetController(SceneAdSdk.getApplication());
    }

    public static SensorsDataUploadController getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed it from each creating one.
        if (sIns == null) {
            synchronized (SensorsDataUploadController.class) {
                if (sIns == null) {
                    sIns = new SensorsDataUploadController();
                }
            }
        }
        return sIns;
    }

    public void profileSet(JSONObject properties) {
        sensorsDataUploadNetController.profileSet(properties, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void profileSetOnce(JSONObject properties) {
        sensorsDataUploadNetController.profileSetOnce(properties, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * The event name and properties are handed over unchanged; the outcome is ignored.
     */
    public void trackEvent(String event, JSONObject properties) {
        sensorsDataUploadNetController.trackEvent(event, properties, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}
