/*
 * Wraps one private SharedPreferences file, named in the constructor, behind typed get and put
 * methods. Each put opens its own editor and calls apply, so later reads see the value at once
 * while the disk write happens in the background. The one-argument getters fall back to null,
 * false, 0L and 0 for missing keys.
 */
package com.telmeno.core.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.KeyValueStore2;

/** The SDK's key-value store: one SharedPreferences file a name. */
public class SharePrefenceUtils implements KeyValueStore2 {
    private final SharedPreferences mSp;

    public SharePrefenceUtils(Context context, String name) {
        // Opening through the application context gives the same file whichever context is passed
        // in.
        mSp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return mSp.contains(key);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // Consecutive puts each commit separately; grouping several values into one write would
        // need a shared editor.
        mSp.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mSp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean val) {
        return mSp.getBoolean(key, val);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    @Override
    public long getLong(String key, long val) {
        return mSp.getLong(key, val);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // As with every typed SharedPreferences getter, reading a key stored under another type
        // throws ClassCastException.
        return mSp.getInt(key, defaultValue);
    }
}
