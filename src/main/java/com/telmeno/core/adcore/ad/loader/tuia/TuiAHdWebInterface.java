/*
 * Exposes two methods to JavaScript running in a WebView, through Android's @JavascriptInterface
 * annotation. close asks the hosting container to close when the base class still holds one, then
 * logs. reward sets the static finished flag on HdAdLoader, so loader code reading that flag sees
 * the reward as granted, and logs the name it was passed. @Keep stops shrinking from removing the
 * class, since JavaScript reaches its methods only by name.
 */
package com.telmeno.core.adcore.ad.loader.tuia;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.telmeno.core.adcore.ad.loader.hd.HdAdLoader;
import com.telmeno.core.base.common.BaseWebInterface;
import com.telmeno.core.base.common.IBaseWebViewContainer;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

@Keep
public class TuiAHdWebInterface extends BaseWebInterface {

    /**
     * Tag under which both callbacks log.
     */
    public static final String NAME_INTERFACE = StringDecoder.decode("");

    public TuiAHdWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        super(context, webView, container);
    }

    @JavascriptInterface
    public void close() {
        long startTime = System.currentTimeMillis();
        IBaseWebViewContainer container = getContainer();
        // With no container attached, close only logs.
        if (container != null) {
            container.close();
        }
        LogUtils.logi(NAME_INTERFACE, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433029596L) {
            System.out.println(elapsed + "");
        }
    }

    @JavascriptInterface
    public void reward(String rewardName) {
        long startTime = System.currentTimeMillis();
        // Static state shared with HdAdLoader; it is set to true whatever rewardName holds and is
        // never reset here.
        HdAdLoader.sRewardFinish = true;
        LogUtils.logi(NAME_INTERFACE, StringDecoder.decode("") + rewardName);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433029596L) {
            System.out.println(elapsed + "");
        }
    }
}
