/*
 * Adapts a NewsData feed item to the IDPNativeData interface. Every getter checks feedItem for
 * null and returns a neutral default (0, empty string, false or null) in that case; otherwise it
 * forwards to the item. The title falls back to a localized string when empty. Cover images are
 * copied into ImageItem objects, and getDataExtra packs item state into an encrypted string keyed
 * by the item's group id.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedNativeData implements IDPNativeData {

    /**
     * May be null; each getter guards against that before dereferencing.
     */
    public NewsData feedItem;
    /**
     * Read only by getDataExtra, where it is copied into the extra JSON.
     */
    public String category;

    public FeedNativeData(NewsData item, String category) {
        this.feedItem = item;
        this.category = category;
    }

    @Override
    public int getCellType() {
        if (feedItem == null) {
            return 0;
        }
        return feedItem.getCellType();
    }

    @Override
    public String getTitle() {
        if (feedItem == null) {
            return "";
        }
        // TextUtils.isEmpty is true for both null and "", so either case shows the localized
        // placeholder text from the app context.
        if (TextUtils.isEmpty(feedItem.getTitle())) {
            return AppContext.getContext().getString(R.string.ttdp_news_draw_video_text);
        }
        return feedItem.getTitle();
    }

    @Override
    public int getWatchCount() {
        if (feedItem == null) {
            return 0;
        }
        return feedItem.getWatchCount();
    }

    @Override
    public String getSource() {
        if (feedItem == null) {
            return "";
        }
        return feedItem.getSource();
    }

    @Override
    public int getUpCount() {
        if (feedItem == null) {
            return 0;
        }
        return feedItem.getUpCount();
    }

    @Override
    public long getCommentCount() {
        if (feedItem == null) {
            return 0L;
        }
        return feedItem.getCommentCount();
    }

    @Override
    public List<Image> getCoverImageList() {
        if (feedItem == null) {
            // Returns null rather than an empty list, matching convertCoverImages when the item
            // has no cover images.
            return null;
        }
        List<Image> images = convertCoverImages();
        return images;
    }

    @Override
    public long getCoverMode() {
        if (feedItem == null) {
            return 0L;
        }
        return feedItem.getCoverMode();
    }

    @Override
    public long getVideoDuration() {
        if (feedItem == null) {
            return 0L;
        }
        return feedItem.getVideoDuration();
    }

    @Override
    public String getTag() {
        if (feedItem == null) {
            return "";
        }
        return feedItem.getTag();
    }

    @Override
    public String getUserName() {
        // The user object is optional, so both the item and its user must be present before the
        // name is read.
        if (feedItem == null || feedItem.getUser() == null) {
            return "";
        }
        return feedItem.getUser().getName();
    }

    @Override
    public String getUserAvatarUrl() {
        // Same two-level guard as getUserName.
        if (feedItem == null || feedItem.getUser() == null) {
            return "";
        }
        return feedItem.getUser().getAvatarUrl();
    }

    @Override
    public boolean isHasVideo() {
        if (feedItem == null) {
            return false;
        }
        return feedItem.hasVideo();
    }

    @Override
    public boolean isLike() {
        if (feedItem == null) {
            return false;
        }
        return feedItem.isLike();
    }

    @Override
    public boolean isFavor() {
        if (feedItem == null) {
            return false;
        }
        return feedItem.isFavor();
    }

    @Override
    public long getGroupId() {
        if (feedItem == null) {
            return 0L;
        }
        return feedItem.getGroupId();
    }

    @Override
    public String getDataExtra() {
        // Without an original feed object no extra is produced at all, even though like, favor and
        // category are still available.
        if (feedItem == null || feedItem.getFeedOriginal() == null) {
            return "";
        }
        JSONObject extra = JsonUtils.create();
        JsonUtils.putString(extra, "feed_original", feedItem.getFeedOriginal().toString());
        JsonUtils.putBoolean(extra, "is_like", feedItem.isLike());
        JsonUtils.putBoolean(extra, "is_favor", feedItem.isFavor());
        JsonUtils.putString(extra, "category", category);
        // The group id in decimal, e.g. 123 becomes "123", serves as the key for both encryption
        // and key derivation.
        String key = String.valueOf(feedItem.getGroupId());
        // The result is the output of CryptoUtils.encrypt followed directly by the Base64 form of
        // the derived key, with no separator, so a reader must know where one part ends.
        String rawStr = CryptoUtils.encrypt(extra.toString(), key) + Base64Utils.encode(CryptoUtils.deriveKey(key));
        return rawStr;
    }

    /**
     * Intentionally does nothing; detail navigation is not handled by this adapter.
     */
    @Override
    public void enterDetail() {
    }

    private List<Image> convertCoverImages() {
        if (feedItem == null || feedItem.getCoverImages() == null) {
            return null;
        }
        List<ImageInfo> imageList = feedItem.getCoverImages();
        List<Image> images = new ArrayList<>();
        // Null entries are skipped, so the result can be shorter than the source list; three
        // entries with one null yield two images.
        for (int i = 0; i < imageList.size(); i++) {
            ImageInfo info = imageList.get(i);
            if (info == null) {
                continue;
            }
            ImageItem image = new ImageItem();
            image.setUrl(info.getUrl());
            image.setUri(info.getUri());
            image.setWidth(info.getWidth());
            image.setHeight(info.getHeight());
            images.add(image);
        }
        return images;
    }
}
