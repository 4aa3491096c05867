/*
 * Builds analytics event properties from optional strings and sends them to the Sensors Data SDK.
 * buildEventJson adds a key only for values that are neither null nor empty, so a call with all
 * defaults returns an empty object. trackEvent then writes the event and its properties to the
 * debug log before handing both to the SDK's shared instance.
 */
package unnamed

import android.util.Log

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import org.json.JSONObject

object AnalyticsEventHelper {
    /**
     * 根据传入的值，构建成JsonObject
     */
    fun buildEventJson(
        activity_type: String? = "",
        page_name: String? = "",
        position_name: String? = "",
        action: String? = "",
        content: String? = "",
        object_state: String? = "",
        activity_enter: String? = ""
    ): JSONObject {
        val properties = JSONObject()
        if (!activity_type.isNullOrEmpty()) {
            properties.put("activity_type", activity_type)
        }
        if (!page_name.isNullOrEmpty()) {
            properties.put("page_name", page_name)
        }
        if (!position_name.isNullOrEmpty()) {
            properties.put("position_name", position_name)
        }
        if (!action.isNullOrEmpty()) {
            // JSON keys do not always match parameter names: action is stored under action_name,
            // and content below under object_id.
            properties.put("action_name", action)
        }

        if (!content.isNullOrEmpty()) {
            properties.put("object_id", content)
        }
        if (!object_state.isNullOrEmpty()) {
            properties.put("object_state", object_state)
        }
        if (!activity_enter.isNullOrEmpty()) {
            properties.put("activity_enter", activity_enter)
        }

        return properties
    }

    fun trackEvent(event: String, jsonObject: JSONObject) {
        val data = "事件： $event  埋点数据： $jsonObject"
        Log.d("tag_event_analysis", data)
        SensorsDataAPI.sharedInstance()
            .track(event, jsonObject)
    }
}
