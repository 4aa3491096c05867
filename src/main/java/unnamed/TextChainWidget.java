/*
 * Backs a text-chain widget. startLoad creates a TextLinkPresenter, gives it this widget and the
 * params, and loads data with the factory callback. setChainItems caches the items and pushes them
 * into the view if it already exists. getView builds the view lazily from the cached items,
 * getApiDatas wraps each item as native data, and reportShow reports the first item. refresh
 * reuses the presenter, so startLoad must have run first.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.dp.DPWidgetTextChainParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.core.bucomponent.textlink.DPTextChainView;

import java.util.ArrayList;
import java.util.List;

public class TextChainWidget extends BaseDPWidget {

    private DPWidgetTextChainParams params;
    private IDPWidgetFactory.Callback callback;
    private List<FeedItem> chainItems;

    private DPTextChainView chainView;
    private TextLinkPresenter chainLoader;
    private String sceneTag;

    public TextChainWidget(String sceneTag, DPWidgetTextChainParams params,
                           IDPWidgetFactory.Callback callback) {
        this.sceneTag = sceneTag;
        this.params = params;
        this.callback = callback;
    }

    public void startLoad() {
        chainLoader = new TextLinkPresenter();
        chainLoader.setWidget(this);
        chainLoader.setParams(params);
        chainLoader.loadData(callback);
    }

    public void setChainItems(@NonNull List<FeedItem> items) {
        this.chainItems = items;
        if (chainView != null) {
            // Only an existing view is updated; before getView runs, the cached items are used
            // when the view is created.
            chainView.d(chainItems, params, sceneTag);
        }
    }

    @Override
    public void destroy() {
        if (params != null) {
            // Releases the cached params by their hashCode, and leaves the presenter and view
            // untouched.
            WidgetParamsCache.getInstance().release(params.hashCode());
        }
    }

    @Override
    public List<IDPNativeData> getApiDatas() {
        List<IDPNativeData> ret = new ArrayList<>();
        if (chainItems != null) {
            for (FeedItem item : chainItems) {
                ret.add(new TextChainNativeData(item, sceneTag, params));
            }
        }
        return ret;
    }

    @Override
    public View getView() {
        if (chainView == null) {
            chainView = DPTextChainView.a(params, chainItems, sceneTag);
        }
        return chainView;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Passing null reloads without the factory callback. The call throws NullPointerException
        // if startLoad never ran.
        chainLoader.loadData(null);
    }

    @Override
    public void reportShow() {
        super.reportShow();
        // A null or empty item list reports null as the first item.
        ComponentReporter.reportShow("video_text_chain",
                params.mComponentPosition,
                params.mScene,
                chainItems == null || chainItems.isEmpty() ? null : chainItems.get(0), null);
    }
}
