/*
 * Root of the check tree: it is built with no parent and then creates four child checks pointing
 * back to it, so every child's results collect in its lists. check runs the children in list order
 * only when the SDK has been initialized or pre-initialized and the process is the main one, then
 * prints the gathered results. checkCatch asks each child in turn and stops at the first that
 * returns true. The getters return the root lists themselves, and each check call appends again,
 * so repeated calls add duplicate entries.
 */
package com.telmeno.core.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public class CheckImpl extends BaseCheck{

    private final List<BaseCheck> mChecks;

    private CheckImpl() {
        // super(null) makes this the root, so the lists exist before any child can forward a
        // result to it.
        super(null);
        mChecks = new ArrayList<>();
        mChecks.add(new CheckImplContent(this));
        mChecks.add(new CheckImplSupport(this));
        mChecks.add(new CheckImplSceneAd(this));
        mChecks.add(new CheckImplOther(this));
    }

    public static CheckImpl create() {
        return new CheckImpl();
    }

    @Override
    public void check(Context context) {
        // Outside these SDK states, or in a non-main process, nothing is recorded or logged.
        if (SceneAdSdk.hasSdkInit() || SceneAdSdk.isOnlyPreInit()) {
            if (!SceneAdSdk.isMainProcess(context)){
                return;
            }
            for (BaseCheck check : mChecks) {
                check.check(context);
            }
            log();
        }
    }

    @Override
    public boolean checkCatch(Context context) {
        for (BaseCheck check : mChecks){
            if (check.checkCatch(context)){
                return true;
            }
        }
        return false;
    }

    @Override
    public String defaultTag() {
        // The root records nothing of its own, so it has no tag.
        return null;
    }

    public List<CheckResult> getVersionInfo(){
        return mVersion;
    }

    public List<CheckResult> getOtherInfo(){
        return mOther;
    }
    public List<CheckResult> getNewVersionInfo(){
        return mNewVersion;
    }

    /**
     * Prints three sections, each after a decoded header line: the version list, then mOther
     * entries whose code is Integer.MIN_VALUE, then the remaining mOther entries, such as
     * CheckImplSceneAd's levels 100 and -1. An entry with an empty tag prints only its message;
     * otherwise tag, a decoded separator and the message. mNewVersion is not printed here.
     */
    public void log() {
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        for (CheckResult CheckResult : mVersion) {
            if (TextUtils.isEmpty(CheckResult.tag)) LogUtils.logd(StringDecoder.decode(""), CheckResult.message);
            else LogUtils.logd(StringDecoder.decode(""), CheckResult.tag + StringDecoder.decode("") + CheckResult.message);
        }
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        for (CheckResult CheckResult : mOther) {
            if (CheckResult.code != Integer.MIN_VALUE) continue;
            if (TextUtils.isEmpty(CheckResult.tag)) LogUtils.logd(StringDecoder.decode(""), CheckResult.message);
            else LogUtils.logd(StringDecoder.decode(""), CheckResult.tag + StringDecoder.decode("") + CheckResult.message);
        }
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        for (CheckResult CheckResult : mOther) {
            if (CheckResult.code == Integer.MIN_VALUE) continue;
            if (TextUtils.isEmpty(CheckResult.tag)) LogUtils.logd(StringDecoder.decode(""), CheckResult.message);
            else LogUtils.logd(StringDecoder.decode(""), CheckResult.tag + StringDecoder.decode("") + CheckResult.message);
        }
    }

}
