/*
 * Asks for an ad position id in a dialog, then builds an AdWorker for it, loads it, and shows the
 * ad once it has loaded or toasts the failure message prefixed with the position.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.telmeno.core.adcore.ad.listener.SimpleAdListener;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.utils.toast.ToastUtils;

/**
 * Debug page loading and showing the ad of a position id typed in.
 */
public class AdShowDebug {

    private final Activity activity;

    public AdShowDebug(Activity activity) {
        this.activity = activity;
    }

    public void showDebugPage() {
        final EditText input = new EditText(activity);
        input.setHint("ad position id");
        new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Input is trimmed, so whitespace-only text counts as empty and the dialog
                    // closes without loading anything.
                    String position = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(position)) {
                        showAd(position);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showAd(String position) {
        // The listener has to reach the worker it is being passed to, so a one-element array gives
        // it a final reference that is filled right after construction.
        final AdWorker[] holder = new AdWorker[1];
        holder[0] = new AdWorker(activity, new SceneAdRequest(position), null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                holder[0].show(activity);
            }

            @Override
            public void onAdFailed(String msg) {
                ToastUtils.showSingleToast(activity, position + ": " + msg);
            }
        });
        // load() is called only after holder[0] has been assigned, so the callbacks can use the
        // worker.
        holder[0].load();
    }
}
