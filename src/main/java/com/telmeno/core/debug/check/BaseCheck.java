/*
 * Collects version and diagnostic results from a tree of checks into three lists held by the root.
 * A check built with a null parent is the root and allocates mVersion, mNewVersion and mOther; a
 * check with a parent leaves them null and forwards every setVersion, setNewVersion and setLog
 * call upward, so all results end up in the root. Subclasses implement check and defaultTag, and
 * may override getNewVersion and getHintUrl to change the messages built by setNewVersion and
 * setNoVersion. reflectBuildConfig finds an installed component's version by reading two static
 * fields of a named class.
 */
package com.telmeno.core.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.loader.AdReflectVersionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public abstract class BaseCheck {
    /**
     * Parent that receives forwarded results; null marks this check as the root.
     */
    private final BaseCheck mBaseCheck;
    public List<CheckResult> mVersion;
    public List<CheckResult> mOther;
    public List<CheckResult> mNewVersion;

    public BaseCheck(BaseCheck baseCheck) {
        this.mBaseCheck = baseCheck;
        // Only the root allocates the lists, so a child's lists stay null and a child must record
        // through the set methods, never by adding to its own fields.
        if (baseCheck == null) {
            mVersion = new ArrayList<>();
            mNewVersion = new ArrayList<>();
            mOther = new ArrayList<>();
        }
    }

    public abstract void check(Context context);

    public String getNewVersion() {
        return "";
    }

    public String getHintUrl() {
        return "";
    }

    /**
     * Default reports no blocking problem; CheckImpl stops asking further checks at the first one
     * that returns true.
     */
    public boolean checkCatch(Context context) {
        return false;
    }

    /**
     * Loads the class by name and reads two static fields named by decoded strings (get(null)
     * works only for static fields), casting them to Integer and String. Any failure, such as a
     * missing class or field or a value of another type, returns null, which callers treat as the
     * component not being present.
     */
    public AdReflectVersionUtils.VersionInfo reflectBuildConfig(String fileName) {
        AdReflectVersionUtils.VersionInfo versionInfo = new AdReflectVersionUtils.VersionInfo();
        try {
            Class cls = Class.forName(fileName);
            Field versionCode = cls.getDeclaredField(StringDecoder.decode(""));
            Field versionName = cls.getDeclaredField(StringDecoder.decode(""));
            versionCode.setAccessible(true);
            versionName.setAccessible(true);
            Object obj_code = versionCode.get(null);
            Object obj_name = versionName.get(null);
            versionInfo.mVersionCode = (Integer) obj_code;
            versionInfo.mVersionName = (String) obj_name;
        } catch (Exception e) {
            return null;
        }
        return versionInfo;
    }

    /**
     * Adds an entry with no level; recursion climbs parent by parent until the root stores it in
     * mOther.
     */
    public void setLog(String tag, String log) {
        if (mBaseCheck == null) {
            CheckResult checkResult = new CheckResult();
            checkResult.tag = tag;
            checkResult.message = log;
            mOther.add(checkResult);
        } else {
            mBaseCheck.setLog(tag, log);
        }
    }

    public void setNewVersion(String newVersion) {
        // A null or empty version is ignored, so subclasses may return "" from getNewVersion to
        // record nothing.
        if (TextUtils.isEmpty(newVersion)){
            return;
        }
        // The entry is filed under defaultTag; when a hint URL is set it is appended after a
        // decoded separator, e.g. version "X" with hint "" gives message "X".
        if (TextUtils.isEmpty(getHintUrl())){
            setNewVersion(defaultTag(), newVersion);
        }else{
            setNewVersion(defaultTag(), newVersion + StringDecoder.decode("") + getHintUrl());
        }
    }
    public void setNewVersion(String tag ,String newVersion) {
        if (mBaseCheck == null) {
            CheckResult checkResult = new CheckResult();
            checkResult.tag = tag;
            checkResult.message = newVersion;
            mNewVersion.add(checkResult);
        } else {
            mBaseCheck.setNewVersion(tag,newVersion);
        }
    }

    /**
     * Records a fixed decoded message under tag in the version list, plus the hint URL when one is
     * set; callers use it when the component could not be found.
     */
    public void setNoVersion(String tag) {
        if (TextUtils.isEmpty(getHintUrl())){
            setVersion(tag, StringDecoder.decode(""));
        }else{
            setVersion(tag, StringDecoder.decode("") + getHintUrl());
        }
    }

    public void setVersion(String tag, String version) {
        if (mBaseCheck == null) {
            CheckResult checkResult = new CheckResult();
            checkResult.tag = tag;
            checkResult.message = version;
            mVersion.add(checkResult);
        } else {
            mBaseCheck.setVersion(tag, version);
        }
    }

    /**
     * Unlike the two-argument setLog this sets code, which decides the section CheckImpl.log
     * prints the entry in.
     */
    public void setLog(String tag, int level, String log) {
        if (mBaseCheck == null) {
            CheckResult checkResult = new CheckResult();
            checkResult.tag = tag;
            checkResult.code = level;
            checkResult.message = log;
            mOther.add(checkResult);
        } else {
            mBaseCheck.setLog(tag, level, log);
        }
    }

    /**
     * Tag for entries recorded without an explicit one; it may be null, and log then prints the
     * message alone.
     */
    public abstract String defaultTag();
}
