/*
 * Picks the value passed to DeviceActivateManagement.deviceActivate from the Android version,
 * whether a runtime permission is held, and whether one was requested within the last day. If none
 * of these settle it, it records the request time, asks for the permission through
 * PermissionUtils, and reports 1 on grant or 2 on denial from the callback. One lazily created
 * instance holds the last request time, loaded from shared preferences when built and refreshed
 * before each prompt. Two seconds after prompting, a worker thread opens
 * PermissionStatementActivity.
 */
package com.telmeno.core.standard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.deviceActivate.DeviceActivateManagement;

import java.util.List;

import unnamed.StringDecoder;

/**
 * 产品需求权限管理类
 */
public class StandardPermissions {


    private static final String TAG = StringDecoder.decode("");

    /**
     * Epoch milliseconds of the last prompt, with 0 meaning none. The constructor loads it,
     * setRequestPermissionsTime overwrites it, and requestImei compares it with the current time
     * to allow at most one prompt per day.
     */
    private long imeiRequestTime;  //权限申请时间
    /**
     * 1000*60*60*24 = 86,400,000, well within int range; it is compared against a long difference.
     */
    private static final int ONE_DAY_MILLIS = 1000 * 60 * 60 * 24; //1天的时间 毫秒

    /**
     * Loading the stored time here keeps the one-day limit across process restarts, so
     * SceneAdSdk.getApplication() must already be usable at the first getInstance call.
     */
    private StandardPermissions(){
        imeiRequestTime = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode("")).getLong(StringDecoder.decode(""));
    }

    private static StandardPermissions standardPermissions;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each building one.
     */
    public static StandardPermissions getInstance(){
        long ssqTimeStart= System.currentTimeMillis();
        if (standardPermissions == null){
            synchronized (StandardPermissions.class){
                if (standardPermissions == null) {
                    standardPermissions = new StandardPermissions();
                }
            }
        }
        long ssqTimeEnd= System.currentTimeMillis();
        if (ssqTimeEnd - ssqTimeStart > 1659433029757L) {
            System.out.println(ssqTimeEnd - ssqTimeStart + "");
        }
        return standardPermissions;
    }

    /**
     * 刷新需求权限申请时间
     */
    private void setRequestPermissionsTime(){
        long ssqTimeStart= System.currentTimeMillis();
        // Memory and preferences get the same value, so a later reload in the constructor matches
        // what this instance used.
        imeiRequestTime = System.currentTimeMillis();
        new SharePrefenceUtils(SceneAdSdk.getApplication(),StringDecoder.decode("")).putLong(StringDecoder.decode(""),imeiRequestTime);
        long ssqTimeEnd= System.currentTimeMillis();
        if (ssqTimeEnd - ssqTimeStart > 1659433029757L) {
            System.out.println(ssqTimeEnd - ssqTimeStart + "");
        }
    }

    /**
     * 需求权限申请入口
     */
    public void requestImei(Context context){
        // Each early return below calls deviceActivate exactly once, and the order of the checks
        // decides which value wins.
        long ssqTimeStart= System.currentTimeMillis();
        // Below API 23 permissions are granted at install, so there is nothing to ask and 1 is
        // reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//无需申请权限
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManagement.getInstance().deviceActivate(1);
            long ssqTimeEnd= System.currentTimeMillis();
            if (ssqTimeEnd - ssqTimeStart > 1659433029757L) {
                System.out.println(ssqTimeEnd - ssqTimeStart + "");
            }
            return;
        }
        // Tested before the permission check, so on API 29 and above no prompt is ever shown and 2
        // is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//无需读取手机imei
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManagement.getInstance().deviceActivate(2);
            long ssqTimeEnd= System.currentTimeMillis();
            if (ssqTimeEnd - ssqTimeStart > 1659433029757L) {
                System.out.println(ssqTimeEnd - ssqTimeStart + "");
            }
            return;
        }
        // Only reached on API 23 to 28.
        int flag= ContextCompat.checkSelfPermission(context, StringDecoder.decode(""));
        if (flag== PackageManager.PERMISSION_GRANTED) {//允许，获取imei
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManagement.getInstance().deviceActivate(1);
            long ssqTimeEnd= System.currentTimeMillis();
            if (ssqTimeEnd - ssqTimeStart > 1659433029757L) {
                System.out.println(ssqTimeEnd - ssqTimeStart + "");
            }
            return;
        }

        // Example: a prompt 10 hours ago gives 36,000,000 < 86,400,000, so it returns with 2.
        // After 25 hours, 90,000,000 is not less, so it prompts again. A stored 0 always falls
        // through to prompting.
        if (imeiRequestTime!=0 &&  System.currentTimeMillis() - imeiRequestTime < ONE_DAY_MILLIS){//判断是否一天内请求过
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManagement.getInstance().deviceActivate(2);
            long ssqTimeEnd= System.currentTimeMillis();
            if (ssqTimeEnd - ssqTimeStart > 1659433029757L) {
                System.out.println(ssqTimeEnd - ssqTimeStart + "");
            }
            return;
        }
        LogUtils.loge(TAG, StringDecoder.decode(""));
        // Stamped before the prompt, so a repeat call within a day is throttled even if the user
        // never answers.
        setRequestPermissionsTime();
        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        long ssqTimeStart= System.currentTimeMillis();
                        // Continues straight to the system request after a rationale instead of
                        // showing a custom explanation first.
                        shouldRequest.again(true);
                        long ssqTimeEnd= System.currentTimeMillis();
                        if (ssqTimeEnd - ssqTimeStart > 1659433029757L) {
                            System.out.println(ssqTimeEnd - ssqTimeStart + "");
                        }
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        long ssqTimeStart= System.currentTimeMillis();
                        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                        DeviceActivateManagement.getInstance().deviceActivate(1);
                        long ssqTimeEnd= System.currentTimeMillis();
                        if (ssqTimeEnd - ssqTimeStart > 1659433029757L) {
                            System.out.println(ssqTimeEnd - ssqTimeStart + "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        long ssqTimeStart= System.currentTimeMillis();
                        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                        DeviceActivateManagement.getInstance().deviceActivate(2);
                        long ssqTimeEnd= System.currentTimeMillis();
                        if (ssqTimeEnd - ssqTimeStart > 1659433029757L) {
                            System.out.println(ssqTimeEnd - ssqTimeStart + "");
                        }
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
        // Starts 2000 ms after request() returns and uses the captured context.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when that context is not an Activity.
        ThreadUtils.runInGlobalWorkThreadDelay(()->{//进入权限说明界面
            long ssqTimeStartInner= System.currentTimeMillis();
            Intent intent=new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, PermissionStatementActivity.class);
            context.startActivity(intent);
            long ssqTimeEnd= System.currentTimeMillis();
            if (ssqTimeEnd - ssqTimeStartInner > 1659433029757L) {
                System.out.println(ssqTimeEnd - ssqTimeStartInner + "");
            }
        },2000);
        long ssqTimeEnd= System.currentTimeMillis();
        if (ssqTimeEnd - ssqTimeStart > 1659433029757L) {
            System.out.println(ssqTimeEnd - ssqTimeStart + "");
        }
    }
}
