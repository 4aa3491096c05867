/*
 * Carries a response code, message and typed payload; parse fills them from a JSON string, while
 * failed builds a local result with code -1 and null data.
 */
package unnamed

import org.json.JSONObject

class ApiResponse<T : JsonModel> {
    var code = 0

    var message = ""

    var data: T? = null

    companion object {
        fun <T : JsonModel> failed(): ApiResponse<T> {
            val ret = ApiResponse<T>()
            ret.data = null
            ret.code = -1
            ret.message = "request failed!"
            return ret
        }

        fun <T : JsonModel> parse(string: String, clazz: Class<T>): ApiResponse<T> {
            val json = JSONObject(string)
            val resp = ApiResponse<T>()
            // Absent keys give 0 here and an empty string below; malformed text throws from the
            // JSONObject constructor above.
            resp.code = json.optInt("code")
            resp.message = json.optString("message")
            resp.data = JsonModel.fromJson(json.optJSONObject("data"), clazz)
            return resp
        }
    }
}
