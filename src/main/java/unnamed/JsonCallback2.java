package unnamed;

import org.json.JSONObject;

/**
 * Callback receiving a JSON object.
 */
public interface JsonCallback2 {
    /** Called with the JSON result. */
    void onJsonResult(JSONObject data);
}
