/*
 * Turns a ContentConfig into a video content source for the caller and sets up the video SDK at
 * app start. loadVideo picks a source class from the config's platform and style and hands it to
 * the VideoListener, or reports an error to that listener. nativeInit registers the shared
 * activity callbacks once and runs the source inspector's checks.
 */
package com.obraren.content.video;

import android.app.Activity;
import android.app.Application;

import com.obraren.content.ContentParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.ContentConfigPlatform;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IKsModule;
import com.obraren.content.utils.ContentSourceInspector;
import com.obraren.content.utils.SourceCompat;
import com.telmeno.core.adcore.core.SceneAdSdk;

import unnamed.ActivityCallbacksHolder;
import unnamed.ContentVideoSource;
import unnamed.ContentVideoSource3;
import unnamed.ContentVideoSource2;
import unnamed.KuaishouContentFragment;

public final class KsModule extends BaseContentModule  implements IKsModule {
    public static final String TAG = "video_kuaishou";
    /**
     * Guards registerActivityLifecycleCallbacks so that repeated nativeInit calls on this module
     * register the holder only once.
     */
    private boolean mHasCallbacks;

    @Override
    public void loadVideo(Activity cxt, VideoParams params, ContentConfig contentConfig) {
        VideoListener listener = params.getListener();
        // Without a listener there is nowhere to deliver a result, so the method returns silently.
        // It does the same when checkInit fails.
        if (listener == null || !checkInit()) {
            return;
        }
        ContentVideoSource hs = null;
        if (ContentConfigPlatform.KS_SHOP.getPlatform().equals(contentConfig.platform)) {
            // There is no return here. hs stays null, so the null check below skips onLoaded after
            // the error.
            listener.onLoadedError("暂不支持该类型类型");
        } else if (ContentConfigPlatform.KS_VIDEO.getPlatform().equals(contentConfig.platform)) {
            String style = contentConfig.style;
            // Styles "1", "2" and "3" each select a different source type. For example, style "2"
            // yields ContentVideoSource2, and any other style reports an error and returns.
            if ("2".equals(style)) {
                hs = new ContentVideoSource2(contentConfig);
            } else if ("3".equals(style)) {
                hs = new ContentVideoSource3(contentConfig);
            } else if ("1".equals(style)) {
                hs = new KuaishouContentFragment(contentConfig);
            } else {
                listener.onLoadedError("暂不支持该类型类型");
                return;
            }
        } else {
            listener.onLoadedError("暂不支持该类型类型");
            return;
        }
        if (hs != null) {
            hs.setParams(params);
            listener.onLoaded(hs);
        }
    }

    @Override
    public boolean nativeInit(Application app, ContentParams params) {
        if (app == null || params == null) {
            return false;
        }
        if (!mHasCallbacks) {
            mHasCallbacks = true;
            app.registerActivityLifecycleCallbacks(ActivityCallbacksHolder.getInstance());
        }
        ContentSourceInspector sourceInspector = SourceCompat.targetPlatform("KuaiShou")
                .adTargetVersionCode(20661)
                .adTargetVersionName("2.6.6.1");
        sourceInspector.checkAndInitAd(app);
        sourceInspector.checkEmpty(SceneAdSdk.getParams().getKuaiShouAppId(), "请在商业化sdk初始化时传入快手的AppId");
        // The result depends on the inspector's checks above. checkEmpty is given the app id from
        // SceneAdSdk along with a message asking for it at SDK init.
        return sourceInspector.initEnable();
    }

    @Override
    public String codeName() {
        return "2.1.8.0";
    }

    @Override
    public int getCode() {
        return 218;
    }
}
