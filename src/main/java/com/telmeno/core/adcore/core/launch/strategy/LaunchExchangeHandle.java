/*
 * Parses a JSON launch payload and, when its type field equals the expected value, asks the
 * ISupportService obtained from ModuleService to open the withdrawal activity. It returns true
 * only in that case. A different or missing type, or any exception, gives false.
 */
package com.telmeno.core.adcore.core.launch.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ModuleService;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class LaunchExchangeHandle extends BaseLaunchHandle {


    @Override
    public boolean doLaunchSelf(Context context, String dataStr) {
        long debugTime = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            // optString returns an empty string when the key is absent, so a payload without a
            // type goes to the false branch instead of throwing.
            String type = jsonObject.optString(StringDecoder.decode(""));

            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))){
                //提现
                ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);
            }else {
                long debugInterval = System.currentTimeMillis() - debugTime;
                if (debugInterval > 1659433029672L){
                    System.out.println(debugInterval + "");
                }
                return false;
            }
        }catch (Exception e){
            // Malformed JSON, or a failure inside the service lookup or call, is caught here and
            // reported as false.
            e.printStackTrace();
            long debugInterval = System.currentTimeMillis() - debugTime;
            if (debugInterval > 1659433029672L){
                System.out.println(debugInterval + "");
            }
            return false;
        }

        long debugInterval = System.currentTimeMillis() - debugTime;
        if (debugInterval > 1659433029672L){
            System.out.println(debugInterval + "");
        }
        return true;
    }

}
