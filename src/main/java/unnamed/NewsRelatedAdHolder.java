/*
 * Binds an interaction ad into the related-news list. setAdData supplies the listener and, through
 * it, the AdKey. bindView later uses that key to fetch the InteractionAd from AdManager, attach
 * callbacks and put the ad view into the item's frame. Only ad errors are reported back, through
 * the same listener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.R;

/**
 * 描述：相关新闻列表中的广告条目
 */
public class NewsRelatedAdHolder extends NewsItemHolder {

    /**
     * Key for the AdManager lookup in bindView; it stays null until setAdData receives a non-null
     * listener.
     */
    private AdKey adData;
    /**
     * Receives onAdError; it may be null, so each use is guarded.
     */
    private NewsRelatedAdapter.Listener listener;

    @Override
    public Object getLayoutId() {
        return R.layout.ttdp_item_news_related_ad;
    }

    @Override
    public void bindView(final com.bytedance.sdk.dp.proguard.ax.a_2 holder, final Object news, final int position) {
        FrameLayout container = (FrameLayout) holder.a(R.id.ttdp_news_related_item_ad_frame);
        // If no ad is stored under adData (for example when setAdData was never called), the
        // method returns and the frame is left as it was.
        InteractionAd interactionAd = AdManager.getInstance().getInteractionAd(adData);
        if (interactionAd == null) {
            return;
        }
        // Callbacks are attached before the view is inserted, so errors raised once it is on
        // screen still reach the listener.
        showInteractionAd(holder, interactionAd, position);
        View interactionView = interactionAd.getAdView();
        if (interactionView != null) {
            // The frame is cleared first because recycled holders would otherwise stack ad views
            // from earlier bindings.
            container.removeAllViews();
            container.addView(interactionView);
            AdViewUtils.adjustAdView(container);
        }

    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Only NewsRelatedAdItem rows use this holder. Any other item goes to another delegate.
        return item instanceof NewsRelatedAdItem;
    }

    public void setAdData(NewsRelatedAdapter.Listener listener) {
        this.listener = listener;
        // With a null listener the previous adData is kept, not cleared.
        if (listener == null) {
            return;
        }
        adData = listener.getAdKey();
    }

    private void showInteractionAd(final com.bytedance.sdk.dp.proguard.ax.a_2 holder, final InteractionAd interactionAd, final int position) {
        if (interactionAd == null || holder == null) {
            return;
        }

        // setInteractionListener needs an Activity, so the context taken from holder.a() must be
        // one. Otherwise no callbacks are attached.
        Activity activity = null;
        if (holder.a() != null && holder.a().getContext() instanceof Activity) {
            activity = (Activity) holder.a().getContext();
        }
        if (activity == null) {
            return;
        }
        interactionAd.setInteractionListener(activity, new InteractionAd.InteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            // Only errors are passed on, with a null first argument and the adapter position
            // captured at bind time.
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onAdError(null, position);
                }
            }
        });
    }
}
