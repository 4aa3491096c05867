/*
 * Sends analytics events for the user-profile widget through EventLogBuilder. Both methods take
 * the event category from the widget scene, falling back to a fixed category when the scene maps
 * to none. Both forward the caller's extra parameter map with the event.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;

import java.util.Map;

public class ProfileEventTracker {

    /**
     * The fallback means this never returns an empty string, whatever the scene.
     */
    private static String resolveCategory(DPWidgetUserProfileParam param) {
        String category = SceneHelper.getCategory(param.mScene);
        if (TextUtils.isEmpty(category)) {
            category = "hotsoon_video_detail_draw";
        }
        return category;
    }

    /**
     * 喜欢的内容 - 展示事件
     */
    public static void logFavoriteShow(DPWidgetUserProfileParam profileParam, AdInfo2 data, long networkDuration, long validDuration, Map<String, Object> eventParamMap) {
        String category = resolveCategory(profileParam);
        // Skips the event and logs under the EventLog tag when data is missing or its groupId is
        // the sentinel -1.
        if (TextUtils.isEmpty(category) || data == null || data.getGroupId() == -1) {
            AppLogger.logWithTag("EventLog", "favorite client show category or groupId exception");
            return;
        }
        EventLogBuilder.create(resolveCategory(profileParam),
                        "client_show",
                        profileParam.mScene,
                        eventParamMap)
                .putString("enter_from", "click_my_like")
                .putString("category_name", category)
                .putString("scene_type", "block")
                .putString("category_name", "my_like")
                .putLong("group_id", data.getGroupId())
                .putString("category_server", data.getCategoryServer())
                .putLong("item_id", data.getItemId())
                .putInt("group_source", data.getGroupSource())
                .putLong("duration", networkDuration)
                .putLong("max_duration", validDuration)
                .send();
        // Logs the sent groupId and durations after the event has been sent.
        AppLogger.log("favorite client show groupId = " + data.getGroupId()
                + ", duration = " + networkDuration
                + ", maxDuration = " + validDuration);
    }

    /**
     * 点击进入他人主页、我的主页等
     */
    public static void logEnterPage(DPWidgetUserProfileParam param, boolean isMine, String pageName, Map<String, Object> eventParamMap) {
        // enter_type separates a visit to the user's own profile from a visit to someone else's.
        String type = isMine ? "click_more_mine" : "click_others";
        EventLogBuilder.create(resolveCategory(param), "enter_page", param.mScene, eventParamMap)
                .putString("enter_type", type)
                .putString("page_name", pageName)
                .send();
    }
}
