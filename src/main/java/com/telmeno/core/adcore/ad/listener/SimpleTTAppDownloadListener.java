/*
 * Turns an ad loader's identity into an install-reminder record and passes it to the install
 * reminder manager when a download first becomes active. The constructor copies the loader's scene
 * id, position id, source type and ad type into one InstallAppData. The download callbacks share
 * the mIsPosted flag, so only the first active callback of a download triggers a scan. A failure
 * or a completed download clears the flag, which lets a later download scan again.
 */
package com.telmeno.core.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.installReminder.InstallReminderManager;
import com.telmeno.core.adcore.installReminder.data.InstallAppData;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

public class SimpleTTAppDownloadListener implements TTAppDownloadListener {
    /**
     * Guards the scan in onDownloadActive: the first active callback sets it, and onDownloadFailed
     * and onDownloadFinished clear it. A pause leaves it set, so resuming after a pause does not
     * scan again.
     */
    private boolean mIsPosted = false;
    /**
     * Stays null when the constructor gets a null loader, and then no scan is ever made.
     */
    private InstallAppData installAppData;

    public SimpleTTAppDownloadListener(AdLoader adLoader) {
        if (adLoader != null) {
            installAppData = new InstallAppData();
            installAppData.setAdPlacement(adLoader.getSceneAdId());
            installAppData.setAdResourceId(adLoader.getPositionId());
            // A loader without a source leaves the ad source unset instead of failing.
            if (adLoader.getSource() != null) {
                installAppData.setAdSource(adLoader.getSource().getSourceType());
            }
            installAppData.setAdType(String.valueOf(adLoader.getAdType()));
        }
    }

    private void handleDownload(String title,String content) {
        long start = System.currentTimeMillis();
        long dla = System.currentTimeMillis()-start;
        if (dla > 1659433024030L) {
            System.out.println(dla+"");
        }
    }
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        long dla0 = System.currentTimeMillis();
        if (!mIsPosted) {
            mIsPosted = true;
            handleDownload(fileName,appName);
            if (installAppData!= null) {
                // The file name is recorded as the path just before the scan, so the record
                // carries the file of the download that triggered it.
                installAppData.setFilePath(fileName);
                InstallReminderManager.getInstance().scan(installAppData);
            }
        }
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433024030L) {
            System.out.println(dla+"");
        }
    }
    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        long dla0 = System.currentTimeMillis();
        mIsPosted = false;
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433024030L) {
            System.out.println(dla+"");
        }
    }
    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        long dla0 = System.currentTimeMillis();
        handleDownload(fileName,appName);
        mIsPosted = false;
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433024030L) {
            System.out.println(dla+"");
        }
    }
    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        long dla0 = System.currentTimeMillis();
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433024030L) {
            System.out.println(dla+"");
        }
    }
    @Override
    public void onIdle() {
        long dla0 = System.currentTimeMillis();
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433024030L) {
            System.out.println(dla+"");
        }
    }
    @Override
    public void onInstalled(String fileName, String appName) {
        long dla0 = System.currentTimeMillis();
        LogUtils.loge(StringDecoder.decode(""), fileName+StringDecoder.decode("")+appName);
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433024030L) {
            System.out.println(dla+"");
        }
    }
}
