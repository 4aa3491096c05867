/*
 * Reads the zip comment of the installed APK and returns it trimmed as the channel, or null when
 * the path is empty, the comment is empty or opening the zip fails.
 */
package com.telmeno.core.adcore.utils.channel;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.utils.log.LogUtils;

import java.util.zip.ZipFile;

/**
 * 从安装包读出打包时写入的渠道号（APK 的 zip 注释）；没有时为 null
 */
public class ChannelUtils {

    private static final String TAG = "ChannelUtils";

    public static String getChannelFromApk(Context context) {
        String apkPath = context.getApplicationInfo() != null ? context.getApplicationInfo().sourceDir : null;
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        // try-with-resources closes the zip on every path; a comment of only spaces passes the
        // empty check and is returned as "".
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            String comment = zipFile.getComment();
            return TextUtils.isEmpty(comment) ? null : comment.trim();
        } catch (Exception e) {
            LogUtils.logw(TAG, "no channel in " + apkPath + ": " + e.getMessage());
            return null;
        }
    }
}
