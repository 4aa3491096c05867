/*
 * Handles an ad-download launch request. It checks the payload's type, rebuilds an AdPlanDto from
 * a JSON string field with fastjson, and lets the plan's CommonAdDownloadInfo decide the action.
 * If the target package is installed, the app is launched and a statistic is sent through
 * MustangDownloadManager. Otherwise the handler either opens a URI built from the package name or
 * goes to downloadApk, which downloads directly or shows ConfirmDownloadActivity. The URI path
 * also falls back to downloadApk when starting its intent throws.
 */
package com.telmeno.core.adcore.core.launch.strategy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.ad.adsources.mustang.ConfirmDownloadActivity;
import com.telmeno.core.adcore.ad.adsources.mustang.MustangDownloadManager;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.download.SelfDownloadHandle;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.common.CommonAdDownloadInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class LaunchMustangAdDownloadHandle extends BaseLaunchHandle {

    //私有的下载处理方式
    private void downloadApk(Context context, AdPlanDto adPlanDto) {
        // Downloads at once when the file for this URL is already finished or the plan needs no
        // notification. Otherwise it shows the confirmation activity, but only if no download for
        // that URL is in progress, so a repeated request during a download does nothing.
        long debugTime = System.currentTimeMillis();
        CommonAdDownloadInfo downloadInfo = adPlanDto.getCommonAdDownloadInfo();
        if (SelfDownloadHandle.isDownloadFinish(downloadInfo.getDownloadUrl()) || !downloadInfo.isNeedNotify()) {
            //立即下载，不弹确认框
            MustangDownloadManager.getInstance(context).download(adPlanDto);
        } else {

            //是否正在下载
            if (!SelfDownloadHandle.isDownloadIng(downloadInfo.getDownloadUrl())){
                //显示确认框
                Intent intent = new Intent();
                intent.setClass(context, ConfirmDownloadActivity.class);
                // The whole plan travels as an intent extra, so AdPlanDto must be Serializable or
                // Parcelable for this putExtra overload to apply.
                intent.putExtra(StringDecoder.decode(""), adPlanDto);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
            }
        }

        long debugInterval = System.currentTimeMillis() - debugTime;
        if (debugInterval > 1659433029673L){
            System.out.println(debugInterval + "");
        }
    }



    @Override
    public boolean doLaunchSelf(Context context, String dataStr) {
        long debugTime = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            String type = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))){
                String adPlanDtoStr = jsonObject.optString(StringDecoder.decode(""));
                // A null result from parseObject makes the next line throw, and the outer catch
                // turns that into false.
                AdPlanDto adPlanDto = JSON.parseObject(adPlanDtoStr, AdPlanDto.class);
                CommonAdDownloadInfo downloadInfo = adPlanDto.getCommonAdDownloadInfo();
                // A plan without download info still returns true even though nothing is launched
                // or downloaded.
                if (downloadInfo != null) {
                    if (AppUtils.isAppInstall(context, downloadInfo.getPackageName())) {
                        //判断app是否存在则拉起app
                        AppUtils.launchApp(context,downloadInfo.getPackageName());
                        MustangDownloadManager.getInstance(context).downloadStatistics(StringDecoder.decode(""), downloadInfo.getPackageName());
                    } else {
                        //没有安装则进行跳转市场操作
                        if (downloadInfo.isJumpMarket()) {
                            // This inner try keeps a failed URI launch, such as no app able to
                            // handle it, away from the outer catch, and downloads the APK instead.
                            try {
                                Uri uri = Uri.parse(StringDecoder.decode("") + downloadInfo.getPackageName());
                                Intent intent = new Intent(StringDecoder.decode(""), uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                downloadApk(context, adPlanDto);
                            }
                        } else {
                            downloadApk(context, adPlanDto);
                        }
                    }
                }
            }else {
                long debugInterval = System.currentTimeMillis() - debugTime;
                if (debugInterval > 1659433029673L){
                    System.out.println(debugInterval + "");
                }
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            long debugInterval = System.currentTimeMillis() - debugTime;
            if (debugInterval > 1659433029673L){
                System.out.println(debugInterval + "");
            }
            return false;
        }

        long debugInterval = System.currentTimeMillis() - debugTime;
        if (debugInterval > 1659433029673L){
            System.out.println(debugInterval + "");
        }

        return true;
    }
}
