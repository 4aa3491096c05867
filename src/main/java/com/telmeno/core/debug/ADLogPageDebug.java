/*
 * Shows a multi-choice dialog of every LogConfigE value, pre-ticked from the names saved earlier.
 * On OK it saves the ticked names and hands the same set to LogManagement. getCacheEnableLog reads
 * the saved names through the application context, while the dialog writes through the activity,
 * and both reach the same private file by name. A saved name that no longer matches an enum value
 * is dropped on read.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogManagement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Debug page switching the SDK's log categories on and off; the choice is kept for the next start.
 */
public class ADLogPageDebug {

    /**
     * The file and key are shared by reading and saving; changing either loses the choices saved
     * before.
     */
    private static final String SP_NAME = "scene_ad_debug_log";
    private static final String KEY_ENABLED = "enabled_log";

    private final Activity activity;

    public ADLogPageDebug(Activity activity) {
        this.activity = activity;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The log categories switched on in this page before, null when the page never saved a choice.
     */
    public static LogConfigE[] getCacheEnableLog() {
        Set<String> names = preferences(SceneAdSdk.getApplication()).getStringSet(KEY_ENABLED, null);
        // Returning null instead of an empty array lets callers tell "never chosen" apart from
        // "all switched off".
        if (names == null) {
            return null;
        }
        List<LogConfigE> enabled = new ArrayList<>();
        for (LogConfigE config : LogConfigE.values()) {
            if (names.contains(config.name())) {
                enabled.add(config);
            }
        }
        return enabled.toArray(new LogConfigE[0]);
    }

    public void showDebugPage() {
        final LogConfigE[] all = LogConfigE.values();
        String[] names = new String[all.length];
        boolean[] checked = new boolean[all.length];
        LogConfigE[] cached = getCacheEnableLog();
        for (int i = 0; i < all.length; i++) {
            names[i] = all[i].name();
            if (cached != null) {
                for (LogConfigE config : cached) {
                    // Ticks the item when any cached value equals it; e.g. a cached set of the
                    // first and third values ticks items 0 and 2.
                    checked[i] |= config == all[i];
                }
            }
        }
        // The listener updates the checked array in place as boxes change. Cancel leaves both the
        // preferences and LogManagement untouched.
        new AlertDialog.Builder(activity)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Set<String> enabledNames = new HashSet<>();
                    List<LogConfigE> enabled = new ArrayList<>();
                    for (int i = 0; i < all.length; i++) {
                        if (checked[i]) {
                            enabledNames.add(all[i].name());
                            enabled.add(all[i]);
                        }
                    }
                    // A new set is stored on each OK. Saving an empty set records that every
                    // category was switched off.
                    preferences(activity).edit().putStringSet(KEY_ENABLED, enabledNames).apply();
                    LogManagement.getInstance().initEnableLog(enabled.toArray(new LogConfigE[0]));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
