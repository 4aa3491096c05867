/*
 * Immutable event object carrying an integer type and a string payload, both fixed at construction
 * and exposed through getters.
 */
package com.telmeno.core.adcore.core.event;

/**
 * EventBus 事件：用户标识变了（what 为事件类型，data 为新的用户标识）
 */
public class UserIdChangeEvent {
    private final int what;
    private final String data;

    public UserIdChangeEvent(int what, String data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public String getData() {
        return data;
    }
}
