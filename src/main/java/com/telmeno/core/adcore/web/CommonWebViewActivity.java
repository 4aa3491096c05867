/*
 * Activity that builds a JavaScript-enabled WebView in code, sets the title extra if it is present
 * and loads the URL extra. Back moves through the page history before the activity closes, and the
 * view is destroyed together with the activity.
 */
package com.telmeno.core.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web page opened by LaunchCommonWebViewHandle: loads the URL and shows the title its caller put in the intent.
 */
public class CommonWebViewActivity extends Activity {

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, tapped links load inside this view instead of going to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        String title = getIntent().getStringExtra(IWebConsts.ParamsKey.TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(IWebConsts.ParamsKey.URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // While history exists back returns to the previous page; only at the first page does the
        // activity finish.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is set in onCreate, so it is non-null here; it is destroyed before the
        // superclass tears the activity down.
        webView.destroy();
        super.onDestroy();
    }
}
