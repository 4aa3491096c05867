package com.telmeno.core.base.common;

import android.content.Context;
import android.webkit.WebView;

/**
 * Base of the objects added to a web view with addJavascriptInterface; keeps the web view's container
 * for the JavaScript calls that act on the page.
 */
public class BaseWebInterface {

    private final Context context;
    private final WebView webView;
    private final IBaseWebViewContainer container;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        this.context = context;
        this.webView = webView;
        this.container = container;
    }

    public IBaseWebViewContainer getContainer() {
        return container;
    }
}
