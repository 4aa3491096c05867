/*
 * Routes a launch request string through a fixed chain of handlers and reports whether any of them
 * accepted it. The static block links six handlers once, when the class loads, in this order:
 * exchange, Mustang download, general dialog, web page, common ad download, main page. Each
 * handler tries itself first and passes the request on only when it returns false, so an earlier
 * handler wins when several could match. Every call shares this one static chain.
 */
package com.telmeno.core.adcore.core.launch;

import android.content.Context;

import com.telmeno.core.adcore.core.launch.strategy.BaseLaunchHandle;
import com.telmeno.core.adcore.core.launch.strategy.LaunchCommonAdDownloadHandle;
import com.telmeno.core.adcore.core.launch.strategy.LaunchCommonWebViewHandle;
import com.telmeno.core.adcore.core.launch.strategy.LaunchExchangeHandle;
import com.telmeno.core.adcore.core.launch.strategy.LaunchGeneralDialogHandle;
import com.telmeno.core.adcore.core.launch.strategy.LaunchMainHandle;
import com.telmeno.core.adcore.core.launch.strategy.LaunchMustangAdDownloadHandle;

/**
 * 按责任链依次尝试各处理类
 */
public class HandleDoLaunch {
    /**
     * Head of the chain and the only handler called directly; the others are reached through the
     * setNextLaunchHandle links made below.
     */
    private static BaseLaunchHandle sLaunchHandle = new LaunchExchangeHandle();

    static {
        BaseLaunchHandle launchMustangAdDownloadHandle = new LaunchMustangAdDownloadHandle();
        sLaunchHandle.setNextLaunchHandle(launchMustangAdDownloadHandle);

        BaseLaunchHandle launchGeneralDialogHandle = new LaunchGeneralDialogHandle();
        launchMustangAdDownloadHandle.setNextLaunchHandle(launchGeneralDialogHandle);

        // 跳转H5页面处理类
        BaseLaunchHandle launchCommonWebViewHandle = new LaunchCommonWebViewHandle();
        launchGeneralDialogHandle.setNextLaunchHandle(launchCommonWebViewHandle);

        // 跳转下载处理类
        BaseLaunchHandle launchCommonAdDownloadHandle = new LaunchCommonAdDownloadHandle();
        launchCommonWebViewHandle.setNextLaunchHandle(launchCommonAdDownloadHandle);

        // 打开首页
        BaseLaunchHandle launchMainHandle = new LaunchMainHandle();
        // The main-page handler gets no successor, so a request it also declines ends the walk
        // with false.
        launchCommonAdDownloadHandle.setNextLaunchHandle(launchMainHandle);
    }


    /**
     * Returns true if some handler in the chain claimed the link; elapsed time around the call is
     * printed only when it exceeds the fixed threshold.
     */
    public static boolean launch(Context context, String link) {
        long l1 = System.currentTimeMillis();
        boolean result = sLaunchHandle.doLaunch(context, link);
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433029671L) {
            System.out.println(span + "ms)");
        }
        return result;
    }
}
