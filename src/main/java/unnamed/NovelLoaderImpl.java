/*
 * Loads novel content through the Xiaoman novel SDK, either as an embedded fragment or by starting
 * the SDK's own screen. Both paths resolve a novel id from the params and attach a callback built
 * from the config that carries the params' detail listener. Both then send the same statistics
 * request and config report. The held activity is cleared in onDestroy, and startActivity then
 * falls back to the top activity.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.content.novel.xiaoman.XiaomanTxcCallback;
import com.obraren.content.ContentLog;
import com.obraren.content.ContentType;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.content.novel.NovelLoader;
import com.obraren.content.novel.NovelParams;
import com.obraren.content.novel.XiaomanFragment;

import iwangzha.com.novel.NovelAllFragment;
import iwangzha.com.novel.manager.NovelManager;

public final class NovelLoaderImpl implements NovelLoader {

    private final NovelParams params;
    private final ContentConfig config;
    /**
     * Not final because onDestroy sets it to null, so the loader stops holding the activity.
     */
    private Activity activity;

    public NovelLoaderImpl(Activity activity, NovelParams params, ContentConfig config) {
        this.activity = activity;
        this.params = params;
        this.config = config;
    }

    @Override
    public ContentType getType() {
        return ContentType.NOVEL_XIAOMAN;
    }

    /**
     * An empty novel id is only logged; the fragment is still built with it. The SDK fragment is
     * wrapped in a XiaomanFragment before it is returned, and the statistics request and config
     * report are sent on each call.
     */
    @Override
    public Fragment loadFragment() {
        String novelId = NovelIdResolver.resolve(params);
        if (TextUtils.isEmpty(novelId)) {
            ContentLog.e("");
        }
        NovelAllFragment fragment = NovelAllFragment.newInstance(novelId);
        XiaomanTxcCallback txcCallback = new XiaomanTxcCallback(config);
        txcCallback.setDetailListener(params.getDetailListener());
        fragment.setPlaceId(config.sourceId);
        fragment.setNovelTxcCallback(txcCallback);

        ContentStatistics.newRequest("Hummer_info_request")
                .config(config)
                .request23();
        ConfigReporter.report(config);
        XiaomanFragment xiaomanFragment = new XiaomanFragment();
        xiaomanFragment.setNovelFragment(fragment);
        return xiaomanFragment;
    }

    @Override
    public void onDestroy() {
        activity = null;
    }

    /**
     * If onDestroy has already run, the current top activity from ActivityUtils is used instead of
     * the stored one.
     */
    @Override
    public void startActivity() {
        String novelId = NovelIdResolver.resolve(params);
        if (TextUtils.isEmpty(novelId)) {
            ContentLog.e("");
        }
        XiaomanTxcCallback txcCallback = new XiaomanTxcCallback(config);
        txcCallback.setDetailListener(params.getDetailListener());

        Activity current = this.activity;
        if (current == null) {
            current = ActivityUtils.getTopActivity();
        }
        NovelManager.init(current, novelId, config.sourceId,txcCallback);

        ContentStatistics.newRequest("Hummer_info_request")
                .config(config)
                .request23();
        ConfigReporter.report(config);
    }

}
