/*
 * Sends an age or gender change to the wallpaper server's user API. Both calls go through send,
 * which appends the action to the user path, adds every key of the JSON as a request parameter
 * with its value, and forwards the outcome to the caller's callback.
 */
package unnamed

import com.obraren.tool.network.response.IResponse
import org.json.JSONObject

/** Sends a change to the user's info to the wallpaper server; the params go as they are. */
class UserInfoRequest {

    companion object {
        private const val USER_PATH = "innovate-wallpaper-service/api/user/"
    }

    fun updateAge(params: JSONObject, callback: UserInfoCallbacks.Callback) {
        send("updateAge", params, callback)
    }

    fun updateGender(params: JSONObject, callback: UserInfoCallbacks.Callback) {
        send("updateGender", params, callback)
    }

    private fun send(action: String, params: JSONObject, callback: UserInfoCallbacks.Callback) {
        val request = HttpClient2.newRequest(ReportParams.buildUrl(USER_PATH + action))
        for (key in params.keys()) {
            request.addParam(key, params.get(key))
        }
        request.execute(object : IResponse<Any?> {
            override fun onSuccess(response: Any?) {
                // A null or non-JSONObject response reaches the caller as null.
                callback.onSuccess(response as? JSONObject)
            }

            override fun onFailure(code: String, msg: String) {
                // The failure's code and msg are wrapped in a new JSONObject.
                callback.onFailure(JSONObject().put("code", code).put("msg", msg))
            }
        })
    }
}
