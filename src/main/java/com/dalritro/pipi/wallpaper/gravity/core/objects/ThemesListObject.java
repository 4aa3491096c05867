/*
 * Describes a gravity theme as plain Serializable fields. The empty constructor gives a
 * not-installed entry with zeroed fields. The JSON constructor fills every field from the object
 * and marks the theme installed.
 */
package com.dalritro.pipi.wallpaper.gravity.core.objects;

import org.json.JSONObject;

import java.io.Serializable;

/** One gravity theme: which layers it has, whether each moves in 3D, and its list entry. */
public class ThemesListObject implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable when the class's fields change.
     */
    public static final long serialVersionUID = 3741669080426329793L;

    public enum Status {
        NOT_INSTALLED, INSTALLED
    }

    public int idx;
    public int depth;
    public int category;
    public boolean backIs4D;
    public boolean middleIs4D;
    public boolean frontIs4D;
    public boolean includedMiddle;
    public boolean includedFront;
    public boolean payed;
    public int tokensCost;
    public int mVersion;
    public long uploaded;
    public String keywords;
    public String themeFile;
    public String themeInfo;
    public String themeName;
    public Status status = Status.NOT_INSTALLED;

    public ThemesListObject() {
    }

    /** The theme with the given id, the rest read from the session's parameters. */
    public ThemesListObject(int themeId, JSONObject json) {
        idx = themeId;
        // optInt, optBoolean and optLong give 0 or false for a missing or non-convertible key, so
        // a sparse object still builds.
        depth = json.optInt("depth");
        category = json.optInt("category");
        backIs4D = json.optBoolean("backIs4D");
        middleIs4D = json.optBoolean("middleIs4D");
        frontIs4D = json.optBoolean("frontIs4D");
        includedMiddle = json.optBoolean("includedMiddle");
        includedFront = json.optBoolean("includedFront");
        payed = json.optBoolean("payed");
        tokensCost = json.optInt("tokensCost");
        mVersion = json.optInt("mVersion");
        uploaded = json.optLong("uploaded");
        // optString gives an empty string rather than null for a missing key.
        keywords = json.optString("keywords");
        themeFile = json.optString("themeFile");
        themeInfo = json.optString("themeInfo");
        themeName = json.optString("themeName");
        // Every theme built from JSON counts as installed, whatever the object holds.
        status = Status.INSTALLED;
    }
}
