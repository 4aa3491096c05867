/*
 * EventBus event pairing a message kind, what, with its WebMessageBean payload; both are final and
 * fixed at construction.
 */
package com.telmeno.core.adcore.web.event;

/**
 * EventBus 事件：发给 SDK 网页的消息
 */
public class WebMessageEvent {
    private final int what;
    private final WebMessageBean data;

    public WebMessageEvent(int what, WebMessageBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public WebMessageBean getData() {
        return data;
    }
}
