/*
 * Compares the MD5 of each signing certificate of the running package with an expected hex string.
 * It returns true on the first match, and false on null input, on missing signatures or when any
 * exception is thrown.
 */
package com.telmeno.core.adcore.utils.ap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.telmeno.core.base.utils.log.LogUtils;

import java.security.MessageDigest;

/**
 * 校验安装包的签名：签名证书的 MD5（十六进制，冒号可有可无，不分大小写）与给定的相同
 */
public class SignatureCheckUtil {

    private static final String TAG = "SignatureCheckUtil";

    @SuppressWarnings("deprecation")
    public static boolean checkApkSignature(Context context, String signStr) {
        if (context == null || signStr == null) {
            return false;
        }
        // Colons are removed so that "AB:CD:…" and "abcd…" compare alike; case is ignored at the
        // comparison below.
        String expected = signStr.replace(":", "");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // "%02x" pads each byte to two lowercase digits and prints a negative byte as
                    // its unsigned value (-1 gives "ff"), so the 16-byte digest always gives 32
                    // characters.
                    hex.append(String.format("%02x", b));
                }
                // One matching certificate is enough, so when there are several signers their
                // order does not matter.
                if (hex.toString().equalsIgnoreCase(expected)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
        }
        return false;
    }
}
