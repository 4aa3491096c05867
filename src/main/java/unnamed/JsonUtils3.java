/*
 * Gson helpers that turn failures into fallback values. Parsing gives null for null, blank or
 * invalid input, and serializing gives an empty string for null input or on any exception.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class JsonUtils3 {

    /**
     * Every method locks on the class, so concurrent calls run one at a time, and each call
     * creates a new Gson.
     */
    public static synchronized Object fromJsonToken(TypeToken<?> type, String json) {
        return fromJson3(type.getType(), json);
    }


    private static synchronized Object fromJson3(Type type, String json) {
        try {
            if (json != null && !"".equals(json.trim())) {
                return new Gson().fromJson(json, type);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized String toJson3(Object json2) {
        if (json2 != null) {
            try {
                return new Gson().toJson(json2);
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }
}
