/*
 * Entry point for launch requests given as JSON strings, plus helpers that build such strings and
 * copy routing data into Intents. launch first applies side effects taken from the request's
 * content object. It then offers the raw string to up to two methods found by reflection when the
 * class loads, and falls back to the HandleDoLaunch chain only if neither returned true. The two
 * Method fields are static state, set once in the static initializer and left null when lookup
 * fails.
 */
package com.telmeno.core.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class LaunchUtils {

    /**
     * Both methods are invoked with a null receiver, so they must be static, take (Context,
     * String) and return a boolean, since launch casts the result; a null field skips that stage.
     */
    private static Method sLaunchContent;
    private static Method sLaunch2;
    static {
        try {
            // Any lookup failure is swallowed, leaving the field null rather than failing class
            // initialization.
            sLaunch2 = Class.forName(StringDecoder.decrypt(""))
                    .getMethod(StringDecoder.decrypt(""), Context.class, String.class);
        } catch (Exception e){
        }
        try {
            sLaunchContent = Class.forName(StringDecoder.decrypt(""))
                    .getMethod(StringDecoder.decrypt(""), Context.class ,String.class);
        } catch (Exception e){
        }
    }

    /**
     * Does nothing if either argument is null; a missing back-route key gives an empty string from
     * optString, and that empty value is still written.
     */
    public static void injectBackRouteIntoIntent(Intent intent, JSONObject content){
        long l1 = System.currentTimeMillis();
        if(intent != null && content != null){
            String backRoute = content.optString(StringDecoder.decrypt(""));
            intent.putExtra(StringDecoder.decrypt(""), backRoute);
        }
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433029671L) {
            System.out.println(span + "");
        }
    }

    /**
     * @param intent
     * @param launchType
     * @param url  为空时不写入
     */
    public static void injectLaunchTypeToIntent(Intent intent, String launchType, String url){
        long l1 = System.currentTimeMillis();
        // The launch type is required: with a null intent or an empty type nothing is written, not
        // even the url.
        if(intent != null && !TextUtils.isEmpty(launchType)){
            intent.putExtra(StringDecoder.decrypt(""), launchType);
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra(StringDecoder.decrypt(""), url);
            }
        }
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433029671L) {
            System.out.println(span + "");
        }
    }

    /**
     * 启动入口：先尝试反射找到的启动方法，都未处理时交给处理链
     * @param context
     * @param params
     */
    public static void launch(Context context, String params) {
        long l1 = System.currentTimeMillis();
        try {
            // A parse failure here is swallowed, so malformed params skip these side effects but
            // still reach the reflected methods and the chain below.
            JSONObject jsonObject = new JSONObject(params);
            JSONObject content = jsonObject.optJSONObject(StringDecoder.decrypt(""));

            if (content != null) {
                String startFrom = content.optString(StringDecoder.decrypt(""));
                if(!TextUtils.isEmpty(startFrom)){
                    // Only a non-empty value overrides the SDK's start-from, so a missing key
                    // leaves any earlier value in place.
                    SceneAdSdk.setStartFrom(startFrom);
                }
                StatisticsManager.recordPageEnterFrom(content.optString(StringDecoder.decrypt("")));

                // When the flag is true and a main activity class is configured, the main activity
                // opens in addition to the routing below, not instead of it; NEW_TASK lets this
                // work from a non-Activity context.
                if(content.optBoolean(StringDecoder.decrypt(""),false)&& SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null){
                    Intent intent = new Intent(context,SceneAdSdk.getParams().getMainActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }catch (Exception e){

        }

        boolean result = false;
        try {
            if(sLaunch2 != null){
                // The cast unboxes the result, so a null return throws; the catch then leaves
                // result false.
                result = (boolean) sLaunch2.invoke(null, context, params);
            }
        }catch (Exception e){
        }
        // Each later stage runs only while nothing has returned true, so at most one stage claims
        // the request.
        if(!result) {
            try {
                if (sLaunchContent != null) {
                    result = (boolean) sLaunchContent.invoke(null,context, params);
                }
            } catch (Exception e) {
            }
        }
        if(!result){
            // The chain's boolean is discarded; launch returns nothing either way.
            HandleDoLaunch.launch(context, params);
        }
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433029671L) {
            System.out.println(span + "");
        }
    }

    /**
     * 生成标准格式的跳转数据
     *
     * @param jumpType 跳转类型
     * @param content  跳转内容的JSON字符串
     * @return 包含跳转类型与内容的JSON字符串
     */
    public static String makeLaunch(String jumpType, String content) {
        long l1 = System.currentTimeMillis();
        JSONObject root = new JSONObject();
        try {
            root.put(StringDecoder.decrypt(""), jumpType);
            // If content is not valid JSON the type entry has already been put, so the result
            // still holds the jump type but lacks the content object.
            root.put(StringDecoder.decrypt(""), new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = root.toString();
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433029671L) {
            System.out.println(span + "");
        }
        return result;
    }
}
