/*
 * Hands a listener and a named web-interface class from one caller to another through a lazily
 * created shared instance. A producer stores each value with a pull method. The matching read
 * returns the value and clears the slot, so a stored value is handed out once and a second read
 * returns null until something is stored again.
 */
package com.telmeno.core.adcore.utils.activity_event;

import android.util.Pair;

import com.telmeno.core.base.common.BaseWebInterface;

public class ActivityEventHandler {
    private IActivityEventListener mListener;
    private static volatile ActivityEventHandler sInstance;
    private Pair<String, Class<? extends BaseWebInterface>> mWebAppInterfacePair;

    public ActivityEventHandler() {

    }

    /**
     * Uses double-checked locking, and the volatile field keeps other threads from seeing a partly
     * constructed instance once it reads as non-null.
     */
    public static ActivityEventHandler getDefault() {
        if (sInstance == null ) {
            synchronized (ActivityEventHandler.class) {
                if (sInstance == null) {
                    sInstance = new ActivityEventHandler();
                }
            }
        }
        return sInstance;
    }

    public void pullListener(IActivityEventListener listener) {
        mListener = listener;
    }

    public IActivityEventListener pollListener() {
        IActivityEventListener listener = mListener;
        mListener = null;
        return listener;
    }

    public void pullWebAppInterface(String name, Class<? extends BaseWebInterface> webAppClass) {
        mWebAppInterfacePair = new Pair<String, Class<? extends BaseWebInterface>>(name,webAppClass);
    }

    public Pair<String, Class<? extends BaseWebInterface>> getWebAppInterfacePair() {
        Pair<String, Class<? extends BaseWebInterface>> object = mWebAppInterfacePair;
        mWebAppInterfacePair = null;
        return object;
    }
}
