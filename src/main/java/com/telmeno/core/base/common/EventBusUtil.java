package com.telmeno.core.base.common;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers pages with the default EventBus once: registering twice or unregistering a page that is
 * not registered does nothing.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
