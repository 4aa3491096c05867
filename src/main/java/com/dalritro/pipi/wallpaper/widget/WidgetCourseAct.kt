/*
 * Shows a titled in-app web page inside a WebView and hands the page a JavaScript bridge. Through
 * BaseActivity hooks, initView sets the title, configures the WebView and registers WebJsBridge
 * under jsInterfaceName. loadData then loads baseUrl + pagePath. The bridge is only visible to
 * pages loaded after it is added, so initView must run before loadData.
 */
package com.dalritro.pipi.wallpaper.widget

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_widget_course.*
import unnamed.StringDecoder
import unnamed.WebJsBridge

class WidgetCourseAct : BaseActivity() {

    /**
     * Name under which WebJsBridge appears as a global object to the page's JavaScript.
     */
    var jsInterfaceName = StringDecoder.decode("")

    var extraUrl = StringDecoder.decode("")

    var baseUrl = StringDecoder.decode("")

    var pagePath = StringDecoder.decode("")

    override fun getLayoutId(): Int {
        return R.layout.activity_widget_course
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()

        val title = StringDecoder.decode("")

        tvTitle.text = title
        mWebView.webChromeClient = WebChromeClient()
        // This is a static switch, so it affects every WebView in the process, not just mWebView.
        WebView.setWebContentsDebuggingEnabled(false)

        // Wide viewport plus overview mode make the page start zoomed out to fit the screen width.
        // Built-in zoom with hidden controls allows pinch zoom without on-screen buttons.
        mWebView.settings.also { item ->
            item.javaScriptEnabled = true
            item.javaScriptCanOpenWindowsAutomatically = true
            item.setAppCacheEnabled(true)
            item.domStorageEnabled = true
            item.useWideViewPort = true
            item.loadWithOverviewMode = true
            item.setSupportZoom(true)
            item.builtInZoomControls = true
            item.displayZoomControls = false
            item.loadsImagesAutomatically = true
            item.cacheMode = WebSettings.LOAD_DEFAULT
            item.setSupportMultipleWindows(false)
        }

        // 向页面暴露 JS 接口
        mWebView.addJavascriptInterface(WebJsBridge(), jsInterfaceName)
    }

    override fun loadData() {
        super.loadData()
        // Plain concatenation with no separator added, so pagePath must start with any slash it
        // needs.
        val url = baseUrl + pagePath
        mWebView.loadUrl(url)
    }
}
