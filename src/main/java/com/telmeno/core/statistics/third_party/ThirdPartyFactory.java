/*
 * Gives one lazily created third-party statistics object. It is made from the class set in the SDK
 * params, or is a no-op when no class is set or it cannot be built.
 */
package com.telmeno.core.statistics.third_party;

import android.content.Context;

import com.telmeno.core.adcore.core.SceneAdParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 第三方统计：SDK参数中配置的第三方统计类的实例；没有配置时上报不做任何事
 */
public final class ThirdPartyFactory {
    private static final String TAG = "ThirdPartyFactory";

    private static volatile IThirdPartyStatistics sStatistics;

    private ThirdPartyFactory() {
    }

    /**
     * Double-checked locking on a volatile field, so creation runs at most once even with several
     * threads calling at the same time.
     */
    public static IThirdPartyStatistics getStatistics() {
        if (sStatistics == null) {
            synchronized (ThirdPartyFactory.class) {
                if (sStatistics == null) {
                    sStatistics = createStatistics();
                }
            }
        }
        return sStatistics;
    }

    /**
     * The params are read only on the first call. A null or no-op result is cached for the process
     * and is not rebuilt if params change later.
     */
    private static IThirdPartyStatistics createStatistics() {
        SceneAdParams params = SceneAdSdk.getParams();
        Class<? extends IThirdPartyStatistics> statisticsClass = params != null ? params.getThirdPartyStatisticsClass() : null;
        if (statisticsClass != null) {
            try {
                // Needs an accessible no-argument constructor. Any failure is logged and falls
                // back to the no-op object.
                return statisticsClass.newInstance();
            } catch (Exception e) {
                LogUtils.loge(TAG, e);
            }
        }
        // This no-op ignores every upload, so callers never need a null check.
        return new IThirdPartyStatistics() {
            @Override
            public void execUpload(Context context, String eventName, JSONObject properties) {
            }
        };
    }
}
