package com.telmeno.core.adcore.web;

/**
 * The web page for bar style 1 (LaunchCommonWebViewHandle); same page as CommonWebViewActivity.
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
