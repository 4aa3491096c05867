/*
 * Asks whether to download an ad plan's app; the plan arrives as any extra of the starting Intent.
 * The activity finishes at once when no plan with download info is found. Otherwise a dialog shows
 * the app's name; OK hands the plan to MustangDownloadManager, and any dismissal finishes the
 * activity.
 */
package com.telmeno.core.adcore.ad.adsources.mustang;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * Asks before downloading the app of the ad plan LaunchMustangAdDownloadHandle hands over (an AdPlanDto extra).
 */
public class ConfirmDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdPlanDto plan = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Every key is checked and the last AdPlanDto seen wins, so the extra's key name does
            // not matter.
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof AdPlanDto) {
                    plan = (AdPlanDto) extras.get(key);
                }
            }
        }
        if (plan == null || plan.getCommonAdDownloadInfo() == null) {
            finish();
            return;
        }
        final AdPlanDto adPlanDto = plan;
        new AlertDialog.Builder(this)
                .setMessage(adPlanDto.getCommonAdDownloadInfo().getAppName())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> MustangDownloadManager.getInstance(this).download(adPlanDto))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
