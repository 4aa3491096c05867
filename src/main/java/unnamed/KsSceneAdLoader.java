/*
 * Base loader for ads from the com.kwad SDK. createScene builds a KsScene.Builder from the numeric
 * position id and attaches the reward callback user id and extra data. setAdvertisersEvent gets
 * the ad's AdInfo from the subclass's getAdvertisersInformation and copies its app and description
 * fields into mStatisticsAdBean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class KsSceneAdLoader extends AdLoader {

    public KsSceneAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    public KsScene.Builder createScene() {
        // Long.parseLong throws NumberFormatException if positionId is not numeric, for example
        // "abc".
        KsScene.Builder sceneBuilder = new KsScene.Builder(Long.parseLong(positionId));
        // 激励视频的激励回调数据
        Map<String, String> extraData = new HashMap<>();
        extraData.put(StringDecoder.a(""), makeRewardCallbackUserid());
        extraData.put(StringDecoder.a(""), makeRewardCallbackExtraData());
        sceneBuilder.rewardCallbackExtraData(extraData);
        return sceneBuilder;
    }

    @Override
    public void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            // Subclasses must return an AdInfo here. Any other type throws ClassCastException,
            // which the Throwable handler below logs before returning.
            adInfo = (AdInfo) getAdvertisersInformation();
            if (adInfo == null) {
                return;
            }
        }
        catch (final Throwable t) {
            t.printStackTrace();
            LogUtils.loge(null, StringDecoder.a(""));
            return;
        }
        final AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
        if (adBaseInfo != null) {
            // A non-empty appName means an app ad, so name, developer and package are copied.
            // Otherwise only productName is used as the name, and the developer and package fields
            // are left unchanged.
            if (!TextUtils.isEmpty(adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            }
            else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }
}
