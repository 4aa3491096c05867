/*
 * Binds a small-video news item: fills the duration label, picks an image URL, rounds the image
 * view's corners, and loads the image at half the configured width and height.
 */
package unnamed;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.view.DPRoundImageView;
import com.bytedance.sdk.dp.proguard.af.o;

public class SmallVideoHolder extends o {

    public SmallVideoHolder(AdInfo2 data) {
        super(data);
    }

    @Override
    public int a() {
        return R.layout.ttdp_item_news_small_video;
    }

    @Override
    public void c(com.bytedance.sdk.dp.proguard.ba.b_2 holder) {
        super.c(holder);
        // With no data bound, the duration and image views keep whatever the superclass set.
        if (this.a == null) {
            return;
        }

        AdInfo2 adInfo = (AdInfo2) this.a;
        int videoDuration = adInfo.getVideoDuration();

        holder.a(
                R.id.ttdp_news_tv_video_duration,
                DurationFormatter.format(videoDuration)
        );

        String imageUrl = null;

        // Prefer the single cover image
        if (adInfo.getCoverImage() != null) {
            imageUrl = adInfo.getCoverImage().getUrl();
        }

        // Fall back to the first image of the list
        if (imageUrl == null && adInfo.getImageList() != null && !adInfo.getImageList().isEmpty()) {
            ImageInfo fallbackImage = (ImageInfo) adInfo.getImageList().get(0);
            imageUrl = fallbackImage.getUrl();
        }

        DPRoundImageView imageView =
                (DPRoundImageView) holder.a(R.id.ttdp_news_video_image);

        imageView.setCornerRadius(
                SettingsManager.getInstance().getErrorCount()
        );

        // Both sizes are halved; for example, a 200 px width resource loads as 100 px.
        int imageWidth =
                AppContext2.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.ttdp_news_small_image_width) / 2;

        int imageHeight =
                AppContext2.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.ttdp_news_three_image_height) / 2;

        holder.a(
                R.id.ttdp_news_video_image,
                imageUrl,
                imageWidth,
                imageHeight
        );
    }
}
