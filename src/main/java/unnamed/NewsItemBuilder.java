/*
 * Collects a news item's widget params, data, id, cache flag and channel through chained setters,
 * then derives display values from the data. The @NonNull getters return an empty string instead
 * of null when data or a field is missing, while getContent, getExtra and getScene return null.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.dp.DPWidgetNewsParams;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class NewsItemBuilder {

    public DPWidgetNewsParams params;
    public NewsData newsData;
    public String newsId;
    public long updateTime = 0;
    public boolean showCache = false;
    public String channel;
    public String imageUrl;

    /**
     * One formatter is shared by all instances and renders times to the second in the device's
     * default locale.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

    private NewsItemBuilder() {
    }

    public static NewsItemBuilder create() {
        return new NewsItemBuilder();
    }

    public NewsItemBuilder setParams(DPWidgetNewsParams params) {
        this.params = params;
        return this;
    }

    public NewsItemBuilder setNewsData(NewsData newsData) {
        this.newsData = newsData;
        return this;
    }

    public NewsItemBuilder setId(String newsId) {
        this.newsId = newsId;
        return this;
    }

    public NewsItemBuilder setCache(boolean cache, long updateTime) {
        this.showCache = cache;
        this.updateTime = updateTime;
        return this;
    }

    public NewsItemBuilder setChannel(String mCurChannelId) {
        this.channel = mCurChannelId;
        return this;
    }

    public boolean isValid() {
        // && binds tighter than ||, so a non-empty id alone is enough; otherwise both params and
        // newsData are needed.
        return hasId() || params != null && newsData != null;
    }

    public boolean hasId() {
        return !TextUtils.isEmpty(newsId);
    }

    @NonNull
    public String getImageUrl() {
        // The URL is worked out once and kept in imageUrl, so later changes to newsData do not
        // change it; an empty result is tried again on the next call.
        if (TextUtils.isEmpty(imageUrl)) {
            if (newsData != null && newsData.getImage() != null) {
                imageUrl = UrlUtil.getUrl(newsData.getImage());
            }
        }
        return TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
    }

    @NonNull
    public String getTitle() {
        if (newsData != null) {
            String title = newsData.getTitle();
            // An empty title falls back to one built from the channel and the summary.
            return TextUtils.isEmpty(title) ? DisplayUtil.buildTitle(channel, newsData.getSummary()) : title;
        }
        return "";
    }

    @NonNull
    public String getAuthor() {
        return newsData != null && newsData.getAuthor() != null ? newsData.getAuthor() : "";
    }

    @NonNull
    public String getAuthorAvatar() {
        return newsData != null && newsData.getUser() != null && newsData.getUser().getAvatarUrl() != null
            ? newsData.getUser().getAvatarUrl() : "";
    }

    @NonNull
    public String getAuthorId() {
        return newsData != null && newsData.getUser() != null && newsData.getUser().getUserId() != null
            ? newsData.getUser().getUserId() : "";
    }

    @NonNull
    public String getSourceLabel() {
        if (newsData == null) {
            return "";
        }
        // Without a source name the label is only the publish time, which is itself empty when
        // unknown.
        String name = newsData.getSourceName() != null ? newsData.getSourceName() + "-头条号 " : "";
        return name + getPublishTime();
    }

    @NonNull
    public String getPublishTime() {
        if (newsData == null) {
            return "";
        }
        // The publish time is in seconds and is scaled to milliseconds, so 1500 becomes 1500000;
        // zero or a negative value gives an empty string.
        return newsData.getPublishTime() > 0 ? dateFormat.format(newsData.getPublishTime() * 1000) : "";
    }

    public TrackInfo getContent() {
        return newsData != null ? newsData.getTrackInfo() : null;
    }

    public ExtraInfo getExtra() {
        return newsData != null ? newsData.getExtraInfo() : null;
    }

    public String getScene() {
        return params != null ? params.mScene : null;
    }

    public Map<String, Object> buildEndTypeMap() {
        Map<String, Object> extraMap = new HashMap<>();
        // The map stays empty when no params are set.
        if (params != null) {
            extraMap.put("end_type", params.mIsOutside ? "outside" : "inside");
        }
        return extraMap;
    }
}
