/*
 * Maps an SDK product id (prdid) to a text for its numeric range, and fills reward-unit and
 * app-name placeholders in strings and TextViews. The reward unit and app name are each worked out
 * once and kept in static fields, so later calls reuse them. The reward unit comes from the SDK
 * params if set, otherwise from the prdid.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.device.AppUtils;

public class AdTextUtils {

    /**
     * Each placeholder is passed to replaceAll, so it is read as a regular expression.
     */
    public static final String rewardUnitPlaceholder = StringDecoder.decode("");
    public static final String appNamePlaceholder = StringDecoder.decode("");
    public static String cachedRewardUnit;
    private static String cachedAppName;

    /**
     * Texts that mapPrdidToText returns, one per prdid range named by the field.
     */
    public static String textForRange15100 = StringDecoder.decode("");
    public static String textForRange14000 = StringDecoder.decode("");

    public static String textForRange15000 = StringDecoder.decode("");
    public static String textForRangeMinus1To1499 = StringDecoder.decode("");

    public static String textForRange17400 = StringDecoder.decode("");


    public static boolean isPrdidInRange14000() {
        boolean isInRange = false;
        int prdid;
        try {
            prdid = Integer.valueOf(SceneAdSdk.getPrdid());
            // A null or non-numeric prdid throws NumberFormatException and leaves false.
            isInRange = 14000 <= prdid && prdid <= 14499;
        } catch (NumberFormatException ignored) {
        }
        return isInRange;
    }

    public  static String mapPrdidToText(String prdid) {
        // Blank, non-numeric or out-of-range ids fall through and are returned unchanged, e.g.
        // "20000" gives back "20000".
        if (!StringUtils.isTrimEmpty(prdid)) {
            try {
                int id = Integer.parseInt(prdid);
                //prdid参数为14000-14499
                if (14000 <= id && id <= 14499) {
                    return textForRange14000;
                }
                //prdid参数为15100-15999
                else if (15100 <= id && id <= 15999) {
                    return textForRange15100;
                }
                //prdid参数为-1-1499
                else if (-1 <= id && id <= 1499) {
                    return textForRangeMinus1To1499;
                }
                //prdid参数为15000-15099
                else if (15000 <= id && id <= 15099) {
                    return textForRange15000;
                }
                //prdid参数为17400-17499
                else if (17400 <= id && id <= 17499) {
                    return textForRange17400;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return prdid;
    }

    public static String getRewardUnit2() {
        // An empty result is never served from the cache, so it is recomputed on every call.
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            return cachedRewardUnit;
        }
        // 集成方没设置此项时，根据prdid参数确定奖励单位
        String prdid = SceneAdSdk.getPrdid();
        String unit = StringDecoder.decode("");
        String rewardUnit = "";
        if (SceneAdSdk.getParams() != null) {
            rewardUnit = SceneAdSdk.getParams().getRewardUnit();
        }
        // A reward unit set in the SDK params wins over the prdid match.
        if (!TextUtils.isEmpty(rewardUnit)) {
            unit = rewardUnit;
        } else if (StringDecoder.decode("").equals(prdid)) {
            unit = StringDecoder.decode("");
        }
        cachedRewardUnit = unit;
        return unit;
    }

    public static String replaceAppName(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) return str;

        if (TextUtils.isEmpty(cachedAppName)) {
            // The name is looked up once and reused for every later context.
            cachedAppName = AppUtils.getAppName(context, context.getPackageName());
        }
        return str.replaceAll(appNamePlaceholder, cachedAppName);
    }

    public static String replaceRewardUnitPlaceholder(String str) {
        if (TextUtils.isEmpty(str)) return str;
        return str.replaceAll(rewardUnitPlaceholder, getRewardUnit2());
    }

    public static void applyRewardUnitToView(TextView textView) {
        if (textView == null) return;
        CharSequence originText = textView.getText();
        // Only plain String text is rewritten; any other CharSequence is left as it is.
        if (originText instanceof String) {
            textView.setText(((String) originText).replaceAll(rewardUnitPlaceholder, getRewardUnit2()));
        }
    }
}
