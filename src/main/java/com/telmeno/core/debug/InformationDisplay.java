/*
 * Returns a home-page entry whose tap opens a dialog with the SDK's product id, current and
 * activity channels, device id and OAID.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.debugtools.model.DebugModel;

/**
 * Debug entry showing who the SDK runs as: product id, channels, device id and OAID.
 */
public class InformationDisplay {

    public static DebugModel getInformationDisplay(Activity activity) {
        // The message is built inside the Runnable, so each tap reads the values in effect then; a
        // channel changed through InformationEdit shows up on the next tap.
        return DebugModel.newDebugModel(activity, "SDK information", () -> new AlertDialog.Builder(activity)
                .setMessage("prdid: " + SceneAdSdk.getPrdid()
                        + "\nchannel: " + SceneAdSdk.getCurChannel()
                        + "\nactivity channel: " + SceneAdSdk.getActivityChannel()
                        + "\ndevice id: " + SceneAdSdk.getDeviceId(activity)
                        + "\noaid: " + SceneAdSdk.getMdidInfo().getOaid())
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
