/*
 * Adds the entrance and source of a SceneAdPath to outgoing data, either as two fields of a nested
 * object inside a launch JSON string or as two extra query parameters on a URL. Both methods read
 * the same two getters of the path and use keys obtained from StringDecoder.
 */
package com.telmeno.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 统计信息工具类
 *
 */
public class StatisticsUtil {
    
    /**
     * 插入广告统计路径
     *
     * @param jsonObjStr the json obj str
     * @param path       the path
     * @return string
     */
    public static String insertAdPathToLaunchJson(String jsonObjStr, SceneAdPath path) {
        long time=System.currentTimeMillis();
        try {
            // Key of the nested object, used both to read the existing object and to write it
            // back.
            String sJsonName = StringDecoder.decode("");
            JSONObject jsonObj = new JSONObject(jsonObjStr);
            // An existing nested object is reused so its other fields survive; optJSONObject
            // yields null when the key is absent or holds a non-object, and a fresh object
            // replaces it.
            JSONObject resourceJsonObj = jsonObj.optJSONObject(sJsonName);//判空再取
            if(resourceJsonObj==null){
                resourceJsonObj=new JSONObject();
            }
            // path must be non-null; a NullPointerException here is not caught, since only
            // JSONException is handled.
            resourceJsonObj.put(StringDecoder.decode(""), path.getActivityEntrance());
            resourceJsonObj.put(StringDecoder.decode(""), path.getActivitySource());
            // 将链路信息追加到原有的json对象中
            jsonObj.put(sJsonName, resourceJsonObj);
            jsonObjStr = jsonObj.toString();
        } catch (JSONException e) {
            // On a parse or put failure the input string is returned unchanged.
            e.printStackTrace();
        }
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025939L){
            System.out.println(cost+"");
        }
        return jsonObjStr;
    }

    /**
     * 插入广告统计路径
     *
     * @param urlStr 资源链接，如果是空或者null，原样返回
     * @param path   最新的广告链路
     * @return 资源链接
     */
    public static String insertAdPathToUrl(String urlStr, SceneAdPath path) {
        long time=System.currentTimeMillis();
        // Null or empty input is returned as is and path is not read.
        if (TextUtils.isEmpty(urlStr)) {
            long cost=System.currentTimeMillis()-time;
            if(cost>1659433025939L){
                System.out.println(cost+"");
            }
            return urlStr;
        }
        Uri uri = Uri.parse(urlStr);
        Uri.Builder builder = uri.buildUpon();
        // appendQueryParameter adds rather than replaces, so running this twice on the same URL
        // gives each key twice; for example "page?a=1" becomes "page?a=1&k1=entrance&k2=source".
        builder.appendQueryParameter(StringDecoder.decode(""), path.getActivityEntrance());
        builder.appendQueryParameter(StringDecoder.decode(""), path.getActivitySource());
        String str = builder.toString();
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025939L){
            System.out.println(cost+"");
        }
        return str;
    }
}
