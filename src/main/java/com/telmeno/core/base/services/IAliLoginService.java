/*
 * Declares a module service that starts a login authorization from an Activity and reports through
 * an IAliCallback. It also holds EmptyService, a no-op implementation that satisfies the interface
 * when no working one is present.
 */
package com.telmeno.core.base.services;

import android.app.Activity;

import androidx.annotation.Keep;

import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.services.base.BaseModuleService;
import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

/**
 * 阿里登录
 *
 */
@Keep
public interface IAliLoginService extends IModuleService {

    /**
     * 执行阿里授权,登录
     */
    void callAliLoginAuthorize(Activity activity, IAliCallback callback);


    /**
     * 默认实现
     */
    @Keep
    final class EmptyService extends BaseModuleService implements IAliLoginService {

        public static final String ERROR_MSG = StringDecoder.decode("");

        @Override
        public void callAliLoginAuthorize(Activity activity, IAliCallback callback) {
            long startTime = System.currentTimeMillis();
            // Only a warning is logged, and the callback is never invoked, so a caller waiting on
            // it receives no result.
            LogUtils.logw(null, ERROR_MSG);
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028219L) {
                System.out.println(costTime + "");
            }
        }
    }

}
