/*
 * Builds JSON payloads and hands each one to the StatisticsManager for the given context, under an
 * event name returned by StringDecoder. Every report method first puts a configuration value and
 * the SDK level as strings. It then adds decoded constant fields, caller text, or lists joined
 * into a single string. Keys and constant values all come from StringDecoder.decode, so the
 * payload layout is defined by that decoder and not in this class. A JSONException while filling
 * the object is printed, and the partly filled object is still sent.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.telmeno.core.adcore.plugin.data.PluginListBean;
import com.telmeno.core.statistics.StatisticsManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsLogger {

    private static String formatList(List<String> list) {
        // Null and empty lists both give an empty string; otherwise the result uses
        // Arrays.toString form, so a list of a and b becomes "[a, b]".
        if (list != null && list.size() > 0) {
            return Arrays.toString(list.toArray(new String[0]));
        }

        return "";
    }

    /**
     * 上报开关状态
     */
    public static void reportSwitchStates(Context context, int controlCfg, Map<String, Boolean> sjData) {
        JSONObject jsonObject = new JSONObject();

        try {
            // Unlike the other reports, this one records the caller's control value instead of
            // StatisticsConfig.getConfigCode().
            jsonObject.put(StringDecoder.decode(""), String.valueOf(controlCfg));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            // The switch map is serialized to JSON text and stored as a string value, so the
            // receiver gets it nested as text rather than as an object.
            String sjJsonStr = new JSONObject(sjData).toString();
            jsonObject.put(StringDecoder.decode(""), sjJsonStr);
            jsonObject.put(StringDecoder.decode(""), StatisticsConfig.getConfigInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even when a put above failed, with whatever fields were added before the exception.
        StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 上报字符串列表
     */
    public static void reportStringList(Context context, List<String> urlList, boolean isDownloadSuccess) {
        StringBuilder sb = new StringBuilder();
        // The for-each loop dereferences urlList before any check, so the list must not be null.
        for (String url : urlList) {
            sb.append(url);
            // A decoded separator follows each URL, including the last, so URLs a and b give a,
            // separator, b, separator.
            sb.append(StringDecoder.decode(""));
        }

        // The flag is set only when the download failed and at least one URL was given; a success,
        // or a failure with an empty list, leaves it as an empty string.
        String flag = !isDownloadSuccess && urlList.size() > 0 ? StringDecoder.decode("") : "";

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsConfig.getConfigCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), sb.toString());
            jsonObject.put(StringDecoder.decode(""), flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
    }

    public static void reportSimpleEvent(Context context, String errorMsg) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsConfig.getConfigCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // Android's JSONObject.put drops the key when the value is null, so a null message
            // sends the payload without this field.
            jsonObject.put(StringDecoder.decode(""), errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
    }

    public static void reportEventDetail(Context context, String errorMsg) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsConfig.getConfigCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            // Adds the configuration info from StatisticsConfig next to the message; the body
            // matches reportEventInfo line for line.
            jsonObject.put(StringDecoder.decode(""), StatisticsConfig.getConfigInfo());
            jsonObject.put(StringDecoder.decode(""), errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 上报一对列表
     */
    public static void reportListPair(Context context, List<String> listDownloadSucess, List<String> listDownloadFail) {
        // formatList accepts null lists, so either list may be missing, unlike the for-each loops
        // in reportStringList and the plugin reports.
        String successUrls = formatList(listDownloadSucess);
        String failUrls = formatList(listDownloadFail);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsConfig.getConfigCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            // Joins a decoded prefix, the success list, a second decoded prefix and the fail list
            // into one field; a success list of a with a null fail list gives prefix, "[a]",
            // prefix, then nothing.
            String desc = StringDecoder.decode("") + successUrls + StringDecoder.decode("") + failUrls;
            jsonObject.put(StringDecoder.decode(""), desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
    }

    public static void reportEventInfo(Context context, String errorMsg) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsConfig.getConfigCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StatisticsConfig.getConfigInfo());
            jsonObject.put(StringDecoder.decode(""), errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 上报插件链接列表
     */
    public static void reportPluginUrls(Context context, List<PluginListBean> pluginList) {
        StringBuilder sb = new StringBuilder();
        // Both the list and each item must be non-null, because the loop iterates the list and
        // calls getUrl on every item; each URL is followed by a decoded separator.
        for (PluginListBean item : pluginList) {
            sb.append(item.getUrl());
            sb.append(StringDecoder.decode(""));
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsConfig.getConfigCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            // Here the joined URLs share one field with a decoded prefix, whereas
            // reportPluginUrlsOnly gives them a field of their own.
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode("") + sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 上报插件链接列表
     */
    public static void reportPluginUrlsOnly(Context context, List<PluginListBean> pluginList) {
        StringBuilder sb = new StringBuilder();
        // Builds the same separator-terminated URL string as reportPluginUrls, with the same
        // non-null requirements on the list and its items.
        for (PluginListBean item : pluginList) {
            sb.append(item.getUrl());
            sb.append(StringDecoder.decode(""));
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsConfig.getConfigCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // The joined URLs are stored alone, after two decoded constant pairs.
            jsonObject.put(StringDecoder.decode(""), sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
    }

    public static void reportBasic(Context context) {
        JSONObject jsonObject = new JSONObject();

        try {
            // Carries no caller data: after the configuration code and SDK level it adds one
            // decoded constant pair, where reportBasicExtended adds two and reportBasicFull three.
            jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsConfig.getConfigCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
    }

    public static void reportBasicExtended(Context context) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsConfig.getConfigCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
    }

    public static void reportBasicFull(Context context) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsConfig.getConfigCode()));
            jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
    }
}
