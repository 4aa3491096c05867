/*
 * List item that hosts a followed-live channel view inside a frame. On the first bind, while the
 * frame is empty, bindView creates the channel view and attaches it. Later binds reuse the view
 * already in the frame's first child. Both paths observe the LiveData from intoFollowLive, hiding
 * the view with zero padding when it reports empty and showing it with 16dp vertical padding
 * otherwise, and then call watchLiveStream. Only the reuse path also observes
 * filterFollowLiveData, which hides the view and clears padding when it emits true.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.sdk.dp.R;

/**
 * 直播关注
 */
public class LiveFollowItemHolder extends BaseItemView<LiveChannelData> {

    public LiveFollowItemHolder(LiveChannelData liveChannelData) {
        super(liveChannelData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttdp_item_live_follow_list;
    }

    @Override
    public void bindView(com.bytedance.sdk.dp.proguard.ba.b_2 viewHolder) {
        // The frame's child count decides whether this bind creates the channel view or reuses the
        // one already attached.
        FrameLayout followView = (FrameLayout) viewHolder.a(R.id.ttdp_live_follow_list_frame);

        if (followView.getChildCount() == 0) {
            // The last argument is 13dp converted to pixels; the other values are passed through
            // as given.
            LiveChannelView itemView = LiveChannelView.create(AppContext2.get(), "live_channel", -460552, -45517, DensityUtils.dpToPx(13.0F));

            LiveData<Boolean> isEmpty = itemView.intoFollowLive();
            if (isEmpty != null) {
                // observeForever is not tied to a lifecycle, so this observer stays registered
                // until it is explicitly removed.
                isEmpty.observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isEmpty) {
                        // A null emission is logged and ignored, leaving visibility and padding as
                        // they were.
                        if (isEmpty == null) {
                            AppLogger.log("LiveCardFollowItemView onChanged: isEmpty value = null");
                            return;
                        }
                        if (isEmpty) {
                            // When getView returns null, both the visibility change and the
                            // padding change are skipped.
                            if (itemView.getView() != null) {
                                itemView.getView().setVisibility(View.GONE);
                                followView.setPadding(0, 0, 0, 0);
                            }
                        } else {
                            if (itemView.getView() != null) {
                                itemView.getView().setVisibility(View.VISIBLE);
                                followView.setPadding(0, DensityUtils.dpToPx(16.0F), 0, DensityUtils.dpToPx(16.0F));
                            }
                        }
                    }
                });
            }
            itemView.watchLiveStream();
            // If there is no view, nothing is added, so the frame stays empty and the next bind
            // takes the creation path again.
            if (itemView.getView() != null) {
                followView.addView(itemView.getView());
            }
        } else {
            // Reuse path: wraps the frame's first child, which the creation branch above is the
            // one to add.
            LiveChannelView mLiveView = LiveChannelView.from(followView.getChildAt(0));
            LiveData<Boolean> isEmpty = mLiveView.intoFollowLive();
            if (isEmpty != null) {
                isEmpty.observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isEmpty) {
                        if (isEmpty == null) {
                            return;
                        }
                        // Same hide-or-show rule as the creation path, driven by the reused view's
                        // LiveData.
                        if (isEmpty) {
                            mLiveView.getView().setVisibility(View.GONE);
                            followView.setPadding(0, 0, 0, 0);
                        } else {
                            mLiveView.getView().setVisibility(View.VISIBLE);
                            followView.setPadding(0, DensityUtils.dpToPx(16.0F), 0, DensityUtils.dpToPx(16.0F));
                        }
                    }
                });
            }

            // Extra source on this path only: true hides the view and clears padding, while false
            // or null leaves everything unchanged.
            LiveData<Boolean> intoLiveDetailData = mLiveView.filterFollowLiveData();
            if (intoLiveDetailData != null) {
                intoLiveDetailData.observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean intoLiveDetail) {
                        if (intoLiveDetail == null) {
                            return;
                        }
                        if (intoLiveDetail) {
                            if (mLiveView.getView() != null) {
                                mLiveView.getView().setVisibility(View.GONE);
                            }

                            followView.setPadding(0, 0, 0, 0);
                        }
                    }
                });
            }
            // Watching is started again on every rebind of an existing view.
            mLiveView.watchLiveStream();
        }
    }
}
