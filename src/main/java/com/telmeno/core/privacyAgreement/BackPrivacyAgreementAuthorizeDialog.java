/*
 * Asks the user to confirm revoking privacy consent. It reuses the agreement layout and relabels
 * its two buttons: the agree button becomes cancel and runs keep, and the refuse button becomes
 * confirm and runs revoke.
 */
package com.telmeno.core.privacyAgreement;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 撤回隐私政策授权的确认弹窗：取消（保留授权）或撤回
 */
public class BackPrivacyAgreementAuthorizeDialog {

    /**
     * The dialog stays cancelable, so closing it with back or an outside touch runs neither keep
     * nor revoke.
     */
    public static void show(Activity activity, Runnable keep, Runnable revoke) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.scenesdk_dialog_privacy_agreement);
        ((TextView) dialog.findViewById(R.id.scenesdk_privacy_title)).setText(R.string.scenesdk_privacy_back_authorize_title);
        ((TextView) dialog.findViewById(R.id.scenesdk_privacy_content)).setText(R.string.scenesdk_privacy_back_authorize_content);
        Button cancel = dialog.findViewById(R.id.scenesdk_privacy_agree);
        cancel.setText(R.string.scenesdk_privacy_cancel);
        // The dialog is dismissed before the callback runs, so a callback that opens another
        // screen does not find this dialog still showing.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (keep != null) {
                keep.run();
            }
        });
        Button confirm = dialog.findViewById(R.id.scenesdk_privacy_refuse);
        confirm.setText(R.string.scenesdk_privacy_back_authorize_confirm);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (revoke != null) {
                revoke.run();
            }
        });
        dialog.show();
    }
}
