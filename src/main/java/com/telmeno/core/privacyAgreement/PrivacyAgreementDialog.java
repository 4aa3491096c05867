/*
 * Shows the first-launch agreement and privacy dialog. Its text is filled with the agreement and
 * policy URLs from the SDK params. The dialog can only be closed through its two buttons, each of
 * which dismisses it and then runs the matching callback.
 */
package com.telmeno.core.privacyAgreement;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.adcore.core.SceneAdParams;
import com.telmeno.core.adcore.core.SceneAdSdk;

/**
 * 首次启动时的用户协议和隐私政策弹窗：只能点同意或不同意关闭
 */
public class PrivacyAgreementDialog {

    private final Activity activity;

    public PrivacyAgreementDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(Runnable agree, Runnable refuse) {
        SceneAdParams params = SceneAdSdk.getParams();
        // When the SDK has no params yet, both URLs are null and still go into the format
        // arguments of the content string.
        String agreementUrl = params != null ? params.getAgreementPageUrl() : null;
        String policyUrl = params != null ? params.getPolicyPageUrl() : null;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.scenesdk_dialog_privacy_agreement);
        // Non-cancelable: back and outside touches are ignored, so exactly one of agree or refuse
        // runs when the user answers.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.scenesdk_privacy_title)).setText(R.string.scenesdk_privacy_title);
        ((TextView) dialog.findViewById(R.id.scenesdk_privacy_content))
                .setText(activity.getString(R.string.scenesdk_privacy_content, agreementUrl, policyUrl));
        // Null callbacks are allowed, and the button then only closes the dialog.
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
