/*
 * Shows the changed-policy notice in the shared privacy layout, with the caller's content as its
 * text. The dialog is non-cancelable, so it closes only through agree or refuse, each dismissing
 * it before running its callback.
 */
package com.telmeno.core.privacyAgreement;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 隐私政策有新版本时的弹窗：显示更新内容，同意或不同意
 */
public class PrivacyAgreementVChangeDialog {

    public static void show(Activity activity, String content, Runnable agree, Runnable refuse) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.scenesdk_dialog_privacy_agreement);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.scenesdk_privacy_title)).setText(R.string.scenesdk_privacy_change_title);
        ((TextView) dialog.findViewById(R.id.scenesdk_privacy_content)).setText(content);
        // Either runnable may be null, and the button then only dismisses.
        dialog.findViewById(R.id.scenesdk_privacy_agree).setOnClickListener(v -> {
            dialog.dismiss();
            if (agree != null) {
                agree.run();
            }
        });
        dialog.findViewById(R.id.scenesdk_privacy_refuse).setOnClickListener(v -> {
            dialog.dismiss();
            if (refuse != null) {
                refuse.run();
            }
        });
        dialog.show();
    }
}
