/*
 * Reports whether the app may post notifications and opens a system screen where the user can
 * change that. isNotificationEnabled picks a path by SDK level: below KitKat it assumes enabled,
 * below N it calls an AppOpsManager method through reflection, and from N on it asks
 * NotificationManagerCompat. openNotification builds a settings Intent whose action and payload
 * depend on isJumpCommonSetting and the SDK level, then starts it. The two constants hold the
 * names used for the reflective lookup.
 */
package com.telmeno.core.adcore.utils.device;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.StringDecoder;

public class NotificationsUtils {

    /**
     * Name of the AppOpsManager method looked up by reflection; it must take (int, int, String)
     * and return an Integer mode.
     */
    private static final String CHECK_OP_NO_THROW =StringDecoder.decode("");
    /**
     * Name of the static AppOpsManager field whose int value is the operation code passed to that
     * method.
     */
    private static final String OP_POST_NOTIFICATION =StringDecoder.decode("");
    public static boolean isJumpCommonSetting(){
        long callTime = System.currentTimeMillis();
        // True only when Build.MODEL exactly equals a fixed string; openNotification uses this to
        // choose its first branch.
        boolean result = StringDecoder.decode("").equals(Build.MODEL);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029689L){
            
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        long callTime = System.currentTimeMillis();
        // Below KitKat no check is made and notifications count as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            long costTime = System.currentTimeMillis() - callTime;
            if(costTime > 1659433029689L){
                
                System.out.println(costTime + "");
            }
            return true;
        }
        // Before Android N the state is read reflectively through AppOpsManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
      
                // The field is static, so the argument to get is ignored. If the field or the
                // returned mode is not an Integer, the cast throws and the catch below handles it.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                int mode = (Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg);
                long costTime2 = System.currentTimeMillis() - callTime;
                if(costTime2 > 1659433029689L){
                    
                    System.out.println(costTime2 + "");
                }
                // Only MODE_ALLOWED counts as enabled; every other mode returns false.
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                // Any reflection failure, such as a missing method or field, prints the trace and
                // falls through to return false.
                e.printStackTrace();
            }
            long costTime = System.currentTimeMillis() - callTime;
            if(costTime > 1659433029689L){
                
                System.out.println(costTime + "");
            }
            return false;
        } else {
            boolean result = NotificationManagerCompat.from(context).areNotificationsEnabled();

            long costTime = System.currentTimeMillis() - callTime;
            if(costTime > 1659433029689L){
                
                System.out.println(costTime + "");
            }
            return result;
        }
    }

    public static  void openNotification(Context context){

        long callTime = System.currentTimeMillis();
        Intent intent = new Intent();
        // NEW_TASK lets this start from a context that is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On the matching model the Intent carries an action plus a Uri built from a fixed scheme
        // and the package name; on every other device the SDK level decides the payload.
        if(isJumpCommonSetting()){
            intent.setAction(StringDecoder.decode(""));
            intent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
        }
        else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), context.getPackageName());
                intent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
            }
            else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), context.getPackageName());
                intent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
            }
            else{
                intent.setAction(StringDecoder.decode(""));
                intent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
            }
        }
        // startActivity is not wrapped in a try, so an ActivityNotFoundException on a device with
        // no matching screen reaches the caller.
        context.startActivity(intent);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029689L){
            
            System.out.println(costTime + "");
        }
    }
}
