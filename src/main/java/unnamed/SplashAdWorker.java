/*
 * Feed-ad worker that reports itself as SPLASH. When the worker params supply a banner container,
 * it renders through a SplashStyle bound to that container instead of the parent's wrapper. It
 * owns at most one SplashStyle at a time: wrapperRender destroys the previous one before keeping
 * the new one, and destroy releases it after the parent's own cleanup.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.ad.view.style.SplashStyle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

/**
 * 开屏广告代理类
 */
public class SplashAdWorker extends TTFeedAdWorker {

    private SplashStyle splashStyle;

    public SplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String unitCode) {
        super(context, adSource, positionConfigItem, adListener, params, unitCode);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public INativeAdRender wrapperRender(INativeAdRender oldRender) {
        // When there are no params or no container, it falls back to the parent and leaves
        // splashStyle unchanged.
        ViewGroup adContainer = params == null ? null : params.getBannerContainer();
        if (adContainer == null) {
            return super.wrapperRender(oldRender);
        }

        SplashStyle newRender = new SplashStyle(application, adContainer);
        // The new render is built first; the old one is destroyed only afterwards, just before the
        // field is replaced.
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
        splashStyle = newRender;
        return newRender;
    }
}
