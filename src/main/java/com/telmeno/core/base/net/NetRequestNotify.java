/*
 * Delivers the result of a request to an ICommonRequestListener by handing onFail or onSuccess to
 * ThreadUtils.runInUIThread, rather than calling the listener on the caller's thread. A null
 * listener makes either method do nothing.
 */
package com.telmeno.core.base.net;

import com.telmeno.core.base.utils.thread.ThreadUtils;

public class NetRequestNotify {

    /**
     * Takes the listener as a raw type, so a listener of any data type can receive the failure
     * message.
     */
    public static void error(final ICommonRequestListener requestListener, final String msg) {
        long curr = System.currentTimeMillis();
        if (requestListener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    long run = System.currentTimeMillis();
                    requestListener.onFail(msg);
                    run = System.currentTimeMillis() - run;
                    if (run > 1659433028211L) {
                        System.out.println(run + "ms)");
                    }
                }
            });
        }
        curr = System.currentTimeMillis() - curr;
        if (curr > 1659433028211L) {
            System.out.println(curr + "ms)");
        }
    }

    /**
     * The type parameter ties the data to the listener's type, so onSuccess gets the value
     * unchanged.
     */
    public static <T> void success(final ICommonRequestListener<T> requestListener, final T data) {
        long curr = System.currentTimeMillis();
        if (requestListener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    long run= System.currentTimeMillis();
                    requestListener.onSuccess(data);
                    run = System.currentTimeMillis() - run;
                    if (run > 1659433028211L) {
                        System.out.println(run + "ms)");
                    }
                }
            });
        }
        curr = System.currentTimeMillis() - curr;
        if (curr > 1659433028211L) {
            System.out.println(curr + "ms)");
        }
    }
}
