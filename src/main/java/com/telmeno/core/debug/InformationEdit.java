/*
 * Returns a debug entry whose tap opens a text field filled with the current activity channel and
 * hands the edited, trimmed value to SceneAdSdk.updateActivityChannel.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.debugtools.model.DebugModel;

/**
 * Debug entry changing the activity channel the SDK reports.
 */
public class InformationEdit {

    public static DebugModel getInformationEdit(Activity activity) {
        return DebugModel.newDebugModel(activity, "Change activity channel", () -> {
            final EditText input = new EditText(activity);
            // The prefill is read on each tap, so the dialog starts from the channel in effect at
            // that moment.
            input.setText(SceneAdSdk.getActivityChannel());
            new AlertDialog.Builder(activity)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        String channel = input.getText().toString().trim();
                        // Blank or whitespace-only input is ignored, so this entry cannot clear
                        // the channel.
                        if (!TextUtils.isEmpty(channel)) {
                            SceneAdSdk.updateActivityChannel(channel);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        });
    }
}
