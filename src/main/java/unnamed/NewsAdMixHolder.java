/*
 * List item holder that loads one native ad for its AdInfo2 and places the ad's view in the item's
 * frame. bind stores the view holder and calls requestAd, which loads through AdManager only when
 * no ad is cached and otherwise rebinds the cached one. bindAd then attaches interaction handling
 * and the view. unbind destroys the cached ad, so the next bind loads again.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.R;

import java.util.List;

public class NewsAdMixHolder extends BaseViewHolder2<AdInfo2> {
    private NativeAd2 nativeAd;
  private com.bytedance.sdk.dp.proguard.ba.b_2 holder;

  public NewsAdMixHolder(AdInfo2 adInfo) {
    super(adInfo);
  }

  @Override
  public int getLayoutId() {
    return R.layout.ttdp_item_news_ad_mix;
  }

  @Override
  public void bind(com.bytedance.sdk.dp.proguard.ba.b_2 holder) {
    // Stored before the null check because bindAd, which can run later from the load callback,
    // reads this field.
    this.holder = holder;
    if (data == null) {
      return;
    }
    requestAd(data);
  }


    @Override
    public void unbind(com.bytedance.sdk.dp.proguard.ba.b_2 holder) {
        super.unbind(holder);
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    private void requestAd(AdInfo2 adInfo) {
    if (nativeAd == null) {
      AdRequest adRequest = AdRequest.create().setCodeId(adInfo.getCodeId()).setAdInfo(adInfo);
      AdManager.getInstance().loadAd(adKey, adRequest, new AdLoader2.Callback() {
        @Override
        public void onLoaded(List<NativeAd2> ads) {
          if (ads != null && !ads.isEmpty()) {
            // Only the first returned ad is kept.
            NativeAd2 nativeAd = ads.get(0);
            NewsAdMixHolder.this.nativeAd = nativeAd;
            bindAd();
          }
        }

        @Override
        public void onFailed(int code, String error) {
        }
      });
    } else {
      bindAd();
    }
  }

  private void showNativeAd(com.bytedance.sdk.dp.proguard.ba.b_2 vh, NativeAd2 nativeData) {
    if (nativeData == null || vh == null) {
      return;
    }
    Activity activity = null;
    // Interaction binding needs an Activity, so a non-Activity context skips it but the view is
    // still attached.
    if (vh.itemView.getContext() instanceof Activity) {
      activity = (Activity) vh.itemView.getContext();
    }
    if (activity != null) {
      nativeData.bindInteraction(activity, new NativeAd2.NativeAdInteractionListener() {
        @Override
        public void onSelected(int position, String value) {
          if (itemListener != null) {
            itemListener.a(null, data);
          }
        }

        @Override
        public void onShown() {

        }

        @Override
        public void onClicked() {

        }

        @Override
        public void onCancelled() {

        }
      });
    }
  }

  private void bindAd() {
    if (data == null) {
      return;
    }
    // If the ids differ, the holder now shows other data, so the cached ad is not placed in it.
    if (nativeAd == null || nativeAd.getAdInfo().getId() != data.getId()) {
      return;
    }
    FrameLayout adContainerFl = (FrameLayout) holder.a(R.id.ttdp_news_item_ad_frame_mix);

    showNativeAd(holder, nativeAd);

    View adView = nativeAd.getAdView();
    // A view that already has a parent is left alone, because adding it would throw.
    if (adView != null && adView.getParent() == null) {
      adContainerFl.removeAllViews();
      adContainerFl.addView(adView);
    }
  }
}
