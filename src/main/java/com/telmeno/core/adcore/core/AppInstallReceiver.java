/*
 * Broadcast receiver that takes the package name from an install intent's data URI and passes it
 * to the install reminder singleton.
 */
package com.telmeno.core.adcore.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telmeno.core.adcore.installReminder.InstallReminderManager;

/**
 * 应用安装广播：把安装的包名交给安装提醒
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        // For a package URI the scheme-specific part is the bare package name. A null intent, null
        // data or null part ends the call without doing anything.
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        if (packageName != null) {
            InstallReminderManager.getInstance().handelAppInstall(packageName);
        }
    }
}
