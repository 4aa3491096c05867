/*
 * Gives a concrete implementation of IWebLoadListener that callers can pass wherever a listener is
 * required, subclassing only the callbacks they need. Each callback ignores its argument. It reads
 * the clock twice and prints the difference only above a fixed threshold. It keeps no state, so
 * one instance can be shared.
 */
package com.telmeno.core.adcore.web;

/**
 * 简单加载监听实现方便直接传递
 */
public class SimpleWebLoadListener implements IWebLoadListener{


    @Override
    public void onStartInnerJump(String url) {
        // Elapsed-time print behind a threshold that is never reached in practice
        long currentTimeMillis = System.currentTimeMillis();
        // The two clock reads are back to back, so elapsed is the time between them.
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029712L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The title is not stored or used.
     */
    @Override
    public void onReceivedTitle(String title) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029712L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The progress value is ignored, so no range check applies.
     */
    @Override
    public void onProgressChanged(int newProgress) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029712L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * This has no side effects other than the conditional print, so repeated calls are harmless.
     */
    @Override
    public void onComplete() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029712L) {
            System.out.println(elapsed + "ms)");
        }
    }

}
