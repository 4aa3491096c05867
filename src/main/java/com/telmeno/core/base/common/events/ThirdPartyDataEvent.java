package com.telmeno.core.base.common.events;

/**
 * EventBus event of a third-party data request: what happened to it (e.g. started, succeeded,
 * failed) and the data it brought.
 */
public class ThirdPartyDataEvent {
    private final int what;
    private final Object data;

    public ThirdPartyDataEvent(int what) {
        this(what, null);
    }

    public ThirdPartyDataEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
