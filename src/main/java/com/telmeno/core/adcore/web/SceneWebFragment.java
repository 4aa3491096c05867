/*
 * Fragment whose view is a new JavaScript-enabled WebView. setUrl must be called before the view
 * is created, because the URL is read only in onCreateView and a later call does not reload a page
 * already shown.
 */
package com.telmeno.core.adcore.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telmeno.core.base.BaseFragment;

/**
 * Fragment showing one web page, the URL set before it is shown.
 */
public class SceneWebFragment extends BaseFragment {

    private String url;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // When no URL was set, the web view is returned blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
