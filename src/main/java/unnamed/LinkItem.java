/*
 * Parses a list of named links with icons from a JSON object whose single field holds an
 * AES-encrypted JSON array. parseString only wraps parseJsonObject. Invalid JSON, a missing field,
 * a failed decryption or a bad array all yield null rather than an exception.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telmeno.core.encode.AESUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LinkItem {

    private String name;
    private String link;

    private String icon;

    /**
     * Instances come only from parseJsonObject, which fills the fields directly.
     */
    private LinkItem() {
    }

    @Nullable
    public static List<LinkItem> parseString(String json) {
        try {
            return parseJsonObject(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    public static List<LinkItem> parseJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        // The field name, like the item keys below, comes from StringDecoder. optString gives an
        // empty string when the field is absent, which the next check treats as no data.
        String encodedLinks = json.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(encodedLinks)) {
            return null;
        }
        String decodedLinks = null;
        // Decryption exceptions are swallowed, which leaves decodedLinks null so that the empty
        // check returns null.
        try {
            decodedLinks = AESUtils.decrypt(encodedLinks);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(decodedLinks)) {
            return null;
        }

        try {
            JSONArray array = new JSONArray(decodedLinks);
            List<LinkItem> linkItems = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                LinkItem item = new LinkItem();
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    // Missing keys give empty strings, not null.
                    item.name = object.optString(StringDecoder.decode(""));
                    item.link = object.optString(StringDecoder.decode(""));
                    item.icon = object.optString(StringDecoder.decode(""));
                    linkItems.add(item);
                }
            }
            return linkItems;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }
}
