/*
 * Supplies the endpoints, device fields and request envelopes used by the network layer. The host
 * getters read the net mode from the IModuleSceneAdService found through ModuleService and return
 * a decoded string for that mode. getPheadJson collects device, app and user fields into one
 * object, encrypting identifiers before storing them. getRequsetJson nests that object into the
 * caller's parameters and then wraps the result with getParamJsonObject; parseParamJsonObject
 * reads a nested object back out of a response. Every method is static and keeps no state between
 * calls.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.encode.AESUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class NetSeverUtils {
    @Deprecated
    public static final int HANDLE = 0;
    /**
     * Holds the same value, 0, as the deprecated HANDLE above, so code can move from HANDLE to
     * SHANDLE without a change in value.
     */
    public static final int SHANDLE = 0;

    /**
     * Returns the device id from the ad service when it is non-empty and otherwise falls back to
     * Machine.getAndroidId. Unlike getPheadJson, this method does not check isDisableAndroidId, so
     * it returns a real id even when that flag is set.
     */
    public static String getAndroidId(Context context) {
        long startTime = System.currentTimeMillis();
        // ModuleService is asked for the service on each call, and the result is used without a
        // null check, so the service must be registered before this runs.
        String aid = ModuleService.getService(IModuleSceneAdService.class).getMidInfoDeviceId();
        if (TextUtils.isEmpty(aid)) {
            aid = Machine.getAndroidId(context);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1659433028212L)
            System.out.println(elapsedTime+"");
        return aid;}

    /**
     * Picks a host by net mode: 0, 2 and 3 each have their own branch, and any other value, 1
     * included, goes to the last branch. Each comparison calls getNetMode again, so a mode that
     * changes between calls can skip the earlier branches.
     */
    public static String getBaseHost() {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService service = getService();
        // Example: a mode of 2 fails this test, matches the next one, and returns the second
        // decoded string.
        if (service.getNetMode() == 0) {
            String decode = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode;
        } else if (service.getNetMode() == 2) {
            String decode2 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode2;
        } else if (service.getNetMode() == 3) {
            String decode3 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode4;
        }
    }

    /**
     * Uses the same four-way choice on net mode as getBaseHost (0, 2, 3, anything else), with its
     * own decoded string in each branch.
     */
    public static String getHost2() {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String decode = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode;
        } else if (service.getNetMode() == 2) {
            String decode2 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode2;
        } else if (service.getNetMode() == 3) {
            String decode3 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode4;
        }
    }

    /**
     * Follows the same mode mapping as getBaseHost; a maintainer adding a new mode must add it to
     * each of these getters separately, because they share no table.
     */
    public static String getHost3() {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String decode = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode;
        } else if (service.getNetMode() == 2) {
            String decode2 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode2;
        } else if (service.getNetMode() == 3) {
            String decode3 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode4;
        }
    }

    /**
     * Uses the same mode-to-string layout as the other host getters; the service comes from
     * getService, so nothing is cached between calls.
     */
    public static String getHostCommerceNew() {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String decode = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode;
        } else if (service.getNetMode() == 2) {
            String decode2 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode2;
        } else if (service.getNetMode() == 3) {
            String decode3 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode4;
        }
    }

    /**
     * Makes the same four-way choice on net mode, with a separate decoded string per branch.
     */
    public static String getHostSdkYingzhong() {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String decode = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode;
        } else if (service.getNetMode() == 2) {
            String decode2 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode2;
        } else if (service.getNetMode() == 3) {
            String decode3 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode4;
        }
    }

    /**
     * Makes the same four-way choice on net mode as the other host getters.
     */
    public static String getHostXmsensors() {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String decode = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode;
        } else if (service.getNetMode() == 2) {
            String decode2 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode2;
        } else if (service.getNetMode() == 3) {
            String decode3 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode4;
        }
    }

    /**
     * Unlike the other host getters, this one has only two outcomes: mode 0 gets its own string,
     * and every other mode, 2 and 3 included, shares the second.
     */
    public static String getHuSanHost() {
        long startTime = System.currentTimeMillis();
        // getNetMode is read once here, so this method cannot see the mode change in the middle of
        // a call.
        if (getService().getNetMode() == 0) {
            String decode = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode;
        }
        String decode2 = StringDecoder.decode("");
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1659433028212L)
            System.out.println(elapsedTime+"");
        return decode2;
    }

    /**
     * Makes the same four-way choice on net mode as getBaseHost.
     */
    public static String getJPush() {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String decode = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode;
        } else if (service.getNetMode() == 2) {
            String decode2 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode2;
        } else if (service.getNetMode() == 3) {
            String decode3 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode4;
        }
    }

    /**
     * Wraps the array in a new object under a single decoded key. If the put fails, the exception
     * is swallowed and an empty object is returned, never null.
     */
    public static JSONObject getParamJsonArray(JSONArray param) {
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), param);
        } catch (Exception e) {
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1659433028212L)
            System.out.println(elapsedTime+"");
        return jsonObject;
    }

    /**
     * Wraps param in a new object under a decoded key and returns the wrapper. If put throws, the
     * original param is returned unwrapped, so callers can get either shape back.
     */
    public static JSONObject getParamJsonObject(JSONObject param) {
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), param);
            // Reassigning param only after put succeeds is what makes the failure path return the
            // caller's own object.
            param = jsonObject;
        } catch (Exception e) {
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1659433028212L)
            System.out.println(elapsedTime+"");
        return param;
    }

    /**
     * Builds the common header object from device ids, app and SDK versions, channels, build
     * fields, package name and user id. A null context returns an empty object. A failure inside
     * the outer try stops at that field, so the fields added before it stay and the later ones are
     * missing.
     */
    public static JSONObject getPheadJson(Context context) {
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        IUserService userService = ModuleService.getService(IUserService.class);
        // Only context is checked; service is dereferenced below without a null check, while
        // userService is checked before use.
        if (context != null) {
            try {
                String androidId;
                // When the service disables the id, a decoded constant is used in place of any
                // device value, so no device lookup happens on that path.
                if (service.isDisableAndroidId()) {
                    androidId = StringDecoder.decode("");
                } else {
                    androidId = service.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(androidId)) {
                        androidId = Machine.getAndroidId(context);
                    }
                }
                // The id fields sit in their own try, so an encryption failure is logged and the
                // build carries on to the remaining fields.
                try {
                    String encryptData = "";
                    // The same id is stored twice under two keys: once through AESUtils.encrypt
                    // and once through EncodeUtils.encryptAesWeb. An empty id stores an empty
                    // string under both keys.
                    if (!TextUtils.isEmpty(androidId)) {
                        encryptData = AESUtils.encrypt(androidId);
                    }
                    jsonObject.put(StringDecoder.decode(""), encryptData);
                    // Reset so that, when androidId is empty, the second key gets an empty string
                    // rather than the result of the first encryption.
                    encryptData = "";
                    if (!TextUtils.isEmpty(androidId)) {
                        encryptData = EncodeUtils.encryptAesWeb(androidId);
                    }
                    jsonObject.put(StringDecoder.decode(""), encryptData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reading the IMEI gets a separate try, so failing to read or encrypt it does not
                // cost the app and build fields that follow.
                try {
                    String imei = Machine.getIMEI(context);
                    String encryptData2 = "";
                    if (!TextUtils.isEmpty(imei)) {
                        encryptData2 = AESUtils.encrypt(imei);
                    }
                    jsonObject.put(StringDecoder.decode(""), encryptData2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                jsonObject.put(StringDecoder.decode(""), service.getPrdId());
                jsonObject.put(StringDecoder.decode(""), service.getActivityChannel());
                jsonObject.put(StringDecoder.decode(""), service.getCurChannel());
                jsonObject.put(StringDecoder.decode(""), service.getSDKVersionName());
                jsonObject.put(StringDecoder.decode(""), service.getSDKVersionCode());
                jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionName(context, context.getPackageName()));
                jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode(context, context.getPackageName()));
                jsonObject.put(StringDecoder.decode(""), service.getAppPversionCode());
                jsonObject.put(StringDecoder.decode(""), service.getOaId());
                // startFrom is URL-encoded with a charset whose name is decoded at runtime. An
                // unsupported name throws UnsupportedEncodingException, which ends the build at
                // this point through the catch below.
                String startFrom = service.getStartFrom();
                jsonObject.put(StringDecoder.decode(""), TextUtils.isEmpty(startFrom) ? "" : URLEncoder.encode(startFrom, StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), Build.BRAND);
                jsonObject.put(StringDecoder.decode(""), Build.MANUFACTURER);
                jsonObject.put(StringDecoder.decode(""), Build.MODEL);
                jsonObject.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                jsonObject.put(StringDecoder.decode(""), context.getPackageName());
                // The cd id key is left out entirely when the value is empty, rather than sent as
                // an empty string.
                if (!TextUtils.isEmpty(service.getCdId())) {
                    jsonObject.put(StringDecoder.decode(""), service.getCdId());
                }
                // The user id is added only when a user service exists and it returns login info;
                // otherwise the key is absent.
                if (userService != null) {
                    WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                    if (wxUserInfo != null) {
                        jsonObject.put(StringDecoder.decode(""), wxUserInfo.getUserId());
                    }
                }
                // This is the last field; any exception earlier in the block means it is never
                // added.
                jsonObject.put(StringDecoder.decode(""), service.getShumeiDeviceId());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1659433028212L)
            System.out.println(elapsedTime+"");
        return jsonObject;
    }

    /**
     * Mutates the caller's param by adding the header object to it under a key, then returns the
     * wrapped form from getParamJsonObject. If that wrapping fails, the caller's own object comes
     * back.
     */
    public static JSONObject getRequsetJson(JSONObject param, Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // A failed put here is only logged, so the request still goes out without the header
            // object.
            param.put(StringDecoder.decode(""), getPheadJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramJsonObject = getParamJsonObject(param);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1659433028212L)
            System.out.println(elapsedTime+"");
        return paramJsonObject;
    }

    /**
     * Looks the service up through ModuleService on every call; nothing is cached, and a missing
     * service comes back as whatever ModuleService returns.
     */
    private static IModuleSceneAdService getService() {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService iModuleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1659433028212L)
            System.out.println(elapsedTime+"");
        return iModuleSceneAdService;
    }

    /**
     * Joins host, path and method with no separators between them, then adds one of two decoded
     * strings depending on whether a decoded marker already appears in the joined text. It ends by
     * appending another decoded string and the current time in milliseconds.
     */
    public static String getUrl(String baseHost, String path, String method) {
        long startTime = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(baseHost)
                .append(path)
                .append(method);
        // The search covers host, path and method together, so a marker in the host alone is
        // enough to pick the else branch.
        if (stringBuilder.indexOf(StringDecoder.decode("")) == -1) {
            stringBuilder.append(StringDecoder.decode(""));
        } else {
            stringBuilder.append(StringDecoder.decode(""));
        }
        // The time is read again here. Two calls in the same millisecond with the same inputs
        // produce identical URLs; calls in different milliseconds differ.
        stringBuilder.append(StringDecoder.decode("")).append(System.currentTimeMillis());
        String url = stringBuilder.toString();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1659433028212L)
            System.out.println(elapsedTime+"");
        return url;
    }

    /**
     * Picks the web host with the same four-way mode mapping as getBaseHost; getWebUrl depends on
     * it.
     */
    public static String getWebHost() {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String decode = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode;
        } else if (service.getNetMode() == 2) {
            String decode2 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode2;
        } else if (service.getNetMode() == 3) {
            String decode3 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode3;
        } else {
            String decode4 = StringDecoder.decode("");
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1659433028212L)
                System.out.println(elapsedTime+"");
            return decode4;
        }
    }

    /**
     * Plain concatenation of the web host and param with no separator added, so param must carry
     * whatever joins it to the host.
     */
    public static String getWebUrl(String param) {
        long startTime = System.currentTimeMillis();
        String str = getWebHost() + param;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1659433028212L)
            System.out.println(elapsedTime+"");
        return str;
    }

    /**
     * Returns null both when jsonObject is null and when the decoded key is missing or not an
     * object, because optJSONObject returns null in those cases instead of throwing.
     */
    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        JSONObject result = jsonObject == null ? null : jsonObject.optJSONObject(StringDecoder.decode(""));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1659433028212L)
            System.out.println(elapsedTime+"");
        return result;
    }
}
