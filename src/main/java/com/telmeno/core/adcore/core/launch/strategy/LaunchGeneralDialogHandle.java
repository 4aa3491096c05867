/*
 * Parses a JSON launch payload and, when its type field matches the expected value, reads a nested
 * data object for a dialog id, a session id, a scene type and a position id. The last two are
 * wrapped in a SceneAdPath, and all of it goes to the support service's LaunchGeneralDialog. It
 * returns true only after that call. A wrong type, a missing data object or any exception yields
 * false.
 */
package com.telmeno.core.adcore.core.launch.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ModuleService;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class LaunchGeneralDialogHandle extends BaseLaunchHandle {

    @Override
    public boolean doLaunchSelf(Context context, String dataStr) {
        long debugTime = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            String type = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))){
                // optJSONObject returns null when the key is absent or holds something other than
                // an object, and that is the only early exit inside the matching branch.
                JSONObject dataJson = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (dataJson == null){
                    long debugInterval = System.currentTimeMillis() - debugTime;
                    if (debugInterval > 1659433029673L){
                        System.out.println(debugInterval + "");
                    }
                    return false;
                }
                // Missing fields take the opt defaults, 0 for the dialog id and empty strings for
                // the rest, so the dialog is still requested with those values.
                int dialogId = dataJson.optInt(StringDecoder.decode(""));
                String sessionId = dataJson.optString(StringDecoder.decode(""));
                String sceneType = dataJson.optString(StringDecoder.decode(""));
                String positionId = dataJson.optString(StringDecoder.decode(""));
                SceneAdPath adPath = new SceneAdPath(sceneType, positionId);
                ModuleService.getService(ISupportService.class).LaunchGeneralDialog(context, dialogId, sessionId, adPath);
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
