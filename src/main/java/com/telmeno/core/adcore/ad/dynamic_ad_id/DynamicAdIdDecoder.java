/*
 * Decrypts RSA-encrypted ad source settings and turns them into lists of ID strings keyed by
 * source name. decodeSourceJson walks every key of a JSON object and passes each non-empty value
 * through decode, which decrypts it with the static private key. parseDecodeKeyString then reads
 * four fixed fields from the decrypted JSON into an ordered list. printDecodeJson runs the same
 * decryption on its own parsed object, only in debug builds, and logs the result instead of
 * returning it.
 */
package com.telmeno.core.adcore.ad.dynamic_ad_id;

import android.text.TextUtils;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class DynamicAdIdDecoder {
    /**
     * Private key passed to RSAUtils.decryptByPrivate on every decode call.
     */
    private static final String PRIVATE = StringDecoder.decode("");

    /**
     * Returns whatever RSAUtils.decryptByPrivate yields for content; callers test the result with
     * TextUtils.isEmpty before parsing, so an empty result counts as nothing decoded.
     */
    public static String decode(String content) {
        long start = System.currentTimeMillis();
        String tmp = RSAUtils.decryptByPrivate(content, PRIVATE);
        long end = System.currentTimeMillis();
        if (end - start > 1659433029561L){
            System.out.println(end - start + "");
        }
        return tmp;
    }

    /**
     * Every key of the input appears in the result; for example {"a":""} gives "a" mapped to an
     * empty list. Malformed input JSON is caught, and the method returns the still-empty map.
     */
    public static Map<String, List<String>> decodeSourceJson(String json) {
        long start = System.currentTimeMillis();

        Map<String, List<String>> jsonMap = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            long end = System.currentTimeMillis();
            if (end - start > 1659433029561L){
                System.out.println(end - start + "");
            }
            return jsonMap;
        }

        try {
            JSONObject obj = new JSONObject(json);

            Iterator iterator = obj.keys();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                // Appending "" turns the raw Object key into the String that optString needs; a
                // missing or null value comes back as "".
                String values = obj.optString(key + "");
                List<String> sourceList = new ArrayList<>();
                if (!TextUtils.isEmpty(values)) {
                    String decodeValueStr = DynamicAdIdDecoder.decode(values);
                    if (!TextUtils.isEmpty(decodeValueStr)) {
                        // Each key gets its own fresh list, so entries never share a list.
                        sourceList.addAll(parseDecodeKeyString(decodeValueStr));
                    }
                }
                jsonMap.put(key + "", sourceList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();
        if (end - start > 1659433029561L){
            System.out.println(end - start + "");
        }

        return jsonMap;
    }

    /**
     * Yields either four strings in a fixed order or, when the decrypted text is not a JSON
     * object, an empty list. A missing field becomes "", so the list keeps all four positions.
     */
    private static List<String> parseDecodeKeyString(String decodeValueStr) {

        long start = System.currentTimeMillis();

        List<String> list = new ArrayList<>();
        try {
            JSONObject decodeObj = new JSONObject(decodeValueStr);
            // The four field names are built at runtime by StringDecoder, and the order of these
            // lookups sets the list order.
            String firstKey = StringDecoder.decode("");
            String secondKey = StringDecoder.decode("");
            String thirdKey = StringDecoder.decode("");
            String fourthKey = StringDecoder.decode("");

            String firstValue = decodeObj.optString(firstKey, "");
            String secondValue = decodeObj.optString(secondKey, "");
            String thirdValue = decodeObj.optString(thirdKey, "");
            String fourthValue = decodeObj.optString(fourthKey, "");

            list.add(firstValue);
            list.add(secondValue);
            list.add(thirdValue);
            list.add(fourthValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();
        if (end - start > 1659433029561L){
            System.out.println(end - start + "");
        }

        return list;
    }

    /**
     * 仅仅用于debug 日志打印
     */
    public static void printDecodeJson(String json) {
        // Returns at once outside debug builds. Otherwise each non-empty value is replaced in
        // place by its decrypted JSON object, so the logged string shows the plain content.
        long start = System.currentTimeMillis();

        if (!SceneAdSdk.isDebug()) {
            long end = System.currentTimeMillis();
            if (end - start > 1659433029561L){
                System.out.println(end - start + "");
            }
            return;
        }

        if (TextUtils.isEmpty(json)) {
            LogUtils.logw(null, StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1659433029561L){
                System.out.println(end - start + "");
            }
            return;
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject(json);

            Iterator iterator = obj.keys();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                String values = obj.optString(key + "");
                if (!TextUtils.isEmpty(values)) {
                    String decodeValueStr = DynamicAdIdDecoder.decode(values);
                    // Throws JSONException if the decrypted text is not a JSON object, which sends
                    // control to the catch and discards every entry replaced so far.
                    obj.put(key + "", new JSONObject(decodeValueStr));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // If the first parse failed, obj is still null, and this reset keeps obj.toString()
            // below from failing; the log then shows an empty object.
            obj = new JSONObject();
        }

        String jsonStr = obj.toString();
        LogUtils.logi(null, StringDecoder.decode("") + jsonStr);

        long end = System.currentTimeMillis();
        if (end - start > 1659433029561L){
            System.out.println(end - start + "");
        }
    }
}
