package com.telmeno.core.debugtools.model;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One entry of the debug page: a title and what tapping it does.
 */
public class DebugModel {

    private static final AtomicLong NEXT_TAG = new AtomicLong();

    private final long debugModelTag = NEXT_TAG.incrementAndGet();
    private final String title;
    private final Runnable onClick;

    private DebugModel(String title, Runnable onClick) {
        this.title = title;
        this.onClick = onClick;
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable onClick) {
        return new DebugModel(title, onClick);
    }

    public long getDebugModelTag() {
        return debugModelTag;
    }

    public String getTitle() {
        return title;
    }

    public void onClick() {
        if (onClick != null) {
            onClick.run();
        }
    }
}
