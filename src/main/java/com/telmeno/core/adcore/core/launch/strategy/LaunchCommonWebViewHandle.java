/*
 * Opens an in-app web page when the request's target matches this handler and carries a content
 * object. Nearly every field of content is copied into an Intent extra with its own default. The
 * URL gets an ad path built from module and topic, and LaunchUtils adds the back-route and
 * launch-type extras. The bar style then picks between two web activities. Missing fields fall
 * back to defaults rather than causing a decline; only a wrong target, missing content or an
 * exception returns false.
 */
package com.telmeno.core.adcore.core.launch.strategy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.launch.LaunchUtils;
import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.statistics.StatisticsUtil;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Description : [跳转H5处理类]
 */

public class LaunchCommonWebViewHandle extends BaseLaunchHandle {

    @Override
    public boolean doLaunchSelf(Context context, String param) {
        long l1 = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject(param);
            // optString gives an empty string for a missing target, and optJSONObject gives null
            // when content is missing or not an object; either case declines.
            String targetPage = json.optString(StringDecoder.decrypt(""));
            JSONObject content = json.optJSONObject(StringDecoder.decrypt(""));
            if(TextUtils.isEmpty(targetPage) || !targetPage.equals(StringDecoder.decrypt("")) || content == null){
                long l2 = System.currentTimeMillis();
                long span = l2 - l1;
                if (span> 1659433029672L) {
                    System.out.println(span + "");
                }
                return false;
            }
            // optInt yields 0 when the key is missing or not numeric, so an absent style selects
            // the default activity below.
            int barstyle =
                    content.optInt(StringDecoder.decrypt(""));
            // The intent has no component yet; setClass fills it in near the end, once barstyle is
            // known.
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decrypt(""), barstyle);
            intent.putExtra(StringDecoder.decrypt(""),
                    content.optString(StringDecoder.decrypt("")));
            String urlLink = content.optString(StringDecoder.decrypt(""));
            intent.putExtra(StringDecoder.decrypt(""),
                    urlLink);
            // Boolean extras use per-key defaults, some true and some false, so leaving a key out
            // does not always turn a feature off.
            intent.putExtra(StringDecoder.decrypt(""),
                    content.optBoolean(StringDecoder.decrypt(""), true));
            intent.putExtra(StringDecoder.decrypt(""),
                    content.optBoolean(StringDecoder.decrypt(""), false));
            intent.putExtra(StringDecoder.decrypt(""),
                    content.optBoolean(StringDecoder.decrypt(""), false));
            intent.putExtra(StringDecoder.decrypt(""),
                    content.optString(StringDecoder.decrypt("")));
            intent.putExtra(StringDecoder.decrypt(""),
                    content.optBoolean(StringDecoder.decrypt(""),false));
            intent.putExtra(StringDecoder.decrypt(""),
                    content.optBoolean(StringDecoder.decrypt(""),false));
            intent.putExtra(StringDecoder.decrypt(""), content.optBoolean(StringDecoder.decrypt(""), false));
            intent.putExtra(StringDecoder.decrypt(""), content.optBoolean(StringDecoder.decrypt(""),true));
            intent.putExtra(StringDecoder.decrypt(""),
                    content.optString(StringDecoder.decrypt("")));
            intent.putExtra(StringDecoder.decrypt(""), content.optBoolean(StringDecoder.decrypt(""), false));
            intent.putExtra(StringDecoder.decrypt(""), content.optString(StringDecoder.decrypt("")));
            intent.putExtra(StringDecoder.decrypt(""), content.optString(StringDecoder.decrypt("")));
            intent.putExtra(StringDecoder.decrypt(""), content.optString(StringDecoder.decrypt("")));
            intent.putExtra(StringDecoder.decrypt(""), content.optString(StringDecoder.decrypt("")));
            intent.putExtra(StringDecoder.decrypt(""), content.optString(StringDecoder.decrypt("")));
            intent.putExtra(StringDecoder.decrypt(""), content.optString(StringDecoder.decrypt("")));
            intent.putExtra(StringDecoder.decrypt(""),
                    content.optBoolean(StringDecoder.decrypt(""), true));
            intent.putExtra(StringDecoder.decrypt(""),
                    content.optBoolean(StringDecoder.decrypt(""), true));
            // Module and topic are read once and used both as extras and to build the ad path.
            String module_name = content.optString(StringDecoder.decrypt(""));
            String topic_id = content.optString(StringDecoder.decrypt(""));
            intent.putExtra(StringDecoder.decrypt(""),
                    module_name);
            intent.putExtra(StringDecoder.decrypt(""),
                    topic_id);
            // 在链接中加入广告path
            SceneAdPath path = new SceneAdPath(module_name,topic_id);
            // The plain URL is already stored; this adds the ad-path version as a further extra.
            String adPathUrl = StatisticsUtil.insertAdPathToUrl(urlLink, path);
            intent.putExtra(StringDecoder.decrypt(""), adPathUrl);
            // setFlags replaces any earlier flags; NEW_TASK lets startActivity run from a
            // non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // optBoolean without a default gives false for a missing key.
            intent.putExtra(StringDecoder.decrypt(""), content.optBoolean(StringDecoder.decrypt("")));

            LaunchUtils.injectBackRouteIntoIntent(intent, content);
            // The launch type is paired with the plain URL, not the ad-path one; the URL extra is
            // skipped when it is empty.
            LaunchUtils.injectLaunchTypeToIntent(intent, StringDecoder.decrypt(""), urlLink);
            // Style 1 chooses the style-1 activity and writes two more boolean extras as false;
            // any other value, including 0 from a missing key, uses CommonWebViewActivity.
            if(barstyle == 1){
                intent.setClass( context, CommonWebViewStyle1Activity.class);
                intent.putExtra(StringDecoder.decrypt(""), false);
                intent.putExtra(StringDecoder.decrypt(""), false);
            }else {
                content.optString(StringDecoder.decrypt(""));
                intent.setClass(context, CommonWebViewActivity.class);
            }
            // If starting the activity fails, it throws into the catch below, so the handler
            // declines and the chain continues.
            context.startActivity(intent);
            long l2 = System.currentTimeMillis();
            long span = l2 - l1;
            if (span> 1659433029672L) {
                System.out.println(span + "");
            }
            return true;
        } catch (Exception e) {
            // Bad JSON or a failed start is logged here, and the method falls through to return
            // false.
            e.printStackTrace();
        }
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433029672L) {
            System.out.println(span + "");
        }
        return false;
    }
}
