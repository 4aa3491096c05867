/*
 * Parses a JSON launch payload and, when its type field matches the expected value, starts the
 * main activity class configured in SceneAdSdk's params. It returns true whenever the type
 * matches, even if the params or the main activity class are null and nothing is started. A
 * different type or any exception gives false.
 */
package com.telmeno.core.adcore.core.launch.strategy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.SceneAdSdk;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class LaunchMainHandle extends BaseLaunchHandle {

    @Override
    public boolean doLaunchSelf(Context context, String dataStr) {
        long debugTime = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            String type = jsonObject.optString(StringDecoder.decode(""));

           if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))){
               //拉起主页
               if (SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null) {
                   Intent intent = new Intent(context, SceneAdSdk.getParams().getMainActivityClass());
                   // FLAG_ACTIVITY_NEW_TASK is needed because the given context may not be an
                   // Activity, and Android rejects such a start from a non-Activity context
                   // without it.
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   context.startActivity(intent);
               }
           }else {
               long debugInterval = System.currentTimeMillis() - debugTime;
               if (debugInterval > 1659433029673L){
                   System.out.println(debugInterval + "");
               }
               return false;
           }
        }catch (Exception e){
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
