/*
 * Fills macro values into a URL. For each key in the map, a query parameter that is already
 * present with a non-empty value has its text rewritten in the URL string by replace, and every
 * other key is collected and appended as a new query parameter. Rewriting runs first on the raw
 * string; appending runs afterwards on a Uri reparsed from the rewritten string. Both methods time
 * themselves and print the elapsed milliseconds only when they exceed a fixed constant.
 */
package com.telmeno.core.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecoder;

public class UrlUtil {
    public static String buildUrl(String url,Map<String, String> macroMap)
    {
        long callTime = System.currentTimeMillis();
        Uri uri = Uri.parse(url);
        Map<String, String> appendList = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : macroMap.entrySet()) {
            String key = entry.getKey();
            String value = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                appendList.put(key, entry.getValue());
            }
            else {
                url = replace(url, key, entry.getValue());
            }
        }
        
        if (appendList.size() > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : appendList.entrySet()) {
                // appendQueryParameter encodes each key and value, and HashMap keeps no order, so
                // the appended parameters may come out in any order.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029688L){
            
            System.out.println(costTime + "");
        }
        return url;
    }
    
    private static String replace(String url, String matchStr, String replaceStr) {
        long callTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(matchStr)) {
            // matchStr and replaceStr go into replaceAll unescaped, so regex metacharacters in the
            // key and '$' or '\' in the value are read as regex and group syntax. A null or empty
            // url or matchStr leaves the URL untouched.
            url = url.replaceAll(StringDecoder.decode("") + matchStr + StringDecoder.decode(""), matchStr + StringDecoder.decode("") + replaceStr);
        }

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029688L){
            
            System.out.println(costTime + "");
        }
        return url;
    }
}
