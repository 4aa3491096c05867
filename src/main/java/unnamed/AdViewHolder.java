/*
 * Contract for an ad view: set a listener, bind an AdItem with its AdEvent, expose the View.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public interface AdViewHolder extends AdViewBase {

    void setListener(AdViewListener listener);

    void bindAd(@NonNull AdItem advItem, @NonNull AdEvent event);

    /**
     * 获取广告的view
     */
    View getView();
}
