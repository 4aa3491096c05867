/*
 * Asks whether to download an app; its CommonAdDownloadInfo arrives as any extra of the starting
 * Intent. The activity finishes at once when no such extra is found. Otherwise a dialog shows the
 * app's name, and OK hands the url, name, package and notify flag to ZhikeDownloadManager. Any
 * dismissal, by either button or by back, finishes the activity, so it never stays open without
 * its dialog.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.telmeno.core.adcore.ad.adsources.zhike_ad.controller.ZhikeDownloadManager;
import com.telmeno.core.common.CommonAdDownloadInfo;

/**
 * Asks before downloading the app that LaunchCommonAdDownloadHandle hands over (a CommonAdDownloadInfo extra).
 */
public class ConfirmDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAdDownloadInfo info = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The last CommonAdDownloadInfo among the extras is used, whatever its key.
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof CommonAdDownloadInfo) {
                    info = (CommonAdDownloadInfo) extras.get(key);
                }
            }
        }
        if (info == null) {
            finish();
            return;
        }
        final CommonAdDownloadInfo downloadInfo = info;
        new AlertDialog.Builder(this)
                .setMessage(downloadInfo.getAppName())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ZhikeDownloadManager.getInstance(this)
                        .download(downloadInfo.getDownloadUrl(), downloadInfo.getAppName(), downloadInfo.getPackageName(), downloadInfo.isNeedNotify()))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
