/*
 * Binds and handles clicks for video entries in a related-news list. canHandle accepts only
 * AdInfo2 items whose isVideo is true. bindView works out the title, a truncated source, the
 * formatted duration, the comment count, a title colour for read state and a cover image at half
 * size, and passes each one with its view id to the helper. onItemClick opens the news detail
 * activity using the listener's config, then marks the item clicked and read so that later binds
 * use the read colour. setListener must be called before any click, because onItemClick uses
 * listener directly.
 */
package unnamed;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPNewsDetailActivity;

public class NewsRelatedVideoItem extends NewsItemHolder {

    private RelatedNewsAdapter.Listener listener;

    @Override
    public Object getLayoutId() {
        return R.layout.ttdp_item_news_related_video;
    }

    @Override
    public void bindView(com.bytedance.sdk.dp.proguard.ax.a_2 helper, Object item, int position) {
        // A null helper or an item that is not an AdInfo2 is skipped silently.
        if (helper == null || !(item instanceof AdInfo2)) {
            return;
        }
        AdInfo2 news = (AdInfo2) item;
        helper.a(R.id.ttdp_news_title, news.getTitle());

        String authorName = news.getSource();
        // The source name is passed to NewsFormatUtils.truncate with a limit of 12.
        authorName = NewsFormatUtils.truncate(authorName, 12);
        helper.a(R.id.ttdp_news_source, authorName);

        int duration = news.getVideoDuration();
        helper.a(R.id.ttdp_news_tv_video_duration, NewsFormatUtils.formatDuration(duration));

        int commentCount = news.getCommentCount();
        String unit = "";
        // Counts of 10000 or more are shown in 万 (ten-thousands) using integer division, so 25600
        // becomes 2万 while 9999 stays 9999.
        if (commentCount >= 10000) {
            unit = "万";
            commentCount = commentCount / 10000;
        }
        helper.a(R.id.ttdp_news_comment_count, commentCount + unit);

        // The title takes the source colour if the item was clicked or its group id is recorded as
        // read, and the normal title colour otherwise.
        if (news.isClicked() || NewsReadRecorder.getInstance().isRead(news.getGroupId())) {
            helper.b(R.id.ttdp_news_title, AppContext.get().getResources().getColor(R.color.ttdp_news_source_text_color));
        } else {
            helper.b(R.id.ttdp_news_title, AppContext.get().getResources().getColor(R.color.ttdp_news_title_text_color));
        }

        String imageUrl = null;
        // The video cover comes first. The first cover image is used only when no cover URL was
        // found, and imageUrl stays null when neither exists.
        if (news.getVideoCover() != null) {
            imageUrl = news.getVideoCover().getUrl();
        }
        if (imageUrl == null && news.getCoverImages() != null && !news.getCoverImages().isEmpty()) {
            imageUrl = ((NewsImage) news.getCoverImages().get(0)).getUrl();
        }
        int imageWidth = AppContext.get().getResources().getDimensionPixelSize(R.dimen.ttdp_news_small_image_width);
        int imageHeight = AppContext.get().getResources().getDimensionPixelSize(R.dimen.ttdp_news_three_image_height);
        // Both sizes come from dimension resources and are halved; 228 by 150 px, for example,
        // gives 114 by 75.
        helper.a(R.id.ttdp_news_video_image, imageUrl, imageWidth / 2, imageHeight / 2);
    }

    @Override
    public boolean canHandle(Object item, int position) {
        AdInfo2 news = null;
        if (item instanceof AdInfo2) {
            news = (AdInfo2) item;
        }
        if (news == null) {
            return false;
        }
        news.getItemType();
        return news.isVideo();
    }

    @Override
    public void onItemClick(com.bytedance.sdk.dp.proguard.ax.a_2 helper, final Object item, int position) {
        if (helper == null || !(item instanceof AdInfo2)) {
            return;
        }
        final AdInfo2 news = (AdInfo2) item;
        // Caching, statistics, channel and params all come from listener, so a null listener would
        // fail here.
        DPNewsDetailActivity.a(NewsItemBuilder.create()
                .setCache(true, listener.getStatistic())
                .setChannel(listener.getConfig().channel)
                .setNewsData(news)
                .setParams(listener.getConfig().params));

        listener.onNewsClicked();
        // The item is marked clicked and the title is recoloured at once, without waiting for a
        // rebind; the group id is then recorded as read for other lists.
        news.setClicked(true);
        helper.b(R.id.ttdp_news_title, AppContext.get().getResources().getColor(R.color.ttdp_news_source_text_color));
        NewsReadRecorder.getInstance().markRead(news.getGroupId());
    }

    public void setListener(RelatedNewsAdapter.Listener listener) {
        this.listener = listener;
    }
}
