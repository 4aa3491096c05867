/*
 * Serializable per-theme settings record. It is built either with a default three-value gyro array
 * or from a JSONObject. toString joins the fields into one string.
 */
package com.dalritro.pipi.wallpaper.gravity.core.objects;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class RenderObject implements Serializable {

    public static final long serialVersionUID = 3741669080426329793L;
    public String themeName = StringDecoder.decode("");
    public String themeDesc = StringDecoder.decode("");
    public String getFrom;
    public int id;
    /**
     * No constructor sets this field, so it stays false unless assigned directly.
     */
    public boolean allowZoomAnimation = false;
    public boolean fm;
    public boolean mb;

    public int mVersion;

    // Left unset by the JSON constructor when no gyro array is given
    public float[] gyro;

    public String ex = null;

    public RenderObject(String ex) {
        // The default gyro values, repeated in the no-arg constructor below.
        gyro = new float[]{0.4f, 0.2f, 0.05f};
        this.ex = ex;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when gyro is unset, so this never throws for a missing
        // array.
        return StringDecoder.decode("")
                + themeName + "'" + StringDecoder.decode("")
                + themeDesc + "'" + StringDecoder.decode("")
                + getFrom + "'" + StringDecoder.decode("")
                + allowZoomAnimation + StringDecoder.decode("")
                + Arrays.toString(gyro)
                + StringDecoder.decode("")
                + ex + "'" + StringDecoder.decode("")
                + mVersion + StringDecoder.decode("")
                + mb + StringDecoder.decode("")
                + fm + '}';
    }

    public RenderObject() {
        gyro = new float[]{0.4f, 0.2f, 0.05f};
    }

    /**
     * Every read uses an opt method, so a missing key yields a default instead of an exception: an
     * empty string, false or 0.
     */
    public RenderObject(JSONObject json) {
        ex = json.optString(StringDecoder.decode(""));
        fm = json.optBoolean(StringDecoder.decode(""));
        getFrom = json.optString(StringDecoder.decode(""));
        JSONArray arr = json.optJSONArray(StringDecoder.decode(""));
        if (arr != null) {
            // The array takes the JSON array's length, not a fixed three. For example, [0.5, "x"]
            // gives {0.5f, NaN}, because optDouble returns NaN for a non-numeric entry.
            gyro = new float[arr.length()];
            for (int i = 0; i < arr.length(); ++i) {
                gyro[i] = (float) arr.optDouble(i);
            }
        }
        mVersion = json.optInt(StringDecoder.decode(""));
        mb = json.optBoolean(StringDecoder.decode(""));
        themeDesc = json.optString(StringDecoder.decode(""));
        themeName = json.optString(StringDecoder.decode(""));
        id = json.optInt(StringDecoder.decode(""));
    }
}
