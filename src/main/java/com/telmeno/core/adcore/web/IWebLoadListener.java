package com.telmeno.core.adcore.web;

/**
 * Loading events of a web page.
 */
public interface IWebLoadListener {

    void onStartInnerJump(String url);

    void onReceivedTitle(String title);

    void onProgressChanged(int newProgress);

    void onComplete();
}
