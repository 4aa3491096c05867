/*
 * Runs tasks on the main thread through one static Handler, or on a single background
 * HandlerThread created on first use. Tasks on the worker run one after another, in the order they
 * were posted.
 */
package com.telmeno.core.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** The SDK's threads: the main thread's handler and one global worker thread. */
public final class ThreadUtils {
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static Handler sWorker;

    private ThreadUtils() {
    }

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, false);
    }

    /** post: queue it even when called on the main thread. */
    public static void runInUIThread(Runnable runnable, boolean post) {
        // Runs at once when already on the main thread unless post is true. Posting lets the
        // current message finish first.
        if (!post && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        UI.postDelayed(runnable, delayMillis);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        worker().post(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        worker().postDelayed(runnable, delayMillis);
    }

    /**
     * Synchronized so that concurrent first calls start just one worker thread, which then serves
     * every later call.
     */
    private static synchronized Handler worker() {
        if (sWorker == null) {
            HandlerThread thread = new HandlerThread("scene-global-work");
            thread.start();
            sWorker = new Handler(thread.getLooper());
        }
        return sWorker;
    }
}
