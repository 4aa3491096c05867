/*
 * Checks the ad SDKs listed by CheckAdType, reading each one's version through reflectBuildConfig
 * on its file name. check records a version or a no-version entry per type and then one summary
 * log: level 100 when all were found, or level -1 with the comma-separated tags of those missing.
 * checkCatch finds the first installed type whose version code is below its minimum, shows a
 * warning and schedules an error to be thrown ten seconds later on the UI thread, returning true
 * so CheckImpl asks no further checks. The type list is fixed at construction in enum declaration
 * order.
 */
package com.telmeno.core.debug.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.loader.AdReflectVersionUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.Arrays;
import java.util.List;

import unnamed.StringDecoder;

public class CheckImplSceneAd extends BaseCheck {

    /**
     * Throws unconditionally; it is called from a delayed UI-thread runnable, so the error is
     * raised there rather than in checkCatch's caller.
     */
    public static void throwVersionAccessError(String msg) {
        throw new VersionAccessError(msg);
    }

    private final List<CheckAdType> mCheckAdTypes;

    public CheckImplSceneAd(BaseCheck baseCheck) {
        super(baseCheck);
        mCheckAdTypes = Arrays.asList(CheckAdType.values());
    }

    @Override
    public void check(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        for (CheckAdType checkAdType : mCheckAdTypes) {
            AdReflectVersionUtils.VersionInfo versionInfo = reflectBuildConfig(checkAdType.getFileName());
            // The same tag is used for the version entry and for the missing list.
            String tag = checkAdType.getName() + StringDecoder.decode("");
            if (versionInfo == null) {
                setNoVersion(tag);
                // Each missing tag is appended with a decoded prefix and a trailing comma; the
                // substring below drops the last comma, so two missing tags T1 and T2 end as
                // "…T1,…T2".
                stringBuilder.append(StringDecoder.decode("")).append(tag).append(",");
            }else{
                setVersion(tag, versionInfo.getVersionName());
            }
        }
        // An empty builder means every type was found.
        if (TextUtils.isEmpty(stringBuilder)){
            setLog(StringDecoder.decode(""), 100, StringDecoder.decode(""));
        }else{
            setLog(StringDecoder.decode(""), -1, stringBuilder.substring(0, stringBuilder.length()-1));
        }
    }

    @Override
    public boolean checkCatch(Context context) {
        for (CheckAdType checkAdType : mCheckAdTypes) {
            AdReflectVersionUtils.VersionInfo versionInfo = reflectBuildConfig(checkAdType.getFileName());
            // A type that is not installed is skipped; only installed versions that are too old
            // trigger the error.
            if (versionInfo == null){
                continue;
            }
            // For example, version code 10 against a minimum of 12 triggers; a code of 12 does
            // not.
            if (versionInfo.mVersionCode < checkAdType.getMinVersionCode()){
                String tag = checkAdType.getName();
                String hintMsg = StringDecoder.decode("") + tag + StringDecoder.decode("") + checkAdType.getVersion();
                // The same long toast is queued ten times in a row before the error is scheduled.
                Toast.makeText(context, hintMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, hintMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, hintMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, hintMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, hintMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, hintMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, hintMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, hintMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, hintMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, hintMsg, Toast.LENGTH_LONG).show();
                // 10 * 1000 ms gives a ten-second delay; the method returns true at once without
                // checking the remaining types.
                ThreadUtils.runInUIThreadDelayed(() -> throwVersionAccessError(hintMsg), 10 * 1000);
                return true;
            }
        }
        return false;
    }

    @Override
    public String defaultTag() {
        return null;
    }

}
