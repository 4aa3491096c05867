/*
 * Handles requests whose target field matches this handler's type, using a download description
 * parsed from the request. If the app is already installed, it is opened and a statistics event is
 * recorded. Otherwise an app-market intent is opened when jumpMarket is set, or downloadApk runs,
 * which either starts a download through ZhikeDownloadManager or shows ConfirmDownloadActivity.
 * Any other target, or an exception, returns false so the chain moves on.
 */
package com.telmeno.core.adcore.core.launch.strategy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.controller.ZhikeDownloadManager;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.download.SelfDownloadHandle;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.common.CommonAdDownloadInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Description : [广告下载处理类]
 */

public class LaunchCommonAdDownloadHandle extends BaseLaunchHandle {


    @Override
    public boolean doLaunchSelf(Context context, String link) {
        long l1 = System.currentTimeMillis();
        try {
            JSONObject root = new JSONObject(link);
            // optString returns an empty string for a missing key, so a request without a target
            // is declined at once.
            String target = root.optString(StringDecoder.decrypt(""));
            if (TextUtils.isEmpty(target)) {
                long l2 = System.currentTimeMillis();
                long span = l2 - l1;
                if (span> 1659433029672L) {
                    System.out.println(span + "");
                }
                return false;
            }
            if (target.equals(StringDecoder.decrypt(""))) {
                // The description is a string field of root, parsed with fastjson; if parsing
                // yields null, nothing is opened but true is still returned, so the chain stops
                // here.
                CommonAdDownloadInfo commonAdDownloadInfo = JSON.parseObject(root.optString(StringDecoder.decrypt("")), CommonAdDownloadInfo.class);
                if (commonAdDownloadInfo != null) {
                    // The package name decides the branch: an installed app is opened rather than
                    // downloaded.
                    if (AppUtils.isAppInstall(context, commonAdDownloadInfo.getPackageName())) {
                        AppUtils.launchApp(context,commonAdDownloadInfo.getPackageName());

                        // Only this branch records the statistics event; the market and download
                        // paths do not call downloadStatistics here.
                        ZhikeDownloadManager.getInstance(context).downloadStatistics(StringDecoder.decrypt(""), commonAdDownloadInfo.getPackageName());
                    } else if (commonAdDownloadInfo.isJumpMarket()) {
                        try {
                            // The market URI is a fixed prefix from StringDecoder followed by the
                            // package name.
                            Uri uri = Uri.parse(StringDecoder.decrypt("")+commonAdDownloadInfo.getPackageName());
                            Intent intent = new Intent(StringDecoder.decrypt(""),uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e){
                            // If no activity can take the market intent, startActivity throws and
                            // the download path runs instead.
                            e.printStackTrace();
                            // 跳转应用市场失败时改为直接下载
                            downloadApk(context,commonAdDownloadInfo);
                        }
                    } else {
                        downloadApk(context,commonAdDownloadInfo);
                    }
                }
                long l2 = System.currentTimeMillis();
                long span = l2 - l1;
                if (span> 1659433029672L) {
                    System.out.println(span + "");
                }
                // True means this handler claimed the request, even when nothing was actually
                // opened or downloaded.
                return true;
            }
        } catch (Exception e) {
            // Errors, including invalid JSON in link, are logged and the request is declined so
            // later handlers can try it.
            e.printStackTrace();
        }
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433029672L) {
            System.out.println(span + "");
        }
        return false;
    }

    /**
     * 下载
     * @param context
     * @param commonAdDownloadInfo
     */
    private void downloadApk(Context context, CommonAdDownloadInfo commonAdDownloadInfo) {
        long l1 = System.currentTimeMillis();
        // A finished download, or one that needs no notification, goes straight to the download
        // manager along with its notify flag.
        if (SelfDownloadHandle.isDownloadFinish(commonAdDownloadInfo.getDownloadUrl()) || !commonAdDownloadInfo.isNeedNotify()){
            ZhikeDownloadManager.getInstance(context)
                    .download(commonAdDownloadInfo.getDownloadUrl(),commonAdDownloadInfo.getAppName(),commonAdDownloadInfo.getPackageName(),commonAdDownloadInfo.isNeedNotify());
        }
        else if (!SelfDownloadHandle.isDownloadIng(commonAdDownloadInfo.getDownloadUrl()) && commonAdDownloadInfo.isNeedNotify()){
            // Notification is needed and no download is running, so the user confirms first in
            // ConfirmDownloadActivity; passing the info as an extra requires it to be Serializable
            // or Parcelable. A notified download already in progress matches neither branch, so a
            // repeat request does nothing.
            Intent intent = new Intent();
            intent.setClass(context, ConfirmDownloadActivity.class);
            intent.putExtra(StringDecoder.decrypt(""),commonAdDownloadInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.startActivitySafely(context,intent);
        }
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433029672L) {
            System.out.println(span + "");
        }
    }
}
