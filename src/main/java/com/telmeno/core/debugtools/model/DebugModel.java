/*
 * Holds a title with either a tap action or a list of items, plus a numeric tag that is distinct
 * for each entry made in the process and lets the pages find the entry again.
 */
package com.telmeno.core.debugtools.model;

import android.content.Context;

import com.telmeno.core.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One entry of the debug page: a title and what tapping it does, or a title and the items its own
 * page lists.
 */
public class DebugModel {

    /**
     * Shared by all entries; incrementAndGet gives each new entry the next tag (1, 2, 3, ...),
     * even when entries are made on several threads.
     */
    private static final AtomicLong NEXT_TAG = new AtomicLong();

    private final long debugModelTag = NEXT_TAG.incrementAndGet();
    private final String title;
    private final Runnable onClick;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title, Runnable onClick) {
        this.title = title;
        this.onClick = onClick;
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable onClick) {
        return new DebugModel(title, onClick);
    }

    /**
     * Without an action, onClick() does nothing, so such an entry is only useful through its
     * items.
     */
    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    /**
     * Returns this so that calls to appendItem can be chained.
     */
    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    public List<DebugModelItem> getItems() {
        return items;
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
