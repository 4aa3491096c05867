/*
 * Builds empty placeholder card views whose size comes from the card style and the configured card
 * height. The style, recycler view and card params must be set through the setters before
 * createView runs, because it reads all three.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.R;

/**
 * 视频卡片条目
 */
public class VideoCardItem extends NewsItemHolder {

    private static final float VIDEO_CARD_HEIGHT_RATIO = 1.3562753f;

    private RecyclerView recyclerView;
    private DPWidgetVideoCardParams cardParams;
    private int style;

    /**
     * Style 3 with a positive card height derives the width from that fixed height. Otherwise the
     * width is the screen width divided by 1.5182186, or by 2.586207 for style 2. For example, a
     * 1080 px screen gives 711 for style 1 and 417 for style 2.
     */
    public static int calcCardWidth(int style, int cardHeight) {
        float videoCardWidthRatio = 1.5182186f;
        if (style == 2) {
            videoCardWidthRatio = 2.586207f;
        }

        if (style == 3 && cardHeight > 0) {
            return (int) (calcCardHeight(style, cardHeight) / VIDEO_CARD_HEIGHT_RATIO);
        } else {
            return (int) (DensityUtils.getScreenWidth(AppContext2.getContext()) / videoCardWidthRatio);
        }
    }

    /**
     * Style 3 with a positive height returns dp2px directly, so the two methods never recurse
     * endlessly. Other cases take width times 1.3562753, so a width of 711 gives a height of 964.
     */
    public static int calcCardHeight(int style, int cardHeight) {
        if (style == 3 && cardHeight > 0) {
            return DensityUtils.dp2px(cardHeight);
        } else {
            int videoCardWidth = calcCardWidth(style, cardHeight);
            return (int) (videoCardWidth * VIDEO_CARD_HEIGHT_RATIO);
        }
    }

    @Override
    public void bindViewHolder(com.bytedance.sdk.dp.proguard.ax.a_2 holder, Object model, int index) {

    }

    @Override
    public Object createView() {
        Context context = AppContext2.getContext();
        // Inflated with attachToRoot false, so the recycler view only supplies layout params.
        // Sizes are applied only if the layout produced params.
        View containerView = LayoutInflater.from(context).inflate(R.layout.ttdp_video_card_empty_item, recyclerView, false);
        ViewGroup.LayoutParams lp = containerView.getLayoutParams();
        if (lp != null) {
            lp.width = calcCardWidth(style, cardParams.mCardHeight);
            lp.height = calcCardHeight(style, cardParams.mCardHeight);
            containerView.setLayoutParams(lp);
        }
        return containerView;
    }

    @Override
    public boolean isForViewType(Object model, int position) {
        return model instanceof CardItem;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setCardParams(DPWidgetVideoCardParams cardParams) {
        this.cardParams = cardParams;
    }
}
