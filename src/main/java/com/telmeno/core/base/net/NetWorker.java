/*
 * Lazily creates one Volley queue with a disk cache in the "volley" folder of the cache directory
 * and HurlStack networking. It starts the queue once and returns that same queue on every later
 * call.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/** The one Volley queue of the SDK's requests. */
public final class NetWorker {
    private static RequestQueue sRequestQueue;

    private NetWorker() {
    }

    /**
     * synchronized so that two first calls on different threads cannot create two queues; the
     * context passed on any later call is ignored.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            sRequestQueue.start();
        }
        return sRequestQueue;
    }
}
