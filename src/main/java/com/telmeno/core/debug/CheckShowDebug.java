/*
 * Runs CheckImpl's checks against the activity, then joins the version, new-version and other
 * results into one text and shows it in a dialog, one result per line.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.telmeno.core.debug.check.CheckImpl;
import com.telmeno.core.debug.check.CheckResult;

import java.util.List;

/**
 * Debug page running the SDK's integration checks and listing what they found.
 */
public class CheckShowDebug {

    private final Activity activity;

    public CheckShowDebug(Activity activity) {
        this.activity = activity;
    }

    public void showDebugPage() {
        CheckImpl check = CheckImpl.create();
        // check() has to run first, because the three getters read what it found.
        check.check(activity);
        StringBuilder text = new StringBuilder();
        append(text, check.getVersionInfo());
        append(text, check.getNewVersionInfo());
        append(text, check.getOtherInfo());
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A null list adds nothing; each result becomes "tag: message" plus a newline, or just the
     * message when the tag is empty. For example, tag "a" and message "b" give "a: b" followed by
     * a newline.
     */
    private static void append(StringBuilder text, List<CheckResult> results) {
        if (results == null) {
            return;
        }
        for (CheckResult result : results) {
            if (!TextUtils.isEmpty(result.tag)) {
                text.append(result.tag).append(": ");
            }
            text.append(result.message).append('\n');
        }
    }
}
