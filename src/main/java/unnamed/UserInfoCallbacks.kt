package unnamed

import org.json.JSONObject

/** What a user info update tells its caller. */
class UserInfoCallbacks {
    interface Callback {
        /** The server stored the value; json is what it answered. */
        fun onSuccess(json: JSONObject?)

        /** The update failed; error holds the code and message. */
        fun onFailure(error: JSONObject?)
    }
}
