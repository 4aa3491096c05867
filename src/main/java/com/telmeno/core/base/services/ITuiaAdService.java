/*
 * Declares a module service with two ad operations: launching an ad for a given id, type and
 * SceneAdPath, and producing an ad-source object. It also holds EmptyService, a no-op
 * implementation for when no working one is available.
 */
package com.telmeno.core.base.services;

import android.content.Context;

import androidx.annotation.Keep;

import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.base.BaseModuleService;
import com.telmeno.core.base.services.base.IModuleService;

import unnamed.StringDecoder;

/**
 * 推啊广告
 *
 */
@Keep
public interface ITuiaAdService extends IModuleService {

    /**
     * 启动推啊的广告
     */
    void launchTuia(Context context, String adId, int adType, SceneAdPath adPath);


    /**
     * 生成推啊的广告源
     */
    Object generateTuiaFoxAdSource();
    /**
     * 默认实现
     */
    @Keep
    final class EmptyService extends BaseModuleService implements ITuiaAdService {

        public static final String ERROR_MSG = StringDecoder.decode("");

        @Override
        public Object generateTuiaFoxAdSource() {
            long startTime = System.currentTimeMillis();
            try {
                // Each call returns a new plain Object, so callers get a non-null value that
                // carries no ad data.
                return new Object();
            } finally {
                long costTime = System.currentTimeMillis() - startTime;
                if(costTime > 1659433028221L) {
                    System.out.println(costTime + "");
                }
            }
        }

        @Override
        public void launchTuia(Context context, String adId, int adType, SceneAdPath adPath) {
            // Does nothing with its arguments: no ad is launched and nothing is reported back.
            long startTime = System.currentTimeMillis();
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028221L) {
                System.out.println(costTime + "");
            }
        }
    }
}
