/*
 * Supplies news content from the DPSdk as Fragments, building one IDPWidget per loadFragment call
 * from an InfoParams and an AdConfig2. Ad and news callbacks from the SDK are forwarded to the
 * InfoExpandListener, which is fetched from params at each event. Request, impression, show and
 * click events also go through ContentStatistics with the config's content config. loadData does
 * not load anything and only logs. Each widget built is stored in a list that onDestroy walks to
 * destroy them, so onDestroy must run once the fragments are done with.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.content.csj.NewsTabMode;
import com.obraren.content.ContentLog;
import com.obraren.content.ContentType;
import com.obraren.content.info.InfoExpandListener;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoNativeListener;
import com.obraren.content.info.InfoParams;
import com.obraren.content.network.stat.ContentStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CsjInfoLoader implements InfoLoader {

    /**
     * Queried for the expand listener inside every callback, so a listener set on it after
     * loadFragment is still reached.
     */
    private final InfoParams params;
    /**
     * Source of the ad slot code ids by index, of the tab mode and of the content config sent with
     * each statistics request.
     */
    private final AdConfig2 config;

    /**
     * Holds only the most recent widget; the list below keeps every one built.
     */
    private IDPWidget widget;
    private final List<IDPWidget> widgets = new ArrayList<>();

    public CsjInfoLoader(InfoParams params, AdConfig2 config) {
        this.params = params;
        this.config = config;
    }

    @Override
    public ContentType getType() {
        return ContentType.INFO_CSJ;
    }

    @Override
    public void loadData(String channelId, InfoNativeListener listener) {
        // Only logs; the listener is never called, so a caller waiting on it gets no data and no
        // error.
        ContentLog.notSupport("csj", "穿山甲资讯不支持自渲染");
    }

    @Override
    public Fragment loadFragment(String channelId) {
        // The lock-screen flag from params drives both screen-on and show-over-lock for detail
        // pages. Each ad slot takes its code id from config by a fixed index: 5 draw, 0 list, 1
        // and 2 news first and second, 6 and 3 video first and second, 4 related; changing an
        // index moves ads to another slot.
        DPWidgetNewsParams newsParams = DPWidgetNewsParams.obtain()
                .allowDetailScreenOn(params.isLsShowEnable())
                .allowDetailShowLock(params.isLsShowEnable())
                .adNewsDrawCodeId(config.getCodeId(5))
                .adNewsListCodeId(config.getCodeId(0))
                .adNewsFirstCodeId(config.getCodeId(1))
                .adNewsSecondCodeId(config.getCodeId(2))
                .adVideoFirstCodeId(config.getCodeId(6))
                .adVideoSecondCodeId(config.getCodeId(3))
                .adRelatedCodeId(config.getCodeId(4))
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        // Each override calls super first and then forwards, if a listener is set;
                        // the request, fill and play overrides below only call super and add
                        // nothing to it.
                        super.onDPAdShow(map);
                        InfoExpandListener listener = params.getInfoExpandListener();
                        if (listener != null) {
                            listener.onAdImpression("1");
                        }
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        super.onDPAdClicked(map);
                        InfoExpandListener listener = params.getInfoExpandListener();
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        super.onDPAdRequest(map);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        super.onDPAdRequestSuccess(map);
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        super.onDPAdRequestFail(i, s, map);
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        super.onDPAdFillFail(map);
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        super.onDPAdPlayStart(map);
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        super.onDPAdPlayContinue(map);
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        super.onDPAdPlayPause(map);
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        super.onDPAdPlayComplete(map);
                    }
                })
                .listener(new NewsItemListener() {

                    // Lives in this listener instance, so each loadFragment call tracks its own
                    // first refresh; it stays true until the first onDPRefreshFinish.
                    private boolean firstRefresh = true;

                    @Override
                    public void onDPNewsOtherC(Map<String, Object> map) {
                        // This SDK callback is passed on to the listener as a content impression
                        // with the argument "1".
                        super.onDPNewsOtherC(map);
                        InfoExpandListener listener = params.getInfoExpandListener();
                        if (listener != null) {
                            listener.onContentImpression("1");
                        }
                    }

                    @Override
                    public void onDPNewsItemClick(Map<String, Object> map) {
                        super.onDPNewsItemClick(map);
                        // A click is recorded twice, once as a statistics request and once through
                        // ContentAnalytics, before the listener is told.
                        ContentStatistics.newRequest("Hummer_info_click")
                                .config(config.getContentConfig())
                                .request23();
                        ContentAnalytics.recordClick(config.getContentConfig());
                        InfoExpandListener listener = params.getInfoExpandListener();
                        if (listener != null) {
                            listener.onContentClick();
                        }
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        super.onDPRefreshFinish();
                        ContentStatistics.newRequest("Hummer_info_impression")
                                .config(config.getContentConfig())
                                .request23();
                        // Every refresh sends an impression, but only the first refresh of this
                        // widget also sends a show; three refreshes give three impressions and one
                        // show.
                        if (firstRefresh) {
                            firstRefresh = false;
                            ContentStatistics.newRequest("Hummer_info_show")
                                    .config(config.getContentConfig())
                                    .request23();
                        }
                    }

                    @Override
                    public void onDPRequestFail(int code, String message, @Nullable Map<String, Object> map) {
                        super.onDPRequestFail(code, message, map);
                        InfoExpandListener listener = params.getInfoExpandListener();
                        if (listener != null) {
                            // Only the message reaches the listener; the code and map are dropped.
                            listener.loadDataError(message);
                        }
                    }
                });
        // Calling equals on the enum value keeps a null tab mode from throwing; any value other
        // than single builds the multi-tab widget, which ignores channelId.
        if (NewsTabMode.SINGLE.getValue().equals(config.getTabMode())) {
            // TextUtils.isEmpty covers both null and "", so either falls back to the "__all__"
            // category.
            widget = DPSdk.factory().createNewsOneTab(
                    newsParams.channelCategory(
                            TextUtils.isEmpty(channelId) ? "__all__" : channelId));
        } else {
            widget = DPSdk.factory().createNewsTabs(newsParams);
        }
        widgets.add(widget);
        // A request event is sent for every fragment built, before the fragment is returned.
        ContentStatistics.newRequest("Hummer_info_request")
                .config(config.getContentConfig())
                .request23();
        // Each call replaces the widget field, and every widget built is kept so onDestroy releases
        // all of them.
        return widget.getFragment();
    }

    @Override
    public void onDestroy() {
        // Destroys every widget from every loadFragment call, then empties the list so a second
        // onDestroy destroys nothing twice.
        for (IDPWidget w : widgets) {
            w.destroy();
        }
        widgets.clear();
        widget = null;
    }
}
