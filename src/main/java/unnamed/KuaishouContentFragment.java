/*
 * Supplies a content page from the KsAdSDK as a Fragment and reports how long the user stayed on
 * it. loadFragment reads the configured sourceId as a scene id, asks the SDK load manager for a
 * content page, registers this object as its page listener and returns the page's fragment. The
 * SDK then drives the callbacks: onPageEnter records the entry time, and onPageLeave notifies the
 * video expand listener and sends an impression event with the elapsed time.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.obraren.content.ContentLog;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.content.video.VideoExpandListener;

public final class KuaishouContentFragment extends BaseContentLoader implements KsContentPage.PageListener {

    /**
     * Wall-clock milliseconds set by onPageEnter; it stays 0 until the first enter.
     */
    private long enterTime;

    public KuaishouContentFragment(ContentConfig config) {
        super(config);
    }

    /**
     * The empty body means changes to the visibility hint are ignored here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void onPageEnter(KsContentPage.ContentItem item) {
        ContentLog.developD("video_kuaishou", "页面onPageEnter:" + item);
        enterTime = System.currentTimeMillis();
    }

    @Override
    public void onPageLeave(KsContentPage.ContentItem item) {
        ContentLog.developD("video_kuaishou", "页面onPageLeave: " + item);

        VideoExpandListener videoListener = contentParams.getVideoExpandListener();
        if (videoListener != null) {
            videoListener.onPageClose();
        }

        // browse_duration is now minus enterTime; for example, entering at 10000 ms and leaving at
        // 25000 ms sends 15000.
        ContentStatistics.newRequest("Hummer_LP_info_impression")
            .config(contentConfig)
            .put("browse_duration", System.currentTimeMillis() - enterTime)
            .request23();
    }

    @Override
    public void onPagePause(KsContentPage.ContentItem item) {
        ContentLog.developD("video_kuaishou", "页面onPagePause" + item);

    }

    @Override
    public void onPageResume(KsContentPage.ContentItem item) {
        ContentLog.developD("video_kuaishou", "页面onPageResume:" + item);
    }


    @Override
    public Fragment loadFragment() {
        // A sourceId that is null, not numeric or "0" leaves scene at 0, so a blank Fragment is
        // returned instead of an SDK page.
        long scene = 0;
        try {
            scene = Long.parseLong(contentConfig.sourceId);
        } catch (Exception ignored) {
        }

        if (scene == 0) {
            ContentLog.e("video_kuaishou", "沉浸式视频, 配置参数sourceId不对");
            return new Fragment();
        }

        // prepareLoad runs only after the scene id has passed the check, and before the SDK
        // request.
        prepareLoad();

        KsScene ksScene = new KsScene.Builder(scene).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        KsContentPage contentPage = loadManager.loadContentPage(ksScene);
        // Registering this object routes the enter and leave callbacks above to it.
        contentPage.setPageListener(this);
        contentPage.setVideoListener(createVideoListener());
        return contentPage.getFragment();
    }
}
