/*
 * Stand-in for the keep-alive library's IntentUtils (com.mints.flowbox.utils.keepalive), which no
 * Maven repository serves: starts the activity from the application, as its callers ask with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.mints.flowbox.utils.keepalive;

import android.content.Intent;

import com.blankj.utilcode.util.Utils;

public class IntentUtils {
    public static void startActivityNew(Intent intent) {
        Utils.getApp().startActivity(intent);
    }
}
